/*
 * Shows a loading dialog for GameAreainfoHeader only while its request is unanswered;
 * HeaderResponseCallback sets loaded and dismisses the dialog stored in owner.loadingDialog.
 */
package com.selritra.mgassistant.view.gamearea;

import android.content.res.Resources;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;

class LoadingTask implements Runnable{

		final GameAreainfoHeader owner;
		
		LoadingTask(GameAreainfoHeader owner){
			this.owner = owner;
		}
		
		@Override
		public void run() {
			if(!owner.loaded){
				owner.loadingDialog = new LoadingDialog(owner.getContext());
				Resources res = owner.getResources();
				owner.loadingDialog.setMessage(res.getString(R.string.loading));
				if(owner.loadingDialog.isShowing()){
					owner.loadingDialog.dismiss();
				}
				owner.loadingDialog.show();
			}
		}
		
	}
