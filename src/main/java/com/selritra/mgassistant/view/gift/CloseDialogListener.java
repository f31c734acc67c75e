/*
 * Close button of the login prompt built by GiftBagInfoView2.checkLogin. Pressing it only
 * dismisses the prompt, so the action that triggered the prompt is not performed.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CloseDialogListener implements DialogButtonListener
{
    final GiftBagInfoView2 outer;

    CloseDialogListener(GiftBagInfoView2 owner)
    {
        super();
        outer = owner;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog)
    {
        dialog.dismiss();
    }
}
