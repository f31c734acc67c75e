package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.welfare.WelfareSmallView;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.model.PromoInfo;
import com.selritra.ui.view.manager.ViewParam;

import org.json.JSONException;
import org.json.JSONObject;

class PromoLoadCallback extends StringResponseHandler {
	
	final FloatChatView outer ;
	
	PromoLoadCallback(FloatChatView outer){
		this.outer = outer ;
	}
	
	@Override
	public boolean onStringSuccess(String body, int statusCode,
			String errorMessage, int responseFlag, boolean paramBoolean) {
		// Only status 0 is parsed; the unbraced if covers the whole try block.
		if (statusCode == 0)
			try {
				JSONObject data = new JSONObject(body)
						.optJSONObject("data");
				if (data != null) {
					PromoInfo promoInfo = new PromoInfo(data);
					// Clears any earlier promo so only one is shown.
					this.outer.welfareLayout.removeAllViews();
					WelfareSmallView welfareView = new WelfareSmallView(this.outer.getContext());
					ViewParam param = new ViewParam();
					param.data = promoInfo;
					welfareView.setViewParam(param);
					welfareView.setManager(this.outer.getManager());
					welfareView.setOnTimeOutListener(new PromoCloseListener(this));
					// Initialised and started by hand here, since the view is added with addView
					// rather than opened through the manager.
					welfareView.onInit();
					welfareView.onStart();
					// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
					this.outer.welfareLayout.addView(welfareView, -1, -2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return false;
	}

}
