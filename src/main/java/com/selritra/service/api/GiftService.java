package com.selritra.service.api;

import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.net.core.ResponseHandler;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

/**
 * The older gift (libao) client that the older gift lists use: their handlers read the whole
 * answer as text. Every request carries the "atom" of AppBootstrap.buildUidParams(), so the
 * server sees the current user.
 */
public class GiftService {

    private static GiftService instance;

    public static GiftService getInstance() {
        if (instance == null) {
            instance = new GiftService();
        }
        return instance;
    }

    /** Activities and gifts whose names hold the keywords: data {activity: [...], libao: [...]}. */
    public void searchGifts(String keywords, ResponseHandler handler) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "general/search");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("keywords", keywords);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, handler);
    }

    /** One game's activities and gifts: data {activity: [...], libao: [...]}. */
    public void getGiftListByApp(int appId, ResponseHandler handler) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "general/applist");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("game_id", appId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, handler);
    }

    /** The caller's claimed gifts: data [...]. */
    public void getMyGifts(ResponseHandler handler) {
        String requestUrl = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "member/mygift");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, handler);
    }
}
