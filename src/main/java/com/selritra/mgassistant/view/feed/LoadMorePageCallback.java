/*
 * Appends the next page of posts to the comment list, all as reply rows, and refreshes the server
 * total from the thread data. On failure it rolls pageIndex back by one and shows the message. In
 * every case it re-checks whether more pages may load and then attaches or refreshes the shared
 * adapter.
 */
package com.selritra.mgassistant.view.feed;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.PostInfo;
import com.selritra.util.ToastUtil;

class LoadMorePageCallback extends ApiCallback {
	final FeedInfoView owner;
	LoadMorePageCallback(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public boolean onResult(JSONObject json, int errorCode, String message, int key,
			boolean isOK) {
		owner.listView.stopRefresh(new int[0]);
		owner.listView.stopLoadMore();
		if (errorCode == 0) {
			if (json != null) {
				JSONObject data = json.optJSONObject("data");
				JSONArray postList = data.optJSONArray("postlist");
				JSONObject thread = data.optJSONObject("thread");
				if (postList != null && postList.length() > 0) {
					for (int i = 0; i < postList.length(); i++){
						PostInfo postInfo = new PostInfo(postList.optJSONObject(i));
						postInfo.threadId = owner.feedInfo.topicId;
						// When pageIndex is 1 the first post's author id is recorded as ownerId.
						// Even that first post is still added as a plain reply row below.
						if (i == 0 && owner.pageIndex == 1){
							owner.ownerId = postInfo.author.uid;
						}
						CommentItem itemCell = new CommentItem();
						// reply row
						itemCell.type = 3;
						itemCell.data = postInfo;
						owner.items.add(itemCell);	
					}
				}
				if (thread != null){
					owner.state = thread.optInt("total");
				}
			}
		} else {
			owner.pageIndex--;
			ToastUtil.show(message);
		}
		// Paging stays enabled only while the server total exceeds the rows held, for example a
		// total of 50 with 40 rows loaded.
		if (owner.state > owner.items.size()){
			owner.listView.setPullLoadEnable(true);
			owner.listView.setAutoLoadEnable(true);
		} else {
			owner.listView.setPullLoadEnable(false);
			owner.listView.setAutoLoadEnable(false);
		}
		if (owner.feedAdapter == null) {
			owner.feedAdapter = new CommentAdapter(owner);
			owner.feedAdapter.setItems(owner.items);
		}
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.feedAdapter);
		} else {
			owner.feedAdapter.notifyDataSetChanged();
		}
		return false;
	}
}
