/*
 * Second step of email registration, handling the request-id response from UserApi.getRequestId.
 * On code 0 with a data object, it calls UserApi.register with the stored pre-registration uid,
 * the kept email, nickname and password, and the page's registerCallback, which handles the final
 * result. Any other code shows the server message, or a fixed failure text when the message is
 * empty.
 */
package com.selritra.mgassistant.ui;

import com.selritra.net.core.JsonResponseCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class EmailRegisterCallback extends JsonResponseCallback {

	final RegisterPage page;

	final String email;

	final String nickname;

	final String password;

	EmailRegisterCallback(RegisterPage page, String email,String nickname,String password) {
		this.page = page;
		this.email = email;
		this.nickname = nickname;
		this.password = password;
	}

	@Override
	public boolean onSuccess(JSONObject result, int code, String message, int optionData, boolean isMock) {
		if(code == 0 && result != null){
			try {
				JSONObject data = result.optJSONObject("data");
				// When the data object is missing, nothing happens and no toast is shown.
				if(data != null){
					String requestId = data.optString("request_id");
					UserApi userApi = UserApi.getInstance();
					userApi.register(AccountManager.getInstance().getPreUid(),null,null,email, nickname, "", requestId,password,page.registerCallback);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			ToastUtil.show(StringUtil.isEmpty(message) ? "注册失败" : message);
		}
		return false;
	}

}
