package com.selritra.mgassistant.ui.dialog;

import android.view.View;

/**
 * Hears the next button of a GuideDialog.
 */
public interface GuideActionListener {
	void onAction(View view, GuideDialog dialog);
}
