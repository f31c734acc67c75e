/*
 * Runnable that GiftbagView posts after show2; it anchors a GuideMaskPopup to the indicator bar
 * inside the tab host's child with id 1, and shows it only when showGuide returns true.
 */
package com.selritra.mgassistant.home;

import android.view.View;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.GuideMaskPopup;

class GiftGuideTask implements Runnable {
    final GiftbagView giftbagView;

    GiftGuideTask(GiftbagView giftbagView) {
        this.giftbagView = giftbagView;
    }

    @Override
    public void run() {
        // Any exception while finding the anchor or building the popup is caught here, and the
        // guide does not appear.
        try {
            View anchor = this.giftbagView.tabHost.findViewById(1).findViewById(R.id.indicator_bar);
            GuideMaskPopup popup = new GuideMaskPopup(this.giftbagView.getContext());
            if (popup.showGuide(anchor, "ic_guide_mask_giftfanpai")) {
                popup.show();
            }
        } catch (Exception e) {
        }
    }
}
