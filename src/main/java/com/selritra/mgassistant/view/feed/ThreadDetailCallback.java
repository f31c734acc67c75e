/*
 * Updates FeedReplyView's post from the thread-detail response on a zero status, then binds it to
 * the list header. If the new post data lacks a post id, the previous one is carried over.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.PostInfo;

import org.json.JSONObject;

class ThreadDetailCallback extends ApiCallback
{
	final FeedReplyView host;
	
	ThreadDetailCallback(FeedReplyView host)
	{
		this.host = host;
	}

	@Override
	public boolean onResult(JSONObject data, int status, String msg,
			int netStatus, boolean isCache) 
	{
		if(status == 0 && data != null)
		{
			data = data.optJSONObject("data");
			if(data != null)
			{
				// 保留原有的postId
				int pid = host.feedData == null ? 0 : host.feedData.postId;
				// Without the restored postId, a response with no post id would make later comment
				// requests use 0.
				host.feedData = new PostInfo(data);
				if(host.feedData.postId == 0)
				{
					host.feedData.postId = pid;
				}
				host.headerView.bindData(host.feedData, host);
			}
		}
		return false;
	}
}
