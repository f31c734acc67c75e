/*
 * Page that lists the current user's favourite threads in a pull-to-refresh list, 20 per request.
 * The first load from show2, a refresh and a load-more each use their own callback. Those
 * callbacks read and write this view's package-private fields (list, adapter, data list, page
 * index and status views) directly, so those fields are shared state. Tapping a row opens the
 * thread, and a long press offers to remove it from favourites.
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
import com.selritra.mgassistant.ui.dialog.TipDialog;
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

public class MyFeedCollectView extends BaseView implements
		View.OnClickListener, android.widget.AdapterView.OnItemClickListener,
		android.widget.AdapterView.OnItemLongClickListener,
		XListViewListener {

	/**
	 * Shared with the callbacks, which stop its spinners and toggle paging after each reply.
	 */
	XListView listView;
	/**
	 * Created lazily by whichever callback replies first, and bound to dataList at that point.
	 */
	ThreadListAdapter adapter;
	/**
	 * A new list is created by show2; the callbacks append to it or clear it.
	 */
	List dataList;
	/**
	 * The last page requested: onLoadMore raises it before sending the request, and the callbacks
	 * lower it again when the reply is an error.
	 */
	int pageIndex = 1;

	/**
	 * Field initializers run after super(context), so each callback holds this view from
	 * construction onward and uses it only when a reply arrives.
	 */
	ApiCallback threadCallback = new CollectThreadCallback(this);
	View emptyView;
	View noDataView;
	Button retryButton;

	ApiCallback refreshCallback = new CollectRefreshCallback(this);
	ApiCallback loadMoreCallback = new CollectLoadMoreCallback(this);

	/**
	 * Cast when the view is constructed, so the context passed in must implement PageNavigator or
	 * construction throws a ClassCastException.
	 */
	private PageNavigator host = (PageNavigator) getContext();

	public MyFeedCollectView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.feed_collect_list);
		// The view found as loading_view is kept as emptyView; show2 shows it and the first-load
		// callback hides it.
		emptyView = findViewById(R.id.loading_view);
		noDataView = findViewById(R.id.no_data_page);
		retryButton = (Button) findViewById(R.id.retry_btn);
		listView = (XListView) findViewById(R.id.feeds_list);
		// Paging starts enabled; each callback turns it on or off again from the reply.
		listView.setFooterView(new XFooterView(getContext()));
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		retryButton.setOnClickListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		// Each show, including a retry, starts again from page 1 with an empty list and the
		// loading view visible.
		dataList = new ArrayList();
		pageIndex = 1;
		noDataView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		ThreadApi.getInstance()
				.getFavThreads(
						AccountManager.getInstance().getUserId(),
						pageIndex, 20, threadCallback);
	}

	@Override
	public void onRefresh() {
		// A refresh always asks for page 1; its callback replaces the list only if the request
		// succeeds.
		pageIndex = 1;
		ThreadApi.getInstance().getFavThreads(
				AccountManager.getInstance().getUserId(), pageIndex, 20,
				refreshCallback);
	}

	@Override
	public void onLoadMore() {
		// The index is raised before the request, so the callback can step it back if the request
		// fails.
		pageIndex++;
		ThreadApi.getInstance().getFavThreads(
				AccountManager.getInstance().getUserId(), pageIndex, 20,
				loadMoreCallback);
	}

	@Override
	public String getTag() {
		return "MyFeedCollectView";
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
			// Retrying repeats the whole first load through show2.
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
		TopicInfo topic = (TopicInfo) parent.getAdapter().getItem(position);
		ViewParam param = new ViewParam();
		param.data = topic;
		// Inside an activity the thread opens as a pushed page; with any other host it opens
		// through MFWindowManager.
		if (this.host instanceof BaseActivity) {
			this.host.pushPage(FeedInfoView.class, param);
		} else {
			MFWindowManager.getInstance().open(FloatFeedInfoView.class, param);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// The topic is captured here so that the confirm listener deletes exactly the row that was
		// pressed.
		final TopicInfo item = (TopicInfo) parent.getAdapter().getItem(position);
		TipDialog dialog = new TipDialog(getContext());
		dialog.setMessage(getContext().getString(R.string.delete_tip_str));
		dialog.setTitle(getContext().getString(R.string.str_feed_delete));
		dialog.setPositiveButton(getContext().getString(R.string.confirm),
				new DeleteConfirmListener(this, item));
		dialog.setNegativeButton(getContext().getString(R.string.cancel),
				new CancelDialogListener(this));
		dialog.show();
		// Returning true consumes the long press, so the row's click handler does not also fire.
		return true;
	}
}
