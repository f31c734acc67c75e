/*
 * Loads the next page of replies when the footer is tapped. pageNo is raised first, so the first
 * tap asks for page 2, and results go to MoreCommentsCallback.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

import com.selritra.service.api.ThreadApi;

class FooterClickListener implements View.OnClickListener {
	FooterClickListener(FloatReplyListView floatReplyListView) {
		outer = floatReplyListView;
	}

	FloatReplyListView outer;

	@Override
	public void onClick(View view) {
		outer.pageNo = (1 + outer.pageNo);
		ThreadApi.getInstance().listComments(outer.feedItem.postId,
				outer.pageNo, 10, outer.moreCommentsCallback);
	}
}
