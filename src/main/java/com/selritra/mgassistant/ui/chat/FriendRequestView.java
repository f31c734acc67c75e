package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.Friend;
import com.selritra.service.api.FriendService;
import com.selritra.service.logic.LoginManager;
import com.selritra.ui.view.BaseView;

/**
 * 交友控制面板 
 */
public class FriendRequestView extends BaseView implements View.OnClickListener {
	
	/**
	 * Set from viewParam.data in onInit, so this view must be opened with a Friend as its data.
	 */
	Friend friend;
	
	private EditText inputField;
	private View sendButton;
	private View backButton;
	
	/**
	 * One callback is shared by every send. It keeps this view so a successful request can dismiss
	 * it.
	 */
	StringResponseHandler callback = new FriendRequestCallback(this);

	public FriendRequestView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.float_send_request_view);
		inputField = (EditText) findViewById(R.id.input);
		friend = (Friend) viewParam.data;
		sendButton = findViewById(R.id.btn_send);
		backButton = findViewById(R.id.iv_back);
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * 发送好友申请
	 */
	public void sendRequest(View v) {
		// Surrounding whitespace is trimmed, and the result is passed on even when it is empty.
		String content = inputField.getText().toString().trim();
		FriendService.getInstance().sendFriendRequest(LoginManager.getInstance().getUid(), friend.userId, content, callback);
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
	}


	/**
	 * 退出交互界面
	 */
	public void closeView(View v) {
	    MFWindowManager.getInstance().closeTopView();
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
