package com.selritra.mgassistant.view.gift;

import android.view.View;

/**
 * Retry button handler. It repeats the full initial load through show2().
 */
class RetryClickListener implements View.OnClickListener
{
    final MyGiftListView outer;

    RetryClickListener(MyGiftListView myGiftListView)
    {
        outer = myGiftListView;
    }

    public void onClick(View v)
    {
        outer.show2();
    }
}
