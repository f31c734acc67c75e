/*
 * Gift page: a pull-to-refresh XListView of Coupon entries with a guess-you-like header. The first
 * onShow per instance, guarded by adapter, creates the lists and adapter, builds the game id
 * string and sends two requests. The interest list is answered by GiftListCallback into guessList
 * and the header, and the first 30 gifts by GiftListStringCallback into giftList. Refresh and the
 * empty-view action repeat both requests. Load-more asks for the next page through pageCallback,
 * starting from the current giftList size. The callbacks read and write this view's
 * package-private fields directly.
 */
package com.selritra.mgassistant.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;

import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ServiceListAdapter;
import com.selritra.mgassistant.ui.GiftPackageSearchView;
import com.selritra.mgassistant.view.gift.GuessGameLayout;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppInfo2;
import com.selritra.service.model.Coupon;
import com.selritra.service.model.GiftItem;
import com.selritra.ui.refresh.XHomeFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageView extends BaseView implements OnClickListener,
		OnItemClickListener, XListViewListener {

	View contentView;
	View emptyView;
	XListView listView;
	private View backButton;
	private Button actionButton;
	private ImageButton navButton;
	/**
	 * Handed to the adapter by setItems; the callbacks fill it and then notify the adapter.
	 */
	List giftList;
	List guessList;
	ServiceListAdapter adapter;
	private BaseActivity activity;
	
	View footerView;
	View headerView;
	GuessGameLayout guessGameLayout;
	/**
	 * Comma-separated app ids computed once in onShow and reused by refresh and retry.
	 */
	private String gameIds = "";
	
	/**
	 * Whether the spacer footerView is currently in the list; toggled by GiftListStringCallback.
	 */
	boolean footerAdded = false;
	/**
	 * Starts true because onInit adds the header. GiftListCallback clears it when it removes the
	 * header.
	 */
	boolean headerShown = true;

	ApiCallback dataCallback = new GiftListCallback(this);
	JsonCallback packageCallback = new GiftListStringCallback(this);
	JsonCallback pageCallback = new GiftListNextPageCallback(this);

	public GiftPackageView(Context context) {
		super(context);

	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_gift_package);

		activity = (BaseActivity) getContext();

		contentView = findViewById(R.id.content_view);

		emptyView = findViewById(R.id.layout_empty);
		listView = (XListView) findViewById(R.id.gift_list_view);

		backButton = findViewById(R.id.backbutton);

		actionButton = (Button) findViewById(R.id.action);

		navButton = (ImageButton) findViewById(R.id.btn_nav);

		backButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		navButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_guess_you_like, null);
		guessGameLayout = (GuessGameLayout) headerView
				.findViewById(R.id.container);

		// A 62 dp spacer that GiftListStringCallback adds or removes by page size. It is separate
		// from the XHomeFooterView load-more footer.
		footerView = new View(getContext());
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				(int) (62 * getResources().getDisplayMetrics().density));
		footerView.setLayoutParams(params);

		XHomeFooterView xFooterView = new XHomeFooterView(getContext());
		listView.setFooterView(xFooterView);

		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);

		listView.setOnItemClickListener(this);

		// The header is not selectable, so clicks on it never reach onItemClick.
		listView.addHeaderView(headerView, null, false);

		// Starts on the loading content view; the gift callback later switches to the list or the
		// empty view.
		emptyView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onShow() {
		super.onShow();
		// adapter doubles as a first-show flag, so later onShow calls neither reset the lists nor
		// fetch again.
		if (adapter == null) {
			listView.setVisibility(View.GONE);

			if (giftList == null) {
				giftList = new ArrayList();
			}
			if (guessList == null) {
				guessList = new ArrayList();
			}

			adapter = new ServiceListAdapter();
			adapter.setItems(giftList);
			listView.setAdapter(adapter);

			gameIds = getLocalGameId();

			GiftApi.getInstance().getInterestList(gameIds, dataCallback);
			GiftApi.getInstance().getGiftList(0, 30, "", packageCallback);
		}
	}

	@Override
	public void onRefresh() {

		GiftApi.getInstance().getInterestList(gameIds, dataCallback);
		GiftApi.getInstance().getGiftList(0, 30, "", packageCallback);

	}

	@Override
	public void onLoadMore() {

		// The offset is the number already loaded. For example, after a first page of 30 it
		// requests up to 30 more starting at 30.
		int offset = giftList.size();
		GiftApi.getInstance().getGiftList(offset, 30, "", pageCallback);

	}

	/**
	 * Walks GameManager.games from last to first, joining app ids with commas, but moves the entry
	 * equal to lastOpenGame to the end. For example, ids 5,7,9 with lastOpenGame 9 skip index 2,
	 * append 7 then ,5, and finally add ,9, giving 7,5,9. An empty or null game list yields an
	 * empty string.
	 */
	public String getLocalGameId() {
		int currentGameId = 0;
		int lastToCurOffset = 1;
		StringBuilder builder = new StringBuilder();
		if (GameManager.getInstance().games != null
				&& GameManager.getInstance().games.size() > 0) {
			int gameSize = GameManager.getInstance().games.size();
			for (int i = gameSize - 1; i >= 0; i--) {
				AppInfo2 item = (AppInfo2) GameManager.getInstance().games.get(i);
				if (item.appId == GameManager.getInstance().lastOpenGame) {
					currentGameId = item.appId;
					lastToCurOffset++;
					continue;
				}
				// Only the first appended id goes without a comma. Each skipped last-opened entry
				// raises lastToCurOffset so this index still points at that first appended id;
				// with 5,7,9 and lastOpenGame 7 the result is 9,5,7.
				if (i == gameSize - lastToCurOffset) {
					builder.append(item.appId);
				} else {
					builder.append(("," + item.appId));
				}
			}
			// the last opened game goes to the end of the list
			if (currentGameId > 0) {
				// With no other games the id stands alone; a single game 9 that was last opened
				// yields 9.
				if (builder.length() > 0) {
					builder.append("," + currentGameId);
				} else {
					builder.append(currentGameId);
				}
			}
		}
		Logger.logInfo("GiftPackageView", "game_id: " + builder.toString());
		return builder.toString();
	}

	@Override
	public String getTag() {
		return "GiftPackageView";
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		switch (id) {
		// Both the back and nav buttons open the gift search page.
		case R.id.backbutton:
		case R.id.btn_nav: {
			ViewParam param = new ViewParam();
			activity.pushPage(GiftPackageSearchView.class, param);
			break;
		}

		// Retry from the empty view: shows the loading panel again and reissues both first-page
		// requests.
		case R.id.action: {
			emptyView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);

			GiftApi.getInstance().getGiftList(0, 30, "", packageCallback);
			GiftApi.getInstance().getInterestList(gameIds, dataCallback);

			break;
		}

		default:
			break;
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	public void onItemClick(AdapterView arg0, View arg1, int arg2, long arg3) {
		Coupon coupon = (Coupon) arg0.getAdapter().getItem(arg2);

		// Only exchangeType 0 and 1 open a page; other values do nothing. Type 1 opens the convert
		// view with a GiftItem carrying only the coupon id.
		if (coupon.exchangeType == 0) {
			ViewLauncher.openGiftView(getContext(), coupon, 0, 1);
		} else if (coupon.exchangeType == 1) {
			GiftItem item = new GiftItem();
			item.id = coupon.couponId;
			ViewLauncher.openConvertView(getContext(), item);
		}

	}

}
