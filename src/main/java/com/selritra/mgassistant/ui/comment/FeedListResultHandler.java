/*
 * Applies a thread-list response to the owner view. On result 0 it splits the threads into
 * category 1 items and the rest, refreshes the forum info, adjusts the paging footer and header,
 * and binds the adapter. Result -1 shows the message and then the error state; any other code
 * shows only the error state.
 */
package com.selritra.mgassistant.ui.comment;

import com.selritra.log.Logger;
import com.selritra.mgassistant.adapter.GameFeedAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TopicInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class FeedListResultHandler extends ApiCallback {
	final FeedPostView2 owner;

	FeedListResultHandler(FeedPostView2 view) {
		owner= view;
	}

	@Override
	public boolean onResult(JSONObject jsonObj, int result, String msg, int page,
			boolean hasNext) {
		
		// Both loading indicators are stopped before the switch, so failures end them as well as
		// successes.
		owner.listView.stopLoadMore(new int[0]);
		owner.listView.stopRefresh();
		switch (result) {
		case 0:
			// Both lists are emptied before parsing, so each response replaces the shown threads
			// instead of adding to them.
			owner.pendingItems.clear();
			owner.items.clear();
			if(jsonObj != null) {
				JSONObject data = jsonObj.optJSONObject("data");
				
				if(data != null) {
					JSONArray threads = data.optJSONArray("threads");
					if(threads != null && threads.length() > 0) {
						for(int i = 0;i < threads.length();i++) {
							JSONObject thread = threads.optJSONObject(i);
							TopicInfo info = new TopicInfo(thread);
							// Category 1 threads go to pendingItems, which feed the top layout;
							// all other threads go to the main list.
							if(info.category == 1) {
								owner.pendingItems.add(info);
							} else {
								owner.items.add(info);
							}
						}	
					}
					// When forum info is present it is merged into the existing feed object and
					// re-applied to the owner, which is what the footer check below reads for
					// total.
					JSONObject forum = data.optJSONObject("forum");
					if(forum != null) {
						owner.feed.fillFromJson(forum);
						owner.setFeed(owner.feed);
					}
				}
			}
			
			// show the paging footer only while more threads remain beyond the current page
			if (owner.feed!=null&&owner.feed.total> owner.pageIndex * 30) {
				// One footer counts as the baseline, so loadFooter is added only when the count is
				// at most one and removed only when it is above one. With 30 per page, a total of
				// 75 on page 2 gives 75 > 60, so the footer stays.
				if (owner.listView.getFooterViewsCount() <= 1)
					owner.listView.addFooterView(owner.loadFooter, null, false);

			} else {
				if (owner.listView.getFooterViewsCount() > 1)
					owner.listView.removeFooterView(owner.loadFooter);
			}
			
			// The header view is present only after page 1; two headers count as the baseline, in
			// the same way as the footer.
			if (owner.pageIndex >1) {
				
			Logger.logInfo("headCount", "headCount:" +owner.listView.getHeaderViewsCount());
		    if (owner.listView.getHeaderViewsCount() <= 2)
					owner.listView.addHeaderView(owner.headerView, null, false);
			} else {
				if (owner.listView.getHeaderViewsCount() > 2)
					owner.listView.removeHeaderView(owner.headerView);
			}
			if (owner.pendingItems.size() <= 0) {
				owner.topLayout.setVisibility(BaseView.GONE);
			} else {
				owner.topLayout.setVisibility(BaseView.VISIBLE);
			}
			owner.topLayout.setTopData(owner.pendingItems);
			// The adapter is built once, on the first successful response, and is set on the list
			// again on every later success.
			if (owner.sendTarget == null) {
				owner.sendTarget = new GameFeedAdapter(1);
				owner.sendTarget.setParentView(owner);
				owner.sendTarget.setClickListener(owner);
				owner.sendTarget.setData(owner.items);
			}
			owner.listView.setAdapter(owner.sendTarget);
			owner.loadingView.setVisibility(BaseView.GONE);
			// The empty state is shown only when both lists are empty; otherwise pull-to-refresh
			// is enabled and the footer is made visible.
			if(owner.items.size() <= 0 && owner.pendingItems.size() <= 0)
				owner.showEmptyState();
			else {
				owner.listView.setPullRefreshEnable(true);
				owner.emptyView.setVisibility(BaseView.GONE);
				owner.loadFooter.setVisibility(BaseView.VISIBLE);
			}
			break;
		case -1:
			ToastUtil.show(msg);
			owner.showErrorState();
			break;
		default:
			owner.showErrorState();
			break;	
		}
		return false;
	}
}
