/*
 * Touch listener that hides the layout's bottom panel (GONE) when a press starts; returning false
 * lets the touched view still handle the event itself.
 */
package com.selritra.mgassistant.ui;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {

	final ChatFootLayout layout ;
	
	TouchDismissListener(ChatFootLayout layout){
		this.layout = layout ;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			layout.bottomPanel.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		return false ;
	}

}
