/*
 * Handles the reply to joining a guild's group chat. Success marks the cell's group as existing,
 * zeroes its unread count, hides the unread label and pushes a ChatView page whose ChatItem
 * carries only the group id and type 5. Failure toasts the server's message, and both paths return
 * false.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.view.View;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.view.ChatView;
import com.selritra.net.http.ApiCallback;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GuildJoinCallback extends ApiCallback {

	final GuildCell cell;

	GuildJoinCallback(GuildCell cell) {
		this.cell = cell;
	}

	@Override
	public boolean onResponse(JSONObject result, int errorCode, String errorMessage, int pageNumber, boolean appended) {
		if (errorCode == 0) {
			cell.data.group.exists = true;
			cell.data.group.unreadCount = 0;
			cell.unreadCountText.setVisibility(View.GONE);
			ChatItem item = new ChatItem();
			item.messageId = cell.data.group.groupId;
			item.type = 5;
			ViewParam param = new ViewParam();
			param.data = item;
			((BaseActivity) cell.getContext()).pushPage(ChatView.class, param);
		} else {
			ToastUtil.show(errorMessage);
		}
		return false;
	}

}
