/*
 * Dialog button handler that only dismisses the dialog; it does not navigate the chat view it
 * holds.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class DismissDialogListener implements DialogButtonListener
{
    final ChatGroupView chatView;

    DismissDialogListener(ChatGroupView param)
    {
      this.chatView = param;
    }

    public void onButtonClick(View view, DMCommonDialog dialog)
    {
      dialog.dismiss();
    }
  }
