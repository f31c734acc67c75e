/*
 * Confirm-button handler for the delete prompt in MyFeedCollectView. It dismisses the dialog, then
 * asks the server to remove the held topic from the current user's favourites. The reply goes to a
 * DeleteResultCallback, which updates the list.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.TopicInfo;

class DeleteConfirmListener implements DialogButtonListener {
	final MyFeedCollectView owner;
	final TopicInfo item;

	DeleteConfirmListener(MyFeedCollectView view, TopicInfo info) {
		owner = view;
		item = info;
	}

	@Override
	public void onButtonClick(View view, DMCommonDialog dialog) {
		dialog.dismiss();
		ThreadApi.getInstance().removeFavThread(
				AccountManager.getInstance().getUserId(), item.topicId,
				new DeleteResultCallback(this));
	}
}
