/*
 * Requests the task service's list, share and active endpoints, each as a GET under
 * ServiceInfo.taskUrl carrying only the shared "atom" uid parameters. The no-argument loadShare
 * and loadActive overloads send the request with ShareCallback or ActiveCallback, and both of
 * those return false without reading the reply.
 */
package com.selritra.service.api;

import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

/**
 * 任务相关接口
 */
public class PromoApi {

	private static PromoApi instance;
	
	/**
	 * Lazily created; unlike AppApi and FeedApi there is no private constructor, so other
	 * instances can also be built.
	 */
	public static PromoApi getInstance(){
		if(instance == null){
			instance = new PromoApi();
		}
		return instance;
	}
	
	public void loadList(ApiCallback callback){
		String url = ServiceInfo.joinPath(ServiceInfo.taskUrl, "list");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}
	
	/**
	 * Sends the share request with a callback that ignores the response.
	 */
	public void loadShare(){
		loadShare(new ShareCallback(this));
	}
	
	public void loadShare(ApiCallback callback){
		String url = ServiceInfo.joinPath(ServiceInfo.taskUrl, "share");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}
	
	/**
	 * Sends the active request with a callback that ignores the response.
	 */
	public void loadActive(){
		loadActive(new ActiveCallback(this));
	}
	
	public void loadActive(ApiCallback callback){
		String url = ServiceInfo.joinPath(ServiceInfo.taskUrl, "active");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}
}
