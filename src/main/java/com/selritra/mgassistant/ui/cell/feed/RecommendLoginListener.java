/*
 * Login-button handler for the popup that a FeedRecommendCell shows. It dismisses the popup first,
 * then opens the login screen through ViewLauncher when the cell's context is an Activity.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.ui.view.manager.ViewLauncher;

class RecommendLoginListener implements ButtonClickListener {
    final FeedRecommendCell cell;

    RecommendLoginListener(FeedRecommendCell cell) {
        this.cell = cell;
    }

    @Override
    public void onButtonClick(View anchor, ConfirmPopup button) {
        button.dismiss();
        if (cell.getContext() instanceof Activity) {
            ViewLauncher.openLogin(cell.getContext(), new ActionListener[0]);
        } else {
            OverlaysService.isSuspended = true;
            Intent intent = new Intent();
            intent.setClass(cell.getContext(), OverlaysService.class);
            intent.setAction("com.selritra.all.dismiss");
            cell.getContext().startService(intent);
            intent = new Intent(cell.getContext(), LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            cell.getContext().startActivity(intent);
        }
    }
}
