/*
 * Posted by ConvertView.onInit with a 250 ms delay. It builds a GuideMaskPopup anchored to the
 * record button and shows it only when showGuide returns true.
 */
package com.selritra.mgassistant.view.convert;

import com.selritra.mgassistant.ui.pop.GuideMaskPopup;

class GuideMaskRunnable implements Runnable {

        final ConvertView owner;

        GuideMaskRunnable(ConvertView owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            GuideMaskPopup popup = new GuideMaskPopup(
                    owner.getContext());
            if (popup.showGuide(owner.recordButton,
                    "ic_guide_mask_convertrecord")) {
                popup.show();
            }
        }
    }
