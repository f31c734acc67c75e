/*
 * Handles the reply to a gift claim: on success it marks the owner's gift claimed with the
 * returned code and rebinds the page; errors 21 and 16 open tips and others toast.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GetGiftCallback extends ApiCallback {
	final GuildGiftBagInfoView owner;
	
	GetGiftCallback(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject response, int errCode, String errMsg, int requestId, boolean fromCache) {
		boolean result = false;
		if (errCode == 0 && response != null) {
			// Posted whenever errCode is 0 and a response exists, even if the data object then
			// turns out to be missing.
			EventBus.getInstance().postEvent(12309,0, 0, null);
			JSONObject dataObject = response.optJSONObject("data");
			if (dataObject != null) {
				owner.gift.state = 4; // 直接跳转到已领取状态
				owner.gift.codeName = dataObject.optString("code_name");
				owner.gift.taoLeftTime = dataObject.optInt("tao_left_time");
				owner.bindGift();
				result = true;
			}
		}else if(errCode==21){
			owner.showRealNameTip();
		} else if (errCode == 16) {
			owner.showJoinTip();
		} else {
			// With no server message the toast is the error-code text followed by the number, e.g.
			// code 7 appends 7.
			ToastUtil.showToast(HtmlEntities.isEmptyOrNull(errMsg) ? owner.getContext().getString(R.string.error_code_)+errCode : errMsg);
		}
		return result;
	}
	
}
