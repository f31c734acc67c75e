/*
 * List view that asks a GetMoreListener for more data when a scroll ends at its last row. The
 * caller must add the loading footer with addFooter, because loading only triggers while a footer
 * is present. A scroll that settles or flings with the last row visible sets the loading state,
 * shows the footer spinner and fires onLoadMore. finishLoading must then be called to hide the
 * spinner and allow the next request.
 */
package com.selritra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.FooterCell;

public class LoadListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 0 means idle and 1 means a request is in progress; it blocks repeat onLoadMore calls until
	 * finishLoading resets it.
	 */
	private int loadState = 0;
	private GetMoreListener onGetMoreListener;
	private FooterCell footerCell;

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// The view listens to its own scroll state, so an outside call to setOnScrollListener
		// would replace this listener and stop load-more.
		super.setOnScrollListener(this);

		footerCell = (FooterCell)inflate(this.getContext(), R.layout.wt_footer_cell, null);
	}
	
	private void showFooterLoading(){
		int count = this.getFooterViewsCount();
		if(count > 0){
			footerCell.showLoading();
		}
	}

	private boolean footerAdded = false;
	
	public void addFooter(){
		int count = this.getFooterViewsCount();
		if(count <= 0){
			footerAdded = true;
			addFooterView(footerCell,null,false);
		}
	}
	
	public void removeFooter(){
		int count = this.getFooterViewsCount();
		if(count > 0){
			footerAdded = false;
			try{
				removeFooterView(footerCell);
			}catch(Throwable e){
				
			}
		}
	}
	
	public void finishLoading() {
		int count = this.getFooterViewsCount();
		if(count > 0){
			footerCell.hideLoading();
		}
		
		loadState = 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
		case OnScrollListener.SCROLL_STATE_FLING:

			// getCount includes the footer, so with 20 rows plus the footer the request fires when
			// position 20 is visible.
			if (this.getLastVisiblePosition() == this.getCount() - 1) {
				if (loadState != 1 && footerAdded) {
					loadState = 1;
					showFooterLoading();

					if (onGetMoreListener != null) {
						onGetMoreListener.onLoadMore();
					}
				}
			}

			break;
		}

	}

	public void setOnGetMoreListener(GetMoreListener onGetMoreListener) {
		this.onGetMoreListener = onGetMoreListener;
	}

}
