/*
 * Handles the reply to a group notification-settings request by finding the entry whose group_id
 * equals this dialog's channel id and copying its recevie_notify flag into the dialog's
 * notifyEnabled, where 1 means enabled and any other value disabled.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.net.http.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class ChatGroupNotifyCallback extends ApiCallback {
	/**
	 * 所属对话框
	 */
	private final ChatGroupSetupDialog dialog;
	/**
	 * 频道id
	 */
	private final long groupId;
	
	ChatGroupNotifyCallback(ChatGroupSetupDialog dialog, long groupId) {
		this.dialog = dialog;
		this.groupId = groupId;
	}

	@Override
	public boolean onResponse(JSONObject rsp, int retCode, String msg, int id,
			boolean cancelled) {
		if (retCode == 0 && rsp != null) {
			JSONArray data = rsp.optJSONArray("data");
			if (data != null && data.length() > 0) {
				for (int i = 0; i < data.length(); i++) {
					JSONObject object = data.optJSONObject(i);
					long chatId = object.optLong("group_id");
					int isNotify = object.optInt("recevie_notify");
					if (chatId == groupId) {
						// 获取到消息免打扰状态
						dialog.notifyEnabled = isNotify == 1;
						break;
					}
				}
			}
		}
		// Runs on every reply, including errors and replies with no matching group, so the button
		// then shows whatever notifyEnabled already held.
		dialog.muteButton.setSelected(dialog.notifyEnabled);
		return false;
	}
	
}
