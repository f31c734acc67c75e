/*
 * Button handler for the first-praise tip dialog opened by RecommendPraiseCallback. It pushes the
 * ConvertView page onto the cell's context, which must be a BaseActivity or the cast throws, then
 * dismisses the dialog.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.view.View;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.view.convert.ConvertView;

class PraiseTipListener implements DialogButtonListener {
    final RecommendPraiseCallback outer;

    PraiseTipListener(RecommendPraiseCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onButtonClick(View button, DMCommonDialog dlg) {
        ((BaseActivity) outer.cell.getContext()).pushPage(ConvertView.class, null);
        dlg.dismiss();
    }
}
