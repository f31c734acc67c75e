/*
 * Drives the date tip's slide-in and slide-out from two messages, 1 to show and 2 to hide, guided
 * by the layout's animState (0 hidden, 1 showing, 2 shown, 3 hiding). The animation listeners move
 * animState forward. When a slide-in ends, the show listener queues message 2 for one second
 * later, so each show ends in an automatic hide unless another show restarts that timer.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.selritra.log.Logger;

class DateTipHandler
        extends Handler {
    final DateTipLayout layout;

    DateTipHandler(DateTipLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The slide distance is the tip's own width, so it enters from, and leaves to, just past
        // its right edge.
        int cellWidth = this.layout.layout.getWidth();
        TranslateAnimation anim = null;

        switch (msg.what) {
            case 1: // show

                Logger.logInfo("cccmax", "datetiplayout msg.what = 1");

                // A show that arrives while the tip is sliding in (state 1) is ignored.
                if (layout.animState != 1) // not showing
                {
                    if (layout.animState == 2) // showed
                    {
                        // Already shown: only the hide timer is restarted, so a run of date
                        // changes keeps the tip up until one second after the last one.
                        layout.handler.removeMessages(2);

                        layout.handler.sendEmptyMessageDelayed(2,1000);
                    }
                    else if (layout.animState == 3) // hiding
                    {
                        // Interrupting a slide-out: turning off fill-after lets the view go back
                        // to its untranslated, shown position, and removing the listener stops the
                        // old hide animation from setting animState back to 0.
                        if (layout.layout.getAnimation() != null) {
                            layout.layout.getAnimation().setFillAfter(false);
                            layout.layout.getAnimation().setAnimationListener(null);
                        }
                        layout.layout.clearAnimation();

                        layout.animState = 2;
                        layout.handler.removeMessages(2);
                        layout.handler.sendEmptyMessageDelayed(2,1000);
                    }
                    else
                    {
                        anim = new TranslateAnimation(cellWidth, 0,
                                0, 0);
                        anim.setDuration(150);
                        anim.setFillAfter(true);
                        anim.setAnimationListener(new DateTipShowListener(this));

                        layout.layout.clearAnimation();
                        layout.layout.setVisibility(View.VISIBLE);
                        layout.layout.startAnimation(anim);
                    }
                }
                break;

            case 2: // hide
                Logger.logInfo("cccmax","datetiplayout msg.what = 2");
                // Hiding starts only from state 2; a hide that arrives mid-show is dropped, and
                // the show listener queues a new one when the slide-in ends.
                if (layout.animState != 3 // hiding
                        && layout.animState != 0 // hided
                        && layout.animState != 1) // showing
                {
                    anim = new TranslateAnimation(0, cellWidth,
                            0, 0);
                    anim.setDuration(150);
                    anim.setFillAfter(true);
                    anim.setAnimationListener(new DateTipHideListener(this));

                    layout.layout.clearAnimation();
                    layout.layout.setVisibility(View.VISIBLE);
                    layout.layout.startAnimation(anim);
                }
                break;

            default:
                break;
        }
    }
}
