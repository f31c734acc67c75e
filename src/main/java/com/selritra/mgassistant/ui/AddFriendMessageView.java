/*
 * Screen where the user types a note and sends a friend request to the user passed in as
 * viewParam.data. onInit inflates the layout, sends back and send taps to this view's onClick and
 * keeps the target UserInfo2. Send then reads the trimmed text, the current account id from
 * AccountManager and the target's uid, and passes them to FriendApi with the FriendRequestCallback
 * built in the constructor. onInit must run before sendMessage, since the input and friendInfo are
 * null until then.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;

/**
 * Form for the note sent with a friend request. It expects a UserInfo2 in viewParam.data.
 */
public class AddFriendMessageView extends BaseView implements View.OnClickListener {

	private EditText messageInput;

	private ImageButton backButton;

	private Button sendButton;

	private UserInfo2 friendInfo;

	JsonCallback sendCallback;

	public AddFriendMessageView(Context context) {
		super(context);
		sendCallback = new FriendRequestCallback(this);
	}

	@Override
	public String getTag() {
		return "AddFriendMessageView";
	}

	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.add_friends_send_message);
		messageInput = (EditText) this.findViewById(R.id.input);
		backButton = (ImageButton) this.findViewById(R.id.btn_back);
		sendButton = (Button) this.findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		friendInfo = (UserInfo2) viewParam.data;
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	public void sendMessage() {
		// Trimming means a note of only spaces is sent as an empty string.
		String msg = messageInput.getText().toString().trim();
		long uid = AccountManager.getInstance().getUserId();
		FriendApi.getInstance().sendFriendRequest(uid, friendInfo.uid, msg, sendCallback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			goBack();
			break;
		case R.id.btn_send:
			sendMessage();
			break;
		default:
			break;
		}

	}
}
