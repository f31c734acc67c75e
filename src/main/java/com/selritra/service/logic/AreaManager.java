package com.selritra.service.logic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.selritra.app.SettingsStore;
import com.selritra.service.api.AreaApi;
import com.selritra.service.model.AppInfo2;
import com.selritra.service.model.Community;
import com.selritra.util.HtmlEntities;

/**
 * The game areas (Community) the user follows, kept in memory and saved under "areas_key".
 */
public class AreaManager {
    private static AreaManager instance;

    public List areas = new ArrayList();

    private AreaManager() {
    }

    public static synchronized AreaManager getInstance() {
        if (instance == null) {
            instance = new AreaManager();
        }
        return instance;
    }

    /**
     * Adds one Community per entry to areas; callers clear the list first.
     */
    public void parseAreas(JSONArray array) {
        if (areas == null) {
            areas = new ArrayList();
        }
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            if (array.optJSONObject(i) != null) {
                areas.add(new Community(array.optJSONObject(i)));
            }
        }
    }

    public void saveAreas(JSONArray array) {
        String text = array == null ? "" : array.toString();
        SettingsStore.getInstance().saveBytes("areas_key", text.getBytes(), false);
        SettingsStore.getInstance().commit();
    }

    /**
     * Restores areas from what saveAreas stored.
     */
    public void loadAreas() {
        String text = SettingsStore.getInstance().readCachedString("areas_key", false);
        if (areas == null) {
            areas = new ArrayList();
        }
        areas.clear();
        if (!HtmlEntities.isEmptyOrNull(text)) {
            try {
                parseAreas(new JSONArray(text));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server for the followed areas. With followGames the areas of the user's games are
     * followed first (batch_follow), which returns the list as well.
     */
    public void syncAreas(boolean followGames) {
        List games = GameManager.getInstance().games;
        if (followGames && games != null && games.size() > 0) {
            List appIds = new ArrayList();
            for (int i = 0; i < games.size(); i++) {
                appIds.add(Long.valueOf(((AppInfo2) games.get(i)).appId));
            }
            AreaApi.getInstance().followAreas(appIds, true, new NotGamesCallback(this));
        } else {
            AreaApi.getInstance().listAreas(0, 0, new NotGamesCallback(this));
        }
    }
}
