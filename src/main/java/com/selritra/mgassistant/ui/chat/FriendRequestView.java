/*
 * A floating panel that sends a friend request to the user passed in as its view data. onInit
 * inflates the layout, reads that user and routes the send and back buttons to onClick. Sending
 * posts the current account's id, the friend's uid and the trimmed input through FriendApi.
 * FriendRequestCallback handles the reply and closes the panel when the code is 0. Closing pops
 * the top window from MFWindowManager.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.BaseView;

/**
 * 交友控制面板 
 */
public class FriendRequestView extends BaseView implements View.OnClickListener {
	
	/**
	 * Set from viewParam.data in onInit, so this view must be opened with a UserInfo2 as its data.
	 */
	UserInfo2 friend;
	
	private EditText inputField;
	private View sendButton;
	private View backButton;
	
	/**
	 * One callback instance is created with the view and reused for every send, so repeated taps
	 * all report back to this panel.
	 */
	JsonCallback callback = new FriendRequestCallback(this);

	public FriendRequestView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.float_send_request_view);
		inputField = (EditText) findViewById(R.id.input);
		friend = (UserInfo2) viewParam.data;
		sendButton = findViewById(R.id.btn_send);
		backButton = findViewById(R.id.iv_back);
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 发送好友申请
	 */
	public void sendRequest(View v) {
		String content = inputField.getText().toString().trim();
		// friend is set only in onInit, so this must run after initialisation. Blank input is
		// still sent, as an empty string after trim.
		FriendApi.getInstance().sendFriendRequest(AccountManager.getInstance().getUserId(), friend.uid, content, callback);
	}
	
	
	@Override
	public String getTag() {
		return "FloatFriendRequestView";
	}


	/**
	 * 退出交互界面
	 */
	public void closeView(View v) {
	    MFWindowManager.getInstance().pop();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_send:
			sendRequest(v);
			break;
		case R.id.iv_back:
			closeView(v);
			break;
		default:
			break;
		}
	}

}
