/*
 * Handles the reply to a favourite removal. On success it drops the topic from the collect view's
 * list and redraws the adapter if one exists; on failure it shows the server's message as a toast.
 */
package com.selritra.mgassistant.view.feed;

import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

class DeleteResultCallback extends ApiCallback {
	final DeleteConfirmListener owner;

	DeleteResultCallback(DeleteConfirmListener listener) {
		owner = listener;
	}

	@Override
	public boolean onResponse(JSONObject data, int error, String message, int extra,
			boolean flag) {
		if (error == 0) {
			owner.owner.dataList.remove(owner.item);
			if (owner.owner.adapter != null)
				owner.owner.adapter.notifyDataSetChanged();
		} else {
			ToastUtil.show(message);
		}
		return false;
	}
}
