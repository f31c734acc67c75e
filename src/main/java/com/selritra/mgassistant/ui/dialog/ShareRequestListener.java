/*
 * Callback for the share request; onResponse does nothing with the reply, whatever its code, and
 * returns false.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

class ShareRequestListener extends ApiCallback {
	/**
	 * 所属分享框
	 */
	private final ShareDialog dialog;

	ShareRequestListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onResponse(JSONObject rsp, int retCode, String msg, int id,
			boolean cancelled) {
		return false;
	}

}
