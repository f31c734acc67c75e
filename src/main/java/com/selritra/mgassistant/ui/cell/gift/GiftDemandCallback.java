package com.selritra.mgassistant.ui.cell.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DemandGiftDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GameDemand;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

class GiftDemandCallback extends ApiCallback {
	
	final GiftbagUpcomingCell cell;
	final GameDemand giftbag;
	
	GiftDemandCallback(GiftbagUpcomingCell cell, GameDemand giftbag) {
		this.cell = cell;
		this.giftbag = giftbag;
	}

	@Override
	public boolean onResult(JSONObject result, int statusCode, String message,
			int totalSize, boolean remain) {
		// Only the status code decides success; the item claimed at tap time is updated locally
		// instead of reloading, and the cell's views only while the cell still shows that item.
		if (statusCode == 0) {
			giftbag.totalDemand++;
			giftbag.isDemand = 1;
			if (cell.giftbag == giftbag) {
				// Shows the incremented count, e.g. 5 becomes 6, followed by a fixed label.
				cell.expireView.setText(giftbag.totalDemand + cell.getResources().getString(2131231586));
				cell.claimButton.setVisibility(View.GONE);
				cell.claimedView.setVisibility(View.VISIBLE);
			}
			DemandGiftDialog dialog = new DemandGiftDialog(cell.getContext());
			dialog.setGiftId(giftbag.gameId);
			dialog.show();
		}else {
			ToastUtil.show(message);
		}
		return false;
	}
};
