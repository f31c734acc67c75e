package com.selritra.mgassistant.ui.cell.guild;

import com.selritra.event.EventBus;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildMember;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GuildMemberKickCallback extends ApiCallback {

	final GuildMemberKickDialogListener parent;
	final GuildMember member;

	GuildMemberKickCallback(GuildMemberKickDialogListener parent) {
		this.parent = parent;
		this.member = parent.cell.member;
	}

	@Override
	public boolean onResponse(JSONObject result, int errorCode, String errorMessage, int pageNumber, boolean appended) {
		if (errorCode == 0) {
			// Success posts event 12307 with the guild id, 0 and the member that was kicked.
			// Failure only shows the server message.
			EventBus.getInstance().postEvent(12307, parent.cell.guild.guildId, 0, member);
		} else {
			ToastUtil.show(errorMessage);
		}
		return false;
	}

}
