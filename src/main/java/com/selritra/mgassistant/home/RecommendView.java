/*
 * Home view of recommended threads: a list with a scrolling banner header, a button header and
 * thread rows from RecommendAdapter. show2() renders the cached JSON through initCallback when
 * present and otherwise requests page 1. Pull-to-refresh requests page 1 through refreshCallback,
 * and load-more asks for the next page through moreCallback. The three handlers write straight
 * into threads, bannerItems, buttonItems, footerAdded and listView, so those fields are state
 * shared between this view and them.
 */
package com.selritra.mgassistant.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.ActivityDetailView;
import com.selritra.mgassistant.ui.cell.TickerHeader;
import com.selritra.mgassistant.ui.cell.feed.RecommendHeader;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.model.Activity2;
import com.selritra.ui.refresh.XHomeFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendView extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListViewListener {

	public RecommendView(Context context) {
		super(context);
	}

	/**
	 * Created on the first show2() and then kept; the adapter holds this same list, which the
	 * handlers fill in place.
	 */
	ArrayList threads;
	ArrayList buttonItems;
	RecommendAdapter adapter;
	View contentView;
	private View emptyView;
	private TextView titleText;
	XListView listView;
	private Button retryButton;
	RecommendHeader recommendHeader;

	ApiCallback initCallback = new RecommendInitHandler(this);
	ApiCallback refreshCallback = new RecommendRefreshHandler(this);
	ApiCallback moreCallback = new RecommendMoreHandler(this);
	/**
	 * Tracks whether footerView is in the list; it starts false because onInit never adds it, and
	 * only the handlers add or remove it.
	 */
	boolean footerAdded = false;
	/**
	 * Spacer that the handlers show only while no further page can load.
	 */
	View footerView;
	TickerHeader header;
	public ArrayList bannerItems;

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.recommend_view);

		listView = (XListView) findViewById(R.id.pulltorefresh_listview);
		contentView = findViewById(R.id.content_view_container);
		emptyView = findViewById(R.id.error_layout);
		titleText = (TextView) findViewById(R.id.topbar_title);
		retryButton = (Button) findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
		footerView = new View(getContext());
		// 62dp converted to pixels, e.g. 186 px at density 3.0.
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) (62 * getResources().getDisplayMetrics().density)));
		XHomeFooterView footer = new XHomeFooterView(getContext());
		listView.setFooterView(footer);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setAutoLoadEnable(false);
		listView.setOnItemClickListener(this);
		retryButton.setOnClickListener(this);
		emptyView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		header = (TickerHeader) LayoutInflater.from(getContext()).inflate(
				R.layout.ticker_header2, null);
		// The ticker header sits above the button header; both are non-selectable, so item clicks
		// never reach them.
		listView.addHeaderView(header, null, false);
		recommendHeader = (RecommendHeader) LayoutInflater.from(getContext())
				.inflate(R.layout.recommend_header, null);
		listView.addHeaderView(recommendHeader, null, false);

	}

	@Override
	public void show2() {
		super.show2();
		// Lists and adapter are created once and kept, so showing the view again reuses what is
		// already loaded.
		if (threads == null) {
			threads = new ArrayList();
		}

		if (adapter == null) {
			adapter = new RecommendAdapter(this);
			adapter.setItems(threads);
		}

		if (bannerItems == null) {
			bannerItems = new ArrayList();
		}

		if (buttonItems == null) {
			buttonItems = new ArrayList();
		}
		String cache = SettingsStore.getInstance().readCachedString(
				"RecommendView_List_new", false);
		// With a cache present no request is sent here; the cached response is parsed at once with
		// isCache true, so it is not written back, and fresh data comes only from refresh or
		// retry.
		if (!HtmlEntities.isEmptyOrNull(cache)) {
			try {
				JSONObject obj = new JSONObject(cache);
				initCallback.onResponse(obj, 0, "OK", 0, true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			ThreadApi.getInstance().listEliteThreads(1, 30,
					initCallback);
		}
	}

	@Override
	public void pause() {
		super.pause();
		// The banner scroll is stopped on pause and started again in showSelf().
		header.stopScroll();
	}

	@Override
	public void onRefresh() {
		ThreadApi.getInstance().listEliteThreads(1, 30,
				refreshCallback);
	}

	@Override
	public void showSelf() {
		super.showSelf();
		header.startScroll();
	}

	@Override
	public void onLoadMore() {
		// Pages are 1-based with 30 rows each: 30 loaded threads ask for page 2, and 60 ask for
		// page 3.
		int page = threads.size() / 30 + 1;
		ThreadApi.getInstance().listEliteThreads(page, 30,
				moreCallback);
	}

	@Override
	public String getTag() {
		return "RecommendView";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_retry:
			// Retry reloads page 1 through the first-load handler, which replaces all three lists.
			ThreadApi.getInstance().listEliteThreads(1, 30, initCallback);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position includes the two headers, so the row is read through the list's own adapter;
		// headers and spacer are non-selectable, so only thread rows arrive here.
		SquareItem item = (SquareItem) parent.getAdapter().getItem(position);
		// The item's url is tried first; only when UrlRouter does not handle it is the item
		// converted with toFeedEntry() and ActivityDetailView pushed with that entry.
		if (!UrlRouter.openUrl(getContext(), item.url)) {
			Activity2 entry = item.toFeedEntry();
			ViewParam param = new ViewParam();
			param.data = entry;
			((BaseActivity) getContext()).pushPage(ActivityDetailView.class,
					param);
		}
	}
}
