/*
 * Screen that shows image threads in a multi-column waterfall list. onInit binds the views and
 * list settings. show2 creates the shared items list and adapter, replays any cached reply through
 * refreshCallback and then fetches fresh data. Pull-to-refresh goes through onRefresh and
 * loadMoreCallback. Both callbacks and the scroll listener read and write this view's
 * package-private fields (items, adapter, listView, footer state), so onInit must have run before
 * any of them fires.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selritra.app.SettingsStore;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.model.TopicDetail;
import com.selritra.ui.refresh.XHomeFooterView;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.waterfall.PlaLib.OnItemClickListener;
import com.selritra.ui.waterfall.PlaLib.OnScrollListener;
import com.selritra.ui.waterfall.PlaLib.PLA_AbsListView;
import com.selritra.ui.waterfall.PlaLib.PLA_AdapterView;
import com.selritra.ui.waterfall.XListViewListener;
import com.selritra.ui.waterfall.X_MultiColumnListView;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SquareShowImageView extends BaseView implements
		View.OnClickListener, OnItemClickListener, XListViewListener {
	View loadingView;
	View emptyView;
	private TextView emptyTextView;
	private Button retryButton;

	X_MultiColumnListView listView;

	/**
	 * Shared by the adapter and both callbacks; null until show2 first runs.
	 */
	ArrayList items;

	SquareAdapter adapter;

	/**
	 * Non-selectable spacer that the callbacks add as a list footer.
	 */
	View footerPlaceholder;

	DateTipLayout dateTipLayout;

	OnScrollListener scrollListener = new ListScrollListener(
			this);

	boolean footerAdded = false;

	/**
	 * refreshCallback serves show2 and RefreshTask. loadMoreCallback serves pull-to-refresh in
	 * onRefresh.
	 */
	ApiCallback refreshCallback = new SquareDataCallback(this);
	ApiCallback loadMoreCallback = new SquareRefreshCallback(this);

	/**
	 * Like showErrorState but with the no-data text. Both disable pull refresh and load more, so
	 * the retry button is the way back.
	 */
	final void showNoDataState() {
		loadingView.setVisibility(View.GONE);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		emptyView.setVisibility(View.VISIBLE);
		retryButton.setText(R.string.square_refresh_text);
		emptyTextView.setText(R.string.square_nodata_text);
	}

	final void showErrorState() {
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		retryButton.setText(R.string.square_refresh_text);
		emptyTextView.setText(R.string.square_error_text);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.square_list_layout);

		listView = (X_MultiColumnListView) findViewById(R.id.list_view);
		loadingView = findViewById(R.id.loding_layout);
		emptyView = findViewById(R.id.empty_layout);
		emptyTextView = (TextView) findViewById(R.id.empty_text);
		retryButton = (Button) findViewById(R.id.retry_button);
		dateTipLayout = (DateTipLayout) findViewById(R.id.datetiplayout);
		retryButton.setOnClickListener(this);

		footerPlaceholder = new View(getContext());
		footerPlaceholder
				.setLayoutParams(new PLA_AbsListView.LayoutParams(
						PLA_AbsListView.LayoutParams.MATCH_PARENT,
						(int) (62 * getResources().getDisplayMetrics().density)));
		XHomeFooterView footerView = new XHomeFooterView(getContext());
		listView.setFooterView(footerView);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		// Load more stays off, matching the empty onLoadMore.
		listView.setPullLoadEnable(false);
		listView.setAutoLoadEnable(false);
		listView.setOnItemClickListener(this);
		
		retryButton.setOnClickListener(this);
		listView.setOnScrollListener(scrollListener);
		emptyView.setVisibility(View.GONE);
		// Loading stays visible until a callback hides it.
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(PLA_AdapterView parent, View view, int position, long id) {
		// The position goes straight to the parent's adapter, whose rows are assumed to be
		// TopicDetail.
		TopicDetail detail = (TopicDetail) parent.getAdapter().getItem(position);
		ViewLauncher.openTopic(getContext(), detail);
	}

	public SquareShowImageView(Context context) {
		super(context);
	}

	@Override
	public void show2() {
		super.show2();
		Logger.logInfo("square", "refresh");

		// The list and adapter are created once and reused on later calls such as retries.
		// setItems runs only when the adapter is created.
		if (items == null) {
			items = new ArrayList();
		}
		if (adapter == null) {
			adapter = new SquareAdapter(this);
			adapter.setItems(items);
		}

		// Show the cached list first, then fetch a fresh one shortly after
		String jstr = SettingsStore.getInstance().readCachedString(
				"SquareShowView_List", false);
		if (!HtmlEntities.isEmptyOrNull(jstr)) {
			JSONObject json;
			try {
				json = new JSONObject(jstr);
				// Code 0 and fromCache true make refreshCallback draw the cached list without
				// saving it again.
				refreshCallback.onResult(json, 0, "OK", 0, true);
			} catch (JSONException e) {
				// A cache that fails to parse is skipped, but the delayed fetch below is still
				// posted.
				e.printStackTrace();
			}
			// The Handler is bound to the calling thread's looper, so RefreshTask runs on that
			// thread after 500 ms.
			new Handler().postDelayed(new RefreshTask(this), 500);
		} else {
			// With no cache, the fetch starts at once and the loading view stays until it answers.
			ThreadApi.getInstance().listImageThreads(1, 100, refreshCallback);
		}
	}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	@Override
	public String getTag() {
		return "SquareShowImageListView";
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh uses SquareRefreshCallback, which stops the refresh indicator.
		ThreadApi.getInstance().listImageThreads(1, 100, loadMoreCallback);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.retry_button:
			// Retry re-runs the full load. SquareDataCallback re-enables pull refresh when the
			// answer arrives.
			show2();
			break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
}
