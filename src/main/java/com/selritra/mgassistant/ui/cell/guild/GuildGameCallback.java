/*
 * Handles the server reply to opening a guild game's group chat. Success clears the game's unread
 * count, hides the cell's gift badge, marks the group as existing and pushes a ChatView page whose
 * ChatItem carries the group id, type 5 and the game name. Failure toasts the server's message,
 * and both paths return false.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.view.View;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.view.ChatView;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildGroup;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GuildGameCallback extends ApiCallback {

	final GuildGameCell cell;
	final GuildGroup guildGame;

	GuildGameCallback(GuildGameCell cell, GuildGroup guildGame) {
		this.cell = cell;
		this.guildGame = guildGame;
	}

	@Override
	public boolean onResponse(JSONObject result, int errorCode, String errorMessage, int pageNumber, boolean appended) {
		if (errorCode == 0) {
			guildGame.unreadCount = 0;
			cell.giftBadge.setVisibility(View.GONE);
			guildGame.exists = true;
			ChatItem item = new ChatItem();
			item.messageId = guildGame.groupId;
			item.type = 5;
			item.text = guildGame.name;
			// The cell's context must be a BaseActivity, or the cast before pushPage throws
			// ClassCastException.
			ViewParam param = new ViewParam();
			param.data = item;
			((BaseActivity) cell.getContext()).pushPage(ChatView.class, param);
		} else {
			ToastUtil.show(errorMessage);
		}
		return false;
	}
}
