/*
 * Reports a tap on a picked image to the cell's removeListener with the fixed position; nothing
 * happens while that listener is null.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

class PicClickListener implements View.OnClickListener {
    final int position;

    final FeedChosePicCell cell;

    PicClickListener(FeedChosePicCell cell, int position) {
        this.cell = cell;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (cell.removeListener != null) {
            cell.removeListener.onPick(position);
        }
    }
}
