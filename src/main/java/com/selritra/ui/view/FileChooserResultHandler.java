/*
 * One-shot listener that answers a web view's pending file chooser callback when the chosen path
 * arrives on the EventBus.
 */
package com.selritra.ui.view;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.window.OverlaysService;

import java.io.File;

class FileChooserResultHandler implements EventListener {

	final MFWebView owner;

	FileChooserResultHandler(MFWebView webView) {
		this.owner = webView;
	}

	@Override
	public void onEvent(int eventId, int p1, int p2, Object obj) {
		// When the view lives in the Application context rather than an Activity, OverlaysService
		// is started with the show action before the result is handled.
		if (owner.getContext() instanceof Application) {
			Intent intent = new Intent();
			intent.setClass(owner.getContext(), OverlaysService.class);
			intent.setAction("com.selritra.all.show");
			owner.getContext().startService(intent);
		}
		// Removing itself first makes the handler one-shot for this event id.
		EventBus.getInstance().removeListener(eventId, this);
		if (obj != null) {
			String path = obj.toString();
			// A path that no longer exists yields null, the same as a null result. The callback is
			// then cleared, so it is answered only once.
			if (owner.fileCallback != null) {
				if ((new File(path)).exists()) {
					owner.fileCallback.onReceiveValue(Uri.fromFile((new File(
							path))));
				} else {
					owner.fileCallback.onReceiveValue(null);
				}
				owner.fileCallback = null;
			}
		} else {
			if (owner.fileCallback != null) {
				owner.fileCallback.onReceiveValue(null);
				owner.fileCallback = null;
			}
		}
	}

}
