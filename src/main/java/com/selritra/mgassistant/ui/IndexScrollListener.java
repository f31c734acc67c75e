/*
 * Forwards every list scroll event to the friends adapter and keeps the side bar's highlighted
 * letter in step with the first visible row.
 */
package com.selritra.mgassistant.ui;

import android.widget.AbsListView;
import android.widget.ListView;

class IndexScrollListener implements AbsListView.OnScrollListener {
	final FriendsListView owner;
	IndexScrollListener(FriendsListView owner){
		this.owner=owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		this.owner.friendsAdapter.onScroll(view, firstVisibleItem, visibleItemCount,totalItemCount);
		boolean firstTime = false;//首次进入不用赋值索引
		// The first onScroll only sets autoScroll to true and leaves the index alone; later calls
		// update the index while autoScroll stays true.
		if(!this.owner.autoScroll){
			firstTime = true;
			this.owner.autoScroll = true;
		}
		if(!firstTime){
			// Header rows are subtracted so the position indexes the adapter's own items; for
			// example, with one header, visible row 5 maps to item 4.
			int pos = firstVisibleItem - ((ListView)view).getHeaderViewsCount();//去掉headerview
			int section = this.owner.friendsAdapter.getSectionForPosition(pos);
			String index = this.owner.friendsAdapter.getLetterForSection(section);
			this.owner.sideBar.setIndex(index);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	    this.owner.friendsAdapter.onScrollStateChanged(view, scrollState);
	}
	
}
