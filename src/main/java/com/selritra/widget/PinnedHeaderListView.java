/*
 * A ListView that draws one extra header view over its rows at the top edge. onMeasure sizes the
 * header with the list's own measure specs, and onLayout places it at the top and calls
 * updateHeader. updateHeader asks the PinnedHeaderAdapter which state applies and moves the header
 * up when the next section pushes it. dispatchDraw paints the header after the rows. Nothing is
 * pinned until both setPinnedHeaderView and setAdapter with a PinnedHeaderAdapter have been
 * called.
 */
package com.selritra.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selritra.ui.widget.PinnedHeaderAdapter;

/**
 * A ListView that maintains a header pinned at the top of the list. The pinned header can be pushed up as needed.
 */
public class PinnedHeaderListView extends ListView {
	private View pinnedHeaderView;
	private PinnedHeaderAdapter adapter;
	private int headerHeight;
	private int headerWidth;
	private boolean headerVisible = false;

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Set up the pinned header view.
	 */
	public void updateHeader(int firstVisiblePosition) {
		// Without a header view or a PinnedHeaderAdapter, headerVisible keeps its last value and
		// the header is not moved.
		if (pinnedHeaderView == null) {
			return;
		}
		if (adapter == null || !(adapter instanceof PinnedHeaderAdapter)) {
			return;
		}

		// List header views take the first positions, so these are subtracted to give the adapter
		// its own index. For example, with 2 header views and first visible position 5, the
		// adapter is asked about position 3.
		int offsetPosition = getHeaderViewsCount();
		if (offsetPosition > 0) {
			firstVisiblePosition -= offsetPosition;
		}

		// header state: 0 = gone, 1 = visible, 2 = pushed up
		switch (adapter.getHeaderState(firstVisiblePosition)) {
		case 0:
			headerVisible = false;
			break;

		case 1:
			adapter.configureHeader(pinnedHeaderView, firstVisiblePosition, 255);
			if (pinnedHeaderView.getTop() != 0) {
				pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;

		case 2:
			// Pushed-up state: the header's bottom follows the bottom of the first visible row.
			View firstView = getChildAt(0);
			if (firstView == null) {
				return;
			}
			int bottom = firstView.getBottom();
			// This local shadows the field. The layout call below takes its height from the
			// measured field, so the two can differ if the header's last layout height differs
			// from its measured height.
			int headerHeight = pinnedHeaderView.getHeight();
			int y;
			// With the first row's bottom at 30 and a header 50 tall, y = -20, so the header is
			// laid out 20 px above the list's top edge. Once the bottom reaches 50 or more, y is
			// 0.
			if (bottom < headerHeight) {
				y = (bottom - headerHeight);
			} else {
				y = 0;
			}
			adapter.configureHeader(pinnedHeaderView, firstVisiblePosition, 255);
			// The header is laid out again only when its top has moved, not on every call.
			if (pinnedHeaderView.getTop() != y) {
				pinnedHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
			}
			headerVisible = true;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		try {
			super.dispatchDraw(canvas);

			if (headerVisible) {
				// Drawn after super.dispatchDraw, so the header covers the rows beneath it.
				drawChild(canvas, pinnedHeaderView, getDrawingTime());
			}
		} catch (Exception e) {
			e.printStackTrace();
			ListAdapter adapter = this.getAdapter();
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
			// The header is first reset to the top; updateHeader may then push it up or hide it.
			pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (pinnedHeaderView != null) {
			// The header gets the list's own width and height specs. Its measured size is kept in
			// the fields that onLayout and updateHeader use.
			measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = pinnedHeaderView.getMeasuredWidth();
			headerHeight = pinnedHeaderView.getMeasuredHeight();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);

		// Any other adapter clears the field and hides the header, so updateHeader returns early
		// from then on.
		if (adapter != null && adapter instanceof PinnedHeaderAdapter) {
			this.adapter = (PinnedHeaderAdapter) adapter;
		} else {
			this.adapter = null;
			headerVisible = false;
		}
	}

	/**
	 * Set the pinned header view.
	 * 
	 * @param pinnedHeaderView
	 *            the pinned header view to set
	 */
	public void setPinnedHeaderView(View pinnedHeaderView) {
		this.pinnedHeaderView = pinnedHeaderView;

		// Disable vertical fading when the pinned header is present
		if (this.pinnedHeaderView != null) {
			// A zero fading edge length keeps the list's top fade from being drawn under the
			// header.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}
}
