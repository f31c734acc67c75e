/*
 * Login button of the prompt built by GiftBagInfoView2.checkLogin. It dismisses the prompt, then
 * opens the login page with no follow-up actions, so the user repeats the original click after
 * logging in.
 */
package com.selritra.mgassistant.view.gift;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;

class LoginDialogListener implements DialogButtonListener
{
    final GiftBagInfoView2 outer;

    LoginDialogListener(GiftBagInfoView2 owner)
    {
        super();
        outer = owner;
    }

    @Override
    public void onButtonClick(View view, DMCommonDialog dialog)
    {
        dialog.dismiss();
        ViewLauncher.openLogin(outer.getContext(), new ActionListener[0]);
    }
}
