/*
 * Tapping the comment footer raises the host's pageIndex and asks for 10 comments of that page.
 * CommentAppendCallback receives the result and adds it to the existing list.
 */
package com.selritra.mgassistant.view.feed;

import android.view.View;

import com.selritra.service.api.ThreadApi;

class LoadMoreClickListener implements View.OnClickListener
{
	final FeedReplyView host;
	
	LoadMoreClickListener(FeedReplyView host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v) 
	{
		host.pageIndex++;
		ThreadApi.getInstance().listComments(host.feedData.postId, host.pageIndex, 10, host.moreCommentsCallback);
	}
}
