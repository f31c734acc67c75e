/*
 * Adds a further page of comments to FeedReplyView. It appends each commentlist entry to
 * host.comments, updates commentTotal when the response has a comments object, then shows or hides
 * the "more" footer and refreshes the list. The list is never cleared here, so earlier pages stay.
 * A non-zero status leaves the list unchanged, but the footer and adapter steps still run.
 */
package com.selritra.mgassistant.view.feed;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.ReplyInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class CommentAppendCallback extends ApiCallback
{
	final FeedReplyView host;
	
	CommentAppendCallback(FeedReplyView host)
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
					host.commentTotal = comments.optInt("total");
				}
			}
		}
		// The footer shows how many comments remain: a total of 25 with 20 loaded shows the prefix
		// string, then 5, then the suffix string. The footer count check keeps footerCell from
		// being added twice.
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
		// The adapter shares the host.comments list itself, so the entries added above show once
		// notifyDataSetChanged runs.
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
