/*
 * Loads the first page of comments for FeedReplyView. On a zero status it replaces host.comments
 * with the response's commentlist and takes commentTotal from the comments object. It then adds or
 * removes the footer that offers the remaining count, and creates or refreshes the list adapter.
 * LoadMoreClickListener and CommentAppendCallback then add later pages to the same list.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.ReplyInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentListCallback extends ApiCallback
{
	final FeedReplyView host;
	
	CommentListCallback(FeedReplyView host)
	{
		this.host = host;
	}

	@Override
	public boolean onResult(JSONObject data, int status, String msg,
			int netStatus, boolean isCache) 
	{
		if(status == 0)
		{
			// The list is cleared on any zero status, even when data is null, so a successful
			// empty reply empties the screen. Calling show2 again therefore does not duplicate
			// comments.
			host.comments.clear();
			if(data != null)
			{
				data = data.optJSONObject("data");
				if(data != null)
				{
					JSONArray array = data.optJSONArray("commentlist");
					if(array != null && array.length() > 0)
					{
						for(int i = 0; i < array.length(); i++)
						{
							ReplyInfo reply = new ReplyInfo(array.optJSONObject(i));
							host.comments.add(reply);
						}
					}
					JSONObject comments = data.optJSONObject("comments");
					if(comments != null)
					{
						// Without a comments object the previous commentTotal is kept.
						host.commentTotal = comments.optInt("total");
					}
				}
			}
		}
		// The footer count is read as "footerCell is attached", since footerCell is the only
		// footer the reply view adds to this list.
		if(host.commentTotal > host.comments.size())
		{
			host.footerCell.setFootText(host.getContext().getString(R.string.txt_comment_num_prefix) +
			(host.commentTotal - host.comments.size()) + host.getContext().getString(R.string.txt_comment_num_post));
			if(host.replyList.getFooterViewsCount() < 1)
			{
				host.replyList.addFooterView(host.footerCell, null, false);
			}
		}
		else
		{
			if(host.replyList.getFooterViewsCount() >= 1)
			{
				host.replyList.removeFooterView(host.footerCell);
			}
		}
		
		// The adapter is created once and bound to the shared comments list. Later results only
		// notify it.
		if(host.replyAdapter == null)
		{
			host.replyAdapter = new ReplyListAdapter(host);
			host.replyAdapter.setItems(host.comments);
		}
		if(host.replyList.getAdapter() == null)
		{
			host.replyList.setAdapter(host.replyAdapter);
		}
		else
		{
			host.replyAdapter.notifyDataSetChanged();
		}
		return false;
	}
}
