/*
 * Handles the create-guild response. On success it posts event 12305 on the event bus and shows a
 * tip dialog whose dismissal takes the view back. On failure it toasts the server's message.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class CreateGuildCallback extends ApiCallback{
	final GuildCreateView outer;
	CreateGuildCallback(GuildCreateView outer){
		this.outer = outer;
	}
	@Override
	public boolean onResponse(JSONObject obj, int errorCode, String errorMsg,
			int cancelId, boolean isNetworkData) {
		if(errorCode == 0){
			EventBus.getInstance().postEvent(12305, 0, 0, null);

			TipDialog tipDialog = new TipDialog(outer.getContext());
			// With back-press and outside taps disabled, the tip closes through its button, and
			// that dismissal runs CreateGuildDismissListener and goBack.
			tipDialog.setCancelable(false);
			tipDialog.setCanceledOnTouchOutside(false);
			tipDialog.setMessage(outer.getContext().getString(R.string.guild_create_success_tip));
			tipDialog.setPositiveButton(outer.getContext().getString(2131231047), new OkDialogListener(this));
			tipDialog.setOnDismissListener(new CreateGuildDismissListener(this));
			tipDialog.show();
		}
		else{
			ToastUtil.show(errorMsg);
		}
		return false;
	}

}
