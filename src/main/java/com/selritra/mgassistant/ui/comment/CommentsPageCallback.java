/*
 * Handles the first page of replies requested by FloatReplyListView.onShow. Each entry of
 * "commentlist" is appended to the replies list, and the server total is recorded. It then decides
 * whether the "view more" footer is shown and attaches or refreshes the adapter, and that last
 * part also runs when the request failed.
 */
package com.selritra.mgassistant.ui.comment;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.ReplyInfo;

class CommentsPageCallback extends ApiCallback {
	CommentsPageCallback(FloatReplyListView floatReplyListView) {
		outer = floatReplyListView;
	}

	FloatReplyListView outer;

	@Override
	public boolean onResult(JSONObject json, int code,
			String message, int extra, boolean flag) {
		if ((code == 0) && (json != null)) {
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				JSONArray commentList = data.optJSONArray("commentlist");
				if ((commentList != null) && (commentList.length() > 0)) {
					for (int i = 0;; i++) {
						if (i >= commentList.length()) {
							break;
						}
						ReplyInfo replyInfo = new ReplyInfo(
								commentList.optJSONObject(i));
						outer.replies.add(replyInfo);
					}
				}
			}
			// The total comes from a sibling "comments" object, not from the length of the list.
			JSONObject comments = data == null ? null : data.optJSONObject("comments");
			if (comments != null) {
				outer.totalReplies = comments.optInt("total");
			}
		}
		// The footer text counts what is left: with a total of 25 and 10 loaded, it reads
		// view_more + "15" + comment_unit.
		if (outer.totalReplies > outer.replies.size()) {
			outer.replyFooter.setFootText(outer.getContext().getString(
					R.string.view_more)
					+ (outer.totalReplies - outer.replies.size())
					+ outer.getContext().getString(R.string.comment_unit));

			// The footer is added at most once and is removed once every reply is loaded.
			if (outer.replyList.getFooterViewsCount() < 1) {
				outer.replyList.addFooterView(outer.replyFooter, null, false);
			}
		} else if (outer.replyList.getFooterViewsCount() >= 1) {
			outer.replyList.removeFooterView(outer.replyFooter);
		}
		if (outer.replyAdapter == null) {
			outer.replyAdapter = new ReplyListAdapter(outer);
			outer.replyAdapter.setItems(outer.replies);
		}

		if (outer.replyList.getAdapter() == null) {
			outer.replyList.setAdapter(outer.replyAdapter);
		} else {
			outer.replyAdapter.notifyDataSetChanged();
		}
		return false;
	}
}
