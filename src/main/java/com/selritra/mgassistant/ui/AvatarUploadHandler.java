/*
 * Receives the avatar upload reply for MyInfoView and, on success, calls saveProfile with the
 * image url from the reply's data object.
 */
package com.selritra.mgassistant.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

class AvatarUploadHandler extends JsonCallback{
	final MyInfoView owner;
	AvatarUploadHandler(MyInfoView owner){
		this.owner=owner;
	}
	
	@Override
	public boolean onResponse(String body, int code, String message,
			int requestId, boolean isCache) {
		// Dismisses the loading dialog on every reply, whether it succeeded or failed.
		if (owner.loadingDialog!= null) {
			owner.loadingDialog.dismiss();
		}
		if (code == 0) {
			try {
				JSONObject jsonObject = new JSONObject(body);
				JSONObject dataObject = jsonObject.optJSONObject("data");
				if (dataObject != null) {
					String imgUrl = dataObject.optString("url");
					// A success code with no url counts as failure. A reply with no data object
					// shows nothing at all.
					if (HtmlEntities.isEmptyOrNull(imgUrl)) {
						ToastUtil.show(owner.getContext().getString(R.string.fail_modify_profile));
					} else {
						String nickname = owner.nicknameView.getText().toString();
						String sign = owner.signView.getText().toString();
						// Nickname and sign are set to null when they equal the stored values, so
						// saveProfile sends them only if they changed; for example, an unchanged
						// sign becomes null.
						nickname = AccountManager.getInstance().getUserAvatar().equals(nickname) ? null : nickname;
						sign = AccountManager.getInstance().loginUser.sign.equals(sign) ? null : sign;
						owner.saveProfile(imgUrl, nickname, -1, sign);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.show(owner.getContext().getString(R.string.fail_modify_profile));
		}
		return false;
	}
}
