/*
 * Searches guilds by keyword and lists the results with load-more paging. search sends the first
 * page to GuildSearchCallback, which rebuilds results and shows the list. onLoadMore sends later
 * requests to GuildSearchMoreCallback. onInit must run before show2 and search, because those use
 * the views bound there and show2 creates results.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;
import java.util.List;

public class GuildSearchView extends SwipeBackView implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListViewListener {

	private static final String TAG = "GuildSearchView";

	private ImageButton backButton;

	EditText searchInput;

	ImageView clearButton;

	private ImageButton searchButton;

	XListView resultList;

	private View loadingView;
	private View noResultView;
	private Button retryButton;

	/**
	 * Null until show2 runs; both callbacks, showResults and onLoadMore read it.
	 */
	List<GuildInfo> results;
	GuildListAdapter resultAdapter;

	/**
	 * The last non-empty keyword sent; onLoadMore reuses it.
	 */
	String keyword = "";

	ApiCallback searchCallback = new GuildSearchCallback(this);
	ApiCallback searchMoreCallback = new GuildSearchMoreCallback(this);

	private BaseActivity activity;

	public GuildSearchView(Context context) {
		super(context);
	}

	private void showLoading() {
		resultList.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		noResultView.setVisibility(View.GONE);
	}

	/**
	 * Called by the first-page callback; with no results the empty view is shown alongside the
	 * list.
	 */
	final void showResults() {
		resultList.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);

		if (results.size() > 0) {
			noResultView.setVisibility(View.GONE);
		} else {
			noResultView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only acts when some view in the activity has focus, because the window token is taken from
	 * that view.
	 */
	private void hideKeyboard() {
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
	 */
	public void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}

	@Override
	public void onInit() {
		super.onInit();

		this.setContentView(R.layout.guild_search);

		activity = (BaseActivity) this.getContext();

		this.backButton = (ImageButton) this
				.findViewById(R.id.guild_search_back);
		this.searchInput = (EditText) this
				.findViewById(R.id.guild_search_input);
		this.clearButton = (ImageView) this
				.findViewById(R.id.guild_search_clear);
		this.searchButton = (ImageButton) this
				.findViewById(R.id.guild_search_button);
		this.resultList = (XListView) this.findViewById(R.id.guild_list);

		this.loadingView = this.findViewById(R.id.guild_list_loading);
		this.noResultView = this.findViewById(R.id.guild_list_empty);
		this.retryButton = (Button) this.findViewById(R.id.common_fail_retry);

		resultList.setFooterView(new XFooterView(this.getContext()));

		resultList.setPullRefreshEnable(false);
		resultList.setPullLoadEnable(true);
		resultList.setAutoLoadEnable(true);
		resultList.setXListViewListener(this);
		resultList.setOnItemClickListener(this);

		this.backButton.setOnClickListener(this);
		this.clearButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);

		this.retryButton.setOnClickListener(this);
	}

	/**
	 * An empty or null keyword is ignored and the current results stay. Otherwise the first page,
	 * offset 0 with 30 items, is requested.
	 */
	public void search(String keyword) {
		if (!HtmlEntities.isEmptyOrNull(keyword)) {

			hideKeyboard();

			this.keyword = keyword;

			this.showLoading();
			GuildApi.getInstance().searchGuilds(this.keyword, 0,
					30, this.searchCallback);
		}
	}

	@Override
	public void show2() {
		super.show2();

		this.searchInput.requestFocus();

		this.showKeyboard();

		this.searchInput
				.setOnEditorActionListener(new SearchEditorActionListener(this));

		this.searchInput.addTextChangedListener(new SearchInputWatcher(this));

		results = new ArrayList<GuildInfo>();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		GuildApi.getInstance().searchGuilds(this.keyword, this.results.size(),
				30, this.searchMoreCallback);
	}

	@Override
	public String getTag() {
		return TAG;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.guild_search_back:
			this.goBack();
			break;
		// Empties results and hides the list, loading and empty views, leaving a blank screen
		// until the next search.
		case R.id.guild_search_clear:
			this.hideKeyboard();
			searchInput.setText("");

			if (resultAdapter != null) {
				results.clear();
				resultAdapter.notifyDataSetChanged();
			}

			resultList.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			noResultView.setVisibility(View.GONE);

			break;
		case R.id.guild_search_button:
		// The search button and the retry button both search with the trimmed input.
		case R.id.common_fail_retry:
			this.search(this.searchInput.getText().toString().trim());
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GuildInfo guild = (GuildInfo) parent.getAdapter().getItem(position);

		ViewLauncher.openGuildView(this.getContext(), guild);
	}

}
