/*
 * Handles the reply to the dismissGuild request sent from the second quit confirmation, and
 * reaches GuildDetailsView through three outer hops. Success toasts, posts bus event 12305 and
 * leaves the page with goBack. Failure only toasts the server's message.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class QuitCallback extends ApiCallback {
		final QuitConfirmListener outer;
		
		QuitCallback(QuitConfirmListener l) {
			outer = l;
		}

		@Override
		public boolean onResponse(JSONObject resp, int errorCode,
				String errorMsg, int responseCode, boolean fromCache) {
			if (errorCode==0) {
				ToastUtil.show(outer.outer.outer.getContext().getString(R.string.guild_quit_success_tip));
				EventBus.getInstance().postEvent(12305, 0, 0, null);
				outer.outer.outer.goBack();
			} else {
				ToastUtil.show(errorMsg);
			}
			
			return false;
		}
	}
