package com.selritra.mgassistant.ui.cell.guild;

import android.view.View;

import com.selritra.event.EventBus;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildMember;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GuildVerifyAcceptCallback extends ApiCallback {

	final GuildVerifyCell cell;
	final GuildMember member;

	GuildVerifyAcceptCallback(GuildVerifyCell cell) {
		this.cell = cell;
		this.member = cell.member;
	}

	@Override
	public boolean onResponse(JSONObject result, int errorCode, String errorMessage, int pageNumber, boolean appended) {
		// Success marks the accepted application handled, and updates the cell's views while the
		// cell still shows it. It then posts 12307 with argument 4 and no member.
		if (errorCode == 0) {
			member.status = 1;
			if (cell.member == member) {
				cell.actionPanel.setVisibility(View.GONE);
				cell.handledView.setVisibility(View.VISIBLE);
			}
			EventBus.getInstance().postEvent(12307, cell.guild.guildId, 4, null);
		} else {
			ToastUtil.show(errorMessage);
		}
		return false;
	}

}
