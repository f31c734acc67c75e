/*
 * Keeps the side index bar in step with the friend list while it scrolls. Each scroll event goes
 * first to the dialog's friend adapter. The section of the top visible row is then looked up, and
 * its title is shown on the side bar.
 */
package com.selritra.mgassistant.ui.dialog;

import android.widget.AbsListView;
import android.widget.ListView;

class ChoseFriendScrollListener implements AbsListView.OnScrollListener {
	final ChoseFriendDialog chooseDialog;
	ChoseFriendScrollListener(ChoseFriendDialog dialog){
		this.chooseDialog = dialog;
	}
	
	// 滑动时,安全的把对应的头文字显示出来  
	@Override  
	public void onScroll(AbsListView view, int firstVisibleItem,  
	        int visibleItemCount, int totalItemCount) {
	    chooseDialog.friendAdapter.onScroll(view, firstVisibleItem, visibleItemCount,  
	            totalItemCount);
	    // The first callback only sets the dialog's shared loaded flag, so no section title is
	    // shown until a later scroll event.
	    if (!chooseDialog.loaded) {
	        chooseDialog.loaded = true;
	    } else {
	        // Header rows are subtracted first. With one header and firstVisibleItem 5, the
	        // adapter position looked up is 4.
	        int section = chooseDialog.friendAdapter.getSectionForPosition(firstVisibleItem  
	                - ((ListView) view).getHeaderViewsCount());
	        //更新显示头文字
	        String sectionName = chooseDialog.friendAdapter.getSectionTitle(section);
	        chooseDialog.sideBar.setIndex(sectionName);
	    }  
	}
	
	@Override  
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	    chooseDialog.friendAdapter.onScrollStateChanged(view, scrollState);  
	}  
}
