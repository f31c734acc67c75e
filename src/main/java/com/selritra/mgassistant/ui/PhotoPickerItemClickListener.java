/*
 * Handles the photo menu of ChatFootLayout: position 0 starts GetPhotoActivity to pick a photo,
 * and position 1 starts it to take one. Each branch first registers the layout's
 * photoResultListener for event type 4102, so the result returns through the EventBus. When the
 * layout's context is an Application, overlays are dismissed through OverlaysService first.
 */
package com.selritra.mgassistant.ui;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.GetPhotoActivity;
import com.selritra.mgassistant.window.OverlaysService;

class PhotoPickerItemClickListener implements OnItemClickListener {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	PhotoPickerItemClickListener(ChatFootLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Overlays are hidden only under this Application-context test; ResultCallback shows them
		// again under the same test.
		if (layout.getContext() instanceof Application) {
			Intent intent = new Intent();
			intent.setClass(layout.getContext(), OverlaysService.class);
			intent.setAction("com.selritra.all.dismiss");
			layout.getContext().startService(intent);
    	}
		switch(position) {
		case 0:
			// Removing every 4102 listener before adding keeps the pick branch to a single
			// registration.
			EventBus.getInstance().removeListeners(4102);
			EventBus.getInstance().addListener(
					4102,
					layout.photoResultListener);
			Intent intent = new Intent(layout.getContext(), GetPhotoActivity.class);
			intent.setAction("pick_photo");
			// NEW_TASK lets the activity start from a context that is not an Activity, such as the
			// Application.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			layout.getContext().startActivity(intent);
			break;
		case 1:
			EventBus.getInstance().addListener(
					4102,
					layout.photoResultListener);
			Intent takeIntent = new Intent(layout.getContext(), GetPhotoActivity.class);
			takeIntent.setAction("take_photo");
			takeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			layout.getContext().startActivity(takeIntent);
			break;
		}
	}

}
