/*
 * Delayed task that builds a guide mask popup on the owning view's context and shows it only when
 * showGuide accepts the header's follow button and the given guide key.
 */
package com.selritra.mgassistant.view.gamearea;

import com.selritra.mgassistant.ui.pop.GuideMaskPopup;

class GuideMaskRunnable implements Runnable {

    final GameAreaInfoCallback owner;

    GuideMaskRunnable(GameAreaInfoCallback v) {
        owner = v;
    }

    @Override
    public void run() {
        GuideMaskPopup guidemask = new GuideMaskPopup(owner.owner.getContext());
        if (guidemask.showGuide(owner.owner.header.followButton,
                "ic_guide_mask_gamezonefollow")) {
            guidemask.show();
        }
    }
}
