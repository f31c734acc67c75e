/*
 * Turns a successful reply into a WelfareView placed in the chat view's content container. The
 * view gets the AppNotice, the chat view's manager and a timeout callback before onInit and show2
 * run. onInit reads the notice and show2 starts the countdown.
 */
package com.selritra.mgassistant.view;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.AppNotice;
import com.selritra.ui.view.manager.ViewParam;

class WelfareCardCallback extends JsonCallback {
	final ChatView chatView;

	WelfareCardCallback(ChatView chatView){
		this.chatView = chatView;
	}
	@Override
	public boolean onResponse(String response, int errorCode, String errorMessage,
					 int what, boolean success) {

		if (errorCode == 0) {

			try {

				JSONObject data = new JSONObject(response)
						.optJSONObject("data");

				if (data != null) {

					AppNotice welfareInfo = new AppNotice(data);

					chatView.contentContainer.removeAllViews();

					WelfareView welfareView = new WelfareView(chatView.getContext());

					ViewParam viewParam = new ViewParam();
					viewParam.data = welfareInfo;
					welfareView.setViewParam(viewParam);
					welfareView.setManager(chatView.getManager());
					welfareView.setOnTimeOutListener(new TimeOutCallback(this));
					welfareView.onInit();

					welfareView.show2();

					// -1 and -2 are Android's MATCH_PARENT and WRAP_CONTENT, giving the card full
					// width and the height of its content.
					chatView.contentContainer.addView(welfareView, -1, -2);
				}
			} catch (JSONException e) {
				// Malformed JSON is only logged. A non-zero code or a missing data object leaves
				// the container untouched.
				e.printStackTrace();
			}

		}

		return false;
	}
}
