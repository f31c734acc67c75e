package com.selritra.mgassistant.ui.cell.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DemandGiftDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GiftDemandCallback extends ApiCallback {
	
	final GiftbagUpcomingCell cell;
	
	GiftDemandCallback(GiftbagUpcomingCell cell) {
		this.cell = cell;
	}

	@Override
	public boolean onResult(JSONObject result, int statusCode, String message,
			int totalSize, boolean remain) {
		// Only the status code decides success; the cell is updated locally instead of reloading.
		if (statusCode == 0) {
			cell.giftbag.totalDemand++;
			cell.giftbag.isDemand = 1;
			// Shows the incremented count, e.g. 5 becomes 6, followed by a fixed label.
			cell.expireView.setText(cell.giftbag.totalDemand + cell.getResources().getString(2131231586));
			cell.claimButton.setVisibility(View.GONE);
			cell.claimedView.setVisibility(View.VISIBLE);
			DemandGiftDialog dialog = new DemandGiftDialog(cell.getContext());
			dialog.setGiftId(cell.giftbag.gameId);
			dialog.show();
		}else {
			ToastUtil.show(message);
		}
		return false;
	}
};
