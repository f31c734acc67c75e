/*
 * Provides the member list for a chat channel. The channel id is parsed from viewParam.data and
 * viewParam.type picks the source. Type "chat_pub" loads members in pages of 30 through
 * MessageManager, continued by onLoadMore. Type "chat_group" loads every member at once through
 * GuildApi. Both callbacks append to the shared users list and then attach or refresh userAdapter.
 * show2 therefore clears the list before each new load.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.UserAdapter;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.GetMoreListener;
import com.selritra.ui.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 聊天室 用户页面
 */
public class RoomUserListView extends SwipeBackView implements View.OnClickListener, AdapterView.OnItemClickListener, GetMoreListener{
	private ImageButton backButton;
	private TextView titleText;
	private Button retryButton;
	View loadingView;
	View emptyView;
	LoadListView userList;
	UserAdapter userAdapter;
	/**
	 * Shared with both callbacks, which append to it. Its size is the offset for the next public
	 * page.
	 */
	List users;

	public RoomUserListView(Context context) {
		super(context);
	}
	
	/**
	 * Each callback is created once per page and reused for every request it makes.
	 */
	ApiCallback groupMembersCallback = new RoomUserListCallback(this);
	ResponseCallback publicMembersCallback = new RoomUsersPageCallback(this);
	private void getMemerData(){
		
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		
		// viewParam.data must print as a decimal number. Otherwise Long.parseLong throws
		// NumberFormatException.
		long channelId = Long.parseLong(viewParam.data.toString());		
		
		// Any type other than these two sends no request, so the loading view set above stays
		// visible.
		if ("chat_pub".equals(viewParam.type)) {
			
			// The first public page starts at offset 0 and asks for 30 users.
			MessageManager.getInstance().requestSubscribeUsers(channelId, 0, 30, publicMembersCallback);
			
		} else if ("chat_group".equals(viewParam.type)) {
			
			GuildApi.getInstance().getGroupMembers(channelId, groupMembersCallback);
			
		}
		
	}
	
	@Override
	public void onInit() {
		super.onInit();
		
		setContentView(R.layout.view_user_list);
		
		loadingView = findViewById(R.id.loadingView);
		emptyView = findViewById(R.id.emptyView);
		
		retryButton = (Button) findViewById(R.id.retryButton);
		userList = (LoadListView) findViewById(R.id.userList);
		titleText = (TextView) findViewById(R.id.titleText);
		backButton = (ImageButton) findViewById(R.id.backButton);

		backButton.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		userList.setOnItemClickListener(this);
		userList.setOnGetMoreListener(this);		
		// The retry button is hidden at start, and no shown code makes it visible again.
		retryButton.setVisibility(View.GONE);
		
	}
	
	@Override
	public void show2() {
		super.show2();
		
		// The list and adapter are created only on the first show. Later shows empty the list
		// and request members again.
		if (users == null) {
			users = new ArrayList();
		} else {
			users.clear();
		}
		
		if (userAdapter == null) {
			userAdapter = new UserAdapter(users);
		}
		// Refreshing now drops any rows left over from the previous show before the new request
		// returns.
		userAdapter.notifyDataSetChanged();
		
		getMemerData();
	}

	@Override
	public String getTag() {
		return "RoomUserListView";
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
	public void onLoadMore() {

		// The channel id is parsed again each time, with the same numeric requirement as
		// getMemerData.
		long channelId = Long.parseLong(viewParam.data.toString());		

		// Always uses the public paged source, with the current list size as the offset. For
		// example, after 30 users are loaded the next request starts at 30 and asks for 30 more.
		MessageManager.getInstance().requestSubscribeUsers(channelId, users.size(), 30, publicMembersCallback);
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.backButton:
				goBack();
				break;
				
			case R.id.retryButton:
				getMemerData();
				break;
			
			default:
				break;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		UserInfo2 info = (UserInfo2)parent.getAdapter().getItem(position);
		

		// Opens the member's profile with a fresh ViewParam holding only the tapped user. This
		// local variable shadows the page's own viewParam.
		ViewParam viewParam = new ViewParam();
		viewParam.data = info;
		
		((BaseActivity)getContext()).pushPage(FriendInfoView.class, viewParam);
	    
	}
	
}
