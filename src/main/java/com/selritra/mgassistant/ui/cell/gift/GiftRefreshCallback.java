/*
 * Handles the reply to a gift release request started from a ReleaseGiftConfirmListener. On
 * success with a non-null result, it shows the server message, removes the cell's gift item from
 * the cell's adapter and refreshes the list; otherwise it shows an error toast.
 */
package com.selritra.mgassistant.ui.cell.gift;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GiftRefreshCallback extends ApiCallback {
	
	final ReleaseGiftConfirmListener holder;
	
	GiftRefreshCallback(ReleaseGiftConfirmListener holder) {
		this.holder = holder;
	}

	@Override
	public boolean onResult(JSONObject result, int statusCode, String message,
			int totalSize, boolean remain) {
		if (result != null && statusCode == 0) {
			ToastUtil.show(message);

			try {
				// Any exception from the removal is printed rather than propagated.
				holder.cell.adapter.removeItem(holder.cell.giftItem);
				holder.cell.adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// If HtmlEntities.isEmptyOrNull reports the message empty, status 3 shows the
			// loading-failed text followed by "3".
			ToastUtil.show(HtmlEntities
					.isEmptyOrNull(message) ? holder.cell.getContext().getString(R.string.loading_failed)
					+ statusCode :message);
		}
		return false;
	}


};
