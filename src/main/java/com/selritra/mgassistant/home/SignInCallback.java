/*
 * Handles a daily check-in reply for ActivityView. On success it shows SignInDialog with the
 * parsed CheckinRecord and stores the record through CheckInManager. errno 901 shows an
 * already-checked-in toast and records the check-in under the request's what value. Other errors
 * show the server message.
 */
package com.selritra.mgassistant.home;

import com.selritra.mgassistant.ui.dialog.SignInDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.CheckInManager;
import com.selritra.service.model.CheckinRecord;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class SignInCallback extends ApiCallback {
	
	final ActivityView owner;
	
	SignInCallback(ActivityView owner){
		this.owner = owner;
		
	}

	@Override
	public boolean onResponse(JSONObject response, int errno, String msg,
			int what, boolean isLocal) {
		// Dismissed first, for every errno, so the loading dialog never outlives the reply.
		if(owner.loadingDialog!=null){
			owner.loadingDialog.dismiss();
		}
		if(errno == 0){
			JSONObject jData = response.optJSONObject("data");
			if(jData!=null){
				CheckinRecord item = new CheckinRecord(jData);
				if(item!=null){
					SignInDialog dlg = new SignInDialog(owner.getContext(),item);
					dlg.setType("daily");
					dlg.show();
					CheckInManager.getInstance().storeCheckIn(item);
				}
			}
		}else if(errno == 901){
			ToastUtil.show("骚年，你今天已经签过到了~");
			CheckInManager.getInstance().recordCheckIn(what);
		}else{
			ToastUtil.show(msg);
		}
		return false;
	}
	
	
	
}
