/*
 * Applies a fresh guild-info reply to GuildDetailsView. It replaces outer.guild with a GuildInfo
 * built from the response's data object and then rebinds the list. Nothing changes when the error
 * code is nonzero, resp is null or data is missing.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.app.SettingsStore;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.GuildInfo;

import org.json.JSONObject;

class GuildDetailsCallback extends ApiCallback {
		final GuildDetailsView outer;
		
		GuildDetailsCallback(GuildDetailsView d) {
			outer = d;
		}

		@Override
		public boolean onResponse(JSONObject resp, int errorCode,
				String errorMsg, int responseCode, boolean fromCache) {
			if (errorCode == 0 && resp != null) {
				JSONObject data = resp.optJSONObject("data");
				if (data != null) {
					outer.guild = new GuildInfo(data);
					outer.bindGuild(outer.guild);
					
					if (outer.guild.role == 1 || outer.guild.role != 0) {
						
					}
					
					// The flag is written before the click, so any later reply for the same user
					// skips this block, even though every refresh of a role 1 guild reaches it.
					if (outer.guild!=null && outer.guild.role==1 && AccountManager.getInstance().isLoggedIn()) {
						// the more menu opens by itself once per user
						String guideKey = "GuildDetailsView" + AccountManager.getInstance().getUserId();
						if (!SettingsStore.getInstance().getBoolean2(guideKey, false)) {
							SettingsStore.getInstance().putBoolean(guideKey, true);
							outer.moreButton.performClick();
						}
					}
				}
			}
			return false;
		}
	}
