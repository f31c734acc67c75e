/*
 * Game search screen. search records the page and keyword and asks AppApi2 for up to 30 results,
 * which SearchResultCallback puts in place of the list. Reaching the list end calls onLoadMore,
 * and SearchMoreCallback appends what comes back. Both callbacks share items, adapter, listView
 * and the loading and empty views through package-private fields. Expand and collapse events from
 * the list are passed on to the GameCell rows.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.adapter.GameListAdapter;
import com.selritra.mgassistant.ui.cell.GameCell;
import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.api.AppApi2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.widget.GetMoreListener;
import com.selritra.util.StringUtil;
import com.selritra.widget.slideexpandable.OnItemExpandCollapseListener;
import com.selritra.widget.slideexpandable.SlideExpandableListView;

import java.util.ArrayList;

/**
 * 游戏搜索界面。
 */
public class GameSearchView extends BaseView implements OnClickListener,
		GetMoreListener, OnItemExpandCollapseListener {
	LinearLayout maskLayout;
	private EditText searchEdit;
	private TextView actionText;
	SlideExpandableListView listView;
	GameListAdapter adapter;

	private int blackColor = getResources().getColor(R.color.black);
	private int whiteColor = getResources().getColor(R.color.white);

	View loadingView;
	View nullView;

	/**
	 * Shared with both callbacks: SearchResultCallback clears and refills it, SearchMoreCallback
	 * appends to it, and its size is the offset for the next page.
	 */
	ArrayList items = new ArrayList();

	private MainActivity activity;

	/**
	 * Separate callbacks let a new search replace the results while loading more appends to them.
	 */
	JsonResponseCallback searchCallback = new SearchResultCallback(this);

	JsonResponseCallback moreCallback = new SearchMoreCallback(this);
	/**
	 * page is stored and incremented, but requests send offsets (0 from search, items.size() from
	 * onLoadMore), not a page number.
	 */
	private int page = 1;
	private String keyword = "";

	public GameSearchView(Context context) {
		super(context);
	}

	void search(int page, String keyword) {
		// Whitespace-only keywords are ignored; keyword must not be null, since trim runs first.
		if (StringUtil.isEmpty(keyword.trim()))
			return;

		// Only a first-page search swaps the empty view for the spinner; SearchResultCallback
		// hides the spinner again.
		if (page <= 1) {
			nullView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
		}

		this.page = page;
		this.keyword = keyword;
		// Starts at offset 0 with a page size of 30, the same size the callbacks compare against
		// to decide whether more may follow.
		AppApi2.getInstance().searchApps(keyword, 0, 30,
				searchCallback);
	}

	private void addListeners() {
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));
	}

	/**
	 * Needs activity, which onCreate sets. Falls back to the search field when no view holds focus.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = searchEdit;
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.game_search_view);

		// The Context must be a MainActivity; hideKeyboard and showKeyboard both read this field.
		activity = (MainActivity) getContext();

		loadingView = findViewById(R.id.data_loading);
		nullView = findViewById(R.id.data_null);

		maskLayout = (LinearLayout) findViewById(R.id.ll_mask);
		searchEdit = (EditText) findViewById(R.id.et_search);
		actionText = (TextView) findViewById(R.id.tv_action);
		listView = (SlideExpandableListView) findViewById(R.id.lv_search_game);
		listView.setOnGetMoreListener(this);

		actionText.setOnClickListener(this);
		maskLayout.setOnClickListener(this);
		addListeners();

		// The keyboard stays hidden when the window gains focus, and the window pans instead of
		// resizing when it opens.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void onExpand(View view, int position) {
		adapter.selectedPosition = position;
		View v = (View) view.getParent();
		// The event's view is a child of the row, so its parent is checked to be a GameCell; any
		// other parent is ignored.
		if (null != v && v instanceof GameCell) {
			GameCell g = (GameCell) v;
			g.expand();
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		// Each show starts with neither the spinner nor the empty view visible, and with the field
		// focused for typing.
		loadingView.setVisibility(View.GONE);
		nullView.setVisibility(View.GONE);
		searchEdit.requestFocus();
		showKeyboard();
	}

	@Override
	public void onCollapse(View view, int position) {
		View v = (View) view.getParent();
		if (null != v && v instanceof GameCell) {
			GameCell g = (GameCell) v;
			g.collapse();
		}
	}

	@Override
	public void onLoadMore() {
		// The offset is the number already loaded: with 30 items, the next request starts at 30.
		page++;
		AppApi2.getInstance().searchApps(keyword, items.size(),
				30, moreCallback);
	}

	public void dismissSearch() {
		hideKeyboard();
		goBack();
	}

	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state rather than forcing it open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_action:
			dismissSearch();
			break;

		// Tapping the mask does what the action text does: hides the keyboard and leaves the view.
		case R.id.ll_mask:
			dismissSearch();
			break;
		}
	}

	@Override
	public String getTag() {
		return "GameSearchView";
	}
}
