/*
 * One-shot handler for the photo result. It restores the overlays, unregisters itself, and sends
 * the returned path as an image message through the chat view.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Intent;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.window.OverlaysService;

/**
 * Restores the overlays after a photo was picked and sends it as an image message.
 */
	class ShowOverlayListener implements EventListener {
	
		final FloatChatView chatView;
	
		ShowOverlayListener(FloatChatView chatView) {
			this.chatView = chatView;
		}
	
		@Override
		public void onEvent(int eventCode, int arg1, int arg2, Object msg) {
			Intent intent = new Intent();
			intent.setClass(chatView.getContext(), OverlaysService.class);
			intent.setAction("com.selritra.all.show");
			chatView.getContext().startService(intent);
			// Removing itself makes the listener fire only once per registration; the photo
			// handlers add it again before the next request.
			EventBus.getInstance().removeListener(eventCode, this);
			// A null result only brings the overlays back and sends nothing.
			if(msg!=null)
			{
				String data = msg.toString();
				// 3: image message
				if (chatView.viewParam.type.equals("pub_chat")) {
					chatView.sendChatMessage(3, data,0);
				} else {
					chatView.sendUserMessage(3, data,0);
	
				}
			}
			
		}
	};
