/*
 * Confirm-button handler of FeedInfoView's delete dialog. It dismisses the dialog, then asks
 * ThreadApi to remove the bound topic by its topicId. DeleteFeedCallback reaches the view through
 * this listener's feedView.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.service.api.ThreadApi;

class DeleteFeedListener implements DialogButtonListener {

	final FeedInfoView feedView;

	DeleteFeedListener(FeedInfoView feedView) {
		this.feedView = feedView;
	}

	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {

		dialog.dismiss();
		ThreadApi.getInstance().removeThread(feedView.feedInfo.topicId,
				new DeleteFeedCallback(this));
	}
}
