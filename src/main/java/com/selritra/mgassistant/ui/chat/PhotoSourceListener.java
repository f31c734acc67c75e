/*
 * Menu handler that starts GetPhotoActivity to pick or take a photo. Every click first asks
 * OverlaysService to dismiss the overlays, even at positions other than 0 and 1, which start no
 * activity. The chat view's shared ShowOverlayListener is registered for event 4102 so it can
 * handle the result.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.GetPhotoActivity;
import com.selritra.mgassistant.window.OverlaysService;

/**
 * Handles the photo source menu: 0 picks a photo, 1 takes a photo.
 */
class PhotoSourceListener implements AdapterView.OnItemClickListener {
	
	final FloatChatView chatView;

	PhotoSourceListener(FloatChatView chatView) {
		this.chatView = chatView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		Intent i = new Intent();

		// The dismiss request is sent for every position before the switch, with no check on the
		// context type.
		i.setClass(chatView.getContext(), OverlaysService.class);

		i.setAction("com.selritra.all.dismiss");

		chatView.getContext().startService(i);
		
		Intent intent = null;
		switch (position) {
		case 0:
			// Clears all earlier 4102 listeners, so the shared one is the only handler for the
			// pick.
			EventBus.getInstance().removeListeners(4102);
			EventBus.getInstance().addListener(4102, chatView.showOverlayListener);
			intent = new Intent(chatView.getContext(), GetPhotoActivity.class);
			intent.setAction("pick_photo");
			// NEW_TASK allows starting the activity from the view's context when that context is
			// not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			chatView.getContext().startActivity(intent);
			break;
		case 1:
			EventBus.getInstance().addListener(4102, chatView.showOverlayListener);
			intent = new Intent(chatView.getContext(),
					GetPhotoActivity.class);
			intent.setAction("take_photo");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			chatView.getContext().startActivity(intent);
			break;
		default:
			break;
		}

	}
}
