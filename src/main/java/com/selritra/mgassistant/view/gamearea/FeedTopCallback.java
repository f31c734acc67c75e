/*
 * Turns the response to ThreadApi.listTopThreads, which GameAreainfoView.show2 requests, into a
 * list of LinkItem objects and passes it to the view's header through setFeedTopObj. The header
 * gets a list even when the status code is nonzero or data.threads is absent; in that case the
 * list is empty.
 */
package com.selritra.mgassistant.view.gamearea;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.LinkItem;

/**
 * @see com.selritra.mgassistant.view.gamearea.GameAreainfoView#show2() followCallback
 * 
 */
class FeedTopCallback extends ApiCallback {

	final GameAreainfoView owner;

	FeedTopCallback(GameAreainfoView gameareainfoview) {
		super();
		this.owner = gameareainfoview;
	}

	@Override
	public boolean onResponse(JSONObject jsonobject, int i, String s, int j,
			boolean flag) {
		// 得到热推评论列表信息
		ArrayList recommendList = new ArrayList();
		if (jsonobject != null && i == 0) {
			JSONObject jsonData = jsonobject.optJSONObject("data");
			if (jsonData != null) {
				JSONArray recommendCommentArray = jsonData
						.optJSONArray("threads");
				if (recommendCommentArray != null) {
					for (int k = 0; k < recommendCommentArray.length(); k++) {
						JSONObject recommendCommentObj = recommendCommentArray
								.optJSONObject(k);
						// Null slots in the threads array are skipped, so the list can be shorter
						// than the array.
						if (recommendCommentObj != null) {
							recommendList.add(new LinkItem(
									recommendCommentObj));
						}
					}
				}
			}
		}
		owner.header.setFeedTopObj(recommendList);
		return false;
	}
}
