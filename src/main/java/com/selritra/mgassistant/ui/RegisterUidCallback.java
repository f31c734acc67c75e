/*
 * Handles UserApi.preRegister, which runs during email registration when no pre-uid is stored. On
 * code 0 with data, it saves data.uid through AccountManager.savePreUid and continues with
 * RegisterPage.registerWithEmail using the kept email, password and nickname. On any other code it
 * shows a fixed failure text whatever the message holds.
 */
package com.selritra.mgassistant.ui;

import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class RegisterUidCallback extends JsonResponseCallback {

	final RegisterPage page;

	final String email;

	final String password;

	final String nickname;

	RegisterUidCallback(RegisterPage page, String email,String password,String nickname) {
		this.page = page;
		this.email = email;
		this.password = password;
		this.nickname = nickname ;
	}

	@Override
	public boolean onSuccess(JSONObject result, int code, String message, int optionData, boolean isMock) {
		if(code == 0 && result != null){
			try {
				JSONObject data = result.optJSONObject("data");
				if(data != null){
					String uid = data.optString("uid");
					AccountManager.getInstance().savePreUid(uid);
					page.registerWithEmail(email,password,nickname);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			if(StringUtil.isEmpty(message)){
				
			}
			ToastUtil.show("注册失败");
		}
		return false;
	}

}
