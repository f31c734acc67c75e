/*
 * Animation listener for the date tip's slide-out: it sets the shared layout's animState to hiding
 * (3) when the animation starts and to hidden (0) when it ends, which decides how DateTipHandler
 * treats later show and hide messages.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.view.animation.Animation;

import com.selritra.log.Logger;

class DateTipHideListener
    implements Animation.AnimationListener {

    final DateTipHandler handler;
    DateTipHideListener(DateTipHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        handler.layout.animState = 0; // hided
        
        Logger.logInfo("cccmax", "datetiplayout hide end = ts_hided");
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }

    @Override
    public void onAnimationStart(Animation anim) {
        handler.layout.animState = 3; // hiding
        
        Logger.logInfo("cccmax", "datetiplayout hide start = ts_hidding");
    }
}
