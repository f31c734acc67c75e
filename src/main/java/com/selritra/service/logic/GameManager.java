/*
 * Holds the game list, the running game and the last opened game id, and persists them through
 * SettingsStore. fetchGames asks the server for hot games, and GamesCallback merges the reply with
 * addOrUpdateGame, prunes with syncGames, then calls saveGames. fetchGameDetail loads the current
 * game's buttons via GameListCallback, whose follow-up calls back into setItemFlag. A separate
 * stored list of not-games strings is extended by addNotGames. The lists are raw and hold AppInfo2
 * or AppButton objects by cast.
 */
package com.selritra.service.logic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.selritra.app.SettingsStore;
import com.selritra.log.Logger;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.AppApi2;
import com.selritra.service.model.AppButton;
import com.selritra.service.model.AppInfo2;
import com.selritra.util.HtmlEntities;

public class GameManager {
    private static GameManager instance = null;

    public static boolean isLoaded =false;
    public static boolean isSyncing = false;
    public static boolean isSaving = false;

    /* 上次打开游戏 */
    public int lastOpenGame = 0;

    /* 当前运行游戏 */
    public AppInfo2 currentGame = null;

    /* 游戏列表 */
    public List games = new ArrayList();

    /**
     * Built once with this manager and reused by every fetchGames call.
     */
    ApiCallback gamesCallback = new GamesCallback(this);

    private GameManager() {
    }

    /**
     * Builds the single instance on first call and returns it afterwards.
     */
    public static GameManager getInstance() {
        if (GameManager.instance == null) {
            GameManager.instance = new GameManager();
        }
        return GameManager.instance;
    }

    /**
     * Sets the flag on the first button of that type and returns, so later buttons of the same
     * type keep their flag. A null or empty list, or an unknown type, changes nothing.
     */
    final void setItemFlag(List items, int type, boolean hasNews){
        if(items != null && items.size() > 0){
            for(int i=0; i< items.size(); i++){
                if(((AppButton)items.get(i)).type == type){
                    ((AppButton)items.get(i)).hasNews = hasNews;
                    return;
                }
            }
        }
    }

    /**
     * Writes the strings as JSON array text; a null or empty list is stored as an empty byte array
     * rather than as an empty JSON array.
     */
    private void saveNotGames(List items){
        if(items != null && items.size() > 0){
            JSONArray jData = new JSONArray();
            for(int i=0; i < items.size(); i++){
                jData.put(items.get(i));
            }
            SettingsStore.getInstance().saveBytes("game_not_games",
                            jData.toString().getBytes(), false);
        } else {
            SettingsStore.getInstance().saveBytes("game_not_games", "".getBytes(), false);
        }
    }

    /**
     * Linear scan that returns the first game with that appId, or null.
     */
    public AppInfo2 findGameById(int appId){
        if(games != null && games.size() > 0){
            for(int i=0; i<games.size(); i++){
                if(((AppInfo2)this.games.get(i)).appId == appId){
                    return (AppInfo2)this.games.get(i);
                }
            }
        }
        return null;
    }

    /**
     * equals is called on the argument, so a null packageName throws once the list is non-empty;
     * games with a null package simply never match.
     */
    public AppInfo2 findGameByPackage(String packageName){
        if(games != null && games.size() > 0){
            for(int i = 0; i< games.size(); i++){
                if(packageName.equals(((AppInfo2)games.get(i)).packageName)){
                    return (AppInfo2)games.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Updates the first game with the same appId in place through copyFrom, so the stored object
     * is kept rather than replaced. An unknown id is appended at the end.
     */
    public void addOrUpdateGame(AppInfo2 game){
        boolean isFound = false;
        for(int i=0; i<this.games.size(); i++){
            if(((AppInfo2)this.games.get(i)).appId == game.appId){
                isFound = true;
                ((AppInfo2)this.games.get(i)).copyFrom(game);
                break;
            }
        }
        if(!isFound){
            this.games.add(game);
        }
    }

    /**
     * Does nothing without a current game or with an empty package name; in that case the listener
     * is never called.
     */
    public void fetchGameDetail(OnGamesLoadedListener listener){
        if(this.currentGame != null &&
            !HtmlEntities.isEmptyOrNull(this.currentGame.packageName)){
            JsonCallback callback = new GameListCallback(this, listener);
            AppApi2.getInstance()
                    .getAppButtons(this.currentGame.packageName, callback);
        }
    }

    /**
     * Keeps only games whose appId appears in appIds. For example, games [1,2,3] with appIds [3,1]
     * leaves [1,3].
     */
    public void syncGames(List appIds){
        if(appIds != null && appIds.size() > 0){
            for(int i=0; i < this.games.size(); i++){
                AppInfo2 game = (AppInfo2)this.games.get(i);
                boolean isFound = false;
                for(int j=0; j < appIds.size(); j++){
                    int id = ((Integer)appIds.get(j)).intValue();
                    if(game.appId == id){
                        isFound = true;
                    }
                }
                if(!isFound){
                    this.games.remove(game);
                    // the next game has moved into this index
                    i--;
                }
            }
        } else {
            // Replaces the list rather than clearing it, so anyone holding the old list keeps its
            // contents.
            this.games = new ArrayList();
        }
    }

    public void fetchGames(){
        // The result arrives asynchronously in gamesCallback.
        AppApi2.getInstance().listHotGames(gamesCallback);
    }

    /**
     * Appends to the stored list and rewrites it without removing repeats, so the same string can
     * be stored more than once.
     */
    public void addNotGames(List notGames){
        List list = this.loadNotGames();
        list.addAll(notGames);

        this.saveNotGames(list);
    }

    /**
     * An empty cached string gives a fresh empty list. An empty JSON array, or text that fails to
     * parse, leaves the current list as it was, since clear runs only after a non-empty parse.
     */
    public void loadGames(){
        this.lastOpenGame = SettingsStore.getInstance()
                .getInt2("game_last_open", 0);
        String strData = SettingsStore.getInstance()
                .readCachedString("games_key", false);
        if(HtmlEntities.isEmptyOrNull(strData)){
            this.games = new ArrayList();
        } else {
            Logger.logInfo("loadgames", strData);
            JSONArray jData = null;
            try {
                jData = new JSONArray(strData);
                if(jData.length() > 0){
                    int length = jData.length();
                    if(this.games == null){
                        this.games = new ArrayList();
                    }
                    this.games.clear();
                    for(int i=0; i < length; i++){
                        AppInfo2 item = new AppInfo2(jData.optJSONObject(i));
                        this.games.add(item);
                    }
                }
            } catch (JSONException ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * The last-open id goes through putInt and commit, while the list goes through saveBytes as an
     * array of each game's toJson.
     */
    public void saveGames(){
        SettingsStore.getInstance().putInt("game_last_open", this.lastOpenGame);
        SettingsStore.getInstance().commit();
        if(this.games != null && this.games.size() > 0){
            JSONArray jData = new JSONArray();
            for(int i=0; i< this.games.size(); i++){
                jData.put(((AppInfo2)this.games.get(i)).toJson());
            }
            Logger.logInfo("savegames", jData.toString());
            SettingsStore.getInstance()
                    .saveBytes("games_key", jData.toString().getBytes(), false);
        } else {
            SettingsStore.getInstance()
                    .saveBytes("games_key", "".getBytes(), false);
        }
    }

    /**
     * Returns a new list on each call, so callers may change it freely. Text that fails to parse
     * is logged and gives an empty list.
     */
    public List loadNotGames(){
        List list = new ArrayList();
        String strData = SettingsStore.getInstance()
                .readCachedString("game_not_games", false);
        if(!HtmlEntities.isEmptyOrNull(strData)){
            try {
                JSONArray jData = new JSONArray(strData);
                for(int i=0; i<jData.length(); i++){
                    list.add(jData.optString(i));
                }
            } catch (JSONException ex){
                ex.printStackTrace();
            }
        }
        return list;
    }

}
