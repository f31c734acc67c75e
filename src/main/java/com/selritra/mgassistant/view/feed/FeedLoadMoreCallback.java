/*
 * Handles a topic load for MyFeedOwnView and also drives its empty, no-data and retry views. It
 * appends filtered topics and sets paging from the reported total, as the append callback does,
 * and it steps pageIndex back on a non-zero status. It then hides emptyView, shows noDataView only
 * when dataList is empty, and shows retryButton only on failure. pagingFromTotal records whether a
 * thread object arrived. When none did, a fallback rule based on list size sets the paging state.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.mgassistant.adapter.ThreadListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.TopicInfo;
import com.selritra.util.HtmlEntities;

import org.json.JSONArray;
import org.json.JSONObject;

class FeedLoadMoreCallback extends ApiCallback
{
	final MyFeedOwnView owner;
	
	FeedLoadMoreCallback(MyFeedOwnView v)
	{
		this.owner = v;
	}

	@Override
	public boolean onResult(JSONObject data, int svrStatusCode, String msg,
			int netStatusCode, boolean isCache) 
	{
		owner.listView.stopRefresh(new int[0]);
		owner.listView.stopLoadMore();
		// Stays false on failure or when no thread object came back, which lets the size rule
		// below decide paging.
		boolean pagingFromTotal = false;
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
							if(topic.author.uid != 0 || !HtmlEntities.isEmptyOrNull(topic.title) || !HtmlEntities.isEmptyOrNull(topic.content))
							{
								owner.dataList.add(topic);
							}
							
						}
					}
					JSONObject threadObj = data.optJSONObject("thread");
					if(threadObj != null)
					{
						// This is set before the comparison, so a total that turns paging off is
						// not overridden by the size rule.
						pagingFromTotal = true;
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
			owner.pageIndex--;
		}
		// emptyView is hidden after every result, whether the load worked or failed.
		owner.emptyView.setVisibility(View.GONE);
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
		// An empty list after a failed first load also shows noDataView, together with the retry
		// button below.
		if(owner.dataList.size()<=0)
		{
			owner.noDataView.setVisibility(View.VISIBLE);
		}
		else
		{
			owner.noDataView.setVisibility(View.GONE);
		}
		// When no reported total was available, this size rule decides the paging state: 21 or
		// more items enable loading, 20 or fewer disable it.
		if(!pagingFromTotal && owner.dataList.size()>20)
		{
			owner.listView.setPullLoadEnable(true);
			owner.listView.setAutoLoadEnable(true);
		}
		else if(!pagingFromTotal)
		{
			owner.listView.setPullLoadEnable(false);
			owner.listView.setAutoLoadEnable(false);
		}
		
		// Only the server status decides the retry button, regardless of how many items are in the
		// list.
		if(svrStatusCode == 0)
		{
			owner.retryButton.setVisibility(View.GONE);
		}
		else
		{
			owner.retryButton.setVisibility(View.VISIBLE);
		}
		return false;
	}
}
