/*
 * Gift search screen. A keyword reaches searchKeyword either from the search button, through
 * doSearch, which turns empty text into a toast, or from the keyboard's search action.
 * searchKeyword shows the spinner and sends the keyword to GiftService. The response goes to
 * ActivityListCallback, which holds this view. onShow resets the loading and empty views, focuses
 * the field, opens the keyboard and attaches the row click listener.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.log.AppLog;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GiftPackageAdapter;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.api.GiftService;
import com.selritra.ui.view.BaseView;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftPackageView extends BaseView implements OnClickListener {
	BaseActivity activity;
	
	View loadingView;
	View nullView;
	ListView listView;
	private EditText searchEdit;
	TextView searchTextView;
	ImageButton searchButton;

	/**
	 * Created in onShow the first time and kept across shows; null until then.
	 */
	List items;
	GiftPackageAdapter adapter;

	/**
	 * One handler instance serves every search.
	 */
	StringResponseHandler callback = new ActivityListCallback(this);

	public GiftPackageView(Context context) {
		super(context);
	}

	final void searchKeyword(String keyword) {
		// Nothing here hides the loading view again, so that is left to the response handler.
		nullView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);

		AppLog.log("GiftPackageView", "keywords:" + keyword);
		GiftService.getInstance().searchGifts(keyword, callback);
	}

	private void addListeners() {
		searchEdit.addTextChangedListener(new GiftSearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new GiftPackageEditorActionListener(this));
	}

	/**
	 * Needs activity, which onInit sets. Falls back to the search field when no view holds focus.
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
		setContentView(R.layout.gift_package_fragment);

		// The Context must be a BaseActivity; hideKeyboard and showKeyboard both read this field.
		activity = (BaseActivity) getContext();

		loadingView = findViewById(R.id.data_loading);
		nullView = findViewById(R.id.data_null);
		listView = (ListView) findViewById(R.id.lv_gift_package);

		searchEdit = (EditText) findViewById(R.id.et_content);
		searchTextView = (TextView) findViewById(R.id.tv_search);
		searchButton = (ImageButton) findViewById(R.id.ib_search);

		searchButton.setOnClickListener(this);

		addListeners();

		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	@Override
	public void onShow() {
		super.onShow();
		
		loadingView.setVisibility(View.GONE);
		nullView.setVisibility(View.GONE);
		// Each show resets to input mode: the button and edit field are shown and the text view is
		// hidden.
		searchButton.setVisibility(View.VISIBLE);
		searchTextView.setVisibility(View.GONE);
		searchEdit.setVisibility(View.VISIBLE);

		searchEdit.requestFocus();
		showKeyboard();

		if (items == null) {
			items = new ArrayList();
		}
		
		// A new click listener is set on every show, replacing the earlier one.
		listView.setOnItemClickListener(new GiftPackageItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_search:
			hideKeyboard();
			doSearch();
			break;
		}
	}

	public void doSearch() {
		String keywords = searchEdit.getText().toString();
		// The text is not trimmed before the check, so spaces alone still start a search.
		if (!StringUtil.isEmpty(keywords)) {
			searchKeyword(keywords);
		} else {
			ToastUtil.show(getResources().getString(R.string.search_content_null));
		}
	}

	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state rather than forcing it open.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public String getTag() {
		return "GiftPackageView";
	}
}
