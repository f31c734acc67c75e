/*
 * When the welfare popup's countdown completes, posts a PopupDismissRunnable to a new Handler, so
 * the container is cleared after the current message is handled.
 */
package com.selritra.mgassistant.welfare;

import android.os.Handler;

class PopupDismissListener
    implements CompletionCallback
{
    final WelfarePopupCallback owner;
    
    PopupDismissListener(WelfarePopupCallback welfarepopupcallback)
    {
        owner = welfarepopupcallback;
    }

    @Override
    public void onComplete()
    {
    	new Handler().post(new PopupDismissRunnable(this));
    }
}
