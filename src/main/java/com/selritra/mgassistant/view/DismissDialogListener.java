/*
 * Dialog button handler that only dismisses the dialog it was clicked in. The stored chat view is
 * never used, so the screen stays as it is.
 */
package com.selritra.mgassistant.view;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class DismissDialogListener implements DialogButtonListener {
  final ChatView2 chatView;

  DismissDialogListener(final ChatView2 owner) {
    this.chatView = owner;
  }

  @Override
  public void onButtonClick(View v, DMCommonDialog dialog) {
    dialog.dismiss();
  }
}
