package com.selritra.mgassistant.ui.cell.guild;

import com.selritra.event.EventBus;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildMember;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GuildMemberDemoteCallback extends ApiCallback {
	final GuildMemberListCell cell;
	final GuildMember member;

	GuildMemberDemoteCallback(GuildMemberListCell cell) {
		this.cell = cell;
		this.member = cell.member;
	}

	@Override
	public boolean onResponse(JSONObject result, int errorCode, String errorMessage, int pageNumber, boolean appended) {
		if (errorCode == 0) {
			// Success posts event 12307 with the guild id, 1 and the member the cell held
			// when the change was asked for.
			EventBus.getInstance().postEvent(12307, cell.guild.guildId, 1, member);
		} else {
			ToastUtil.show(errorMessage);
		}
		return false;
	}
}
