/*
 * Button handler for GameAreainfoHeader popups that only closes the given ConfirmPopup.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;

class PopDismissListener implements ButtonClickListener {
		
		final GameAreainfoHeader owner;
		
		PopDismissListener(GameAreainfoHeader owner){
			this.owner = owner;
		}

		@Override
		public void onButtonClick(View v, ConfirmPopup pop) {
			pop.dismiss();
		}
		
	}
