/*
 * Dialog button handler whose only action is to dismiss the dialog it receives, without opening
 * the login screen.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class ChatLoginCancelListener implements DialogButtonListener {
   final FriendInfoView owner;

   ChatLoginCancelListener(FriendInfoView view) {
      this.owner = view;
   }

   @Override
   public void onButtonClick(View view, DMCommonDialog dialog) {
      dialog.dismiss();
   }
}
