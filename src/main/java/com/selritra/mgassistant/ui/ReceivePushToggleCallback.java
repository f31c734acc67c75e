/*
 * Guards the receive-push toggle while its update request is in flight. When the request starts,
 * it blocks further toggles. When the response arrives, it allows toggling again. On failure it
 * reverses the button state that SettingView already flipped and shows an error toast.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class ReceivePushToggleCallback extends ApiCallback {
	final SettingView owner;

    ReceivePushToggleCallback(SettingView owner) {
        this.owner = owner;
    }

	LoadingDialog loadingDialog;
	
	@Override
	public boolean onStart() {
		// Cleared here and set again in onResponse, so SettingView ignores taps on the push button
		// between these two calls.
		owner.canToggle = false;
		return true;
	}

	@Override
	public boolean onResponse(JSONObject jsonobject, int aa,	String message, int tag, boolean iscache) {
		// Toggling is re-enabled before the result is checked, so the button unlocks whether the
		// update succeeded or failed.
		owner.canToggle = true;
		
		// Dismissed only if a dialog has been assigned to this field.
		if(loadingDialog != null){
			loadingDialog.dismiss();
		}
		
		// SettingView flips the button before sending the update. On a non-zero status or a null
		// body, flipping it again puts the button back to the state it had before the tap.
		if(aa != 0 || jsonobject == null){//加载错误时
			boolean selectpp = owner.receivePushButton.isSelected();
			owner.receivePushButton.setSelected(!selectpp);
			ToastUtil.show(HtmlEntities.isEmptyOrNull(message) ? owner.getContext().getString(R.string.set_do_failed)
   	    			: message);
		}
		
		return false;
	}
}
