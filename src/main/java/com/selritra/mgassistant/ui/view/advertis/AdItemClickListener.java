package com.selritra.mgassistant.ui.view.advertis;

import android.view.View;

import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.mgassistant.window.manager.WindowLauncher;
import com.selritra.ui.view.manager.ViewLauncher;

/** Opens the link on a tapped ad's tag: in the float window for type 2, as a page for type 1. */
class AdItemClickListener implements View.OnClickListener {
	final AdvertisView adView;

	AdItemClickListener(AdvertisView view) {
		adView = view;
	}

	@Override
	public void onClick(View v) {
		if (adView.type == 2) {
			WindowLauncher.openTextView(MFWindowManager.getInstance(), "", v.getTag().toString());
		} else if (adView.type == 1) {
			ViewLauncher.openNotice(adView.context, "", v.getTag().toString());
		}
	}
}
