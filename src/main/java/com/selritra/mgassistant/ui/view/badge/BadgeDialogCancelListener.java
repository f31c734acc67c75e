package com.selritra.mgassistant.ui.view.badge;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.BadgeActionListener;
import com.selritra.mgassistant.ui.dialog.BadgeDialog;

/**
 * The OK button of the badge dialog that a BadgeLayout opened: closes it.
 */
class BadgeDialogCancelListener implements BadgeActionListener {

	final BadgeLayout owner;

	BadgeDialogCancelListener(BadgeLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onAction(View view, BadgeDialog dialog) {
		dialog.dismiss();
	}
}
