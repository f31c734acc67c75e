/*
 * Empties the chat view's welfare container, reached through the owner fields of the listener and
 * the popup callback.
 */
package com.selritra.mgassistant.welfare;

class PopupDismissRunnable
    implements Runnable
{

    final PopupDismissListener owner;

    PopupDismissRunnable(PopupDismissListener popupdismisslistener)
    {
        owner = popupdismisslistener;
    }

    @Override
    public void run()
    {
    	owner.owner.owner.welfareContainer.removeAllViews();
    }
}
