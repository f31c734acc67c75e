/*
 * On success nothing changes; on a nonzero retCode it toasts the server message, inverts the
 * dialog's notifyEnabled back and re-syncs the mute button to the restored value.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class ChatGroupToggleListener extends ApiCallback {
	/**
	 * 所属设置窗口
	 */
	private final ChatGroupSetupDialog dialog;
	
	ChatGroupToggleListener(ChatGroupSetupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onResponse(JSONObject rsp, int retCode, String msg, int id,
			boolean cancelled) {
		// 通知失败，则恢复最初状态
		if (retCode != 0) {
			ToastUtil.show(msg);
			dialog.notifyEnabled = !dialog.notifyEnabled;
			dialog.muteButton.setSelected(dialog.notifyEnabled);
		}
		return false;
	}

}
