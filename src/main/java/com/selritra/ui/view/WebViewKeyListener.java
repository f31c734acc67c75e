/*
 * Turns the back key into web history navigation for MFWebView.
 */
package com.selritra.ui.view;

import android.view.KeyEvent;
import android.view.View;

class WebViewKeyListener implements View.OnKeyListener {
	
	final MFWebView owner;
	
	WebViewKeyListener(MFWebView view){
		this.owner=view;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only a back key-down with history is consumed. Any other key, or back with no history,
		// returns false so the key is passed on.
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			if(owner.interceptBack &&keyCode==KeyEvent.KEYCODE_BACK){
				if(owner.canGoBack()){
					owner.goBack();
					return true;
				}
			}
		}
		return false;
	}

}
