/*
 * EventBus listener that receives the photo result. It restores the overlays the picker hid when
 * the layout uses an Application context, then unregisters itself. It sends the result's string
 * form through onSend with type code 3 and time 0.
 */
package com.selritra.mgassistant.ui;

import android.app.Application;
import android.content.Intent;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.window.OverlaysService;

class ResultCallback implements EventListener {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	/** 拍照完成，监听器 */
	ResultCallback(ChatFootLayout chatFootLayout) {
		this.layout = chatFootLayout;
	}
	
	@Override
	public void onEvent(int eventType, int arg1, int arg2, Object obj) {
		if (layout.getContext() instanceof Application) {
			Intent intent2 = new Intent();
			intent2.setClass(layout.getContext(), OverlaysService.class);
			intent2.setAction("com.selritra.all.show");
			layout.getContext().startService(intent2);
		}
		// Removal uses the incoming event type, so this same instance can be registered again for
		// the next pick or take.
		EventBus.getInstance().removeListener(eventType, this);
		// A null result sends nothing, but the overlays are still restored and the listener still
		// removed.
		if (obj != null) {
			String path = obj.toString();
			if (layout.sendListener != null) {
				layout.sendListener.onSend(3, path, 0);
			}
		}
	}
	
}
