/*
 * Re-requests a page of a GameFeedView's forum feed. On success it empties both item lists and
 * refills them, sending category-1 topics to the top layout and the rest to the feed adapter. It
 * updates the forum info and sets the next-page footer and previous-page header from the thread
 * total and pageNo, at 30 per page. It then rebinds the adapter, and it shows a "no more data"
 * toast when no feed items came back.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GameFeedAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TopicInfo;
import com.selritra.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class FeedRetryCallback extends ApiCallback {
	final GameFeedView feed;

	FeedRetryCallback(GameFeedView v) {
		this.feed = v;
	}

	@Override
	public boolean onResponse(JSONObject data, int error, String message, int extra,
			boolean flag) {

		feed.feedListView.stopLoadMore(new int[0]);
		feed.feedListView.stopRefresh();

		if (error == 0) {
			// Clearing happens only on success, so on error the rows already shown remain.
			feed.topItems.clear();
			feed.feedItems.clear();
			if (data != null) {
				data = data.optJSONObject("data");
				if (data != null) {
					JSONArray array = data.optJSONArray("threads");
					if (array != null && array.length() > 0) {
						JSONObject json;
						TopicInfo info;
						for (int index = 0; index < array.length(); ++index) {
							json = array.optJSONObject(index);
							info = new TopicInfo(json);
							// Category 1 topics are pinned into the top layout; all others go to
							// the feed list.
							if (info.category == 1)
								feed.topItems.add(info);
							else
								feed.feedItems.add(info);
						}
					}
					data = data.optJSONObject("forum");
					if (data != null) {
						feed.forumInfo.fillFromJson(data);
						feed.showForum(feed.forumInfo);
					}
				}
			}

			// Example: total 100 on pageNo 3 gives 100 > 90, so the next-page footer stays; on
			// pageNo 4, 100 > 120 fails and the footer is removed.
			if (feed.forumInfo != null
					&& feed.forumInfo.total > feed.pageNo * 30) {
				if (feed.feedListView.getFooterViewsCount() <= 1)
					feed.feedListView.addFooterView(feed.nextPageCell, null,
							false);
			} else {
				if (feed.feedListView.getFooterViewsCount() > 1)
					feed.feedListView.removeFooterView(feed.nextPageCell);
			}
			if (feed.pageNo > 1) {
				Logger.logInfo(
						"headCount",
						"headCount:" + feed.feedListView.getHeaderViewsCount()
								+ "");
				// The previous-page header is added only past page 1 and only while the header
				// count is 2 or less, so it is never added twice.
				if (feed.feedListView.getHeaderViewsCount() <= 2) {
					feed.feedListView
							.addHeaderView(feed.prevPageCell, null, false);
				}
			} else {
				if (feed.feedListView.getHeaderViewsCount() > 2) {
					feed.feedListView.removeHeaderView(feed.prevPageCell);
				}
			}

			if (feed.topItems.size() <= 0)
				feed.topLayout.setVisibility(View.GONE);
			else
				feed.topLayout.setVisibility(View.VISIBLE);
			feed.topLayout.setTopData(feed.topItems);
			feed.loadingView.setVisibility(View.GONE);
			if (feed.feedAdapter == null) {
				feed.feedAdapter = new GameFeedAdapter(1);
				feed.feedAdapter.setOwnerView(feed);
				feed.feedAdapter.setClickListener(feed);
				feed.feedAdapter.setItems(feed.feedItems);
			}
			// The adapter is set on every success so the list shows the refilled feedItems.
			feed.feedListView.setAdapter(feed.feedAdapter);
			// Only feed items are counted, so a page holding only pinned topics shows the
			// no-more-data toast.
			if (feed.feedAdapter.getCount() > 0) {
				feed.feedListView.setPullRefreshEnable(true);
				feed.emptyView.setVisibility(View.GONE);
				feed.nextPageCell.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.show(feed.getContext().getString(
						R.string.feed_no_more_data_str));
			}
		} else if (error == -1) {
			// On either error code pageNo drops by one (for example, 3 becomes 2) and the server's
			// message is shown; the lists and views stay as they were.
			feed.pageNo -= 1;
			ToastUtil.show(message);
		} else {
			feed.pageNo -= 1;
			ToastUtil.show(message);
		}
		return false;

	}

	
}
