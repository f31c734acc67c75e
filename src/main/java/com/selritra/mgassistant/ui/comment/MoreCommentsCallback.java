/*
 * Handles later comment pages loaded from the footer. Returned comments are appended after those
 * already in replies, and the total is refreshed from the "comments" object. The footer is then
 * shown, updated or removed and the list refreshed, and this also runs after a failed request,
 * leaving the list unchanged.
 */
package com.selritra.mgassistant.ui.comment;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.ReplyInfo;

class MoreCommentsCallback extends ApiCallback {
	MoreCommentsCallback(FloatReplyListView floatReplyListView) {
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
					// Comments are appended in response order.
					for (int i = 0; i < commentList.length(); i++) {
						ReplyInfo replyInfo = new ReplyInfo(
								commentList.optJSONObject(i));
						outer.replies.add(replyInfo);
					}
				}
			}
			JSONObject comments = data == null ? null : data.optJSONObject("comments");
			if (comments != null) {
				outer.totalReplies = comments.optInt("total");
			}
		}
		// With a total of 25 and 20 loaded, the footer reads view_more + "5" + comment_unit. Once
		// all 25 are in, it is removed.
		if (outer.totalReplies > outer.replies.size()) {
			outer.replyFooter.setFootText(outer.getContext().getString(
					R.string.view_more)
					+ (outer.totalReplies - outer.replies.size())
					+ outer.getContext().getString(R.string.comment_unit));

			if (outer.replyList.getFooterViewsCount() < 1) {
				outer.replyList.addFooterView(outer.replyFooter, null, false);
			}
		} else if (outer.replyList
				.getFooterViewsCount() >= 1) {
			outer.replyList.removeFooterView(outer.replyFooter);
		}
		// The adapter normally exists already from onShow, and this only covers the case where it
		// is missing.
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
