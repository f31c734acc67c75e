package com.selritra.mgassistant.activity;

import android.content.DialogInterface;

/**
 * The in-app chat picker of a share closed: the share activity behind it closes too.
 */
class DismissListener implements DialogInterface.OnDismissListener {

	final ShareActivity activity;

	DismissListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
