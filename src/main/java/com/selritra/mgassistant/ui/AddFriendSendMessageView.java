/*
 * Provides the page where the user types a note and sends a friend request to the user handed in
 * through the view parameter. onInit reads the target user and wires the buttons. The send button
 * passes the trimmed note, the current account's id and the target's uid to FriendApi. One shared
 * AddFriendSendCallback then reports the result and closes the page on success.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.SwipeBackView;

/*
 * 发送留言页面
 */
public class AddFriendSendMessageView extends SwipeBackView implements View.OnClickListener{
	private Button sendButton;
		
	private EditText messageInput;
	private ImageButton backButton;
	
	/**
	 * Set once in onInit from viewParam.data, which must hold a UserInfo2. sendFriendRequest
	 * depends on it being non-null.
	 */
	private UserInfo2 targetUser;

	public AddFriendSendMessageView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		
		setContentView(R.layout.view_add_friend_message);
		
		messageInput = (EditText) findViewById(R.id.messageInput);
		backButton = (ImageButton) findViewById(R.id.backButton);
		sendButton = (Button) findViewById(R.id.sendButton);
		
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// The cast assumes the opener put a UserInfo2 into the view parameter. Any other type
		// fails here with a ClassCastException.
		targetUser = (UserInfo2)viewParam.data;
	}
	
	@Override
	public void show2() {
		super.show2();
	
	}
	
	/**
	 * A single callback instance is reused for every send from this page, and it holds a reference
	 * back to the page.
	 */
	ApiCallback addFriendCallback = new AddFriendSendCallback(this);
	
	/*
	 * 发送好友请求
	 */
	public void sendFriendRequest(){
		// Leading and trailing whitespace is trimmed, so a note of only spaces is sent as an empty
		// string. No emptiness check is made before sending.
		String content = messageInput.getText().toString().trim();
		
		FriendApi.getInstance().sendFriendRequest(AccountManager.getInstance().getUserId(), targetUser.uid, content, addFriendCallback);
	}
 	

	@Override
	public String getTag() {
		return "AddFriendSendMessageView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
	        case R.id.backButton:
	        	goBack();
		        break;
	        case R.id.sendButton:
	        	sendFriendRequest();
	        	break;
	    }
	}
}
