/*
 * Floating-window page listing incoming friend requests. Opening it clears the unseen-request
 * counter and posts event 8197, which FriendListView and ProfileView use to hide their badges.
 * Each show2 sends a new request through FriendApi with the shared loadHandler, and its result
 * fills applies. The list and adapter are created on the first show2 and reused after that.
 * Tapping a request opens UserInfoView for the sender, and the back button pops this window.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.FriendsApplyAdapter;
import com.selritra.mgassistant.ui.FriendApply;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

public class FriendApplyView extends BaseView implements OnClickListener, OnItemClickListener {
	
	private ImageView backButton;
	ListView listView;
	View emptyView;
	FriendsApplyAdapter adapter;
	
	/**
	 * Created once in show2. FriendApplyLoadHandler clears and refills this same list and then
	 * only notifies the adapter, so the list must not be replaced.
	 */
	List applies;
	
	public FriendApplyView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.float_my_friends_apply);
		emptyView = findViewById(R.id.data_null);
		listView = (ListView) findViewById(R.id.friends_apply_list);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// requests are seen now: clear the counter and notify listeners
		AccountManager.getInstance().friendCountDelta = 0;
		EventBus.getInstance().postEvent(8197, 0, 0, null);
	}
	
	public void closeWindow(View v) {
		MFWindowManager.getInstance().pop();
	}
	

	
	@Override
	public void show2() {
		super.show2();
		if (applies == null) {
			applies = new ArrayList();
		}
		if (adapter == null) {
			adapter = new FriendsApplyAdapter(applies);
		}
		// Requests on every show, so the list is fetched again each time this page is shown.
		FriendApi.getInstance().listFriendRequests(loadHandler);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			closeWindow(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FriendApply apply = ((FriendApply)parent.getAdapter().getItem(position));
		// Requests whose user is null are ignored. Otherwise that UserInfo2 is passed to
		// UserInfoView as the view parameter.
		if (apply.user != null) {
			ViewParam param = new ViewParam();
			param.data = apply.user;
			MFWindowManager.getInstance().open(UserInfoView.class, param);
		}
	}
	
	/**
	 * One handler serves this view for its whole life. It writes into applies, listView, adapter
	 * and emptyView, so onInit and show2 must have set those up before a response arrives.
	 */
	JsonCallback loadHandler = new FriendApplyLoadHandler(this);

	@Override
	public String getTag() {
		return "FloatFriendApplyView";
	}
	
}
