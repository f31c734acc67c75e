/*
 * Yes button of showLeaveDialog. It closes that dialog and opens a second TipDialog, so leaving
 * takes two confirmations. The second dialog's quit button goes to QuitConfirmListener, which
 * keeps this listener to reach the view, and its no button goes to DismissDialogListener.
 */
package com.selritra.mgassistant.view.guild;

import android.view.View;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.dialog.TipDialog;

class QuitConfirmDismissListener implements DialogButtonListener {
		final GuildDetailsView outer;
		
		QuitConfirmDismissListener(GuildDetailsView d) {
			outer = d;
		}

		@Override
		public void onButtonClick(View v, DMCommonDialog dialog) {
			// The first dialog is dismissed before the second is built, so only one of them is on
			// screen at a time.
			dialog.dismiss();
			
			TipDialog dialog2 = new TipDialog(outer.getContext());
			dialog2.setTitleText(outer.getContext().getString(R.string.guide_prompt));
			dialog2.setContentText(outer.getContext().getString(R.string.guide_quit_prompt));
			dialog2.setPositiveButton(outer.getContext().getString(R.string.guild_quit_button), new QuitConfirmListener(this));
			dialog2.getPositiveButton().setTextColor(0xff8c8c8c);
			dialog2.setNegativeButton(outer.getContext().getString(R.string.guide_no_button), new DismissDialogListener(this));
			dialog2.getNegativeButton().setTextColor(0xff00a414);
			dialog2.show();
		}

	}
