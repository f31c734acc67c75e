/*
 * Applies the result of an un-like request to a game feed cell.
 */
package com.selritra.mgassistant.ui.cell;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;

import org.json.JSONObject;

class LikeCancelResponseHandler extends ApiCallback {
	final GameFeedCell cell;

	LikeCancelResponseHandler(GameFeedCell cell) {
		this.cell = cell;
	}

	@Override
	public boolean onResult(JSONObject response, int entryCode, String msg, int type,
			boolean success) {
		boolean handle = false;
		// Cleared before the code is checked, so the cell can send a new request whatever the
		// outcome.
		cell.requesting = false;
		switch (entryCode) {
			case 0:
				cell.feedItem.isRecommend = false;
				// For example, a count of 5 becomes 4 and the label shows "4".
				cell.feedItem.recommends -= 1;
				if (cell.feedItem.isRecommend) {
					cell.likeIcon.setImageResource(R.drawable.like_icon);
				} else {
					cell.likeIcon.setImageResource(R.drawable.like_no_icon);
				}
				cell.likeCountText.setText(String.valueOf(cell.feedItem.recommends));
				break;
			// Code 1001 only clears the flag, and other codes change nothing more.
			case 1001:
				cell.feedItem.isRecommend = false;
				break;
		}
		return handle;
	}
}
