/*
 * Singleton that requests the tool list for one app, sending the app id and the shared "atom" uid
 * parameters and passing the reply to the caller's JsonCallback.
 */
package com.selritra.service.api;

import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.JsonCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

/**
 * 应用相关接口
 */
public class AppApi {
	private static AppApi instance;
	private AppApi(){
	}
	
	/**
	 * Created lazily on the first call.
	 */
	public static AppApi getInstance(){
		if(instance == null){
			instance = new AppApi();
		}
		return instance;
	}
	
	/**
	 * 工具列表
	 */
	public void loadAppList(long appId, JsonCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.toolsUrl, "list");
		RequestParams params = new RequestParams();
		try {
			params.put("app_id", appId);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Passes 300 as the fourth argument, where the FeedApi and PromoApi calls pass 0.
		RequestManager.getInstance().get(url, params, false, 300, 0, callback);
	}
}
