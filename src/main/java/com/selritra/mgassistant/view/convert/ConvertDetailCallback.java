/*
 * Handles the gift detail response. It marks loading as finished and closes any loading dialog,
 * then on success builds a GiftItem from the data object and refreshes the owning view. On failure
 * it shows the error text.
 */
package com.selritra.mgassistant.view.convert;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GiftItem;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class ConvertDetailCallback extends ApiCallback {

	final ConvertGiftView owner;
	
	ConvertDetailCallback(ConvertGiftView view) {
		owner = view;
	}

	@Override
	public boolean onResult(JSONObject response, int errId, String desc, int arg3, boolean arg4) {
		// Set first, so a ConvertLoadingRunnable that runs after the response arrives opens no
		// dialog.
		owner.loaded = true;
		
		if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
			owner.loadingDialog.dismiss();
		}
		
		if (errId == 0) {
			// A success with a null response leaves the current gift and screen unchanged.
			if (response != null) {
				JSONObject data = response.optJSONObject("data");
				GiftItem item = new GiftItem(data);
				owner.gift = item;
				owner.fillGiftInfo();
			}
		} else {
			ToastUtil.show(desc);
		}
		
		return false;
	}
}
