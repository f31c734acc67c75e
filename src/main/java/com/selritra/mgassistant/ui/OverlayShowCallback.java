/*
 * One-shot event listener for the chat footer. When its event fires and the footer runs under the
 * Application context, it sends the show action to OverlaysService. It then unregisters itself and
 * forwards any non-null data, as text, to the send listener with type code 3.
 */
package com.selritra.mgassistant.ui;

import android.app.Application;
import android.content.Intent;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.window.OverlaysService;

class OverlayShowCallback implements EventListener {
    
    final ChatFootLayout footLayout;

    OverlayShowCallback(ChatFootLayout footLayout) {
        this.footLayout = footLayout;
    }

    @Override
    public void onEvent(int eventId, int arg1, int arg2,
                    Object data) {
        if(this.footLayout.getContext() instanceof Application){
            Intent intent  = new Intent();
            intent.setClass(this.footLayout.getContext(), OverlaysService.class);
            intent.setAction("com.selritra.all.show");
            this.footLayout.getContext().startService(intent);
        }
        
        // Because the listener removes itself here, later events with the same id do not reach it
        // until it is added again.
        EventBus.getInstance().removeListener(eventId, this);
        if (data != null) {
            String str = data.toString();
            if (this.footLayout.sendListener != null) {
                this.footLayout.sendListener.onSend(3, str, 0);
            }
        }
    }
}
