/*
 * Handles a load-more page of threads. It stops both list spinners, appends the parsed threads to
 * threadList, and updates totalCount from data.forum.total. From those it decides whether
 * load-more stays enabled. The first success creates the FeedRecommendAdapter over threadList, and
 * later pages only notify it.
 */
package com.selritra.mgassistant.view.gamearea;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TopicInfo;
import com.selritra.util.ToastUtil;

/**
 * @see com.selritra.mgassistant.view.gamearea.GameAreainfoView#onLoadMore() loadMoreCallback
 * 
 */
class ThreadListLoadMoreCallback extends ApiCallback {

	final GameAreainfoView owner;

	ThreadListLoadMoreCallback(GameAreainfoView gameareainfoview) {
		super();
		this.owner = gameareainfoview;
	}

	@Override
	public boolean onResponse(JSONObject jsonobject, int i, String s, int j,
			boolean flag) {

		owner.listView.stopRefresh(new int[0]);
		owner.listView.stopLoadMore();
		if (i == 0) {
			if (owner.threadList == null)
				owner.threadList = new ArrayList();
			if (jsonobject != null) {
				JSONObject jsondata = jsonobject.optJSONObject("data");
				if (jsondata != null) {
					JSONArray threadArray = jsondata.optJSONArray("threads");
					if (threadArray != null && threadArray.length() > 0) {
						for (int k = 0; k < threadArray.length(); k++) {
							TopicInfo thread = new TopicInfo(
									threadArray.optJSONObject(k));
							owner.threadList.add(thread);
						}
					}
					JSONObject jsonforum = jsondata.optJSONObject("forum");
					if (jsonforum != null) {
						// When the forum object is missing, totalCount keeps its earlier value.
						owner.totalCount = jsonforum.optInt("total");
					}
				}
			}
			// More pages remain only while the total exceeds everything requested so far. Total 75
			// with pageIndex 2 and pageSize 30 gives 75 > 60, so load-more stays on. After page 3,
			// 75 > 90 fails and load-more turns off.
			if (owner.totalCount > owner.pageIndex * owner.pageSize) {
				// 还有数据，加载更多
				owner.listView.setPullLoadEnable(true);
			} else
				owner.listView.setPullLoadEnable(false);
			if (owner.adapter == null) {
				owner.adapter = new FeedRecommendAdapter(
						owner);
				owner.adapter.setData(owner.threadList);
				owner.listView.setAdapter(owner.adapter);
			} else
				owner.adapter.notifyDataSetChanged();
		} else if (i == -1) {
			// Both failure branches leave the list in refresh-only mode. Status -1 also shows the
			// server message.
			ToastUtil.show(s);
			owner.resetPullState();
			owner.listView.setPullLoadEnable(false);
		} else {
			owner.listView.setPullLoadEnable(false);
			owner.resetPullState();
		}
		return false;
	}
}
