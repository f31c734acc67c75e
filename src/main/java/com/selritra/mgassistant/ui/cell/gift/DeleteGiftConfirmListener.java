/*
 * Confirm-button handler for the give dialog. It closes the dialog and calls sendPresidentGift
 * with the cell position, the gift's coupon id and the collected uids; DeleteGiftCallback handles
 * the reply.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.service.api.GiftApi;

import java.util.ArrayList;

class DeleteGiftConfirmListener implements DialogButtonListener {
    final GiftManageHandler handler;
    /**
     * Raw list of uids, built by GiftManageHandler from the selected members in their list order.
     */
    final ArrayList giftIds;
    DeleteGiftConfirmListener(GiftManageHandler owner, ArrayList ids) {
        handler = owner;
        giftIds = ids;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog) {
        dialog.dismiss();
        GiftApi.getInstance().sendPresidentGift(handler.cell.position, handler.cell.giftItem.gift.couponId, giftIds, new DeleteGiftCallback(this));
    }
}
