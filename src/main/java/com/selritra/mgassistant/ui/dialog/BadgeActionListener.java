package com.selritra.mgassistant.ui.dialog;

import android.view.View;

/**
 * Hears the confirm button of a BadgeDialog.
 */
public interface BadgeActionListener {
	void onAction(View view, BadgeDialog dialog);
}
