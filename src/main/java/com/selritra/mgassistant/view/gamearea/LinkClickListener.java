/*
 * Opens the broadcast link set by showBroadcast: URLs that UrlRouter reports as share URLs go to
 * UrlRouter.openUrl, and any other opens a notice page titled with the message.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.ui.view.manager.ViewLauncher;

class LinkClickListener implements View.OnClickListener {
		
		final GameAreaStrollView owner;
		final String url;
		final String message;
		
		LinkClickListener(GameAreaStrollView owner,String url,String msg){
			this.owner = owner;
			this.url = url;
			this.message = msg;
		}

		@Override
		public void onClick(View v) {
			if(UrlRouter.isShareUrl(this.url)){
				UrlRouter.openUrl(owner.getContext(), url);
			}else{
				ViewLauncher.openNotice(owner.getContext(),message, url);
			}
		}
		
	}
