/*
 * Handles the reply to a saveProfile request and holds the exact values that request sent.
 */
package com.selritra.mgassistant.ui;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class ProfileUpdateHandler extends ApiCallback {
	final MyInfoView owner;
	final String avatar;
	final String nickname;
	final int gender;
	final String sign;
	ProfileUpdateHandler(MyInfoView owner,String avatar,String nickname,int gender,String sign){
		this.owner=owner;
		this.avatar=avatar;
		this.nickname=nickname;
		this.gender=gender;
		this.sign=sign;
	}
	
	@Override
	public boolean onResponse(JSONObject jsonObject, int code, String message,int requestId, boolean isCache) {
		// On success, each sent value is copied into loginUser, skipping null strings and gender
		// -1. For example, a sign-only change updates sign, calls show2 once, then persists.
		if (code == 0 && jsonObject != null) {
			// An avatar-only change calls no show2 here.
			if (avatar != null) {
				AccountManager.getInstance().loginUser.avatar = avatar;
			}
			if (nickname != null) {
				AccountManager.getInstance().loginUser.nickname = nickname;
				owner.show2();
			}
			if (gender != -1) {
				AccountManager.getInstance().loginUser.sex = gender;
				owner.show2();
			}
			if (sign != null) {
				AccountManager.getInstance().loginUser.sign = sign;
				owner.show2();
			}
			// After any success, loginUser is persisted and event 8195 is posted.
			AccountManager.getInstance().saveLoginUser();
			EventBus.getInstance().postEvent(8195, 0, 0, null);
		} else {
			owner.nicknameView.setText(AccountManager.getInstance().getUserAvatar());
			// Falls back to a local failure string when the server message is empty.
			ToastUtil.show(HtmlEntities.isEmptyOrNull(message) ? owner.getContext().getString(R.string.message_update_profile_fail) : message);
		}
		return false;
	}
}
