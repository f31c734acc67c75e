/*
 * Wraps three GET calls on the check-in endpoints under ServiceInfo.activityUrl: performing a
 * check-in, reading the month's records, and reading the rule. Each method builds a RequestParams
 * with atom plus its own keys, then passes it with the caller's ApiCallback to RequestManager,
 * which carries the reply back. Beyond the lazily created singleton, no state is kept.
 */
package com.selritra.service.api;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

import org.json.JSONException;

public class CheckinApi {
    private static CheckinApi instance;

    public static CheckinApi getInstance() {
        if (instance == null)
            instance = new CheckinApi();
        return instance;
    }

    private CheckinApi() {
    }

    /**
     * 签到接口
     * @param user_id
     * @param id_alias
     * @param sign_id
     * @param callback
     */
    public void checkin(long user_id, String id_alias, int sign_id, final ApiCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.activityUrl, "checkin");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
            params.put("user_id", user_id);
            params.put("id_alias", id_alias);
            // The Java parameter sign_id goes out under the key signid, without the underscore.
            params.put("signid", sign_id);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and the request is still sent, holding only
            // the keys put before the failure.
            e.printStackTrace();
        }
        // Unlike the other two calls, sign_id is also passed as the fifth RequestManager argument,
        // where they pass 0.
        RequestManager.getInstance().get(url, params, false, 0 , sign_id, callback);
    }

    /**
     * 取签到记录
     * @param user_id
     * @param id_alias
     * @param callback
     */
    public void getMonthRecords(long user_id, String id_alias, final ApiCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.activityUrl, "checkin/monthrecords");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
            params.put("user_id", user_id);
            params.put("id_alias", id_alias);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(url, params, false, 0, 0, callback);
    }

    /**
     * 得到签到活动规则
     * @param id_alias
     * @param callback
     */
    public void getCheckinRule(String id_alias, final ApiCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.activityUrl, "checkin/rule");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
            params.put("id_alias", id_alias);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(url, params, false, 0, 0, callback);
    }
}
