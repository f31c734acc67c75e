package com.selritra.mgassistant.ui.cell.guild;

import android.view.View;

import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.service.model.QuestionData;

/**
 * A tap on one of GuildDetailsTopCell's rows opens that top item's link. The row's place in the
 * cell's container is its index in the cell's list.
 */
class TopicClickListener implements View.OnClickListener {

	final GuildDetailsTopCell cell;

	TopicClickListener(GuildDetailsTopCell cell) {
		this.cell = cell;
	}

	@Override
	public void onClick(View view) {
		int index = cell.container.indexOfChild(view);
		if (cell.topList != null && index >= 0 && index < cell.topList.size()) {
			QuestionData item = (QuestionData) cell.topList.get(index);
			UrlRouter.openUrl(view.getContext(), item.linkUrl);
		}
	}
}
