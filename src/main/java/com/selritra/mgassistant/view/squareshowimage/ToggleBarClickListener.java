/*
 * Click listener that shows or hides the dialog's top and bottom bars together. It uses the bottom
 * bar's visibility as the state, so both bars are always set to the same value.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.view.View;

class ToggleBarClickListener implements View.OnClickListener {
    final SquareImageBrowseDialog owner;

    ToggleBarClickListener(SquareImageBrowseDialog dlg)
    {
        owner = dlg;
    }

    @Override
    public void onClick(View v) {
        if (owner.bottomBar.getVisibility() == View.GONE)
        {
            owner.bottomBar.setVisibility(View.VISIBLE);
            owner.topBar.setVisibility(View.VISIBLE);
        }
        else
        {
            owner.bottomBar.setVisibility(View.GONE);
            owner.topBar.setVisibility(View.GONE);
        }
    }
}
