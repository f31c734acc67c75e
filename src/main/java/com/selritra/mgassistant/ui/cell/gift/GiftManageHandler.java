/*
 * Handler that turns a list of chosen members into a confirmation dialog for giving the cell's
 * gift; it is bound to the looper of the thread that built the cell. Only what == 1 is handled,
 * and all other messages are ignored. A message object that is not a list of UserInfo2 raises a
 * ClassCastException, which is caught and printed.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.os.Handler;
import android.os.Message;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.service.model.UserInfo2;

import java.util.ArrayList;

class GiftManageHandler extends Handler {
    final GiftManageCell cell;
    GiftManageHandler(GiftManageCell owner) {
        cell = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    if (msg.obj != null) {
                        ArrayList<UserInfo2> usersListInfo = (ArrayList<UserInfo2>) msg.obj;
                        // An empty list returns without showing any dialog.
                        if (usersListInfo == null || usersListInfo.size() == 0)
                            return;

                        // Every selected uid is collected for the request, in list order.
                        ArrayList<Long> ids = new ArrayList<Long>();
                        for (UserInfo2 item : usersListInfo) {
                            ids.add(item.uid);
                        }
                        // The text names only the first user: with three users selected, only the
                        // first nickname appears, though all three ids are sent.
                        String msgInfo = cell.getContext().getString(R.string.delete_gift_pre)
                                + cell.giftItem.gift.name + cell.getContext().getString(R.string.give_gift_middle)
                                + usersListInfo.get(0).nickname + cell.getContext().getString(R.string.give_gift_tail);
                        TipDialog dialog = new TipDialog(cell.getContext());
                        dialog.setTitle(cell.getContext().getString(R.string.delete_gift_title));
                        dialog.setMessage(msgInfo);
                        // Confirm sends the gift through DeleteGiftConfirmListener with the
                        // collected ids; cancel only closes the dialog.
                        dialog.setSecondButton(cell.getContext().getString(R.string.confirm), new DeleteGiftConfirmListener(this, ids));
                        dialog.setFirstButton(cell.getContext().getString(R.string.cancel), new CancelDialogListener(this));
                        dialog.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
