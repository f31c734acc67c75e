/*
 * Handles the server reply to a friend request sent from the message page. On success it shows a
 * toast and closes the page. On failure it shows the server's message, or a stock failure string
 * when that message is empty or null.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class AddFriendSendCallback extends ApiCallback {
    final AddFriendSendMessageView owner;

    AddFriendSendCallback(AddFriendSendMessageView view) {
        owner = view;
    }

    @Override
	public boolean onResponse(JSONObject jsonobject, int aa, String message, int tag, boolean iscache) {
		
		
		// Status 0 is the only success case; any other value falls to the failure toast below.
		if(aa == 0){	//操作成功时
			ToastUtil.show(owner.getContext().getString(R.string.add_friend_success));
			owner.goBack();
		}else{
			// Falls back to the local string when the server gives no message, so the user never
			// sees an empty toast.
			if(HtmlEntities.isEmptyOrNull(message)){
				ToastUtil.show(owner.getContext().getString(R.string.add_friend_faild));
			}else{
				ToastUtil.show(message);
			}
		}
		
		return false;
	}
}
