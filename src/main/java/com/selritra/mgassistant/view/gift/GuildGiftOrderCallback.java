/*
 * Handles the server reply to a guild gift reserve request sent from PresidentGiftInfoView. On
 * success it posts event 12309 so GiftManageView reloads, shows the reserve-success dialog, sets
 * the gift to state 2 and calls show2 to bind again and fetch fresh details. Code 21 shows the
 * session-expired tip and code 901 a connection-failure dialog; any other code shows a toast.
 */
package com.selritra.mgassistant.view.gift;

import org.json.JSONObject;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

/**
 * 公会礼包预定回调
 */
class GuildGiftOrderCallback extends ApiCallback {
	final PresidentGiftInfoView owner;

	GuildGiftOrderCallback(PresidentGiftInfoView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject jo, int code, String msg, int taskOrder,
			boolean fromCache) {
		boolean result = false;
		if (code == 0 && jo != null) {
			result = true;
			// Same event id as the receive callback, watched by GiftEventListener to mark the list
			// for reload.
			EventBus.getInstance().postEvent(12309, 0, 0,
					null);
			this.owner.showOrderSuccess();
			// State 2 is neither 1 nor 3, so the action button then sends nothing until fresh
			// details change the state.
			this.owner.gift.state = 2;
			this.owner.bindGiftInfo();
			this.owner.show2();
		} else if (code == 21) {
			this.owner.showSessionExpiredTip();
		} else if (code == 901) {
			// 网络异常
			TipDialog dialog = new TipDialog(this.owner.getContext());
			dialog.setMessage(AppBootstrap
					.getResourceString(R.string.message_global_connectionfailed));
			// The server message becomes the title; the body is the fixed connection-failure text.
			dialog.setTitle(msg);
			dialog.setSecondButton(
					AppBootstrap.getResourceString(R.string.global_tip_known),
					new OrderErrorDismissListener(this));
			dialog.show();
		} else {
			// With an empty message the toast is the reserve-failure text plus the code, e.g. code
			// 5 appends "5".
			if (HtmlEntities.isEmptyOrNull(msg)) {
				ToastUtil.show(this.owner.getContext().getString(
						R.string.message_reserve_failed)
						+ code);
			} else
				ToastUtil.show(msg);
		}

		// True only when code is 0 and a body was returned.
		return result;
	}
}
