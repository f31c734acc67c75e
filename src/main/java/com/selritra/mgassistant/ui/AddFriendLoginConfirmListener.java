/*
 * Dialog button handler that dismisses the dialog and then opens the login screen, using the
 * owning FriendInfoView's context to launch it.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class AddFriendLoginConfirmListener implements DialogButtonListener {
   final FriendInfoView owner;

   AddFriendLoginConfirmListener(FriendInfoView view) {
      this.owner = view;
   }

   @Override
   public void onButtonClick(View view, DMCommonDialog dialog) {
      dialog.dismiss();
      // The empty ActionListener array gives openLogin no listener to run after login.
      ViewLauncher.openLogin(this.owner.getContext(), new ActionListener[0]);
   }
}
