/*
 * Dialog button handler that dismisses the dialog first and then calls goBack on the chat view it
 * was built with.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

/* 提示框确定点击后关闭对话框并返回 */
class CloseDialogListener implements DialogButtonListener
{
    final ChatGroupView chatView;

    CloseDialogListener(ChatGroupView param)
    {
      this.chatView = param;
    }

    public void onButtonClick(View view, DMCommonDialog dialog)
    {
      dialog.dismiss();
      this.chatView.goBack();
    }
  }
