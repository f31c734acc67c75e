/*
 * Friend search screen. The search button, the refresh button or the keyboard action calls
 * loadPage(1, text), which shows the loading view and sends the reply to FriendSearchCallback,
 * which replaces the accounts list. Reaching the end of the list calls onLoadMore, which asks for
 * the next page with the stored keyword and sends the reply to FriendMoreCallback, which appends.
 * Both callbacks share accounts and accountAdapter with this view, and show2 creates them. Tapping
 * a result opens that user's info view; tapping the signed-in user's own entry opens the my-info
 * link and ends the overlay function.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.AccountAdapter;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.GetMoreListener;
import com.selritra.ui.widget.LoadListView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatUserAddFriendView extends BaseView implements
		View.OnClickListener, AdapterView.OnItemClickListener, GetMoreListener {
	private ImageView backButton;
	EditText searchInput;
	private ImageButton searchButton;
	ImageView clearButton;
	private EditInputWatcher searchWatcher;

	LoadListView resultList;

	List accounts;
	AccountAdapter accountAdapter;
	View loadingView;
	View emptyView;

	private Button confirmButton;
	/**
	 * Last requested page; the callbacks compare the reply's page count with it to decide on the
	 * load-more footer.
	 */
	int page = 1;
	private String keyword = "";
	JsonCallback searchCallback = new FriendSearchCallback(this);
	JsonCallback moreCallback = new FriendMoreCallback(this);

	public FloatUserAddFriendView(Context context) {
		super(context);
	}

	/**
	 * Stores page and keyword before the request so onLoadMore can continue. Example: searching
	 * "abc" requests page 1 with searchCallback; the next list end calls loadPage(2, "abc") with
	 * moreCallback and leaves the current views visible.
	 */
	final void loadPage(int newPage, String searchText) {
		if (newPage <= 1) {
			resultList.setVisibility(GONE);
			emptyView.setVisibility(GONE);
			loadingView.setVisibility(VISIBLE);
		}
		this.page = newPage;
		this.keyword = searchText;
		if (newPage > 1) {
			FriendApi.getInstance().search(newPage, searchText, moreCallback);
		} else {
			FriendApi.getInstance().search(newPage, searchText, searchCallback);
		}
	}

	private void performSearch() {
		String searchText = searchInput.getText().toString();
		// Empty input sends nothing and shows a toast instead.
		if (!HtmlEntities.isEmptyOrNull(searchText)) {
			loadPage(1, searchText);
		} else {
			ToastUtil.show(getResources().getString(R.string.add_friend));
		}
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.layout_user_add_friend);
		backButton = (ImageView) findViewById(R.id.back_button);
		searchInput = (EditText) findViewById(R.id.input);
		searchButton = (ImageButton) findViewById(R.id.search_button);
		clearButton = (ImageView) findViewById(R.id.clear_button);
		resultList = (LoadListView) findViewById(R.id.list_view);
		emptyView = findViewById(R.id.empty_view);
		loadingView = findViewById(R.id.progressBar);
		confirmButton = (Button) findViewById(R.id.refresh);

		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		resultList.setOnItemClickListener(this);
		resultList.setOnGetMoreListener(this);

	}

	@Override
	public void show2() {
		super.show2();
		// Runs on every show2. setOnEditorActionListener replaces the old listener, and the
		// text watcher is added only once and kept in searchWatcher.
		searchInput.setOnEditorActionListener(new FriendSearchEditorListener(
				this));
		if (searchWatcher == null) {
			searchWatcher = new EditInputWatcher(this);
			searchInput.addTextChangedListener(searchWatcher);
		}
		if (accounts == null) {
			accounts = new ArrayList();
		}
		// The adapter is created here but is attached to the list only by the first search reply.
		if (accountAdapter == null) {
			accountAdapter = new AccountAdapter(accounts);
		}
	}

	@Override
	public String getTag() {
		return "FloatUserAddFriendView";
	}

	@Override
	public void onLoadMore() {
		loadPage(page + 1, keyword);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			MFWindowManager.getInstance().pop();
			break;
		case R.id.search_button:
		case R.id.refresh:
			performSearch();
			break;
		case R.id.clear_button:
			// Returns the screen to its blank state by clearing the text and results and hiding
			// all three views; page and keyword keep their values.
			searchInput.setText("");
			if (accountAdapter != null) {
				accounts.clear();
				accountAdapter.notifyDataSetChanged();
			}
			loadingView.setVisibility(GONE);
			emptyView.setVisibility(GONE);
			resultList.setVisibility(GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		UserInfo2 item = (UserInfo2) parent.getAdapter().getItem(index);
		// For the user's own entry, opens the my-info link in the app and sends the end_function
		// action to OverlaysService instead of showing a profile.
		if (item.uid == AccountManager.getInstance().getUserId()) {
			String url = UrlRouter.myInfoUrl;
			UrlRouter.openAppScheme(getContext(), url);
			Intent service = new Intent(getContext(), OverlaysService.class);
			service.setAction("com.selritra.bubble.end_function");
			getContext().startService(service);
		} else {
			if (item != null) {
				ViewParam viewParam = new ViewParam();
				viewParam.data = item;
				MFWindowManager.getInstance().open(FloatUserInfoView.class,
						viewParam);
			}
		}
	}

}
