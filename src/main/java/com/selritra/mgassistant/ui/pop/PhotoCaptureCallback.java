/*
 * One-shot listener that PhotoPickPopup registers before launching the camera. When the capture
 * event arrives, it sends OverlaysService the com.selritra.all.show action and unregisters itself
 * for that event type. If a path came back, it inserts the path as a new image item at index 1,
 * just after the camera entry, and refreshes the grid.
 */
package com.selritra.mgassistant.ui.pop;

import android.content.Intent;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.util.gallery.ImageItem;

class PhotoCaptureCallback implements EventListener {

	final PhotoPickPopup owner;

	PhotoCaptureCallback(PhotoPickPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onEvent(int type, int arg0, int arg1, Object obj) {
		Intent intent = new Intent();
		intent.setClass(AppBootstrap.application, OverlaysService.class);
		intent.setAction("com.selritra.all.show");
		AppBootstrap.application.startService(intent);

		EventBus.getInstance().removeListener(type, this);

		// Relies on the popup's scan having run first: the scan puts the camera entry at index 0
		// and creates adapter over this same photoItems list.
		if (obj != null) {
			String path = obj.toString();
			ImageItem item = new ImageItem(path, "");
			item.setSelectable(owner.selectable);
			item.setType(0);
			owner.photoItems.add(1, item);
			owner.adapter.notifyDataSetChanged();
		}
	}
}
