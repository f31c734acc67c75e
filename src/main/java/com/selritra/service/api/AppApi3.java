/*
 * Builds and sends requests for four app-level endpoints: a room's live status, the about info,
 * user feedback and an update check. Each public method joins a path onto a base URL from
 * ServiceInfo and fills a RequestParams with the value of AppBootstrap.buildUidParams() under
 * "atom", plus its own arguments. It then hands the params and the caller's callback to the
 * RequestManager singleton. A JSONException while filling is only printed, so the request still
 * goes out with the keys added before it. Only checkUpdate wraps the callback, so that UpdateInfo
 * is filled first.
 */
package com.selritra.service.api;

import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.update.UpdateInfo;
import com.selritra.net.http.JsonCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

public class AppApi3
{
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static AppApi3 instance;
    /**
     * Passed as the fourth argument of RequestManager.get by the room, about and feedback
     * requests; checkUpdate passes 0 in that slot instead.
     */
    final static int CACHE_AGE = 300;

    private AppApi3()
    {
    }

    public static AppApi3 getInstance()
    {
        if (instance == null)
        {
            instance = new AppApi3();
        }
        return instance;
    }


    /**
     * 获取直播间是否正在开播
     *
     * @param roomId   直播间id
     * @param callback 回调
     */
    public void getOngoingRoom(final long roomId, JsonCallback callback)
    {
        String url = ServiceInfo.joinPath(ServiceInfo.activityUrl, "ongoing");
        RequestParams headers = new RequestParams();
        try
        {
            headers.put("room_id", roomId);
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(url, headers, false, CACHE_AGE, 0, callback);
    }


    /**
     * 获得 关于信息
     *
     * @param callback 回调
     */
    public void getAbout(JsonCallback callback)
    {
        String url = ServiceInfo.joinPath(ServiceInfo.mgaUrl, "about");
        RequestParams params = new RequestParams();
        try
        {
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(url, params, false, CACHE_AGE, 0, callback);
    }

    /**
     * 反馈
     *
     * @param callback 回调
     */
    public void sendFeedback(String subject, String content, JsonCallback callback)
    {
        String url = ServiceInfo.joinPath(ServiceInfo.mgaUrl, "feedback");
        RequestParams params = new RequestParams();
        try
        {
            params.put("atom", AppBootstrap.buildUidParams());
            params.put("content", content);
            params.put("subject", subject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(url, params, false, CACHE_AGE, 0, callback);
    }

    /**
     * 检查更新: the answer is stored in UpdateInfo before callback (may be null) sees it.
     */
    public void checkUpdate(final JsonCallback callback)
    {
        String url = ServiceInfo.joinPath(ServiceInfo.mgaUrl, "checkupdate");
        RequestParams params = new RequestParams();
        try
        {
            params.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The caller's callback is wrapped so the response can be recorded into UpdateInfo before
        // the caller sees it.
        RequestManager.getInstance().get(url, params, false, 0, 0, new JsonCallback()
        {
            @Override
            public boolean onResponse(String result, int state, String msg, int requestId, boolean fromCache)
            {
                // Only state 0 parses the body; for any other state the result is forwarded
                // untouched.
                if (state == 0)
                {
                    try
                    {
                        // optJSONObject gives null when "data" is missing or not an object, and
                        // that null is what fromJson receives. A body that is not JSON throws
                        // here, which skips save, and the result still reaches the caller below.
                        UpdateInfo.fromJson(new JSONObject(result).optJSONObject("data"));
                        UpdateInfo.save();
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                // With no caller callback the wrapper returns false; otherwise it returns the
                // caller's own return value, whether or not parsing succeeded.
                return callback != null && callback.onResponse(result, state, msg, requestId, fromCache);
            }
        });
    }
}
