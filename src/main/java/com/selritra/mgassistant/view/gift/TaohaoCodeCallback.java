/*
 * Handles the taohao exchange reply: on success it stores the returned code in the page's
 * GiftInfoBtn and the remaining time in the gift, then rebinds; errors 21 and 16 open tips and the
 * rest toast.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class TaohaoCodeCallback extends ApiCallback {
	final GuildGiftBagInfoView owner;
	
	TaohaoCodeCallback(GuildGiftBagInfoView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject response, int errCode, String errMsg, int requestId, boolean fromCache) {
		boolean result = false;
		if (errCode == 0 && response != null) {
			JSONObject dataObject = response.optJSONObject("data");
			if (dataObject != null) {
				owner.infoButton.setTaohaoCode(dataObject.optString("code_name"));
				// gift is read again here; RefreshCodeListener sent the request only when it was
				// non-null.
				owner.gift.taoLeftTime = dataObject.optInt("tao_left_time");
				owner.bindGift();
				result = true;
			}
		}else if(errCode==21){
			owner.showRealNameTip();
		} else if (errCode == 16) {
			owner.showJoinTip();
		} else {
			// With no server message the toast is the fetch-failed text followed by the error
			// code.
			ToastUtil.showToast(HtmlEntities.isEmptyOrNull(errMsg) ? owner.getContext().getString(R.string.txt_tip_taohao_fetch_failed)+errCode : errMsg);
		}
		return result;
	}

}
