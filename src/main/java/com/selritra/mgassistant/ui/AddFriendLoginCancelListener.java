package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

/**
 * Cancel button of the add-friend login prompt. It only closes the dialog and leaves the page
 * unchanged.
 */
class AddFriendLoginCancelListener implements DialogButtonListener {
   final FriendInfoView owner;

   AddFriendLoginCancelListener(FriendInfoView paramFriendInfoView) {
      this.owner = paramFriendInfoView;
   }

   @Override
   public void onButtonClick(View paramView, DMCommonDialog paramDMCommonDialog) {
      paramDMCommonDialog.dismiss();
   }
}
