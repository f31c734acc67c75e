/*
 * Handles the reply result that submitPost sends. The loading dialog always closes. On status 0 it
 * clears the input and the chosen pictures, hides the panel, updates the thread's count and the
 * list, and hides the keyboard. On any other status it toasts the message s.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

/**
 * @see com.selritra.mgassistant.view.gamearea.GameAreainfoView#submitPost() postCallback
 */
class PostCallback extends ApiCallback {

	final GameAreainfoView owner;

	PostCallback(GameAreainfoView gameareainfoview) {
		super();
		this.owner = gameareainfoview;
	}

	@Override
	public boolean onResponse(JSONObject jsonobject, int i, String s, int j,
			boolean flag) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
		}
		if (i == 0) {
			owner.inputEdit.setText("");
			owner.picLayout.clearPics();
			owner.inputPanel.setVisibility(View.GONE);
			// Counts the reply locally, so the list shows the new count without a reload.
			owner.selectedThread.postCount++;
			if (owner.adapter != null)
				owner.adapter.notifyDataSetChanged();
			owner.hideKeyboardSafely();
		} else {
			ToastUtil.show(s);
		}
		return false;
	}
}
