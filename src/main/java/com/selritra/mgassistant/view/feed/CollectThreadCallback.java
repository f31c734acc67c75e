/*
 * Handles the reply to the first-page request that show2 sends for favourite threads. It appends
 * usable topics to the fresh list that show2 created, hides the loading view, and attaches the
 * adapter or redraws it. It shows the no-data page when the list is empty and shows the retry
 * button only after an error. Paging is set from the server's thread total when one is sent, and
 * otherwise from the list size.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;
import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.mgassistant.adapter.ThreadListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TopicInfo;
import com.selritra.util.HtmlEntities;

class CollectThreadCallback extends ApiCallback {
	final MyFeedCollectView owner;

	CollectThreadCallback(MyFeedCollectView v) {
		owner = v;
	}

	@Override
	public boolean onResponse(JSONObject data, int error, String message, int extra,
			boolean flag) {

		owner.listView.stopLoadMore(new int[0]);
		owner.listView.stopRefresh();

		boolean totalKnown = false;
		if (error == 0) {
			if (data != null) {
				data = data.optJSONObject("data");
				if (data != null) {
					JSONArray array = data.optJSONArray("threadlist");
					if (array != null && array.length() > 0) {
						JSONObject json;
						TopicInfo topic;
						for (int i = 0; i < array.length(); i++) {
							json = array.optJSONObject(i);
							// A topic is kept if it has a nonzero author id, a title or content.
							topic = new TopicInfo(json);
							if (topic.author.uid != 0l
									|| !HtmlEntities.isEmptyOrNull(topic.title)
									|| !HtmlEntities
											.isEmptyOrNull(topic.content))
								owner.dataList.add(topic);
						}
					}
					JSONObject threadTotal = data.optJSONObject("thread");
					if (threadTotal != null) {
						int total = threadTotal.optInt("total");
						// Records that the server sent a total, so the size-based fallback below
						// is skipped.
						totalKnown = true;
						if (total > owner.dataList.size()) {
							owner.listView.setPullLoadEnable(true);
							owner.listView.setAutoLoadEnable(true);
						} else {
							owner.listView.setPullLoadEnable(false);
							owner.listView.setAutoLoadEnable(false);
						}
					}
				}
			}
		} else {
			owner.pageIndex--;
		}
		if (owner.adapter == null) {
			owner.adapter = new ThreadListAdapter(1);
			owner.adapter.setItems(owner.dataList);
		}
		// The loading view that show2 made visible is hidden on every reply, so a failed request
		// does not leave it showing.
		owner.emptyView.setVisibility(View.GONE);
		if (owner.listView.getAdapter() == null) {
			owner.listView.setAdapter(owner.adapter);
		} else {
			owner.adapter.notifyDataSetChanged();
		}
		// Visibility depends on the whole list, so an error on an empty list shows the no-data
		// page together with the retry button.
		if (owner.dataList.size() > 0) {
			owner.noDataView.setVisibility(View.GONE);
		} else {
			owner.noDataView.setVisibility(View.VISIBLE);
		}

		// Fallback when no total arrived, which includes every error reply: more than 20 items
		// turns paging on, otherwise it is turned off.
		if (!totalKnown && owner.dataList.size() > 20) {
			owner.listView.setPullLoadEnable(true);
			owner.listView.setAutoLoadEnable(true);
		} else if (!totalKnown) {
			owner.listView.setPullLoadEnable(false);
			owner.listView.setAutoLoadEnable(false);
		}
		if (error == 0)
			owner.retryButton.setVisibility(View.GONE);
		else
			owner.retryButton.setVisibility(View.VISIBLE);
		return false;
	}

}
