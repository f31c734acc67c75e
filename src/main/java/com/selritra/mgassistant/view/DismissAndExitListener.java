/*
 * Dialog button handler that first dismisses the dialog it was clicked in and then calls goBack on
 * the owning chat view.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class DismissAndExitListener implements DialogButtonListener {
  final ChatView2 chatView;

  DismissAndExitListener(final ChatView2 owner) {
    this.chatView = owner;
  }

  @Override
  public void onButtonClick(View v, DMCommonDialog dialog) {
    dialog.dismiss();
    chatView.goBack();
  }
}
