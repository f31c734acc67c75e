/*
 * Builds and sends the app-related requests: chat room info, matching installed packages, app
 * search, per-app buttons, uploading app records and hot games. Each method joins an endpoint name
 * onto ServiceInfo.mgaUrl and puts the atom value from AppBootstrap.buildUidParams() into a
 * RequestParams, along with any call arguments. It then hands the request to the shared
 * RequestManager with the caller's callback. POST calls keep their payload in a separate data
 * object beside the atom params. An exception while filling parameters is swallowed, so the
 * request is still sent with whatever was added before the failure.
 */
package com.selritra.service.api;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;
import com.selritra.service.model.AppButton;
import com.selritra.service.model.AppInfo2;
import com.selritra.util.AppLauncher;

public class AppApi2 {
	
	/**
	 * Created on the first getInstance call and returned unchanged by every later call.
	 */
	private static AppApi2 instance;
	
	private AppApi2() {
		
	}
	
	public static AppApi2 getInstance() {
		if (instance == null) {
			instance = new AppApi2();
		}
		return instance;
	}
	
	public void getChatRoomInfo(long pkg, long ts, JsonCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.mgaUrl, "chat_room_info");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
			// The pkg argument is sent under the key rid, and ts goes out as time_stamp.
			params.put("rid", pkg);
			params.put("time_stamp", ts);
		} catch (Exception e) {
		}
		RequestManager.getInstance().get(url, params, callback);
	}
	
	public void matchApps(ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.mgaUrl, "appmatch");
		RequestParams data = new RequestParams();
		try {
			// If reading the installed packages throws, data stays empty and the POST still goes
			// out with no packages key.
			data.put("packages", AppLauncher.getInstalledPackages());
		} catch (Exception e) {
		}
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (Exception e) {
		}
		// The flag is set before the request is sent, so it is true whatever the request's
		// outcome.
		AppBootstrap.flag = true;
		RequestManager.getInstance().post(url, params, data, callback);
	}
	
	/* 搜索app */
	public void searchApps(String keywords, int offset, int count, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.mgaUrl, "app_search");
		RequestParams params = new RequestParams();
		try {
			params.put("keywords", keywords);
			params.put("offset", offset);
			params.put("count", count);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (Exception e) {
		}
		RequestManager.getInstance().get(url, params, callback);
	}

	public void getAppButtons(String packageName, JsonCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.mgaUrl, "button");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
			params.put("package_name", packageName);
		} catch (Exception e) {
		}
		RequestManager.getInstance().get(url, params, callback);
	}
	
	public void uploadApps(List apps, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.mgaUrl, "news");
		RequestParams data = new RequestParams();
		try {
			// A null list throws here inside the try, so no apps key is added and an empty body is
			// posted. An element that is not an AppInfo2 has the same effect.
			int count = apps.size();
			// An empty list leaves data with no apps key at all, rather than an empty array.
			if (count > 0 ) {
				JSONArray ids = new JSONArray();
				AppInfo2 app = null;
				for (int i = 0; i < count; i++) {
				    app = (AppInfo2) apps.get(i);
				    JSONObject appIds = new JSONObject();
				    appIds.put("app_id", app.appId);
					
				    //添加按钮
					JSONArray buttons = new JSONArray();
					if(app.buttons != null && app.buttons.size()>0){
						for(int j=0; j<app.buttons.size(); j++){
							 AppButton ap = (AppButton)app.buttons.get(j);
							 JSONObject appButtons = new JSONObject();
							 appButtons.put("type", ap.type);
							 appButtons.put("timestamp", ap.timestamp);
							 buttons.put(appButtons);
						}
					}
					// Every app gets a buttons array, empty when it has none. For example, two
					// apps where only the first has one button give apps [{app_id, buttons [{type,
					// timestamp}]}, {app_id, buttons []}].
					appIds.put("buttons", buttons);
					ids.put(appIds);
				}
				data.put("apps", ids);
			}
		} catch (Exception e) {
		}
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (Exception e) {
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}
	
	public void listHotGames(ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.mgaUrl, "hotgames");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (Exception e) {
		}
		RequestManager.getInstance().get(url, params, callback);
	}
}
