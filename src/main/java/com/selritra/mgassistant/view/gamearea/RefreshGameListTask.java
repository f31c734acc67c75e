/*
 * Posted with a delay by GameStartListView.show2, it sends the app-matching request, and the
 * owner's GameListCallback handles the reply.
 */
package com.selritra.mgassistant.view.gamearea;

import com.selritra.service.api.AppApi2;

class RefreshGameListTask implements Runnable {
    final GameStartListView owner;

    RefreshGameListTask(GameStartListView gameStartListView) {
        owner = gameStartListView;
    }

    @Override
    public void run() {
        AppApi2.getInstance().matchApps(this.owner.gameListCallback);
    }
}
