/*
 * Reports the result of sending a friend request from AddFriendMessageView. Code 0 shows a success
 * toast and leaves the view; any other code shows a failure toast and the view stays open.
 */
package com.selritra.mgassistant.ui;

import com.selritra.net.http.JsonCallback;
import com.selritra.util.ToastUtil;

class FriendRequestCallback extends JsonCallback {

	final AddFriendMessageView page;

	FriendRequestCallback(AddFriendMessageView page) {
		this.page = page;
	}

	@Override
	public boolean onResult(String result, int code, String message, int optionData, boolean isMock) {
		if(code == 0){
			ToastUtil.show("好友申请发送成功");
			page.goBack();
		}else{
			ToastUtil.show("好友申请发送失败");
		}
		return false;
	}

}
