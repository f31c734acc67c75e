/*
 * Handles the server reply to posting a comment from FloatFeedInfoView. The content popup is
 * closed whatever the result. On success the returned post is appended to the feed list, the post
 * count goes up and the compose area is cleared. On failure the server message is shown and the
 * input is left as typed.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;
import org.json.JSONObject;

import com.selritra.mgassistant.view.feed.CommentItem;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.PostInfo;
import com.selritra.util.ToastUtil;

class AddPostCallback extends ApiCallback {
	AddPostCallback(FloatFeedInfoView floatFeedInfoView) {
		outer = floatFeedInfoView;
	}

	FloatFeedInfoView outer;

	@Override
	public boolean onResult(JSONObject json, int code,
			String message, int extra, boolean flag) {
		if (outer.contentPopup != null) {
			outer.contentPopup.dismiss();
		}
		if (code == 0) {
			// A post is appended only while feedItems holds fewer than 30 entries, and that count
			// includes header and marker entries.
			if (json != null && outer.feedItems.size() < 30) {
				json = json.optJSONObject("data");
				if (json != null) {
					CommentItem commentItem = new CommentItem();
					// Type 3 is the same type that PostListCallback gives ordinary posts.
					commentItem.type = 3;
					commentItem.data = new PostInfo(json);
					outer.feedItems.add(commentItem);
					FloatFeedInfoView feedView = outer;
					// Keeps the stored post count in step before refreshInfo redraws it.
					feedView.feedDetail.postCount = (1 + feedView.feedDetail.postCount);
					outer.refreshInfo();
					if (outer.adapter != null) {
						outer.adapter.notifyDataSetChanged();
					}
				}
			}
			// On success the input, pictures and pending comments are reset and the reply bar is
			// hidden, even if nothing was appended.
			outer.inputEdit.setText("");
			outer.picLayout.clearPics();
			outer.imageUrls.clear();
			outer.inputPanel.setVisibility(View.GONE);
			outer.hideKeyboard();
		} else {
			ToastUtil.show(message);
		}
		return false;
	}
}
