/*
 * Forwards a popup window's dismissal to the owning game area view by calling its toggleMenu.
 */
package com.selritra.mgassistant.view.gamearea;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final GameAreainfoView owner;

    PopupDismissListener(GameAreainfoView v) {
        owner = v;
    }

    @Override
    public void onDismiss() {
        owner.toggleMenu();
    }
}
