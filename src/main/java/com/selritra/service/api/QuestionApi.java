/*
 * Singleton client for single-post actions and moderator applications on the feed server. Each
 * public method builds a body of values and hands it to post. post calls the callback's onStart,
 * joins the path onto ServiceInfo.feedUrl and sends the body through RequestManager.post, with the
 * user atom as the query.
 */
package com.selritra.service.api;

import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

/**
 * Wraps the question (square post) endpoints under feedUrl: like, support and collect a post, and
 * the moderator application. Each posts its values with the atom in the query.
 */
public class QuestionApi {

	private static QuestionApi instance;

	private QuestionApi() {
	}

	public static QuestionApi getInstance() {
		if (instance == null) {
			instance = new QuestionApi();
		}
		return instance;
	}

	private void post(String path, RequestParams data, ApiCallback callback) {
		// A null callback skips onStart, and its return value is not used here.
		if (callback != null) {
			callback.onStart();
		}
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, path);
		RequestParams params = new RequestParams();
		try {
			// A JSONException only leaves atom out of the query; the request is still sent.
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}

	/**
	 * Builds the body of a single-post action: the post id plus one user field, uid for likes and
	 * token for the other actions.
	 */
	private RequestParams postData(String id, String userKey, Object user) {
		RequestParams data = new RequestParams();
		try {
			data.put("id", id);
			data.put(userKey, user);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

	public void like(String id, long uid, ApiCallback callback) {
		post("question/like", postData(id, "uid", uid), callback);
	}

	public void cancelLike(String id, long uid, ApiCallback callback) {
		post("question/cancel_like", postData(id, "uid", uid), callback);
	}

	public void support(String id, String token, ApiCallback callback) {
		post("question/support", postData(id, "token", token), callback);
	}

	public void unsupport(String id, String token, ApiCallback callback) {
		post("question/unsupport", postData(id, "token", token), callback);
	}

	/**
	 * Takes token before id, unlike support; postData still receives id first.
	 */
	public void collect(String token, String id, ApiCallback callback) {
		post("question/collect", postData(id, "token", token), callback);
	}

	public void uncollect(String token, String id, ApiCallback callback) {
		post("question/uncollect", postData(id, "token", token), callback);
	}

	/** Applies to be moderator moderatorId, with a note, a name and a way to reach the user. */
	public void submitModerator(int moderatorId, long uid, String remark, String name,
			String contact, ApiCallback callback) {
		// Each put that throws is only printed, so the request goes out without that field.
		RequestParams data = new RequestParams();
		try {
			data.put("moderator_id", moderatorId);
			data.put("uid", uid);
			data.put("remark", remark);
			data.put("name", name);
			data.put("contact", contact);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		post("moderator/apply", data, callback);
	}
}
