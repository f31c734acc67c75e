/*
 * Shows a paged list of one user's friends, whose uid arrives as text in ViewParam data. onShow
 * resets the shared list and requests the first 30 entries, and onLoadMore requests the next 30.
 * Both requests go through ChatManager2 with the same FriendPageLoadCallback, which appends
 * results into friends and attaches or refreshes the adapter. Tapping a row opens FriendInfoView
 * for that friend, and the back button leaves the page.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.FriendsAdapter;
import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.GetMoreListener;
import com.selritra.ui.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

public class FriendListPage extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener, GetMoreListener {

	LoadListView friendList;

	/**
	 * One callback serves the first load and every load-more, so every page of results lands in
	 * the same list.
	 */
	ResponseCallback friendListener = new FriendPageLoadCallback(this);

	/**
	 * Filled by FriendPageLoadCallback. The adapter wraps this same list object, so once the
	 * adapter exists the list must be cleared, not replaced.
	 */
	List friends;

	FriendsAdapter adapter;

	private TextView titleView;
	private ImageButton backButton;

	public FriendListPage(Context context) {
		super(context);
	}

	@Override
	public String getTag() {
		return "FriendListPage";
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.user_list);

		friendList = (LoadListView) findViewById(R.id.my_friends_listview);

		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.btn_back);

		backButton.setOnClickListener(this);

		friendList.setOnItemClickListener(this);
		friendList.setOnGetMoreListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The title changes only when a non-null title is passed; otherwise the layout's text
		// stays.
		if (viewParam != null && viewParam.title != null)
			titleView.setText(viewParam.title);
	}
	

	@Override
	public void onShow() {
		super.onShow();
		// The list and adapter are created once; the kept list is emptied before the first page is requested again.
		if (friends == null)
			friends = new ArrayList();
		else
			friends.clear();
		if (adapter == null)
			adapter = new FriendsAdapter(friends);
		adapter.notifyDataSetChanged();
		// viewParam.data must be non-null, and its text must be a decimal uid, or parseLong
		// throws.
		long uid = Long.parseLong(viewParam.data.toString());
		ChatManager2.getInstance().getFriendList(uid, 0, 30, friendListener);
	}

	@Override
	public void onLoadMore() {
		long uid = Long.parseLong(viewParam.data.toString());
		// The offset is the number already loaded. With 30 items loaded, the call asks for 30 more
		// starting at index 30.
		ChatManager2.getInstance().getFriendList(uid, friends.size(), 30, friendListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.goBack();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// Items are UserInfo2 objects, passed as-is to FriendInfoView.
		UserInfo2 friend = (UserInfo2) adapterView.getAdapter().getItem(position);
		ViewParam params = new ViewParam();
		params.data = friend;
		((BaseActivity) getContext()).showView(FriendInfoView.class, params);
	}

}
