/*
 * Floating-window page showing the user's friend list under a header with rows for new friend
 * requests and public accounts, plus a badge for unseen requests. onInit builds the header,
 * attaches the adapter and subscribes changeListener to events 8197 and 8198, and
 * onDetachedFromWindow removes both. Each show2 asks FriendApi for the list with a new
 * FriendListLoadHandler. That handler fills the adapter with friends and publicAccounts with
 * public accounts. Clicks open other floating pages through MFWindowManager: the request list, the
 * public-account list, the add-friend page or a friend's UserInfoView.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.FriendsAdapter;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

public class FriendListView extends BaseView implements OnClickListener, OnItemClickListener {
	
	private View headerView;
	private View backButton;
	private View addFriendsButton;
	private ListView listView;
	FriendsAdapter adapter;
	/**
	 * Cleared and refilled by FriendListLoadHandler on each load. The list object itself becomes
	 * the data of the UserListView opened from the public-account row.
	 */
	List publicAccounts = new ArrayList();
	
	private RelativeLayout newFriendsLayout;
	private RelativeLayout publicAccountLayout;

	TextView friendTip;
	
	public FriendListView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.float_my_friend_view);
		listView = (ListView) findViewById(R.id.lv_friends);
		listView.setOnItemClickListener(this);
		backButton = findViewById(R.id.iv_back);
		addFriendsButton = findViewById(R.id.iv_add_friends);
		
		backButton.setOnClickListener(this);
		addFriendsButton.setOnClickListener(this);
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		headerView = inflater.inflate(R.layout.float_my_friend_list_head_view, null);
		newFriendsLayout = (RelativeLayout)headerView.findViewById(R.id.rl_new_friends);
		publicAccountLayout = (RelativeLayout)headerView.findViewById(R.id.rl_public_account);
		friendTip = (TextView) headerView.findViewById(R.id.tv_friend_tip);
		
		newFriendsLayout.setOnClickListener(this);
		publicAccountLayout.setOnClickListener(this);
		
		// The header is added before setAdapter, which older Android versions require. It is added
		// with isSelectable false, so taps on it reach only the two row listeners and never
		// onItemClick.
		listView.addHeaderView(headerView, null, false);
		adapter = new FriendsAdapter();
		listView.setAdapter(adapter);
		
		EventBus.getInstance().addListener(8197, changeListener);
		EventBus.getInstance().addListener(8198, changeListener);
		
		// Applies the same badge rule as FriendListEventListener uses for event 8197. Running it
		// once at setup makes the badge right before any event arrives.
		if (AccountManager.getInstance().friendCountDelta > 0) {
			friendTip.setText(String.valueOf(AccountManager.getInstance().friendCountDelta));
			friendTip.setVisibility(VISIBLE);
		} else {
			friendTip.setVisibility(GONE);
		}
	}

	public void closeWindow(View v) {
		MFWindowManager.getInstance().pop();
	}
	
	
	
	@Override
	public void show2() {
		super.show2();
		long uid = AccountManager.getInstance().getUserId();
		// A uid of 0 sends no request and leaves the current rows as they are.
		if (uid != 0L) {
			FriendApi.getInstance().listFriends(String.valueOf(uid), new FriendListLoadHandler(this));
		}
	}
	
	public void openAddFriend(View v) {
		ViewParam param = new ViewParam();
		MFWindowManager.getInstance().open(FloatAddFriendView.class, param);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			closeWindow(v);
			break;
		case R.id.rl_new_friends:
			MFWindowManager.getInstance().open(FriendApplyView.class, new ViewParam());
			break;
		case R.id.rl_public_account:
			ViewParam param = new ViewParam();
			param.title = getContext().getString(R.string.float_public_account);
			param.data = publicAccounts;
			MFWindowManager.getInstance().open(UserListView.class, param);
			break;
		case R.id.iv_add_friends:
			openAddFriend(v);
			break;
				
		default:
			break;
		}
	}
	
	EventListener changeListener = new FriendListEventListener(this);

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the same two event ids added in onInit. Without this, the bus would keep calling
		// into a detached view.
		EventBus.getInstance().removeListener(8197, changeListener);
		EventBus.getInstance().removeListener(8198, changeListener);
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ViewParam param = new ViewParam();
		// parent.getAdapter() returns the adapter that wraps the header. So position counts the
		// header row, and getItem maps it to the right UserInfo2.
		UserInfo2 friend = (UserInfo2) parent.getAdapter().getItem(position);
		param.data = friend;
		MFWindowManager.getInstance().open(UserInfoView.class, param);
	}

	@Override
	public String getTag() {
		return "FloatMyFriendView";
	}


}
