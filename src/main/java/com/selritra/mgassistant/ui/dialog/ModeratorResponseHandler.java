package com.selritra.mgassistant.ui.dialog;

import com.selritra.net.http.ResponseCallback;
import com.selritra.util.ToastUtil;

/**
 * The answer to a moderator application: the server's message is shown either way.
 */
class ModeratorResponseHandler extends ResponseCallback {

	final ModeratorConditionsMeetDialog dialog;

	ModeratorResponseHandler(ModeratorConditionsMeetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int code, int requestId, String msg) {
		ToastUtil.show(msg);
	}

	@Override
	public void onFailure(int code, int requestId, String msg) {
		ToastUtil.show(msg);
	}
}
