/*
 * Main button of the dialog from GiftBagInfoView2.showLoginDialog. It dismisses the dialog, then
 * asks ViewLauncher to open the personal page or login with the page's context.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.ui.view.manager.ViewLauncher;

class SettingsDialogListener implements DialogButtonListener
{
    final GiftBagInfoView2 outer;

    SettingsDialogListener(GiftBagInfoView2 owner)
    {
        super();
        outer = owner;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog)
    {
        dialog.dismiss();
        ViewLauncher.openPersonalOrLogin(outer.getContext());
    }
}
