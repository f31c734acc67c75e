/*
 * Forwards list scroll events to the section adapter and keeps the side bar letter in step with
 * the topmost visible section.
 */
package com.selritra.mgassistant.view.guild;

import android.widget.AbsListView;
import android.widget.ListView;

import com.selritra.mgassistant.R;

class MemberScrollListener implements AbsListView.OnScrollListener {

	final GuildMemberListView guildView;

	MemberScrollListener(GuildMemberListView guildView) {
		this.guildView = guildView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		guildView.sectionAdapter.onScroll(view, firstVisibleItem,
				visibleItemCount, totalItemCount);

		// After a side bar jump, the first scroll callback skips the side bar update and re-arms
		// the flag.
		if (!guildView.suppressSectionUpdate) {
			guildView.suppressSectionUpdate = true;
			return;
		}

		// Header rows are subtracted so that the position indexes the section adapter's items.
		int headerViewCount = ((ListView) view).getHeaderViewsCount();
		firstVisibleItem -= headerViewCount;

		int section = guildView.sectionAdapter.getSectionForPosition(firstVisibleItem);

		String text = guildView.sectionAdapter.getSectionTitle(section);

		String currentLetter = text;

		// The guild_action title is shown as "+", the reverse of the mapping in onResult.
		if (guildView.getContext().getString(R.string.guild_action)
				.equals(currentLetter)) {
			currentLetter = "+";
		}

		guildView.sideBar.setIndex(currentLetter);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		guildView.sectionAdapter.onScrollStateChanged(view, scrollState);
	}

}
