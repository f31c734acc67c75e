/*
 * Close button of the dialog from GiftBagInfoView2.showLoginDialog, which is shown when a gift
 * request returns cmdId 21. It only dismisses the dialog and leaves the page as it was.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CloseSettingsDialogListener implements DialogButtonListener
{
    final GiftBagInfoView2 outer;

    CloseSettingsDialogListener(GiftBagInfoView2 owner)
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
