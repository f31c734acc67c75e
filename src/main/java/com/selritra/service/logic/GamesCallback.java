/*
 * Handles the hot-games reply. Each entry under data.games becomes an AppInfo2 merged into
 * GameManager, games missing from the reply are pruned, and the list is saved; an empty or missing
 * games array clears the list and saves instead. Strings under data.not_games are appended to the
 * stored not-games list. Afterwards it posts event 12291 and asks AreaManager to sync areas, even
 * when data is absent. Any exception is logged and skips the remaining steps.
 */
package com.selritra.service.logic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.AppInfo2;

class GamesCallback extends ApiCallback {
    final GameManager owner;

    GamesCallback(GameManager gameManager){
        this.owner = gameManager;
    }

    @Override
    public boolean onResult(JSONObject resp, int statusCd, String errMessage,
                            int errStatusCd, boolean isRedirect) {
        if (statusCd == 0 && resp != null) {
            try {
                JSONObject data = resp.optJSONObject("data");
                if (data != null) {
                    JSONArray watchGame = data.optJSONArray("games");
                    if (watchGame != null && watchGame.length() > 0) {
                        List gameIds = new ArrayList();
                        for (int i = 0; i < watchGame.length(); i++) {
                            AppInfo2 info = new AppInfo2(watchGame.optJSONObject(i));
                            gameIds.add(Integer.valueOf(info.appId));
                            // Same object as owner, since a GameManager is only built by
                            // getInstance and builds this callback itself.
                            GameManager.getInstance().addOrUpdateGame(info);
                        }
                        // Pruning runs only after every reply entry is merged, so new ids survive,
                        // and the save follows so removed games leave storage too.
                        this.owner.syncGames(gameIds);
                        this.owner.saveGames();
                    } else {
                        this.owner.games.clear();
                        this.owner.saveGames();
                    }

                    JSONArray notGames = data.optJSONArray("not_games");
                    if (notGames != null && notGames.length() > 0) {
                        List notGamesList = new ArrayList();
                        for (int j = 0; j < notGames.length(); j++) {
                            notGamesList.add(notGames.optString(j));
                        }
                        this.owner.addNotGames(notGamesList);
                    }
                }

                EventBus.getInstance().postEvent(12291, 0, 0, null);
                AreaManager.getInstance().syncAreas(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }
}
