/*
 * Handles the server's reply to a guild join application sent by GuildApplyInputListener, and
 * reports the result through the GuildDetailsView it reaches as outer.outer. A zero error code
 * shows a fixed success toast. Code 922 opens a TipDialog that holds the server's message. Any
 * other code toasts that message. Every path returns false.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GuildApplyCallback extends ApiCallback {
		final GuildApplyInputListener outer;
		
		GuildApplyCallback(GuildApplyInputListener o) {
			outer = o;
		}

		@Override
		public boolean onResponse(JSONObject resp, int errorCode,
				String errorMsg, int responseCode, boolean fromCache) {
			if (errorCode == 0) {
				ToastUtil.show(outer.outer.getContext().getString(R.string.guild_recruit_apply_success));
			} else if (errorCode == 922) {
				TipDialog dialog = new TipDialog(outer.outer.getContext());
				dialog.setTitleText(AppBootstrap.getResourceString(R.string.game_request_booster_title));
				dialog.setContentText(errorMsg);
				dialog.setPositiveButton(AppBootstrap.getResourceString(R.string.assist_make_sure), new ApplyTipDismissListener(this));
				dialog.show();
			} else {
				ToastUtil.show(errorMsg);
			}
			
			return false;
		}
		
	}
