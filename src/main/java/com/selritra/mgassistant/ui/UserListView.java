/*
 * Provides a generic list of users handed in whole through viewParam.data, with no paging or
 * network requests. show2 builds the adapter from that list, attaches it on first use and shows
 * the empty view when the list is empty or missing. Tapping a row opens the friend info page for
 * that user.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.UserListAdapter;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.List;

/*
 * 通用页面
 */
public class UserListView extends SwipeBackView implements View.OnClickListener, AdapterView.OnItemClickListener{
	private ImageButton backButton;
	private TextView titleText;
	private Button loadMoreButton;
	private View emptyView;
	private ListView listView;
	private UserListAdapter userAdapter;
	/**
	 * Holds the caller's own list object from viewParam.data, not a copy.
	 */
	private List userList;

	public UserListView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		
		setContentView(R.layout.view_user_list);
		
		emptyView = findViewById(R.id.emptyView);
		
		// The layout's retry button is kept as loadMoreButton and hidden. This page never loads
		// more.
		loadMoreButton = (Button) findViewById(R.id.retryButton);
		listView = (ListView) findViewById(R.id.userList);
		titleText = (TextView) findViewById(R.id.titleText);
		backButton = (ImageButton) findViewById(R.id.backButton);

		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		loadMoreButton.setVisibility(View.GONE);
		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void show2() {
		super.show2();
	
		// instanceof is already false for null, so a missing value or any non-List value shows the
		// empty view and attaches no adapter.
		if(viewParam.data != null && viewParam.data instanceof List){
			userList = (List) viewParam.data;
			// The adapter is built only once, from the list present on the first show.
			if(userAdapter == null){
				userAdapter = new UserListAdapter(userList);
			}
			// The adapter is attached on the first show and refreshed on later shows.
			if(listView.getAdapter() == null){
				listView.setAdapter(userAdapter);				
			}else{
				userAdapter.notifyDataSetChanged();
			}
			if(userList.size() > 0){
				emptyView.setVisibility(View.GONE);
			}else{
				emptyView.setVisibility(View.VISIBLE);
			}
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getTag() {
		return "UserListView";
	}

	@Override
	public void onHide() {
		super.onHide();

		// The title is applied from viewParam.title when the page is hidden, not when it is shown.
		if (viewParam != null && viewParam.title != null) {
			titleText.setText(viewParam.title);
		}
		
	}

	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
			case R.id.backButton:
				goBack();
				break;			
			default:
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		UserInfo2 info = (UserInfo2)parent.getAdapter().getItem(position);
		

		// A fresh parameter carries only the tapped user to the friend info page. This local
		// variable shadows the page's own viewParam.
		ViewParam viewParam = new ViewParam();
		viewParam.data = info;
		
		((BaseActivity)getContext()).pushPage(FriendInfoView.class, viewParam);
	    
	}
	
}
