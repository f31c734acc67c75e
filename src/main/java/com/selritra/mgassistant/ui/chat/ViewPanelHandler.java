/*
 * Turns a JSON reply into an AppNotice and shows it in a WelfareFloatView inside the fragment's
 * frame layout. Unparseable replies are only logged.
 */
package com.selritra.mgassistant.ui.chat;

import com.selritra.mgassistant.view.WelfareFloatView;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppNotice;
import com.selritra.ui.view.manager.ViewParam;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success, replaces frameLayout's content with a WelfareFloatView built from "data". It also
 * stops the ad view's auto-play.
 */
class ViewPanelHandler extends JsonCallback {
	final ChatFragment owner;

	ViewPanelHandler(ChatFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(String response, int code, String message, int statusCode,
			boolean cache) {
		if(code == 0) {
			try {
				JSONObject jo = new JSONObject(response);
				JSONObject data = jo.optJSONObject("data");
				if(data != null) {
					owner.adView.stopAutoPlay();
					AppNotice notice = new AppNotice(data);
					// Clearing first keeps at most one panel in the frame. The view gets its
					// param, manager and timeout listener before onInit and show2, and
					// ViewCloseCallback clears the frame on timeout.
					owner.frameLayout.removeAllViews();
					WelfareFloatView welfareView = new WelfareFloatView(owner.getContext());
					ViewParam vp = new ViewParam();
					vp.data = notice;
					welfareView.setViewParam(vp);
					welfareView.setManager(owner.getManager());
					welfareView.setOnTimeOutListener(new ViewCloseCallback(this));
					welfareView.onInit();
					welfareView.show2();
					// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
					owner.frameLayout.addView(welfareView, -1, -2);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

}
