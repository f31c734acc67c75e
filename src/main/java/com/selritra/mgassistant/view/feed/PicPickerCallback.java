/*
 * Receives the picker's result and makes that same list object the layout's selection, without
 * copying it. If the adapter exists, the add cell is hidden at 8 or more pictures and shown below
 * 8, the grid is redrawn and the label set, e.g. 8 gives "8/8" with no add cell and 3 gives "3/8".
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.ui.dialog.ArrayListConsumer;

import java.util.ArrayList;

class PicPickerCallback implements ArrayListConsumer {
    final ChosePicLayout layout;

    PicPickerCallback(ChosePicLayout owner) {
        this.layout = owner;
    }

    @Override
    public void onResult(ArrayList captureList) {
        layout.selectedPics = captureList;
        if (layout.adapter != null) {
            if (layout.selectedPics.size() >= 8) {
                layout.adapter.setShowAddButton(false);
            } else {
                layout.adapter.setShowAddButton(true);
            }
            layout.adapter.notifyDataSetChanged();
            layout.countText.setText(layout.selectedPics.size() + "/8");
        }
    }
}
