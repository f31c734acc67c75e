/*
 * Issues GET requests to the exchange and ad endpoints under ServiceInfo.libaoUrl. It can list the
 * user's exchanges, fetch one exchange's detail, search by keyword, fetch ads by signs, and
 * perform an exchange. Every method puts atom first in its RequestParams, then its own keys, and
 * leaves the reply to the ApiCallback through RequestManager. Paging values offset and limit are
 * passed through unchanged, with no range check here.
 */
package com.selritra.service.api;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

import org.json.JSONException;

public class ExchangeApi {
    private static ExchangeApi instance;

    /**
     * No private constructor is declared, unlike the other API classes here. The implicit public
     * one therefore lets callers create instances besides the shared one.
     */
    public static ExchangeApi getInstance() {
        if (instance == null)
            instance = new ExchangeApi();
        return instance;
    }

    public void getMyExchange(int offset, int limit, final ApiCallback callback) {
        String uri = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "exchange/my");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
            // offset and limit are sent as given. Paging is entirely the caller's and the server's
            // concern.
            params.put("offset", offset);
            params.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(uri, params, false, 0, 0, callback);
    }

    public void getExchangeDetail(int gift_id, final ApiCallback callback) {
        String uri = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "exchange/detail");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
            // gift_id is sent under the plain key id, the same key exchange uses.
            params.put("id", gift_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(uri, params, false, 0, 0, callback);
    }

    public void searchExchangeList(String keywords, int offset, int limit, final ApiCallback callback) {
        String uri = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "exchange/list");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
            // The keywords string is put as the caller passes it, with no trimming or encoding
            // done here.
            params.put("keywords", keywords);
            params.put("offset", offset);
            params.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(uri, params, false, 0, 0, callback);
    }

    /**
     * 得到兑换广告
     *
     * @param signs      广告类型
     * @param callback
     */
    public void getAds(String signs, final ApiCallback callback) {
        String uri = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "ad/get");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
            // signs is a single string. Any grouping of several ad types inside it is up to the
            // caller.
            params.put("signs", signs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(uri, params, false, 0, 0, callback);
    }

    /**
     * 立即兑换
     *
     * @param id
     * @param callback
     */
    public void exchange(int id, final ApiCallback callback) {
        String uri = ServiceInfo.joinPath(ServiceInfo.libaoUrl, "exchange/exchange");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // exchange is sent as a GET like the read calls, with the same false, 0, 0 arguments to
        // RequestManager.
        RequestManager.getInstance().get(uri, params, false, 0, 0, callback);
    }
}
