/*
 * Friends page: a list of friends under a header with entries for new friend requests and public
 * accounts, plus back and add buttons. onInit builds the views, registers friendEventListener for
 * events 8197 and 8198 and sets the first badge value; onDetachedFromWindow removes both
 * registrations. Each onShow with a non-zero user id shows the loading view and requests the list
 * with a new FriendListCallback, which refills friendAdapter and publicAccounts. Taps open other
 * pages through the hosting BaseActivity.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.FriendsAdapter;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

public class FriendListView extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText searchInput;
	private ImageButton backButton;
	private ImageButton addButton;

	private BaseActivity parentActivity;
	private ListView friendListView;

	TextView tipView;
	FriendsAdapter friendAdapter;

	/**
	 * Filled by FriendListCallback and handed to FriendListView2 when the public-account header
	 * row is tapped.
	 */
	List publicAccounts = new ArrayList();

	View loadingView;

	EventListener friendEventListener = new FriendListEventListener(this);

	public FriendListView(Context context) {
		super(context);
	}

	@Override
	public String getTag() {
		return "FriendListView";
	}

	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.my_friends);
		loadingView = this.findViewById(R.id.data_loading);
		searchInput = (EditText) this.findViewById(R.id.search_friends);
		backButton = (ImageButton) this.findViewById(R.id.btn_back);
		addButton = (ImageButton) this.findViewById(R.id.btn_add);
		friendListView = (ListView) this.findViewById(R.id.my_friends_listview);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		// The hosting Context must be a BaseActivity, or this cast throws ClassCastException.
		parentActivity = (BaseActivity) getContext();

		LayoutInflater inflater = LayoutInflater.from(getContext());

		View headView = inflater.inflate(R.layout.my_friend_header_view, null);
		headView.findViewById(R.id.rl_new_friends).setOnClickListener(this);
		headView.findViewById(R.id.rl_public_account).setOnClickListener(this);
		tipView = (TextView) headView.findViewById(R.id.tv_friend_tip);
		friendAdapter = new FriendsAdapter();
		// The header is added before setAdapter, the order older Android releases require for
		// header views.
		friendListView.addHeaderView(headView);
		friendListView.setAdapter(friendAdapter);
		friendListView.setOnItemClickListener(this);

		EventBus.getInstance().addListener(8197, friendEventListener);
		EventBus.getInstance().addListener(8198, friendEventListener);

		// The initial badge comes from the count already in AccountManager; event 8197 updates it
		// later.
		if (AccountManager.getInstance().friendCountDelta > 0) {
			tipView.setText(String.valueOf(AccountManager.getInstance().friendCountDelta));
			tipView.setVisibility(View.VISIBLE);
		} else {
			tipView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onShow() {
		super.onShow();
		long uid = AccountManager.getInstance().getUserId();
		// A zero id skips the request, so the list and loading view keep their previous state.
		if (uid != 0) {
			loadingView.setVisibility(View.VISIBLE);
			FriendApi.getInstance().listFriends(String.valueOf(uid), new FriendListCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:

			goBack();
			break;
		case R.id.btn_add:
			parentActivity.show(AddFriendView.class, null);
			break;
		case R.id.rl_new_friends:
			parentActivity.show(FriendsApplyView.class, null);
			break;
		case R.id.rl_public_account:
			ViewParam param = new ViewParam();
			param.title = getContext().getString(R.string.float_public_account);
			// publicAccounts itself is passed, so it holds whatever the last completed load put in
			// it.
			param.data = this.publicAccounts;
			parentActivity.show(FriendListView2.class, param);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping both registrations on detach stops the EventBus from calling into a view that
		// is no longer on screen.
		EventBus.getInstance().removeListener(8197, friendEventListener);
		EventBus.getInstance().removeListener(8198, friendEventListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The parent's adapter is the header-wrapping one ListView installs, so positions count
		// the header row: position 1 is the first friend.
		UserInfo2 friend = (UserInfo2) parent.getAdapter().getItem(position);
		ViewParam param = new ViewParam();
		param.data = friend;
		parentActivity.show(FriendInfoView.class, param);
	}
}
