/*
 * Handles the edit response when only the game list changed. It closes the submit dialog first,
 * whatever the result. On success it toasts, posts event 12306 with the guild and then 12305, and
 * goes back; otherwise it toasts the error and stays.
 */
package com.selritra.mgassistant.view.guild;

import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

class EditGuildCallback extends ApiCallback{

	final GuildCreateView outer;
	EditGuildCallback(GuildCreateView outer){
		this.outer = outer;
	}
	@Override
	public boolean onResponse(JSONObject obj, int errorCode, String errorMsg,
			int cancelId, boolean isNetworkData) {
		if(outer.submitDialog!=null)
			outer.submitDialog.dismiss();
		if(errorCode == 0){
			ToastUtil.show(outer.getContext().getString(R.string.guild_edit_success));
			EventBus.getInstance().postEvent(12306, 0, 0,outer.guild);
			EventBus.getInstance().postEvent(12305, 0, 0, null);
			outer.goBack();
		}
		else{
			ToastUtil.show(errorMsg);
		}
		return false;
	}
}
