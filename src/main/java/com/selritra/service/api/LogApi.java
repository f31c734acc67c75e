/*
 * Sends text logs to the report endpoint through a lazily created singleton: uploadLog puts the
 * atom value from AppBootstrap.buildUidParams() in the headers and posts the log text as the raw
 * request body.
 */
package com.selritra.service.api;

import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.JsonCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

/**
 * 日志接口
 */
public class LogApi
{

    private static LogApi instance;

    private LogApi()
    {
    }

    public static LogApi getInstance()
    {
        if (instance == null)
        {
            instance = new LogApi();
        }
        return instance;
    }


    /**
     * 上传文本类型日志
     */
    public void uploadLog(String logContent, JsonCallback callback)
    {
        String url = ServiceInfo.joinPath(ServiceInfo.reportUrl, "log");
        RequestParams headers = new RequestParams();
        try
        {
            headers.put("atom", AppBootstrap.buildUidParams());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset. A null logContent throws
        // NullPointerException before any request is made.
        RequestManager.getInstance().post(url, headers, logContent.getBytes(), false, 0, 0, callback);
    }
}
