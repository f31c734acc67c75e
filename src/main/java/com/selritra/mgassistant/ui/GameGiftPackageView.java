/*
 * Lists the gift packages of one game in a pull-to-refresh XListView, with loading and empty
 * placeholders and a retry button. onInit takes the game from viewParam.data, and show2 creates
 * the list and GiftPackageAdapter once and asks GiftApi for the first 30 items. Two callbacks fill
 * dataList: GiftPackageRefreshCallback replaces it and GiftPackageLoadMoreCallback appends to it.
 * The callbacks also attach the adapter to listView when the first reply arrives, and turn paging
 * on only when a page comes back full. Tapping an item opens either the gift view or the convert
 * view, depending on the coupon's exchangeType.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.service.api.GiftApi;
import com.selritra.service.model.AppInfo2;
import com.selritra.service.model.Coupon;
import com.selritra.service.model.GiftItem;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.net.http.JsonCallback;

import java.util.ArrayList;
import java.util.List;

public class GameGiftPackageView extends SwipeBackView implements  OnClickListener, OnItemClickListener, XListViewListener{

	private ImageButton backButton;
	private TextView titleText;
	/**
	 * Package-visible, along with adapter, dataList, loadingView and emptyView, because the
	 * callbacks read and change them directly.
	 */
	XListView listView;

	JsonCallback loadCallback = new GiftPackageRefreshCallback(this);

	JsonCallback loadMoreCallback = new GiftPackageLoadMoreCallback(this);
	GiftPackageAdapter adapter;

	/**
	 * Holds Coupon items. It is created in show2 and handed to the adapter, and the callbacks edit
	 * it in place.
	 */
	List dataList;

	View loadingView;
	View emptyView;

	BaseActivity activity;

	/**
	 * Stays 0 when viewParam.data is null, and that 0 is then sent as the game id in every
	 * request.
	 */
	private int gameId = 0;

	private AppInfo2 packageInfo;
	private Button retryButton;

	public GameGiftPackageView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();

		setContentView(R.layout.game_gift_view);
		activity = (BaseActivity)getContext();

		loadingView = findViewById(R.id.loading_view);
		emptyView = findViewById(R.id.empty_view);

		backButton = (ImageButton)findViewById(R.id.back_btn);
		titleText = (TextView)findViewById(R.id.title_text);
		listView = (XListView)findViewById(R.id.listview);
		retryButton = (Button)findViewById(R.id.retry_btn);

		XFooterView footerView = new XFooterView(getContext());
		listView.setFooterView(footerView);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		// Loading more stays off until a callback sees a full page of 30.
		listView.setPullLoadEnable(false);
		listView.setAutoLoadEnable(false);
		listView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		// viewParam.data must be an AppInfo2 here, or the cast throws.
		if (viewParam.data != null) {
			packageInfo = (AppInfo2)viewParam.data;
			gameId = packageInfo.appId;
		}
	}

	@Override
	public void show2() {
		super.show2();

		if (dataList == null) {
			dataList = new ArrayList();
		}

		// adapter also serves as a first-show flag, so later show2 calls keep the loaded list and
		// send no request.
		if (adapter == null) {
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			adapter = new GiftPackageAdapter(this);
			// The adapter is not set on listView here; the callback for the first reply does that.
			adapter.setItems(dataList);
			GiftApi.getInstance().getGameGiftsNoSplit(gameId, 0, 30, loadCallback);
		}
	}

	@Override
	public void onRefresh() {
		// Refresh always restarts at offset 0, which lets the refresh callback clear and rebuild
		// dataList.
		GiftApi.getInstance().getGameGiftsNoSplit(gameId, 0, 30, loadCallback);
	}

	@Override
	public void onLoadMore() {
		// The current item count is the next offset. With 30 items loaded, the request asks for
		// items from 30 onward.
		int size = dataList.size();
		GiftApi.getInstance().getGameGiftsNoSplit(gameId, size, 30, loadMoreCallback);
	}

	@Override
	public String getTag() {
		return "GameGiftPackageView";
	}

	@Override
	public void onHide() {
		super.onHide();

		if (packageInfo != null) {
			// The title is filled in here, from the AppInfo2 taken in onInit.
			titleText.setText(packageInfo.appName);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_btn:
			goBack();
			break;
		case R.id.retry_btn:
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			GiftApi.getInstance().getGameGiftsNoSplit(gameId, 0, 30, loadCallback);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The cast relies on the adapter returning Coupon objects, which GiftPackageAdapter does.
		Coupon pkg = (Coupon)parent.getAdapter().getItem(position);
		// Only exchangeType 0 and 1 act; any other value makes the tap do nothing.
		if (pkg.exchangeType == 0) {
			ViewLauncher.openGiftView(getContext(), pkg, 0, 1);
		} else if (pkg.exchangeType == 1) {
			GiftItem gift = new GiftItem();
			gift.id = pkg.couponId;
			ViewLauncher.openConvertView(getContext(), gift);
		}
	}
}
