/*
 * A tap on one picture of a FeedPicLayout opens an ImagePreviewPopup over the layout, given the
 * layout's whole image list and the tapped picture's index.
 */
package com.selritra.mgassistant.ui.view.feed;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ImagePreviewPopup;

import java.util.ArrayList;

class PicClickListener implements View.OnClickListener {
    final FeedPicLayout layout;
    final ArrayList list;
    final int position;

    PicClickListener(FeedPicLayout owner, ArrayList images, int index) {
        this.layout = owner;
        this.list = images;
        this.position = index;
    }

    @Override
    public void onClick(View view) {
        ImagePreviewPopup popup = new ImagePreviewPopup(layout.getContext());
        popup.setImages(list, position);
        // 17 is Gravity.CENTER, so with zero offsets the popup is centred in the layout's window.
        popup.showAtLocation(layout, 17, 0, 0);
    }
}
