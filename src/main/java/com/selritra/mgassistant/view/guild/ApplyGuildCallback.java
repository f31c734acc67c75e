/*
 * Handles the reply to the quit request sent by ConfirmGuildActionListener, reaching
 * GuildDetailsView through owner.owner to update its guild and widgets.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/**
 * 退出组织；Api回调接口
 */
class ApplyGuildCallback extends ApiCallback {

	final ConfirmGuildActionListener owner;

	ApplyGuildCallback(ConfirmGuildActionListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onResponse(JSONObject response, int error, String errmsg, int id, boolean isCache) {
		if (error == 0) {
			ToastUtil.show(owner.owner.getContext().getString(R.string.success_to_quit_guild));
			// Resets the cached role to 0 so the local GuildInfo matches the server after the
			// quit.
			owner.owner.guild.role = 0;

			owner.owner.contentList.addFooterView(owner.owner.footerSpacer);
			owner.owner.joinButton.setText(owner.owner.getContext().getString(R.string.action_join_guild));
			owner.owner.bottomBar.setVisibility(View.VISIBLE);
			owner.owner.joinButton.setVisibility(View.VISIBLE);

			// 通知刷新我的组织列表
			EventBus.getInstance().postEvent(12305, 0, 0, null);

			owner.owner.goBack();
		} else {
			// On any non-zero error only the server's message is shown, and the view state is left
			// as it was.
			ToastUtil.show(errmsg);
		}
		return false;
	}
}
