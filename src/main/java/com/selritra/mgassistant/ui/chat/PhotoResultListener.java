/*
 * Receives the picked or taken photo as event 4102, sends OverlaysService the show action, and
 * sends the path as an image message (type 3) on the public or session path, chosen by
 * viewParam.type.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Intent;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.window.OverlaysService;

class PhotoResultListener implements EventListener {

    final ChatInputView chatView;

    PhotoResultListener(ChatInputView view) {
        this.chatView = view;
    }

    @Override
    public void onEvent(int what, int uid, int cookie, Object data) {
        Intent intent = new Intent();//启动浮窗Intent并启动
        intent.setClass(this.chatView.getContext(), OverlaysService.class);
        intent.setAction("com.selritra.all.show");
        this.chatView.getContext().startService(intent);
        EventBus eventManager = EventBus.getInstance();
        // The listener is one-shot: it removes itself, so each pick needs a click handler to
        // register it again, and a null result only restores the overlay.
        eventManager.removeListener(what, this);
        if (data != null) {
            String path = data.toString();
            // 3: 图片消息
            if (this.chatView.viewParam.type.equals("pub_chat")) {
                this.chatView.sendMessage(3, path, 0);
            } else {
                this.chatView.sendSessionMessage(3, path, 0);
            }
        }
    }
}
