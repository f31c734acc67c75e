/*
 * Animation listener for the date tip's slide-in. It sets animState to showing (1) at the start.
 * At the end it sets it to shown (2) and replaces any pending hide message with one due 1000 ms
 * later, so the tip stays for one second after it settles.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.view.animation.Animation;

import com.selritra.log.Logger;

class DateTipShowListener
        implements Animation.AnimationListener {

    final DateTipHandler handler;

    DateTipShowListener(DateTipHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        handler.layout.animState = 2; // showed
        handler.layout.handler.removeMessages(2);
        handler.layout.handler.sendEmptyMessageDelayed(2,1000);
        Logger.logInfo("cccmax", "datetiplayout show end = ts_showed");
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
        handler.layout.animState = 1; // showing

        Logger.logInfo("cccmax", "datetiplayout show start = ts_showing");
    }
}
