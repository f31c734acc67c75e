/*
 * Dialog button handler that only dismisses its dialog. It keeps a reference to the feed view but
 * performs no action on it.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class DeleteCancelListener implements DialogButtonListener {

	final FeedInfoView feedView;

	DeleteCancelListener(FeedInfoView feedView) {
		this.feedView = feedView;
	}

	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
	}
}
