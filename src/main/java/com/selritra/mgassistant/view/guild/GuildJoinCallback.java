/*
 * Handles the reply to publishRecruit, as GuildDetailsView's renameCallback used by
 * GuildRemarkInputListener. Success opens a TipDialog with fixed publish texts, and its single
 * button, JoinTipDismissListener, only closes it. Failure toasts the server's message. Nothing in
 * the view is refreshed.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GuildJoinCallback extends ApiCallback {
		final GuildDetailsView outer;
		
		GuildJoinCallback(GuildDetailsView d) {
			outer = d;
		}

		@Override
		public boolean onResponse(JSONObject resp, int errorCode,
				String errorMsg, int responseCode, boolean fromCache) {
			if (errorCode == 0) {
				TipDialog dialog = new TipDialog(outer.getContext());
				dialog.setTitleText(outer.getContext().getString(R.string.guild_recruit_publish_dialog_title));
				dialog.setContentText(outer.getContext().getString(R.string.guild_recruit_publish_recruit_tip));
				dialog.setPositiveButton(outer.getContext().getString(R.string.guild_recruit_publish_dialog_btn), new JoinTipDismissListener(this));
				dialog.show();
			}  else {
				ToastUtil.show(errorMsg);
			}
			return false;
		}
	}
