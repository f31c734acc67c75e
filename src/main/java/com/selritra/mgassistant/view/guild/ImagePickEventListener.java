/*
 * Takes the picked image path from event 4102 and first removes every listener for that event. It
 * then routes a non-empty path to the avatar upload when pickTarget is 0, or to the banner upload
 * when it is 1.
 */
package com.selritra.mgassistant.view.guild;

import android.text.TextUtils;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;

class ImagePickEventListener implements EventListener{

	final GuildCreateView outer;
	ImagePickEventListener(GuildCreateView outer){
		this.outer = outer;
	}
	@Override
	public void onEvent(int eventId, int param1, int param2, Object data) {
		switch(eventId){
		case 4102:
			EventBus.getInstance().removeListeners(4102);
			if(data!=null){
				String path = data.toString();
				if(!TextUtils.isEmpty(path)){
					if(outer.pickTarget==0){
						outer.uploadAvatar(path);
					}
					else if(outer.pickTarget==1){
						outer.uploadBanner(path);
					}
				}
			}
			break;
		}
	}

}
