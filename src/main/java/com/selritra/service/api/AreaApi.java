/*
 * Builds and sends area requests: listing, details, search, recommendations and following areas
 * singly or in batches. Each method targets a path under ServiceInfo.userUrl, except the two
 * searches, which prefer a configured ServiceInfo URL and fall back to a userUrl path. Reads go
 * through the six-argument RequestManager.get with false, 0, 0. Writes post a data payload
 * alongside params carrying return_list and the atom value from AppBootstrap.buildUidParams(). A
 * JSONException while filling parameters is printed and the request is still sent; followArea and
 * searchAreasByKeyword also call onStart on the callback before building anything.
 */
package com.selritra.service.api;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;
import com.selritra.util.HtmlEntities;

public class AreaApi {

	private static AreaApi instance;

	private AreaApi() {

	}

	public static AreaApi getInstance() {
		if (instance == null) {
			instance = new AreaApi();
		}
		return instance;
	}

	public void listAreas(int pageIndex, int pageSize, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "area/list");
		RequestParams params = new RequestParams();
		try {
			// Paging is sent unless both values are zero. For example, (0, 20) sends page 0 and
			// pagesize 20, while (0, 0) sends neither key.
			if(pageIndex != 0 || pageSize != 0) {
				params.put("page", pageIndex);
				params.put("pagesize", pageSize);
			}
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}

	public void getAreaInfo(int fid, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "area/area_info");
		RequestParams params = new RequestParams();
		try {
			// The fid argument is sent to the server as area_id.
			params.put("area_id", fid);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}

	public void searchAreas(ApiCallback callback) {
		String url = ServiceInfo.searchPageUrl;
		// A configured searchPageUrl replaces the default area/search path whenever it is neither
		// null nor empty.
		if (HtmlEntities.isEmptyOrNull(url)) {
			url = ServiceInfo.joinPath(ServiceInfo.userUrl, "area/search");
		}
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}

	public void followArea(Long fid, boolean isFollow, boolean pushPow, ApiCallback callback)  {
		// onStart runs on the calling thread before any parameter is built. A null callback skips
		// it and is still handed on to post.
		if (callback != null) {
			callback.onStart();
		}
		String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "area/follow");
		RequestParams data = new RequestParams();
		try {
			data.put("area_id", fid);
			data.put("dofollow", isFollow?1:0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		try {
			// Booleans are sent as 1 or 0. The pushPow flag becomes return_list in params, not in
			// the body.
			params.put("return_list", pushPow?1:0);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}

	public void searchAreasByKeyword(String keyword, int page, int pageSize, ApiCallback callback)  {
		if (callback != null) {
			callback.onStart();
		}

		String url = ServiceInfo.searchAreasUrl;
		// This follows the same override rule as searchAreas, with searchAreasUrl and an
		// area/search_areas fallback. The page number goes under p here, not page as in listAreas.
		if (HtmlEntities.isEmptyOrNull(url)) {
			url = ServiceInfo.joinPath(ServiceInfo.userUrl, "area/search_areas");
		}
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
			params.put("keyword", keyword);
			params.put("p", page);
			params.put("pagesize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}

	public void followAreas(List appIds, boolean return_list, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "area/batch_follow");
		RequestParams data = new RequestParams();
		try {
			JSONArray array = new JSONArray();
			if (appIds != null) {
				for (Object o : appIds) {
					// Each element is cast to Long. Any other type throws ClassCastException,
					// which the JSONException catch does not handle, so it reaches the caller and
					// nothing is posted. A null list posts an empty app_ids array.
					array.put(((Long)o).longValue());
				}
			}
			data.put("app_ids", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();
		try {
			params.put("return_list", return_list?1:0);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}

	public void listRecommendedAreas(ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "area/guess_you_like");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}

	public void followAreaByApp(Long app_id, boolean isFollow, boolean pushPow, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "area/follow_by_app");
		RequestParams data = new RequestParams();
		try {
			// This mirrors followArea but identifies the area through app_id, and it never calls
			// onStart.
			data.put("app_id", app_id);
			data.put("dofollow", isFollow?1:0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		try {
			params.put("return_list", pushPow?1:0);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}

	public void followAreasByAreaId(List areaIds, boolean return_list, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "area/batch_follow_by_areaid");
		RequestParams data = new RequestParams();
		try {
			JSONArray array = new JSONArray();
			if (areaIds != null) {
				for (Object o : areaIds) {
					// The same Long-only rule as followAreas applies, and the ids go under
					// area_ids.
					array.put(((Long)o).longValue());
				}
			}
			data.put("area_ids", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();
		try {
			params.put("return_list", return_list?1:0);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}
}
