/*
 * Last step of an edit: handles the response to the game add/remove request sent after guild info
 * was saved. It closes the submit dialog in both cases. On success it toasts, posts event 12306
 * with the guild and then 12305, and goes back; on failure it toasts the error.
 */
package com.selritra.mgassistant.view.guild;

import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

class EditGameCallback extends ApiCallback{

	final EditGuildStepCallback parent;
	EditGameCallback(EditGuildStepCallback parent){
		this.parent = parent;
	}
	@Override
	public boolean onResponse(JSONObject obj, int errorCode, String errorMsg,
			int cancelId, boolean isNetworkData) {
		if(errorCode == 0){
			if(parent.outer.submitDialog!=null)
				parent.outer.submitDialog.dismiss();

			ToastUtil.show(parent.outer.getContext().getString(R.string.guild_edit_success));

			EventBus.getInstance().postEvent(12306, 
					0, 0,parent.outer.guild);
			EventBus.getInstance().postEvent(12305, 0, 0, null);

			parent.outer.goBack();
		}
		else{
			if(parent.outer.submitDialog!=null)
				parent.outer.submitDialog.dismiss();

			ToastUtil.show(errorMsg);
		}
		return false;
	}

}
