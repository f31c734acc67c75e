/*
 * Finishes a daily check-in started by SquareView.signIn. It dismisses the view's loading dialog,
 * then on success shows a SignInDialog for the returned record and stores that record in
 * CheckInManager. Error 901 shows the same toast SquareView uses for an existing check-in today
 * and records a check-in for the user id; other errors show errorMsg. It returns false in every
 * case.
 */
package com.selritra.mgassistant.home;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.SignInDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.CheckInManager;
import com.selritra.service.model.CheckinRecord;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class SquareSignInCallback extends ApiCallback {

	final SquareView squareView;
	
	SquareSignInCallback(SquareView squareView) {
		this.squareView = squareView;
	}

	@Override
	public boolean onResponse(JSONObject resp, int error, String errorMsg,
			int userId, boolean isMyData) {
		if (squareView.loadingDialog != null) {
			
			squareView.loadingDialog.dismiss();
		}
		if (error == 0) {
			JSONObject data = resp.optJSONObject("data");
			if (data != null) {
				
				CheckinRecord checkinRecord = new CheckinRecord(data);
				if (checkinRecord != null) {
					SignInDialog dialog = new SignInDialog(squareView.getContext(), checkinRecord);
					dialog.setCheckInType("daily");
					dialog.show();
					CheckInManager.getInstance().storeCheckIn(checkinRecord);
				} 
			}
		} else if (error == 901) {
			ToastUtil.show(squareView.getContext().getString(R.string.msg_no_signin));
			CheckInManager.getInstance().recordCheckIn(userId);
		} else {
			ToastUtil.show(errorMsg);
		}
		return false;
	}
}
