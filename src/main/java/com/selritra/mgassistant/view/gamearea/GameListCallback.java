/*
 * Processes the app-matching reply for GameStartListView. On success it reads a "data" object. A
 * "recommend" object is posted on the EventBus as a TextItem. The "games" array is merged into
 * GameManager and saved, while a missing or empty array clears the stored games. Event 12291 is
 * then posted, and "not_games" strings go to addNotGames. Afterwards it rebuilds the owner's items
 * and attaches or refreshes the adapter; a failed reply only shows the empty layout.
 */
package com.selritra.mgassistant.view.gamearea;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.event.EventBus;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppInfo2;
import com.selritra.service.model.TextItem;

class GameListCallback extends ApiCallback {
    final GameStartListView owner;

    GameListCallback(GameStartListView gameStartListView) {
        owner = gameStartListView;
    }

    @Override
    public boolean onResponse(JSONObject json, int statusCode, String message, int seq, boolean fromCache) {
        // The loading layout is hidden first, whether or not the reply succeeded.
        this.owner.loadingLayout.setVisibility(View.GONE);
        if (json != null && statusCode == 0) {
            if (statusCode == 0) {
                // Any exception while parsing is printed and swallowed. The list below is still
                // rebuilt from whatever GameManager holds at that point.
                try {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        JSONObject recommendData = data.optJSONObject("recommend");
                        if (recommendData != null) {
                            TextItem item = new TextItem(recommendData);
                            EventBus.getInstance().postEvent(
                                    12297, 0, 0,
                                    item);
                        }

                        JSONArray array = data.optJSONArray("games");
                        if (array != null && array.length() > 0) {
                            // gameIds gathers the appId of every game in the reply, so syncGames
                            // gets the full set once each game has been added or updated. Saving
                            // comes after the sync.
                            List<Integer> gameIds = new ArrayList<Integer>();
                            for (int i = 0; i < array.length(); i++) {
                                AppInfo2 game = new AppInfo2(array.optJSONObject(i));
                                gameIds.add(game.appId);
                                GameManager.getInstance().addOrUpdateGame(game);
                            }
                            GameManager.getInstance().syncGames(gameIds);
                            GameManager.getInstance().saveGames();
                        } else {
                            // A null or empty games array empties the stored games and saves that
                            // empty state.
                            GameManager.getInstance().games.clear();
                            GameManager.getInstance().saveGames();
                        }
                        // Pages that show the game count reload it on this event.
                        EventBus.getInstance().postEvent(12291, 0, 0, null);

                        JSONArray notGameArray = data
                                .optJSONArray("not_games");
                        // A missing or empty not_games array skips addNotGames entirely.
                        if (notGameArray != null && notGameArray
                                .length() > 0) {
                            List<String> list = new ArrayList<String>();
                            for (int i = 0; i < notGameArray
                                    .length(); i++) {
                                list.add(notGameArray
                                        .optString(i));
                            }
                            GameManager.getInstance().addNotGames(list);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            this.owner.buildGameItems();
            // The adapter is attached on the first successful reply and only notified on later
            // ones.
            if (this.owner.listView.getAdapter() == null) {
                this.owner.listView.setAdapter(this.owner.adapter);
            } else {
                this.owner.adapter.notifyDataSetChanged();
            }
            // The empty layout is hidden when items exist, but it is not shown again when there
            // are none; it keeps its earlier visibility.
            if (this.owner.items.size() > 0) {
                this.owner.emptyLayout.setVisibility(View.GONE);
            }
        } else {
            // A null json or a non-zero status lands here.
            this.owner.emptyLayout.setVisibility(View.VISIBLE);
        }

        return false;
    }
}
