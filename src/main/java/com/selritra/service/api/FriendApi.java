/*
 * Builds and sends friend requests under ServiceInfo.friendUrl: user search, sending and accepting
 * friend requests, and listing pending requests and friends. Reads use the six-argument
 * RequestManager.get with false, 300, 0. Writes post a data payload beside params holding the atom
 * value from AppBootstrap.buildUidParams(). A JSONException while filling parameters is printed
 * and the request is still sent.
 */
package com.selritra.service.api;

import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

public class FriendApi {
	
	private static FriendApi instance;
	
	private FriendApi() {
		
	}

	public static FriendApi getInstance() {
		if (instance == null) {
			instance = new FriendApi();
		}
		return instance;
	}
	
	public void search(int page, String keyword, JsonCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.friendUrl, "search");
		
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
			params.put("keyword", keyword);
			params.put("page", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 300, 0, callback);
	}
	
	public void sendFriendRequest(long uid, long toUid, String message, ApiCallback callback) {
		// The analytics event is logged before the request is built, so it is recorded however the
		// request later ends.
		Logger.logEvent(AnalyticsEvent.FriendAdd);
		String url = ServiceInfo.joinPath(ServiceInfo.friendUrl, "request");
		RequestParams data = new RequestParams();
		try {
			// Both the sender uid and the target to_uid go in the body, whereas accepting a
			// request sends only to_uid.
			data.put("uid", uid);
			data.put("to_uid", toUid);
			data.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}
	
	public void acceptFriendRequest(long toUid, JsonCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.friendUrl, "request_accept");
		RequestParams data = new RequestParams();
		try {
			// The accepted user is named only by to_uid, and the acting user is identified through
			// the atom params.
			data.put("to_uid", toUid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}
	
	public void listFriendRequests(JsonCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.friendUrl, "request_list");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 300, 0, callback);
	}

	public void listFriends(String uid, JsonCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.friendUrl, "list");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
			// The uid is passed as a String here, unlike the long ids taken by the write calls.
			params.put("uid", uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 300, 0, callback);
	}

}
