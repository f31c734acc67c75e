/*
 * Sends one GET request for the current user's gifts to the mygift path appended to
 * ServiceInfo.libaoUrl, with only the "atom" value from AppBootstrap.buildUidParams(). The lazily
 * created singleton is its only state, and the JsonCallback receives the result.
 */
package com.selritra.service.api;

import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.JsonCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

public class MyGiftApi {

    private static MyGiftApi instance;

    private MyGiftApi() {

    }

    public static MyGiftApi getInstance() {
        if(instance == null) {
            instance = new MyGiftApi();
        }
        return instance;
    }

    /**
     * 我的礼包
     */
    public void getMyGifts(JsonCallback callback) {
        String requestUrl = ServiceInfo.libaoUrl + "mygift";
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildUidParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(requestUrl, params, false, 0, 0, callback);
    }
}
