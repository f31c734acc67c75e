/*
 * Provides a paged user search for adding friends. The search button, the retry button and the
 * keyboard action all call search(1, text). That call swaps the list for a loading view and sends
 * the query with the first-page callback. Scrolling to the list's end calls onLoadMore, which
 * bumps the stored page and reuses the stored keyword with the load-more callback. The page and
 * keyword fields therefore always describe the last request sent. Tapping a result opens that
 * user's personal page, or the default view when the result is the current user.
 */
package com.selritra.mgassistant.ui;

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
import com.selritra.mgassistant.adapter.AddFriendResultAdapter;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.widget.GetMoreListener;
import com.selritra.ui.widget.LoadListView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索好友
 *
 */
public class AddFriendView extends SwipeBackView implements View.OnClickListener, AdapterView.OnItemClickListener, GetMoreListener{
	private ImageButton backButton;
	private ImageButton searchButton;
	/**
	 * Package-visible, like several fields below, so the companion listener and callback classes
	 * can reach them directly.
	 */
	ImageView clearButton;
	View loadingView;
	View emptyView;
	private Button retryButton;
	LoadListView resultList;
	EditText searchInput;
	private EditTextWatcher searchWatcher;
	List results;
	AddFriendResultAdapter resultAdapter;
	private BaseActivity activity;
	/**
	 * Page number of the most recent request; search overwrites it and onLoadMore increments it.
	 */
	int page = 1;
	/**
	 * Keyword of the most recent search, reused by onLoadMore so later pages match the first
	 * query.
	 */
	private String keyword = "";

	public AddFriendView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		
		setContentView(R.layout.view_add_friend);
		
		activity = (BaseActivity)getContext();
		
		backButton = (ImageButton) findViewById(R.id.backButton);
		resultList = (LoadListView) findViewById(R.id.resultList);
		emptyView = findViewById(R.id.emptyView);
		loadingView = findViewById(R.id.loadingView);
		retryButton = (Button) findViewById(R.id.retryButton);
		clearButton = (ImageView) findViewById(R.id.clearButton);
		searchInput = (EditText) findViewById(R.id.searchInput);
		searchButton = (ImageButton) findViewById(R.id.searchButton);
		

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		resultList.setOnGetMoreListener(this);
	}
	
	@Override
	public void show2() {
		super.show2();
	
		searchInput.requestFocus();
		showKeyboard();
		// setOnEditorActionListener replaces any earlier listener, so creating a new one on every
		// show leaves only one active.
		searchInput.setOnEditorActionListener(new AddFriendEditorActionListener(this));
		
		// addTextChangedListener adds to a list rather than replacing, so the null guard keeps
		// repeated shows from attaching duplicate watchers.
		if (searchWatcher == null) {
			searchWatcher = new EditTextWatcher(this);
			searchInput.addTextChangedListener(searchWatcher);
		}
			
		resultList.setOnItemClickListener(this);
		
		// The result list and adapter are created only on the first show and then kept, so results
		// survive being hidden and shown again.
		if (results == null) {
			results = new ArrayList();
		}
		
		if (resultAdapter == null) {
			resultAdapter = new AddFriendResultAdapter(results);
		}
	}
	
	
	/**
	 * 显示输入法
	 */
	public void showKeyboard(){
		InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state rather than forcing it open. If the keyboard
        // is already up, this call can close it.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
	}
	
	/**
	 * 隐藏输入法
	 */
	final void hideKeyboard(){
	   // The window token comes from the focused view, so with nothing focused there is no token
	   // and nothing is hidden.
	   if(activity.getCurrentFocus()!=null){
		  ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	   }
	}
	
	JsonCallback searchCallback = new AccountsLoadCallback(this);
	JsonCallback loadMoreCallback = new AccountsRefreshCallback(this);
	
	/*
	 * 搜索结果
	 */
	final void search(int page,String keyword){
		
		// Only a fresh search hides the list and shows the loading view. A load-more request
		// leaves the current results on screen.
		if(page <= 1){
			resultList.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
		}
		
		this.page = page;
		this.keyword = keyword;
		// The page number picks the callback. Page 1 goes to searchCallback and later pages to
		// loadMoreCallback, so the two kinds of response can be handled differently.
		if(page > 1){
			FriendApi.getInstance().search(page, keyword, loadMoreCallback);
		}else{
			FriendApi.getInstance().search(page, keyword, searchCallback);
		}
		
	}

	@Override
	public String getTag() {
		return "AddFriendView";
	}

	@Override
	public void onLoadMore() {
		// Increments before searching. For example, with page at 1 the next request asks for page
		// 2 using the keyword saved by the first search.
		this.page++;
		search(this.page,keyword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
	        case R.id.backButton:
	        	goBack();
		        break;
	        case R.id.searchButton:
	        // Retry shares the search path and reads the current input, not the stored keyword, so
	        // it uses whatever text is in the box now.
	        case R.id.retryButton:
	        	hideKeyboard();
	        	String searchKey = searchInput.getText().toString();
	        	
	        	if(!HtmlEntities.isEmptyOrNull(searchKey)){
	        	   search(1,searchKey);
	        	}else{
	        		// An empty box shows a toast and sends no request.
	        		ToastUtil.show(this.getResources().getString(R.string.chat_is_null));
	        	}
	            break;
	        case R.id.clearButton:
	        	hideKeyboard();
	        	searchInput.setText("");
	        	// The results are cleared only when the adapter exists. The adapter and the list
	        	// are created together in show2.
	        	if(resultAdapter != null){
	        		results.clear();
	        		resultAdapter.notifyDataSetChanged();
	        	}
	        	
	        	loadingView.setVisibility(View.GONE);
	        	emptyView.setVisibility(View.GONE);	        	
	        	resultList.setVisibility(View.GONE);
	        	break;
	    }
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		UserInfo2 info = (UserInfo2)parent.getAdapter().getItem(position);
		// Picking your own account opens the default view instead of a personal page for yourself.
		if(info.uid == AccountManager.getInstance().getUserId()){
			ViewLauncher.openDefaultView(this.getContext());
		}else{
			ViewLauncher.openPersonal(this.getContext(),info);	
		}
	}

}
