/*
 * Button handler for a common dialog that only dismisses the dialog it is given and takes no other
 * action on click.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;

class DialogDismissListener implements DialogButtonListener {

    final GameAreainfoView owner;

    DialogDismissListener(GameAreainfoView v) {
        owner = v;
    }

    @Override
    public void onButtonClick(View v, DMCommonDialog dialog) {
        dialog.dismiss();

    }
}
