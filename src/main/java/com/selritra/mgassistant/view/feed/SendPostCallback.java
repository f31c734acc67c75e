/*
 * Handles the reply-send result, dismissing the loading dialog in every case. On code 0 it clears
 * the input and chosen pictures, closes the reply panel, bumps the selected thread's post count
 * and refreshes the list; otherwise it shows the message in a toast.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

class SendPostCallback extends ApiCallback
{
	final GameFeedView feedView;

	SendPostCallback(GameFeedView feed) {
		feedView = feed;
	}

	@Override
	public boolean onResult(JSONObject argJSONObject, int argInt1, String argString, int argInt2, boolean argBoolean) {
		if (feedView.loadingDialog != null)
			feedView.loadingDialog.dismiss();
		if (argInt1 == 0) {
			feedView.inputEditText.setText("");
			feedView.chosePicLayout.clearPics();

			feedView.replyPanel.setVisibility(View.GONE);
			// selectedThread is set here because submitPost sends only when it is.
			feedView.selectedThread.postCount += 1;
			if (feedView.feedAdapter != null) {
				feedView.feedAdapter.notifyDataSetChanged();
			}
			feedView.hideKeyboardSafely();
		} 
		else {
			ToastUtil.show(argString);
		}

		return false;
	}
}
