/*
 * Handles a response for the owner's reply form. The send popup is always dismissed first. On
 * result 0 the text, pictures and attached ids are cleared, the panel is hidden, the selected
 * item's post count is bumped and the keyboard is closed. Any other result shows the server
 * message.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class DeleteResultHandler extends ApiCallback {
	final FeedPostView2 owner;

	DeleteResultHandler(FeedPostView2 view) {
		owner = view;
	}

	@Override
	public boolean onResult(JSONObject jsonObj, int result, String msg, int page,
			boolean hasNext) {

		if (owner.sendPop != null) {
			owner.sendPop.dismiss();
		}
		if (result == 0) {
			owner.inputEdit.setText("");
			owner.picLayout.clearPics();
			owner.attachedIds.clear();
			owner.inputPanel.setVisibility(View.GONE);
			owner.selectedItem.postCount++;
			if (owner.sendTarget != null) {
				owner.sendTarget.notifyDataSetChanged();
			}
			owner.hideKeyboard();
		} else {
			ToastUtil.show(msg);
		}
		return false;
	}
}
