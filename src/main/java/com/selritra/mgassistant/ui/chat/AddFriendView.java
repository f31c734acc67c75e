package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.GetMoreListener;
import com.selritra.ui.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the members of the id passed in viewParam.data, loaded in pages of 30. listType 1 changes
 * only the title.
 */
public class AddFriendView extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener, GetMoreListener {

	private View backButton;
	private TextView titleView;
	LoadListView friendList;
	List friends;
	com.selritra.mgassistant.adapter.FriendsAdapter friendAdapter;
	private int listType = 0;//0:查找好友,1:查找群成员
	ResponseCallback loadCallback = new FriendListCallback(this);
	
	public AddFriendView(Context ctx) {
		super(ctx);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.float_chat_add_friend_view);
		
		backButton = findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		friendList = (LoadListView) findViewById(R.id.lv_friends);
		
		backButton.setOnClickListener(this);
		friendList.setOnItemClickListener(this);
		friendList.setOnGetMoreListener(this);
	}

	public void closeView(View v) {
		MFWindowManager.getInstance().pop();
	}

	@Override
	public void show2() {
		super.show2();
		if (viewParam != null) {
			listType = viewParam.dataType;
		}
		if (listType == 1) {
			titleView.setText("聊天成员");
		} else {
			titleView.setText(R.string.float_add_friend);
		}
		if (friends == null) {
			friends = new ArrayList();
		}
		if (friendAdapter == null) {
			friendAdapter = new com.selritra.mgassistant.adapter.FriendsAdapter(friends);
		}
		long targetId;
		// viewParam and its data must be non-null here, and the data text must parse as a long,
		// or this line throws.
		targetId = Long.parseLong(viewParam.data.toString());
		// The first page starts at offset 0. The page size of 30 matches the one used in
		// onLoadMore.
		MessageManager.getInstance().requestSubscribeUsers(targetId,0, 30, loadCallback);
	}

	@Override
	public void onLoadMore() {
		long targetId = Long.parseLong(viewParam.data.toString());
		// The offset is the number of members already held, so the next page starts right after
		// them. For example, 30 loaded gives offset 30.
		MessageManager.getInstance().requestSubscribeUsers(targetId,friends.size(), 30, loadCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			closeView(v);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ViewParam viewParam = new ViewParam();
		// The cast holds because FriendListCallback adds only UserInfo2 objects to friends.
		viewParam.data = (com.selritra.service.model.UserInfo2) friendAdapter.getItem(position);
		MFWindowManager.getInstance().open(UserInfoView.class, viewParam);
	}

	@Override
	public String getTag() {
		return "FloatChatAddFriendView";
	}

}
