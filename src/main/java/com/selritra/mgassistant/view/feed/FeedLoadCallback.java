/*
 * Handles the response to a page-1 thread listing for GameFeedView by refilling its shared lists
 * and updating the list's surrounding views. On success it splits threads into pinned ones
 * (category 1) and ordinary ones, refreshes the forum header, and adds or removes the previous-
 * and next-page cells from forumInfo.total and pageNo, then binds the adapter. On failure it puts
 * the view into its retry state. It writes GameFeedView's package-private fields directly, so
 * onInit and show2 must have run before a response arrives.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.log.Logger;
import com.selritra.mgassistant.adapter.GameFeedAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TopicInfo;
import com.selritra.util.ToastUtil;

class FeedLoadCallback extends ApiCallback
{
	final GameFeedView feedView;

	FeedLoadCallback(GameFeedView feed) {
		feedView = feed;
	}

	@Override
	public boolean onResult(JSONObject argJSONObject, int argInt1, String argString, int argInt2, boolean argBoolean) {
		// The refresh and load-more indicators are stopped before the result code is checked, so
		// they end on failure too.
		feedView.feedListView.stopRefresh(new int[0]);
		feedView.feedListView.stopLoadMore();

		// A result code of 0 means success; -1 also shows the server message in a toast before the
		// retry state, and any other code goes straight to retry.
		if (argInt1 == 0) {
			JSONObject data;
			TopicInfo info;
			JSONObject forumData;
			JSONArray items;

			// Both lists are cleared before refilling, so a missing or empty threads array leaves
			// the page empty instead of keeping stale rows.
			feedView.topItems.clear();
			feedView.feedItems.clear();

			if (argJSONObject != null) {
				data = argJSONObject.optJSONObject("data");
				if (data != null) {
					items = data.optJSONArray("threads");
					if ((items != null) && (items.length() > 0)) {
						for (int i = 0; i < items.length(); i++) {
							info = new TopicInfo(items.optJSONObject(i));
							// Category 1 threads go to the pinned header through topItems; every
							// other thread goes to the main list.
							if (info.category == 1)
								feedView.topItems.add(info);
							else {
								feedView.feedItems.add(info);
							}
						}

					}

					forumData = data.optJSONObject("forum");
					
					if (forumData != null) {
						feedView.forumInfo.fillFromJson(forumData);
						feedView.showForum(feedView.forumInfo);
					}
				}

			}

			// With 30 threads per page, a total of 75 at pageNo 2 gives 75 > 60, so the next-page
			// cell stays; at pageNo 3, 75 > 90 fails and it is removed.
			if ((this.feedView.forumInfo != null) && (feedView.forumInfo.total > this.feedView.pageNo * 30)) {
				
				// A footer count of one or less is read as nextPageCell not being attached yet,
				// which keeps it from being added twice.
				if (feedView.feedListView.getFooterViewsCount() <= 1) {
					feedView.feedListView.addFooterView(feedView.nextPageCell, null, false);
				}
			} 
			else if (feedView.feedListView.getFooterViewsCount() > 1) {
				feedView.feedListView.removeFooterView(feedView.nextPageCell);
			}

			if (this.feedView.pageNo > 1) {
				Logger.logInfo("headCount", "headCount:" + feedView.feedListView.getHeaderViewsCount());
				// More than two headers is read as prevPageCell already being attached.
				if (this.feedView.feedListView.getHeaderViewsCount() <= 2) {
					feedView.feedListView.addHeaderView(feedView.prevPageCell, null, false);
				}
			} 
			else if (this.feedView.feedListView.getHeaderViewsCount() > 2) {
				feedView.feedListView.removeHeaderView(feedView.prevPageCell);
			}

			if(feedView.topItems.size() <= 0){
				feedView.topLayout.setVisibility(View.GONE);
			}
			else{
				feedView.topLayout.setVisibility(View.VISIBLE);
			}

			feedView.topLayout.setTopData(feedView.topItems);
			feedView.loadingView.setVisibility(View.GONE);
			// The adapter is built once and given the feedItems list itself. Later responses clear
			// and refill that same list in place, so setting the adapter again shows the new rows.
			if (feedView.feedAdapter == null) {
				feedView.feedAdapter = new GameFeedAdapter(1);
				feedView.feedAdapter.setParentView(feedView);
				feedView.feedAdapter.setClickListener(feedView);
				feedView.feedAdapter.setItems(feedView.feedItems);

			} 
			
			feedView.feedListView.setAdapter(feedView.feedAdapter);
			
			if ((feedView.feedItems.size() <= 0) && (feedView.topItems.size() <= 0)) {
				feedView.showEmptyState();
			} 
			else {
				feedView.feedListView.setPullRefreshEnable(true);
				feedView.emptyView.setVisibility(View.GONE);
				feedView.nextPageCell.setVisibility(View.VISIBLE);
			}

		} 
		else {
			if (argInt1 == -1) {
				ToastUtil.show(argString);
				feedView.showRetryState();
			} 
			else {
				feedView.showRetryState();
			}
		}

		return false;
	}
}
