/*
 * Singleton for the activity service's feed lists. Each method builds a URL under
 * ServiceInfo.activityUrl, adds the shared "atom" uid parameters and issues a GET through
 * RequestManager, leaving parsing to the caller's ApiCallback. Only loadFanpaiList pages its
 * results.
 */
package com.selritra.service.api;

import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

public class FeedApi {

	private static FeedApi instance;
	
	private FeedApi(){
	}
	
	public static FeedApi getInstance(){
		if(instance == null){
			instance = new FeedApi();
		}
		return instance;
	}
	
	/**
	 * 翻牌列表
	 */
	public void loadFanpaiList(int start, int limit, ApiCallback callback){
		String url = ServiceInfo.joinPath(ServiceInfo.activityUrl, "fanpai/list");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
			params.put("start", start);
			params.put("limit", limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException from put is only printed, so the request still goes out with whatever
		// parameters were already added.
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}
	
	/**
	 * 推荐列表
	 */
	public void loadRecommend(ApiCallback callback){
		String url = ServiceInfo.joinPath(ServiceInfo.activityUrl, "general/recommend");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}
	
	/**
	 * 通用列表
	 */
	public void loadGeneralList(ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.activityUrl, "general/list");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}
	
}
