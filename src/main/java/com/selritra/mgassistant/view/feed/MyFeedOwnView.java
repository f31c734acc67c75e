/*
 * Page that lists threads posted by the current user in a pull-to-refresh list, 20 per request,
 * using the same layout as the favourites page. The first load from show2, a refresh and a
 * load-more are each handled by a separate callback. Those callbacks are given this view and can
 * reach its package-private list, adapter, data list, page index and status views. Tapping a row
 * opens that thread.
 */
package com.selritra.mgassistant.view.feed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.PageNavigator;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ThreadListAdapter;
import com.selritra.mgassistant.ui.comment.FloatFeedInfoView;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.TopicInfo;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

public class MyFeedOwnView extends BaseView implements
		View.OnClickListener, android.widget.AdapterView.OnItemClickListener,
		XListViewListener {

	XListView listView;
	ThreadListAdapter adapter;
	/**
	 * A new list is created on each show2 so the first load starts from empty.
	 */
	List dataList;
	/**
	 * The last page requested: raised by onLoadMore before the request and reset to 1 by show2 and
	 * onRefresh.
	 */
	int pageIndex = 1;

	/**
	 * Field initializers run after super(context), so each callback receives this fully
	 * constructed view.
	 */
	ApiCallback threadCallback = new FeedLoadMoreCallback(this);
	View emptyView;
	View noDataView;
	Button retryButton;

	ApiCallback refreshCallback = new OwnFeedRefreshCallback(this);
	ApiCallback loadMoreCallback = new FeedAppendCallback(this);

	/**
	 * Cast when the view is constructed, so the context must implement PageNavigator or
	 * construction throws a ClassCastException.
	 */
	private PageNavigator host = (PageNavigator) getContext();

	public MyFeedOwnView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.feed_collect_list);
		emptyView = findViewById(R.id.loading_view);
		noDataView = findViewById(R.id.no_data_page);
		retryButton = (Button) findViewById(R.id.retry_btn);
		listView = (XListView) findViewById(R.id.feeds_list);
		// Paging starts enabled; later replies may turn it off.
		listView.setFooterView(new XFooterView(getContext()));
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		retryButton.setOnClickListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		dataList = new ArrayList();
		// Each show, including a retry, restarts at page 1 and shows the loading view.
		pageIndex = 1;
		noDataView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		ThreadApi.getInstance().getMyThreads(
				AccountManager.getInstance().getUserId(), pageIndex, 20,
				threadCallback);
	}

	@Override
	public void onRefresh() {
		// A refresh always asks again for the first page of the user's threads.
		pageIndex = 1;
		ThreadApi.getInstance()
				.getMyThreads(
						AccountManager.getInstance().getUserId(),
						pageIndex, 20, refreshCallback);
	}

	@Override
	public void onLoadMore() {
		// The index is raised before the request is sent, so the reply belongs to the new page
		// number.
		pageIndex++;
		ThreadApi.getInstance()
				.getMyThreads(
						AccountManager.getInstance().getUserId(),
						pageIndex, 20, loadMoreCallback);
	}

	@Override
	public String getTag() {
		return "MyFeedOwnView";
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			goBack();
			break;

		case R.id.retry_btn:
			// Retrying reruns the whole first load through show2.
			this.show2();
			break;
		case R.id.feed_post_btn:
			ViewParam param = new ViewParam();
			this.host.pushPage(FeedPostView.class, param);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ViewParam param = new ViewParam();
		param.data = (TopicInfo) parent.getAdapter().getItem(position);
		// Inside an activity the thread opens as a pushed page; with any other host it opens
		// through MFWindowManager.
		if (this.host instanceof BaseActivity) {
			this.host.pushPage(FeedInfoView.class, param);
		} else {
			MFWindowManager.getInstance().open(FloatFeedInfoView.class, param);
		}
	}
}
