/*
 * Touch listener that hides ChatFootLayout's bottom panel as soon as a touch begins. It returns
 * false, so the touched view still handles the event normally.
 */
package com.selritra.mgassistant.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class FootTouchListener implements OnTouchListener {

	/** 外部类引用 */
	final ChatFootLayout layout;
	
	FootTouchListener(ChatFootLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			layout.bottomPanel.setVisibility(View.GONE);
		}
		return false;
	}

}
