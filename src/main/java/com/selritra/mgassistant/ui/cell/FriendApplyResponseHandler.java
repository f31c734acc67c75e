/*
 * Updates a friend-apply cell when its request returns. Code 0 shows the applied text, hides the
 * action button, sets the item status to 1 and posts event 8198.
 */
package com.selritra.mgassistant.ui.cell;

import android.view.View;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;

class FriendApplyResponseHandler extends JsonCallback {
    final FriendApplyCell cell;

    FriendApplyResponseHandler(FriendApplyCell cell) {
        this.cell = cell;
    }

    @Override
    public boolean onResponse(String s, int entryCode, String msg, int type, boolean success) {
        boolean handled = false;

        switch (entryCode) {
            case 0: {
                cell.statusView.setText(cell.getContext().getString(R.string.applyed));
                cell.statusView.setVisibility(View.VISIBLE);
                cell.actionButton.setVisibility(View.GONE);
                cell.applyItem.status = 1;
                EventBus.getInstance().postEvent(8198, 0, 0, null);
                break;
            }
        }
        // Returns false for every code, and any code other than 0 leaves the cell unchanged.
        return handled;
    }
}
