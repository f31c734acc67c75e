/*
 * Shows the activity-area list with a ticker header, a non-selectable spacer footer,
 * pull-to-refresh, a daily check-in button and a retry button on the error layout. Every show,
 * refresh and retry sends the same two FeedApi requests, one answered through listCallback and one
 * through refreshCallback. Load-more stays off and onLoadMore does nothing, so pulling down is the
 * only reload path. Tapping a row opens its url through UrlRouter and falls back to pushing
 * ActivityDetailView with the tapped Activity2 as the page data.
 */
package com.selritra.mgassistant.home;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.ActivityDetailView;
import com.selritra.mgassistant.ui.cell.TickerHeader;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.CheckinApi;
import com.selritra.service.api.FeedApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.CheckInManager;
import com.selritra.service.model.Activity2;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityView extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListViewListener {

	View contentView;
	View errorView;
	XListView listView;
	TickerHeader header;
	GameAreaCellAdapter adapter;
	/**
	 * Replaced with a new list on each show2(); it is handed to the adapter only when the list has
	 * no adapter yet.
	 */
	List items;
	List secondaryItems;
	private Button retryButton;
	private Button signInButton;
	boolean firstLoad = true;
	/**
	 * Whether the ticker header is in the list; FeaturedListCallback removes it at most once.
	 */
	boolean footerAdded = false;
	ApiCallback listCallback = new FeaturedListCallback(this);
	ApiCallback refreshCallback = new GameAreaLoadCallback(this);
	ApiCallback signInCallback = new SignInCallback(this);
	private BaseActivity activity;
	LoadingDialog loadingDialog;

	public ActivityView(Context context) {
		super(context);
	}

	/**
	 * A logged-out user is sent to login instead. A logged-in user is stopped only when
	 * CheckInManager says they checked in for slot 0 and its stored date equals today's compact
	 * day; otherwise a daily check-in for slot 0 is sent and its result goes to signInCallback.
	 */
	private void signIn() {
		if (!AccountManager.getInstance().isLoggedIn()) {
			ViewLauncher.openLogin(getContext(), new ActionListener[0]);
		} else {
			String signInDate = DateTimeUtils.formatCompactDay(System
					.currentTimeMillis());
			// Compared as a string with today's compact day, so a date stored on any earlier day
			// lets the check-in go ahead.
			String lastDate = CheckInManager.getInstance().getCheckInDate(0);
			if (CheckInManager.getInstance().isCheckedInByCurrentUser(0)
					&& signInDate.equals(lastDate)) {
				ToastUtil.show("骚年，你今天已经签过到了~");
			} else {
				CheckinApi.getInstance().checkin(
						AccountManager.getInstance().getUserId(), "daily", 0,
						signInCallback);

				// The dialog is built and shown only while the field is null, that is on the first
				// check-in request from this view; later requests do not show it from here.
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(getContext());
					loadingDialog.setMessage("签到中，请稍候...");
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					loadingDialog.show();
				}
			}
		}

	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.category_activity_area);
		activity = (BaseActivity) getContext();
		listView = (XListView) findViewById(R.id.pulltorefresh_listview);
		contentView = findViewById(R.id.content_view_container);
		errorView = findViewById(R.id.error_layout);
		retryButton = (Button) findViewById(R.id.btn_retry);
		signInButton = (Button) findViewById(R.id.sign_in_button);
		header = (TickerHeader) View.inflate(getContext(),
				R.layout.ticker_header2, null);
		// 62dp converted to pixels with the screen density, e.g. 124 px at density 2.0; adding it
		// as non-selectable keeps taps on it from reaching onItemClick.
		View blankView = new View(getContext());
		blankView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) (62 * getResources().getDisplayMetrics().density)));
		listView.addFooterView(blankView, null, false);
		listView.setOnItemClickListener(this);
		signInButton.setOnClickListener(this);
		XFooterView footer = new XFooterView(getContext());
		listView.setFooterView(footer);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		// Paging stays off because onLoadMore is empty; only pull-to-refresh reloads.
		listView.setPullLoadEnable(false);
		listView.setAutoLoadEnable(false);
		retryButton.setOnClickListener(this);
		listView.addHeaderView(header, null, false);
		footerAdded = true;
		errorView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void show2() {
		super.show2();
		items = new ArrayList();
		secondaryItems = new ArrayList();
		// Both requests are sent on every show, even before the adapter exists on the first call;
		// the adapter itself is created only once.
		FeedApi.getInstance().loadRecommend(listCallback);
		FeedApi.getInstance().loadGeneralList(refreshCallback);
		if (adapter == null) {
			adapter = new GameAreaCellAdapter(this);
		}

		// The first show binds items to the adapter and the adapter to the list; later shows only
		// call notifyDataSetChanged.
		if (listView.getAdapter() == null) {
			adapter.setItems(items);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void onRefresh() {
		FeedApi.getInstance().loadRecommend(listCallback);
		FeedApi.getInstance().loadGeneralList(refreshCallback);
	}

	@Override
	protected void showSelf() {
		super.showSelf();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public String getTag() {
		return "ActivityView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_in_button:
			signIn();
			break;
		// The error layout is hidden and the content shown before the same two requests are sent
		// again, so the list area is visible while they load.
		case R.id.btn_retry:
			errorView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			FeedApi.getInstance().loadRecommend(listCallback);
			FeedApi.getInstance().loadGeneralList(refreshCallback);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// position counts the ticker header, so the row is looked up through the list's own
		// adapter rather than through adapter directly.
		Activity2 item = (Activity2) parent.getAdapter().getItem(position);
		ViewParam param = new ViewParam();
		param.data = item;
		// openUrl returning false means the url was not handled; only then is the detail page
		// pushed with the item as ViewParam.data.
		if (!UrlRouter.openUrl(getContext(), item.url)) {
			activity.pushPage(ActivityDetailView.class, param);
		}
	}
}
