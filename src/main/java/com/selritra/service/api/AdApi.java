/*
 * Builds the GET request for an ad lookup. It joins adinterface onto ServiceInfo.userConfigUrl,
 * fills atom, room_id and a fixed position of 1, and hands the request and callback to
 * RequestManager.
 */
package com.selritra.service.api;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

import org.json.JSONException;

public class AdApi {
	private static AdApi instance;
	
	public static AdApi getInstance(){
		if(instance == null)
			instance = new AdApi();
		return instance;
	}
	
	private AdApi(){
		
	}
	
	public void requestAd(long roomId, final ApiCallback callback){
		String url = ServiceInfo.joinPath(ServiceInfo.userConfigUrl, "adinterface");
		RequestParams params = new RequestParams();
		try {
			params.put("atom",AppBootstrap.buildAtomParam());
			params.put("room_id", roomId);
			params.put("position", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}

}
