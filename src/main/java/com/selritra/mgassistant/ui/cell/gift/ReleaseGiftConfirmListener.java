/*
 * Confirm handler of the release dialog: it closes the dialog, then asks GiftApi to release the
 * cell's gift by position and coupon id, with GiftRefreshCallback handling the reply.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.service.api.GiftApi;

//释放
class ReleaseGiftConfirmListener implements DialogButtonListener {
    final GiftManageCell cell;
    ReleaseGiftConfirmListener(GiftManageCell owner) {
        cell = owner;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dialog) {
        dialog.dismiss();
        GiftApi.getInstance().releasePresidentGift(cell.position, cell.giftItem.gift.couponId, new GiftRefreshCallback(this));
    }
}
