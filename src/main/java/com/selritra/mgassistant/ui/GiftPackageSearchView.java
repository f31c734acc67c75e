/*
 * Searches gifts by keyword and lists the results in an XListView with loading and empty
 * placeholders. A search starts from the search icon, the retry button, or the keyboard's search
 * action through SearchEditorActionListener. search shows the loading view and asks GiftApi for
 * the first 30 matches, GiftPackageSearchCallback fills dataList and attaches the
 * ServiceListAdapter, and onLoadMore asks for more through a ListLoadHandler. The clear button
 * empties both the box and the results.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ServiceListAdapter;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageSearchView extends SwipeBackView implements  OnClickListener, XListViewListener{

	private Button searchButton;

	/**
	 * Package-visible, with dataList, adapter, loadingView, emptyView and clearImage, so the
	 * search callback and listeners can use them.
	 */
	XListView listView;
	List dataList;
	ServiceListAdapter adapter;

	JsonCallback searchCallback = new GiftPackageSearchCallback(this);

	/**
	 * Pages after the first go to a separate handler instead of searchCallback, which clears
	 * dataList on each reply.
	 */
	JsonCallback loadMoreCallback = new ListLoadHandler(this);

	View loadingView;
	View emptyView;
	private EditText searchEdit;

	private BaseActivity activity;

	ImageView clearImage;

	private ImageButton searchIconButton, backButton;

	public GiftPackageSearchView(Context context) {
		super(context);
	}

	void search(String keyword) {
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// A new search always starts at offset 0.
		GiftApi.getInstance().getGiftList(0, 30, keyword, searchCallback);
	}

	private void bindSearchListeners() {

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
	}

	final void hideKeyboard() {
		// Without a focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager =  (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onInit() {
		super.onInit();

		setContentView(R.layout.gift_package_search_view);

		activity = (BaseActivity)getContext();

		loadingView = findViewById(R.id.loading_view);
		emptyView = findViewById(R.id.empty_view);
		listView = (XListView)findViewById(R.id.search_listview);

		searchEdit = (EditText)findViewById(R.id.search_text);
		searchIconButton = (ImageButton)findViewById(R.id.search_btn);

		searchButton = (Button)findViewById(R.id.retry_btn);
		backButton = (ImageButton)findViewById(R.id.back_btn);
		clearImage = (ImageView)findViewById(R.id.btn_clear);
		searchIconButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearImage.setOnClickListener(this);

		XFooterView footerView = new XFooterView(getContext());
		listView.setFooterView(footerView);
		listView.setXListViewListener(this);
		// Pull refresh is off, which is why onRefresh is empty; scrolling to the end loads more
		// automatically.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		bindSearchListeners();

		// Pan mode keeps the search box visible above the keyboard without resizing, and the
		// hidden state leaves opening the keyboard to showKeyboard.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void show2() {
		super.show2();

		// Each show resets the placeholders but leaves listView's visibility and any earlier
		// results as they were.
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		searchIconButton.setVisibility(View.VISIBLE);
		searchEdit.requestFocus();
		showKeyboard();

		if (dataList == null) {
			dataList = new ArrayList();
		}

		// The adapter is created once, but only the search callback's first reply attaches it to
		// listView.
		if (adapter == null) {
			adapter = new ServiceListAdapter();
			adapter.setItems(dataList);
		}
		// A new click listener replaces the previous one on each show.
		listView.setOnItemClickListener(new GiftPackageSearchItemClickListener(this));
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		int size = dataList.size();
		// The offset is the number of results already held, for example 30 after the first full
		// page. The keyword is whatever the box holds now, which may differ from the one first
		// searched.
		GiftApi.getInstance().getGiftList(size, 30, searchEdit.getText().toString(), loadMoreCallback);
	}

	@Override
	public String getTag() {
		return "GiftPackageSearchView";
	}

	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state rather than always opening it.
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void submitSearch() {
		String keyword = searchEdit.getText().toString();
		// The keyword is not trimmed before this check or before it is sent.
		if (HtmlEntities.isEmptyOrNull(keyword) == false) {
			search(keyword);
		} else {
			ToastUtil.show(getResources().getString(R.string.input_search_keyword));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_btn:
			goBack();
			break;
		// The retry button runs a new search with the current box text, just like the search icon.
		case R.id.retry_btn:
			hideKeyboard();
			submitSearch();
			break;
		case R.id.search_btn:
			hideKeyboard();
			submitSearch();
			break;
		case R.id.btn_clear:
			hideKeyboard();
			searchEdit.setText("");
			if (adapter != null) {
				// dataList is cleared only when the adapter exists; show2 creates both together.
				dataList.clear();
				adapter.notifyDataSetChanged();
			}
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
