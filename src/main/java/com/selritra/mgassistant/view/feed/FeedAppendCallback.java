/*
 * Adds a further page of topics to MyFeedOwnView. It stops both the refresh and load-more
 * indicators, appends the topics that pass a content filter to dataList, and uses the reported
 * thread total to turn paging on or off. A non-zero status steps pageIndex back instead. It then
 * creates or refreshes the shared ThreadListAdapter.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.adapter.ThreadListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TopicInfo;
import com.selritra.util.HtmlEntities;

import org.json.JSONArray;
import org.json.JSONObject;

class FeedAppendCallback extends ApiCallback
{
	final MyFeedOwnView owner;
	
	FeedAppendCallback(MyFeedOwnView v)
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
							// content. Entries lacking all three are dropped.
							if(topic.author.uid != 0 || !HtmlEntities.isEmptyOrNull(topic.title) || !HtmlEntities.isEmptyOrNull(topic.content))
							{
								owner.dataList.add(topic);
							}
							
						}
					}
					JSONObject threadObj = data.optJSONObject("thread");
					if(threadObj != null)
					{
						// Example: a total of 45 with 40 loaded keeps pull and auto loading on,
						// and at 45 loaded both are turned off. Without a thread object the paging
						// state is left as it was.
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
			// Stepping pageIndex back by one makes the next load ask for the same page number
			// again.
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
