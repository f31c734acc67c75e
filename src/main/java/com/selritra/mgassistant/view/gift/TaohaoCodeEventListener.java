/*
 * Bus listener for GiftBagInfoView2: on EVENT_TAOHAO it writes the event's data, as a string, onto
 * the page's action button. Other event ids are ignored.
 */
package com.selritra.mgassistant.view.gift;

import com.selritra.event.EventListener;

class TaohaoCodeEventListener implements EventListener
{
    final GiftBagInfoView2 outer;

    TaohaoCodeEventListener(GiftBagInfoView2 owner)
    {
        super();
        outer = owner;
    }

    @Override
    public void onEvent(int what, int arg1, int arg2, Object data)
    {
        switch(what)
        {
        case GiftBagInfoView2.EVENT_TAOHAO:
            if(outer.actionButton != null)
            {                
                // The button is null until onInit runs. data must be non-null here, because
                // toString is called on it.
                outer.actionButton.setTaohaoCode(data.toString());
            }
            break;
        
        }
    }
}
