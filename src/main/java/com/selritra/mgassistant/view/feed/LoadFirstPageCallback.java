/*
 * Rebuilds the comment list from the first page of a thread. The first post becomes the main row,
 * followed by a reply-count header. Later posts become reply rows. Hot replies are inserted with
 * their own header right after the main row. Thread data updates the shared feed info and the
 * total that decides whether more pages may load. The adapter is then attached or refreshed and
 * the loading view is hidden. The reply input may open once if the view was launched with that
 * request.
 */
package com.selritra.mgassistant.view.feed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import android.view.View;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.PostInfo;
import com.selritra.util.ToastUtil;

class LoadFirstPageCallback extends ApiCallback {
	final FeedInfoView owner;
	LoadFirstPageCallback(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public boolean onResult(JSONObject json, int errorCode, String message, int key,
			boolean isOK) {
		// Both the refresh and load-more indicators are stopped before the result is examined,
		// whatever the error code.
		owner.listView.stopRefresh(new int[0]);
		owner.listView.stopLoadMore();
		if (errorCode == 0) {
			// Items are cleared only on success, so a failed reload keeps the previous list on
			// screen.
			owner.items.clear();
			if (json != null) {
				JSONObject data = json.optJSONObject("data");
				JSONArray postList = data.optJSONArray("postlist");
				JSONObject thread = data.optJSONObject("thread");
				if (postList != null && postList.length() > 0){
					for (int i = 0; i < postList.length(); i++){
						PostInfo postInfo = new PostInfo(postList.optJSONObject(i));
						postInfo.threadId = owner.feedInfo.topicId;
						// On page 1 the first post carries the thread's own body, pictures, video
						// and author, which are copied into feedInfo for the header.
						if (i == 0 && owner.pageIndex == 1){
							owner.ownerId = postInfo.author.uid;
							owner.feedInfo.pics = postInfo.pics;
							owner.feedInfo.content = postInfo.content;
							owner.feedInfo.video = postInfo.video;
							owner.feedInfo.author = postInfo.author;
						}
						CommentItem itemCell = new CommentItem();
						if (i == 0){
							// main post row
							itemCell.type = 0;
						} else {
							// reply row
							itemCell.type = 3;
						}
						itemCell.data = postInfo;
						owner.items.add(itemCell);
						if (i == 0) {
							CommentItem itemCell2 = new CommentItem();
							// reply count header
							itemCell2.type = 2;
							owner.items.add(itemCell2);	
						}
					}
				}
				JSONArray hotPostList = data.optJSONArray("hotpostlist");
				if (hotPostList != null && hotPostList.length() > 0) {
					ArrayList<CommentItem> hotItems = new ArrayList<CommentItem>();
					for (int i = 0; i < hotPostList.length(); i++) {
						PostInfo postInfo = new PostInfo(
								hotPostList.optJSONObject(i));
						postInfo.threadId = owner.feedInfo.topicId;
						CommentItem itemCell = new CommentItem();
						itemCell.type = 3;
						itemCell.data = postInfo;
						hotItems.add(itemCell);
					}
					// Resulting order: main row at 0, hot header at 1, hot replies from 2, then
					// the reply-count header and normal replies. For example, 2 hot replies move
					// the count header from index 1 to 4.
					owner.items.addAll(1, hotItems);
					CommentItem itemCell2 = new CommentItem();
					// hot replies header
					itemCell2.type = 1;
					owner.items.add(1, itemCell2);		
				}

				if (thread != null && owner.feedInfo != null){
					// state holds the server's total, which is compared against items.size() below
					// to decide whether paging stays on.
					owner.state = thread.optInt("total");
					owner.feedInfo.isRecommend = thread.optInt("isrecommend") == 1 ? true
							: false;
					owner.feedInfo.recommends = thread
							.optInt("recommends");
					owner.feedInfo.postCount = thread.optInt("postcnt");
					owner.feedInfo.title = thread.optString("title");
					owner.feedInfo.state = thread.optInt("state");
					if (owner.feedInfo.state == 1) {
						ToastUtil.show(owner.getContext().getString(
										R.string.comment_thread_closed));
					} else if (owner.feedInfo.state == 2) {
						ToastUtil.show(owner.getContext().getString(
										R.string.comment_thread_deleted));
					}
					owner.feedInfo.pinned = thread.optInt("fav") == 1 ? true
							: false;
					owner.bindFeedInfo();
				}
			}

		} else if (errorCode == -1) {
			ToastUtil.show(message);
		} else {
			ToastUtil.show(message);
		}
		// The row count includes header rows. For example, a total of 20 with 18 rows loaded keeps
		// pull and auto load enabled.
		if (owner.state > owner.items.size()) {
			owner.listView.setPullLoadEnable(true);
			owner.listView.setAutoLoadEnable(true);
		} else {
			owner.listView.setPullLoadEnable(false);
			owner.listView.setAutoLoadEnable(false);
		}
		// The adapter is built once over the same items list, so later changes only need
		// notifyDataSetChanged.
		if (owner.feedAdapter == null) {
			owner.feedAdapter = new CommentAdapter(owner);
			owner.feedAdapter.setItems(owner.items);
		}
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.feedAdapter);
		} else {
			owner.feedAdapter.notifyDataSetChanged();
		}
		
		owner.loadingView.setVisibility(View.GONE);
		
		// The extra is cleared before the click, so the reply input opens only on this first load
		// and not on later refreshes.
		if (owner.getViewParam()!=null && owner.getViewParam().extra != null &&
				"Action_replycount".equals(owner.getViewParam().extra)){
			owner.getViewParam().extra = null;
			owner.replyButton.performClick();
		}
		return false;
	}
}
