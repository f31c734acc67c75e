/*
 * A list view that asks a listener for more data when scrolling stops or flings with the last row
 * visible. enableLoadMore adds the footer cell and turns the feature on. onScrollStateChanged sets
 * a loading state, shows the footer spinner and calls onLoadMore. No further load starts until
 * resetFooter clears that state, and disableLoadMore removes the footer and stops all triggering.
 */
package com.selritra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selritra.mgassistant.ui.cell.FooterCell;
import com.selritra.ui.widget.GetMoreListener;

/**
 * 支持滑动加载更多的列表视图控件
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 1 means a load is in progress, which blocks repeat triggers; 0 means idle.
	 */
	private int loadState = 0;
	private FooterCell footerCell;
	private boolean canLoadMore = false;
	private GetMoreListener getMoreListener;

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 初始化列表视图
	 */
	private void init() {
		super.setOnScrollListener(this);

		// The footer is inflated once and reused each time it is added or removed.
		footerCell = (FooterCell) inflate(getContext(), 2130903188,
				null);
	}

	private void showFooterLoading() {
		if (getFooterViewsCount() > 0) {
			footerCell.showLoading();
		}
	}

	/**
	 * 启用"加载更多"的功能
	 */
	public void enableLoadMore() {
		if (getFooterViewsCount() <= 0) {
			canLoadMore = true;
			// The footer is added as not selectable and counts toward getCount, so it is the final
			// position checked in onScrollStateChanged.
			addFooterView(footerCell, null, false);
		}
	}

	/**
	 * 禁用"加载更多"的功能
	 */
	public void disableLoadMore() {
		if (getFooterViewsCount() > 0) {
			canLoadMore = false;
			try {
				removeFooterView(footerCell);
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * 还原FooterCell的加载状态
	 */
	public void resetFooter() {
		// Must be called after each load completes, otherwise loadState stays 1 and no later load
		// is requested.
		if (getFooterViewsCount() > 0) {
			footerCell.resetLoading();
		}
		loadState = 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
		case OnScrollListener.SCROLL_STATE_FLING:
			// getCount includes the footer, so loading starts only when the footer row itself is
			// visible.
			if (getLastVisiblePosition() == (getCount() - 1)
					&& loadState != 1 && canLoadMore) {
				loadState = 1;
				showFooterLoading();
				if (getMoreListener != null) {
					getMoreListener.onLoadMore();
				}
			}
			break;
		}
	}

	public void setOnGetMoreListener(GetMoreListener l) {
		this.getMoreListener = l;
	}
}
