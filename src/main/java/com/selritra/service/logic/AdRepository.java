package com.selritra.service.logic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.GuildInfo;

/**
 * The current user's guilds (GuildInfo), as the my-guilds list last loaded them. role 1 marks
 * the guild the user leads.
 */
public class AdRepository {
    private static AdRepository instance;

    public ArrayList ads = new ArrayList();

    private AdRepository() {
    }

    public static synchronized AdRepository getInstance() {
        if (instance == null) {
            instance = new AdRepository();
        }
        return instance;
    }

    public void clear() {
        ads.clear();
    }

    /** True when the user already leads a guild. */
    public boolean hasAdForCurrentUser() {
        for (int i = 0; i < ads.size(); i++) {
            if (((GuildInfo) ads.get(i)).role == 1) {
                return true;
            }
        }
        return false;
    }

    /** Number of joined guilds that other users lead. */
    public int countOtherUserAds() {
        int count = 0;
        for (int i = 0; i < ads.size(); i++) {
            if (((GuildInfo) ads.get(i)).role != 1) {
                count++;
            }
        }
        return count;
    }

    /** Reloads the list from the server (guild/mylist). */
    public void fetchAds() {
        GuildApi.getInstance().getMyGuilds(new ApiCallback() {
            @Override
            public boolean onResponse(JSONObject json, int code, String msg, int requestId,
                    boolean fromCache) {
                JSONArray data = json == null ? null : json.optJSONArray("data");
                if (code == 0 && data != null) {
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < data.length(); i++) {
                        list.add(new GuildInfo(data.optJSONObject(i)));
                    }
                    ads = list;
                }
                return false;
            }
        });
    }
}
