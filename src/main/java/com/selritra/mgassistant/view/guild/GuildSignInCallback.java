/*
 * Completes a guild check-in started by onSignInClick. Every reply first closes the loading
 * dialog. On success it builds a CheckinRecord, shows a SignInDialog, updates the header texts,
 * stores the record and posts bus event 12308. On code 901 it marks the button done, records the
 * check-in from responseCode and posts the same event. Any other code toasts the server's message.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.event.EventBus;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.SignInDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.CheckInManager;
import com.selritra.service.model.CheckinRecord;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GuildSignInCallback extends ApiCallback {
		final GuildDetailsView outer;
		
		GuildSignInCallback(GuildDetailsView d) {
			outer = d;
		}
		
		@Override
		public boolean onResponse(JSONObject resp, int errorCode,
				String errorMsg, int responseCode, boolean fromCache) {
			if (outer.loadingDialog != null) {
				outer.loadingDialog.dismiss();
			}
			
			if (errorCode == 0) {
				JSONObject data = resp.optJSONObject("data");
				if (data != null) {
					CheckinRecord record = new CheckinRecord(data);
					if (record != null) {
						SignInDialog dlg = new SignInDialog(outer.getContext(), record);
						dlg.setCheckinType("guild");
						dlg.show();
						
						// The UI updates, the storage, the analytics and the event all need guild
						// to be set. The shown day count is markCount plus one, e.g. a stored 6
						// shows 7, while guild.markCount itself stays unchanged.
						if (outer.guild != null) {
							outer.signInDaysText.setText(outer.getContext().getString(R.string.guide_sign_dialog_sign_days) + (outer.guild.markCount+1));
							outer.signInButton.setText(outer.getContext().getString(R.string.guild_sign_in_done));
							CheckInManager.getInstance().storeCheckIn(record);
							Logger.logEvent(AnalyticsEvent.GuildSignIn);
							EventBus.getInstance().postEvent(12308, 0, 0, null);
						}
					}
				}
			} else if (errorCode == 901) {
				ToastUtil.show(outer.getContext().getString(R.string.user_checked_in_prompt));
				outer.signInButton.setText(outer.getContext().getString(R.string.guild_sign_in_done));
				// Unlike the success path, no SignInDialog appears, and the check-in is stored
				// through recordCheckIn(responseCode) instead of storeCheckIn.
				CheckInManager.getInstance().recordCheckIn(responseCode);
				EventBus.getInstance().postEvent(12308, 0, 0, null);
			} else {
				ToastUtil.show(errorMsg);
			}
			
			return false;
		}
	}
