/*
 * Button handler for the gift page's not-ready notice. Pressing it only dismisses the dialog and
 * leaves the page state unchanged.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class CancelDialogListener implements DialogButtonListener
{
    final GiftBagInfoView2 outer;

    CancelDialogListener(GiftBagInfoView2 owner)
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
