/*
 * Screen listing incoming friend requests. onInit inflates the layout, wires the back button and
 * row taps, resets the account's friendCountDelta to 0 and posts two bus events. Each onShow makes
 * sure the shared list and its adapter exist, asks FriendApi for requests and attaches the
 * adapter. FriendsApplyCallback then fills the list. A tapped row opens FriendInfoView for that
 * applicant.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.FriendApplyAdapter;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

public class FriendsApplyView extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ListView applyList;
	private ImageButton backButton;
	View emptyView;
	FriendApplyAdapter applyAdapter;
	/**
	 * Created on first show and kept. FriendApplyAdapter and FriendsApplyCallback share this
	 * instance.
	 */
	List applies;

	public FriendsApplyView(Context context) {
		super(context);
	}

	@Override
	public String getTag() {
		return "FriendsApplyView";
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.my_friends_apply);

		emptyView = findViewById(R.id.data_null);
		applyList = (ListView) findViewById(R.id.friends_apply_list);
		backButton = (ImageButton) findViewById(R.id.btn_back);

		backButton.setOnClickListener(this);

		// Each opening of the view resets the pending-friend counter to 0 before the two events
		// are posted; the second event carries the tag "friend".
		AccountManager.getInstance().friendCountDelta = 0;
		applyList.setOnItemClickListener(this);

		EventBus.getInstance().postEvent(8197, 0, 0, null);
		EventBus.getInstance().postEvent(4114, 0, 0, "friend");
	}

	@Override
	public void onShow() {
		super.onShow();
		// The list and adapter are created lazily and reused, while every show sends a fresh
		// request.
		if (applies == null) {
			applies = new ArrayList();
		}
		if (applyAdapter == null) {
			applyAdapter = new FriendApplyAdapter(applies);
		}
		FriendApi.getInstance().listFriendRequests(applyCallback);
		applyList.setAdapter(applyAdapter);
	}

	/**
	 * One callback instance, built with the view, serves every request made in onShow.
	 */
	JsonCallback applyCallback = new FriendsApplyCallback(this);

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			((BaseActivity) getContext()).navigateBack();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FriendApply item = (FriendApply) parent.getAdapter().getItem(position);
		ViewParam param = new ViewParam();
		// Passes the applicant's UserInfo2, not the FriendApply.
		param.data = item.user;
		((BaseActivity) getContext()).show(FriendInfoView.class, param);
	}
}
