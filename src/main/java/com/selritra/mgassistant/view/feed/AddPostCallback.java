/*
 * Handles the server reply to a newly submitted comment. On success it may append the returned
 * post as a reply row, bump the post count and reset the compose area. On failure it shows the
 * server message. The owner's loading dialog is closed first in both cases.
 */
package com.selritra.mgassistant.view.feed;

import org.json.JSONObject;

import android.view.View;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.PostInfo;
import com.selritra.util.ToastUtil;

class AddPostCallback extends ApiCallback {
	final FeedInfoView owner;
	AddPostCallback(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public boolean onResult(JSONObject json, int errorCode, String message, int key,
			boolean isOK) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		if (errorCode == 0) {
			if (json != null) {
				// A reply row is appended locally only while fewer than 30 rows are loaded.
				// Otherwise no row is added here, but the input below is still reset.
				if (owner.items.size() < 30){
					JSONObject data = json.optJSONObject("data");
					if (data != null) {
						PostInfo postInfo = new PostInfo(data);	
						CommentItem itemCell = new CommentItem();
						// reply row
						itemCell.type = 3;
						itemCell.data = postInfo;
						owner.items.add(itemCell);
						owner.feedInfo.postCount++;
						// Called after postCount++ so the header is rebound with the new count.
						owner.bindFeedInfo();
						if (owner.feedAdapter != null) {
							owner.feedAdapter.notifyDataSetChanged();
						}
					}
				}
			}
			// This reset runs for every successful reply, even with a null body or past the 30-row
			// cap. Text, picked pictures and uploaded URLs are cleared together.
			owner.commentInput.setText("");
			owner.picLayout.clearPics();
			owner.uploadedPics.clear();
			owner.inputPanel.setVisibility(View.GONE);
			// 隐藏小键盘
			owner.dismissKeyboard();
		} else {
			ToastUtil.show(message);
		}
		return false;
	}
}
