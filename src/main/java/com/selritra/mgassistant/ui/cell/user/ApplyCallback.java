package com.selritra.mgassistant.ui.cell.user;

import android.view.View;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;

/**
 * Result of accepting a friend request from FriendApplyCell: on code 0 the row shows the passed
 * status instead of the accept button, and event 8198 tells the friend list to reload.
 */
class ApplyCallback extends JsonCallback {

	final FriendApplyCell cell;

	ApplyCallback(FriendApplyCell cell) {
		this.cell = cell;
	}

	@Override
	public boolean onResponse(String result, int code, String msg, int requestId, boolean fromCache) {
		if (code == 0) {
			cell.statusText.setText(cell.getContext().getString(R.string.pass));
			cell.statusText.setVisibility(View.VISIBLE);
			cell.acceptButton.setVisibility(View.GONE);
			cell.apply.status = 1;
			EventBus.getInstance().postEvent(8198, 0, 0, null);
		}
		return false;
	}
}
