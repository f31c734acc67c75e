/*
 * Finishes a notice edit started by GuildEditInputListener. On success it toasts, stores the
 * submitted text kept in remark as guild.notice and rebinds GuildDetailsView, so the notice row
 * appears, changes or disappears. On error it only toasts the server's message.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GuildEditCallback extends ApiCallback {
		final String remark;
		final GuildEditInputListener outer;
		
		GuildEditCallback(GuildEditInputListener parent, String name) {
			outer = parent;
			remark = name;
		}
		
		@Override
		public boolean onResponse(JSONObject resp, int errorCode,
				String errorMsg, int responseCode, boolean fromCache) {
			if (errorCode == 0) {
				ToastUtil.show(outer.outer.getContext().getString(R.string.guild_edit_success));
				
				outer.outer.guild.notice = remark;
				outer.outer.bindGuild(outer.outer.guild);
			} else {
				ToastUtil.show(errorMsg);
			}
			
			return false;
		}
		
	}
