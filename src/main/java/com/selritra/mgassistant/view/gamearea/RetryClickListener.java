/*
 * Retry handler for GameStartListView. It shows the loading layout, hides the empty layout and
 * resends the app-matching request. GameListCallback hides the loading layout again when the reply
 * arrives.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

import com.selritra.service.api.AppApi2;

class RetryClickListener implements View.OnClickListener {
    final GameStartListView owner;

    RetryClickListener(GameStartListView gameStartListView) {
        owner = gameStartListView;
    }

    @Override
    public void onClick(View v) {
        this.owner.loadingLayout.setVisibility(View.VISIBLE);
        this.owner.emptyLayout.setVisibility(View.GONE);
        AppApi2.getInstance().matchApps(this.owner.gameListCallback);
    }
}
