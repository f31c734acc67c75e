package com.selritra.service.api;

import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.JsonCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

public class AppApi3
{
    private static AppApi3 instance;
    final static int CACHEAGE2 = 300;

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
        RequestManager.getInstance().get(url, headers, false, CACHEAGE2, 0, callback);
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
        RequestManager.getInstance().get(url, params, false, CACHEAGE2, 0, callback);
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
        RequestManager.getInstance().get(url, params, false, CACHEAGE2, 0, callback);
    }
}
