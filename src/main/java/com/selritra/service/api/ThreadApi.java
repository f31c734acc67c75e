/*
 * Builds and sends forum thread requests under ServiceInfo.feedUrl: viewing and listing threads,
 * posting threads, replies and comments, recommending, favoriting, removing and counting shares.
 * Read calls put their query values into one RequestParams with the atom value from
 * AppBootstrap.buildUidParams(); paging goes under p and pagesize. Write calls put their payload
 * in a separate data object and pass both objects to RequestManager.post. Several writes first log
 * an AnalyticsEvent through Logger. listForumThreads, and listThreads through it, call onStart on
 * the callback before building. Forum listings and top threads use the six-argument get with
 * false, 0, 0, and the other reads use the three-argument get.
 */
package com.selritra.service.api;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.selritra.app.AppBootstrap;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;

public class ThreadApi {
	
	private static ThreadApi instance;
	
	private ThreadApi() {
		
	}

	public static ThreadApi getInstance() {
		if (instance == null) {
			instance = new ThreadApi();
		}
		return instance;
	}
	
	public void viewThread(int tid, int type, int page, int pagesize, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "viewthread");
		RequestParams params = new RequestParams();
		try {
			params.put("tid", tid);
			// type is sent as given beside tid, and the page number uses the key p, as in every
			// paged call here.
			params.put("type", type);
			params.put("p", page);
			params.put("pagesize", pagesize);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		RequestManager.getInstance().get(url, params, callback);
	}
	
	public void listThreads(int fid, int page, int pageSize, ApiCallback callback) {
		// Delegates with type "0", so this call also triggers onStart through listForumThreads.
		listForumThreads(fid, "0", page, pageSize, callback);
	}
	
	public void getThreadDetail(int tid, int pid, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "threaddetail");
		RequestParams params = new RequestParams();
		try {
			params.put("tid", tid);
			params.put("pid", pid);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, callback);
	}
	
	public void addRecommend(int tid, long uid, ApiCallback callback) {
		// The FeedSupport event is logged before the request, whatever its outcome, and only tid
		// goes in the body.
		Logger.logEvent(AnalyticsEvent.FeedSupport);
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "recommend_add");
		RequestParams data = new RequestParams();
		try {
			data.put("tid", tid);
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
	
	public void createThread(int fid, long toUid, String topic, String content, ArrayList pics, ApiCallback callback) {
		Logger.logEvent(AnalyticsEvent.FeedCreate);
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "newthread");
		RequestParams data = new RequestParams();
		
		try {
			data.put("fid", fid);
			data.put("title", topic);
			data.put("content", content);
			
			// The pic key is added only for a non-empty list, so null and empty both omit it. Each
			// element is cast to String; any other type throws ClassCastException, which escapes
			// the JSONException catch and stops the call before anything is posted.
			if (pics != null && pics.size() > 0) {
				JSONArray picList = new JSONArray();
				for (int i = 0; i < pics.size(); i++) {
					picList.put((String) pics.get(i));
				}
				data.put("pic", picList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		try {
			// Any exception here is swallowed silently, unlike the printed JSONException around
			// the body.
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (Exception e) {
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}
	
	public void sendReply(int tid, long toUid, String content, ArrayList pics, ApiCallback callback) {
		// The extra argument comment separates thread replies from sendComment, which logs the
		// same FeedReply event with floor.
		Logger.logEvent(AnalyticsEvent.FeedReply, "comment");
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "sendreply");
		RequestParams data = new RequestParams();
		try {
			data.put("tid", tid);
			data.put("content", content);
			
			if (pics != null && pics.size() > 0) {
				JSONArray picList = new JSONArray();
				for (int i = 0; i < pics.size(); i++) {
					picList.put((String) pics.get(i));
				}
				data.put("pic", picList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (Exception e) {
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}
	
	public void removeThread(int tid, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "removethread");
		RequestParams data = new RequestParams();
		try {
			data.put("tid", tid);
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
	
	public void listForumThreads(int fid, String type, int page, int pageSize, ApiCallback callback) {
		// onStart fires on the calling thread before the request is built, and a null callback
		// skips it.
		if (callback != null) {
			callback.onStart();
		}
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "forumdisplay");
		RequestParams params = new RequestParams();
		try {
			params.put("fid", fid);
			// type is a String in this method, and listThreads passes "0".
			params.put("type", type);
			params.put("p", page);
			params.put("pagesize", pageSize);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	}

	public void getFavThreads(long uid, int page, int pageSize, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "myfavthread");
		RequestParams params = new RequestParams();
		try {
			params.put("p", page);
			params.put("pagesize", pageSize);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, callback);
	}
	
	public void sendComment(long uid, int tid, int pid, String content, ApiCallback callback) {
		// The event is logged as floor to tell it apart from sendReply's comment, and the target
		// post goes under postid.
		Logger.logEvent(AnalyticsEvent.FeedReply, "floor");
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "sendcomment");
		RequestParams data = new RequestParams();
		try {
			data.put("tid", tid);
			data.put("postid", pid);
			data.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (Exception e) {
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}
	
	public void favoriteThread(long uid, int tid, ApiCallback callback) {
		Logger.logEvent(AnalyticsEvent.FeedCollect);
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "favthread");
		RequestParams data = new RequestParams();
		try {
			// The thread id goes under the key id here, while removeFavThread sends it as tid.
			data.put("id", tid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (Exception e) {
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}

	public void listComments(int pid, int page, int pageSize, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "commentdisplay");
		RequestParams params = new RequestParams();
		try {
			// Comments are paged per post and keyed by postid rather than tid.
			params.put("postid", pid);
			params.put("p", page);
			params.put("pagesize", pageSize);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, callback);
	}
	
	public void listEliteThreads(int page, int pageSize, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "square_elite");
		RequestParams params = new RequestParams();
		try {
			params.put("p", page);
			params.put("pagesize", pageSize);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, callback);
	}
	
	/* 取消推荐 */
	public void removeRecommend(int tid, long uid, ApiCallback callback) {
		// This is the counterpart of addRecommend: it posts the same tid body to recommend_sub but
		// logs no analytics event.
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "recommend_sub");
		RequestParams data = new RequestParams();
		try {
			data.put("tid", tid);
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

	/* 分享数量 */
	public void countShares(int tid, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "share_count");
		RequestParams params = new RequestParams();
		try {
			// This is a read, so tid travels in the query params rather than in a body.
			params.put("tid", tid);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, callback);		
	}

	/* My Feed */
	public void getMyThreads(long uid, int page, int pageSize, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "mythread");
		RequestParams params = new RequestParams();
		try {
			params.put("p", page);
			params.put("pagesize", pageSize);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, callback);
	}

	public void removeFavThread(long uid, int tid, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "removefavthread");
		RequestParams data = new RequestParams();
		try {
			// The key is tid, unlike the id key that favoriteThread uses for the same value.
			data.put("tid", tid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (Exception e) {
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}

	/* Image Feed */
	public void listImageThreads(int page, int pageSize, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "square_image");
		RequestParams params = new RequestParams();
		try {
			params.put("p", page);
			params.put("pagesize", pageSize);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().get(url, params, callback);
	}
	
	public void addHotReply(int pid, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "hotreply_add");
		RequestParams params = new RequestParams();
		try {
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams data = new RequestParams();
		try {
			// The post id goes in the body as pid, whereas listComments sends it as postid.
			data.put("pid", pid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestManager.getInstance().post(url, params, data, callback);
	}
	
	public void listTopThreads(int fid, ApiCallback callback) {
		String url = ServiceInfo.joinPath(ServiceInfo.feedUrl, "getTopThreads");
		RequestParams params = new RequestParams();
		try {
			params.put("fid", fid);
			params.put("atom", AppBootstrap.buildUidParams());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Like listForumThreads, this uses the six-argument get with false, 0, 0, but it does not
		// call onStart.
		RequestManager.getInstance().get(url, params, false, 0, 0, callback);
	} 

}
