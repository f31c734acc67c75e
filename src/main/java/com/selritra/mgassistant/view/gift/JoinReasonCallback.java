/*
 * Reports the result of a guild join request: success and unlisted errors become toasts, while
 * error 922 opens a tip showing the server message. It reaches a Context through the submit
 * listener's owner page.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class JoinReasonCallback extends ApiCallback {
	final JoinReasonSubmitListener owner;
	
	JoinReasonCallback(JoinReasonSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject response, int errCode, String errMsg, int requestId, boolean fromCache) {
		// Success is judged by errCode alone; the response body is not read.
		if (errCode == 0) {
			ToastUtil.showToast(owner.owner.getContext().getString(R.string.txt_join_guild_success));
		} else if (errCode == 922) {
			TipDialog dialog = new TipDialog(owner.owner.getContext());
			dialog.setMessage(AppBootstrap.getResourceString(R.string.can_not_join_guild));
			dialog.setContent(errMsg);
			dialog.setSecondButton(AppBootstrap.getResourceString(R.string.ok), new DismissDialogListener(this));
			dialog.show();
		} else {
			ToastUtil.showToast(errMsg);
		}
		// Returns false for every reply, success included.
		return false;
	}
}
