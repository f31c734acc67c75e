/*
 * Refreshes MyFeedOwnView's topic list. On a zero status it clears dataList and refills it with
 * the response topics that pass a content filter. The reported thread total turns paging on or
 * off, and a failure steps pageIndex back. Finally it creates or refreshes the ThreadListAdapter
 * that shares dataList.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.adapter.ThreadListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TopicInfo;
import com.selritra.util.HtmlEntities;

import org.json.JSONArray;
import org.json.JSONObject;

class OwnFeedRefreshCallback extends ApiCallback
{
	final MyFeedOwnView owner;
	
	OwnFeedRefreshCallback(MyFeedOwnView v)
	{
		this.owner = v;
	}

	@Override
	public boolean onResult(JSONObject data, int svrStatusCode, String msg,
			int netStatusCode, boolean isCache) 
	{
		owner.listView.stopRefresh(new int[0]);
		owner.listView.stopLoadMore();
		if (svrStatusCode == 0)
		{
			// The list is cleared only on success, so a failed refresh leaves the old topics on
			// screen.
			owner.dataList.clear();
			if(data != null)
			{
				data = data.optJSONObject("data");
				if (data != null)
				{
					JSONArray jsonArray = data.optJSONArray("threadlist");
					if (jsonArray != null && jsonArray.length() > 0)
					{
						for(int i = 0;i < jsonArray.length();i ++)
						{
							TopicInfo topic = new TopicInfo(jsonArray.optJSONObject(i));
							// A topic is kept if it has a non-zero author uid, a title, or
							// content.
							if(topic.author.uid != 0 || !HtmlEntities.isEmptyOrNull(topic.title) || !HtmlEntities.isEmptyOrNull(topic.content))
							{
								owner.dataList.add(topic);
							}
							
						}
					}
					JSONObject threadObj = data.optJSONObject("thread");
					if(threadObj != null)
					{
						// Example: a total of 30 with 20 topics loaded turns loading on. With 30
						// of 30 it is turned off.
						if(threadObj.optInt("total") > owner.dataList.size())
						{
							owner.listView.setPullLoadEnable(true);
							owner.listView.setAutoLoadEnable(true);
						}
						else
						{
							owner.listView.setPullLoadEnable(false);
							owner.listView.setAutoLoadEnable(false);
						}
					}
				}
				
			}
			
		}
		else
		{
			// Stepping pageIndex back by one keeps the page number where it was before this
			// request.
			owner.pageIndex--;
		}
		if (owner.adapter == null) 
		{
			owner.adapter = new ThreadListAdapter(1);
			owner.adapter.setItems(owner.dataList);
		}
		if (owner.listView.getAdapter() == null) 
		{
			owner.listView.setAdapter(owner.adapter);
		} 
		else 
		{
			owner.adapter.notifyDataSetChanged();
		}
		return false;
	}
}
