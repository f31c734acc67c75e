/*
 * Opens the ad link stored as the tapped view's tag, either in a floating text window for type 2
 * or as a notice for type 1.
 */
package com.selritra.mgassistant.view.advertis;

import android.view.View;

import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.mgassistant.window.manager.WindowLauncher;
import com.selritra.ui.view.manager.ViewLauncher;

class AdvertisClickListener implements View.OnClickListener {
	
	final AdvertisView adView;
	
	AdvertisClickListener(AdvertisView view) {
		adView = view;
	}

	@Override
	public void onClick(View v) {
		// Any other type value, including the default 0 and type 3, makes a tap do nothing.
		if(adView.type == 2){
			WindowLauncher.openTextView(MFWindowManager.getInstance(), "",v.getTag().toString());
		}else if(adView.type == 1){
			ViewLauncher.openNotice(adView.context,"",v.getTag().toString());
		}
	}
}
