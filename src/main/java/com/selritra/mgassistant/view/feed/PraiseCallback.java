/*
 * Applies the result of a praise request to the feed. Success marks the feed praised, raises the
 * count and rebinds the header, and on the first success shows a tip dialog once. Error code 1011
 * only sets the praised flag, without changing the count.
 */
package com.selritra.mgassistant.view.feed;

import org.json.JSONObject;

import android.view.Gravity;

import com.selritra.app.AppBootstrap;
import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;

class PraiseCallback extends ApiCallback {
	final FeedInfoView owner;
	PraiseCallback(FeedInfoView view){
		this.owner = view;
	}
	@Override
	public boolean onResult(JSONObject json, int errorCode, String message, int key,
			boolean isOK) {
		// actionPending is cleared for every result, errors included, before any branch runs.
		owner.actionPending = false;
		if (errorCode == 0) {
			owner.feedInfo.isRecommend = true;
			owner.feedInfo.recommends++;
			owner.bindFeedInfo();

			// Shown only once, on the first praise
			int firstPraise = SettingsStore.getInstance().getInt2("first_praise", 0);
			// The flag is stored and committed before the dialog is shown, so the tip is not shown
			// again even if it is closed without confirming.
			if (firstPraise == 0) {
				SettingsStore.getInstance().putInt("first_praise", 1);
				SettingsStore.getInstance().commit();
				TipDialog dialog = new TipDialog(owner.getContext());
				dialog.setTipTitle(AppBootstrap.getResourceString(R.string.ucenter_dialog_title));
				dialog.setTipContent(AppBootstrap.getResourceString(R.string.ucenter_dialog_subtitle));
				dialog.setContentGravity(Gravity.CENTER);
				dialog.setConfirmButton(AppBootstrap.getResourceString(R.string.text_ok), new OpenConvertListener(this));
				dialog.show();
			}
		} else if (errorCode == 1011) {
			owner.feedInfo.isRecommend = true;
		}
		return false;
	}
}
