/*
 * Callback for the report request whose onResponse takes no action on any reply and returns false.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

class ReportRequestListener extends ApiCallback {
	/**
	 * 所属举报对话框
	 */
	private final ReportDialog dialog;

	ReportRequestListener(ReportDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onResponse(JSONObject rsp, int retCode, String msg, int id,
			boolean cancelled) {
		return false;
	}

}
