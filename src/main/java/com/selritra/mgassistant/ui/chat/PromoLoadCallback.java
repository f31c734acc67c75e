/*
 * Handles the promo request reply. On status 0 with a data object, it builds an AppNotice and
 * replaces the fragment's frameLayout contents with a WelfareSmallView showing it, whose timeout
 * clears the frame again. Parse errors and other statuses leave the frame as it is.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.welfare.WelfareSmallView;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppNotice;
import com.selritra.ui.view.manager.ViewParam;

import org.json.JSONException;
import org.json.JSONObject;

class PromoLoadCallback extends JsonCallback {
	
	final ChatFragment outer ;
	
	PromoLoadCallback(ChatFragment outer){
		this.outer = outer ;
	}
	
	@Override
	public boolean onResponse(String body, int statusCode,
			String errorMessage, int responseFlag, boolean fromCache) {
		if (statusCode == 0)
			try {
				JSONObject data = new JSONObject(body)
						.optJSONObject("data");
				if (data != null) {
					AppNotice promoInfo = new AppNotice(data);
					this.outer.frameLayout.removeAllViews();
					WelfareSmallView welfareView = new WelfareSmallView(this.outer.getContext());
					ViewParam param = new ViewParam();
					param.data = promoInfo;
					welfareView.setViewParam(param);
					welfareView.setManager(this.outer.getManager());
					welfareView.setOnTimeOutListener(new PromoCloseListener(this));
					// Param, manager and timeout listener are set before onInit and show2, which
					// are called here directly.
					welfareView.onInit();
					welfareView.show2();
					// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
					this.outer.frameLayout.addView(welfareView, -1, -2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return false;
	}

}
