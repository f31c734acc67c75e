/*
 * Handles the server's reply to a friend request. Code 0 shows one toast and closes the owning
 * FriendRequestView; any other code shows a different toast.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.net.http.JsonCallback;
import com.selritra.util.ToastUtil;

/**
 * 发好友请求
 */
class FriendRequestCallback extends JsonCallback {
	
	final FriendRequestView view;

	FriendRequestCallback(FriendRequestView view) {
		this.view = view;
	}

	@Override
	public boolean onResult(String result, int code, String url, int flags, boolean main) {
		if (code == 0) {
            ToastUtil.show("\u597d\u53cb\u7533\u8bf7\u53d1\u9001\u6210\u529f");
            // closeView ignores its argument and only pops the top window, so null is enough here.
            view.closeView(null);
        } else if(code != 0){
            ToastUtil.show("\u597d\u53cb\u7533\u8bf7\u53d1\u9001\u5931\u8d25");
        }
		return false;
	}
}
