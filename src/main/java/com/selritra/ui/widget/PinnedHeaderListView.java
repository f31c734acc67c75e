/*
 * List view that draws a section header pinned over its top edge. The header view is never added
 * as a child. onMeasure sizes it with the list's specs, onLayout places it at the top and calls
 * configurePinnedHeader, which asks the adapter which of three states applies to the first visible
 * position. dispatchDraw then paints the header after the rows so it covers them. It only shows
 * when the adapter implements PinnedHeaderAdapter and setPinnedHeaderView has supplied a view.
 */
package com.selritra.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

	private PinnedHeaderAdapter pinnedAdapter;
	private View pinnedHeaderView;
	/**
	 * Set by configurePinnedHeader and cleared when the adapter lacks the pinned interface;
	 * dispatchDraw draws the header only while true.
	 */
	private boolean headerVisible = false;
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public void configurePinnedHeader(int position) {
		if (pinnedHeaderView == null || pinnedAdapter == null) {
			return;
		}
		if (!(pinnedAdapter instanceof PinnedHeaderAdapter)) {
			return;
		}

		// Makes the position adapter-relative; while a list header view is the first visible row,
		// the result can be negative.
		int headerCount = getHeaderViewsCount();
		if (headerCount > 0) {
			position = position - headerCount;
		}
		switch (pinnedAdapter.getHeaderState(position)) {
		case 0: // header gone
			headerVisible = false;
			break;

		case 1: // header visible at the top
			pinnedAdapter.configureHeader(pinnedHeaderView, position, 255);
			// Layout is repeated only when the top has moved.
			if (pinnedHeaderView.getTop() != 0) {
				pinnedHeaderView.layout(0, 0, headerWidth, headerHeight + 0);
			}
			headerVisible = true;
			break;

		case 2: // header pushed up by the next section
			View firstView = getChildAt(0);
			if (firstView != null) {
				// When the first row's bottom rises above the header height, the header slides up
				// by the difference: bottom 30 and header height 50 give y = -20.
				int bottom = firstView.getBottom() ;
				int viewHeight = pinnedHeaderView.getHeight();
				int y;
				if (bottom < viewHeight) {
					y = (bottom - viewHeight);
				} else {
					y = 0;
				}
				pinnedAdapter.configureHeader(pinnedHeaderView, position, 255);
				if (pinnedHeaderView.getTop() != y) {
					pinnedHeaderView.layout(0, y, headerWidth, headerHeight + y);
				}
				headerVisible = true;
			}
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
			if (headerVisible) {
				// Drawn last so it sits over the rows.
				drawChild(canvas, pinnedHeaderView, getDrawingTime());
			}
		} catch (Exception e) {
			// On a drawing failure, the wrapped adapter is told its data changed so the list
			// rebuilds its rows.
			e.printStackTrace();
			ListAdapter adapter = getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
				if (adapter instanceof BaseAdapter) {
					((BaseAdapter) adapter).notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeaderView != null) {
			pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
			configurePinnedHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeaderView != null) {
			measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = pinnedHeaderView.getMeasuredWidth();
			headerHeight = pinnedHeaderView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Other adapters clear pinnedAdapter and hide the header.
		if (adapter != null&& adapter instanceof PinnedHeaderAdapter) {
			pinnedAdapter = (PinnedHeaderAdapter)adapter;
		} else {
			pinnedAdapter = null;
			headerVisible = false;
		}
	}

	public void setPinnedHeaderView(View view) {
		this.pinnedHeaderView = view;
		if (this.pinnedHeaderView != null) {
			setFadingEdgeLength(0);
		}
		// Triggers onMeasure and onLayout, which size and place the new header.
		requestLayout();
	}
}
