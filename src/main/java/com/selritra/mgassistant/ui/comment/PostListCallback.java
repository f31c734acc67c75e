/*
 * Rebuilds FloatFeedInfoView's feed list from a page of posts. On success, feedItems is cleared
 * and refilled from "postlist" and "hotpostlist", and thread fields such as title, counts, state
 * and fav are copied into feedDetail. On any result, the list's refresh and load-more states end,
 * load-more is enabled or disabled, and the adapter is attached or refreshed.
 */
package com.selritra.mgassistant.ui.comment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.view.feed.CommentItem;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.PostInfo;
import com.selritra.util.ToastUtil;

class PostListCallback extends ApiCallback {
	PostListCallback(FloatFeedInfoView floatFeedInfoView) {
		outer = floatFeedInfoView;
	}

	FloatFeedInfoView outer;

	@Override
	public boolean onResult(JSONObject json, int code,
			String message, int extra, boolean flag) {
		// Refresh and load-more are stopped first, whatever the result code.
		outer.listView.stopRefresh(new int[0]);
		outer.listView.stopLoadMore();

		if (code == 0) {
			outer.feedItems.clear();
			if (json != null) {
				JSONObject data = json.optJSONObject("data");
				JSONArray postList = data.optJSONArray("postlist");
				JSONObject thread = data.optJSONObject("thread");
				if ((postList != null) && (postList.length() > 0)) {
					for (int i = 0; i < postList.length(); i++) {
						PostInfo postInfo = new PostInfo(
								postList.optJSONObject(i));
						postInfo.threadId = outer.feedDetail.topicId;
						// Only the first post of page 1 sets feedInfo to its author's uid.
						if ((i == 0) && (outer.pageIndex == 1)) {
							outer.feedInfo = postInfo.author.uid;
						}
						CommentItem commentItem = new CommentItem();
						// The first post is type 0 and is followed by an extra data-less type 2
						// entry, while the other posts are type 3.
						if (i == 0) {
							commentItem.type = 0;
						} else {
							commentItem.type = 3;
						}
						commentItem.data = postInfo;
						outer.feedItems.add(commentItem);
						if (i == 0) {
							commentItem = new CommentItem();
							commentItem.type = 2;
							outer.feedItems.add(commentItem);
						}
					}
				}
				JSONArray hotPostList = data
						.optJSONArray("hotpostlist");
				if ((hotPostList != null) && (hotPostList.length() > 0)) {
					ArrayList hotItems = new ArrayList();
					for (int i = 0; i < hotPostList.length(); i++) {
						PostInfo postInfo = new PostInfo(
								hotPostList.optJSONObject(i));
						postInfo.threadId = outer.feedDetail.topicId;
						CommentItem commentItem = new CommentItem();
						commentItem.type = 3;
						commentItem.data = postInfo;
						hotItems.add(commentItem);
					}
					// Hot posts go right after the main post, under their own header
					outer.feedItems.addAll(1, hotItems);
					CommentItem headerItem = new CommentItem();
					headerItem.type = 1;
					outer.feedItems.add(1, headerItem);
				}
				if ((thread != null) && (outer.feedDetail != null)) {
					outer.totalCount = thread.optInt("total");
					outer.feedDetail.isRecommend = (thread
							.optInt("isrecommend") == 1);
					outer.feedDetail.recommends = thread
							.optInt("recommends");
					outer.feedDetail.postCount = thread
							.optInt("postcnt");
					outer.feedDetail.title = thread
							.optString("title");
					outer.feedDetail.state = thread
							.optInt("state");
					// States 1 and 2 each show their own warning toast, and other states show
					// none.
					if (outer.feedDetail.state == 1) {
						ToastUtil.show(outer.getContext().getString(
								R.string.topic_warn));
					} else if (outer.feedDetail.state == 2) {
						ToastUtil.show(outer.getContext().getString(
								R.string.spam_topic));
					}
					outer.feedDetail.pinned = (thread
							.optInt("fav") == 1);
					outer.refreshInfo();
				}
			}
		}
		// feedItems also counts header and marker entries. For example, a total of 30 with 7 items
		// keeps pull and auto load on.
		if (outer.totalCount > outer.feedItems.size()) {
			outer.listView.setPullLoadEnable(true);
			outer.listView.setAutoLoadEnable(true);
		} else {
			outer.listView.setPullLoadEnable(false);
			outer.listView.setAutoLoadEnable(false);
		}
		// The adapter is built once and reused for later pages.
		if (outer.adapter == null) {
			outer.adapter = new CommentAdapter(outer);
			outer.adapter.setAnchorView(outer);
			outer.adapter.setItems(outer.feedItems);
		}
		if (outer.listView.getAdapter() == null) {
			outer.listView.setAdapter(outer.adapter);
		} else {
			outer.adapter.notifyDataSetChanged();
		}
		return false;
	}
}
