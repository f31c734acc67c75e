/*
 * Handles the server reply to a quit-group request. Error code 0 leaves the chat page and deletes
 * the local session with type 5. Any other code shows the server's error message as a toast.
 */
package com.selritra.mgassistant.view;

import org.json.JSONObject;

import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

class LeaveGroupCallback extends ApiCallback {
	final GroupSetupCallback setupCallback;
	LeaveGroupCallback(GroupSetupCallback setupCallback){
		this.setupCallback = setupCallback;
	}
	@Override
	public boolean onResponse(JSONObject jsonObject, int errorCode, String errorMsg,int what, boolean success) {
		if(errorCode == 0){
			setupCallback.parentListener.chatView.goBack();
			MessageManager.getInstance().deleteSession(setupCallback.parentListener.chatView.sessionId, 5);
		}else {
			ToastUtil.show(errorMsg);
		}
		return false;
	}
}
