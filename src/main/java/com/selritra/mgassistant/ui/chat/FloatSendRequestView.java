/*
 * Shows a floating form that sends a friend request, with an optional typed note, to the user
 * passed in viewParam.data, and reports the result through SendRequestCallback. onInit must run
 * before any click, since it binds the text field, both buttons and the target account that
 * sendRequest reads. onClick routes each click by view id to either sendRequest or closeView.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;

public class FloatSendRequestView extends BaseView implements View.OnClickListener {

	private EditText editText;
	private View sendButton;
	private View closeButton;
	private UserInfo2 account;

	/**
	 * One callback is built per view and reused for every send. On success it shows a toast and
	 * calls goBack on this view.
	 */
	ApiCallback requestCallback = new SendRequestCallback(this);

	public FloatSendRequestView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.browser);
		editText = (EditText) findViewById(R.id.edit_message_content);

		// viewParam.data must hold a UserInfo2, because sendRequest later reads its uid as the
		// request target.
		account = (UserInfo2) viewParam.data;

		sendButton = findViewById(R.id.btn_send);
		closeButton = findViewById(R.id.chat_btn_close);

		sendButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	public void sendRequest(View view) {
		// The trimmed text is sent even when it is empty; no blank check is made here.
		String message = editText.getText().toString().trim();
		FriendApi.getInstance().sendFriendRequest(
				AccountManager.getInstance().getUserId(), account.uid, message,
				requestCallback);
	}

	/** 关闭窗口 **/
	public void closeView(View view) {
		MFWindowManager.getInstance().pop();
	}

	@Override
	public String getTag() {
		return "FloatSendRequestView";
	}

	@Override
	public void show2() {
		super.show2();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_btn_close:
			closeView(v);
			break;
		case R.id.btn_send:
			sendRequest(v);
			break;
		}
	}
}
