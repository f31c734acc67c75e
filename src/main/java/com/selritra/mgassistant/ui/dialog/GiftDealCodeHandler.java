/*
 * Turns a code-request reply into GiftDealDialog updates. Success with a data object shows the
 * code name and posts it as an event. Error 21 shows the confirm tip, and other errors show a
 * toast.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.event.EventBus;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GiftDealCodeHandler extends ApiCallback {
	final GiftDealDialog dialog;

	GiftDealCodeHandler(GiftDealDialog d){
		this.dialog = d;
	}
	
	@Override
	public boolean onResponse(JSONObject response, int errorCode, String errorDesc,
			int tip, boolean doLogin) {
		if(errorCode == 0&&response!=null){
			JSONObject obj = response.optJSONObject("data");
			if(obj != null){
				String codeStr = obj.optString("code_name");
				dialog.nameView.setText(codeStr);
				EventBus.getInstance().postEvent(12320,0,0,codeStr);
				return true;
			}
		}else if( errorCode == 21){
			dialog.showConfirmTip();
		}else{
			// An empty errorDesc falls back to a string resource followed by the error code.
			ToastUtil.show(HtmlEntities.isEmptyOrNull(errorDesc)?dialog.getContext().getString(2131231268)+errorCode:errorDesc);
		}
		return false;
	}
}
