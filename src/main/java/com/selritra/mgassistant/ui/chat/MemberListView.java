/*
 * Shows the members of a chat room in a paged list. The room id is parsed from viewParam.data.
 * Pages of 30 come through one shared MemberListCallback, which appends to members, the same list
 * the adapter wraps. Tapping a member opens the user info window, and refresh repeats the first
 * request.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.MemberListAdapter;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.GetMoreListener;
import com.selritra.ui.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

public class MemberListView extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener, GetMoreListener {

	/** 关闭按钮 */
	private View backButton;
	/** 刷新按钮 */
	private Button refreshButton;

	/** 成员列表 */
	LoadListView memberList;

	/** 加载中视图 */
	View loadingView;
	/** 数据为空视图 */
	View emptyView;

	MemberListAdapter adapter;
	List members;

	/**
	 * One callback instance serves both the first load and load-more, so every page lands in the
	 * same members list.
	 */
	ResponseCallback membersCallback = new MemberListCallback(this);

	public MemberListView(Context context) {
		super(context);
	}

	private void getChatData() {
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// viewParam.data must be a decimal room id string; otherwise Long.parseLong throws
		// NumberFormatException.
		long roomId = Long.parseLong(viewParam.data.toString());
		// Requests 30 members starting at offset 0.
		MessageManager.getInstance().requestSubscribeUsers(roomId, 0, 30, membersCallback);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_chat_member_list);

		backButton = findViewById(R.id.backButton);
		loadingView = findViewById(R.id.loadingView);
		emptyView = findViewById(R.id.errorView);
		refreshButton = (Button) findViewById(R.id.refreshButton);
		memberList = (LoadListView) findViewById(R.id.memberList);

		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		memberList.setOnItemClickListener(this);
		memberList.setOnGetMoreListener(this);
	}

	public void closeWindow(View v) {
		MFWindowManager.getInstance().pop();
	}

	@Override
	public void show2() {
		super.show2();
		// members and adapter are created once and reused across show2 calls; the adapter holds
		// the same list that the callback fills.
		if (members == null)
			members = new ArrayList();
		if (adapter == null)
			adapter = new MemberListAdapter(members);
		getChatData();
	}

	@Override
	public String getTag() {
		return "FloatChatMemberView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backButton:
				closeWindow(v);
				break;
			case R.id.refreshButton:
				getChatData();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ViewParam param = new ViewParam();
		// Adapter items are the UserInfo2 objects built by MemberListCallback.
		param.data = (UserInfo2) adapter.getItem(position);
		MFWindowManager.getInstance().open(FloatUserInfoView.class, param);
	}

	@Override
	public void onLoadMore() {
		long roomId = Long.parseLong(viewParam.data.toString());
		// The offset is the number already loaded; with 30 loaded, the next request starts at 30.
		MessageManager.getInstance().requestSubscribeUsers(roomId, members.size(), 30, membersCallback);
	}
}
