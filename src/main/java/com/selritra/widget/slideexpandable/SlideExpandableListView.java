package com.selritra.widget.slideexpandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.selritra.ui.widget.LoadListView;

/**
 * A load-more list in which one row at a time is open. Tapping a row opens it and closes the one
 * open before; tapping the open row closes it. The listener does the opening and closing of the
 * row's views.
 */
public class SlideExpandableListView extends LoadListView implements AdapterView.OnItemClickListener {

	private int openPosition = -1;
	private OnItemExpandCollapseListener expandCollapseListener;

	public SlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(this);
	}

	public void setItemExpandCollapseListener(OnItemExpandCollapseListener listener) {
		this.expandCollapseListener = listener;
	}

	/** The row that counts as open; its views are opened when it is shown. */
	public void setOpenPosition(int position) {
		this.openPosition = position;
	}

	public void onGetMoreComplete() {
		finishLoading();
	}

	public void enableGetMore() {
		addFooter();
	}

	public void disableGetMore() {
		removeFooter();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (expandCollapseListener == null) {
			return;
		}
		if (position == openPosition) {
			openPosition = -1;
			expandCollapseListener.onCollapse(itemView(view), position);
			return;
		}
		View open = getChildAt(openPosition - getFirstVisiblePosition());
		if (openPosition >= 0 && open != null) {
			expandCollapseListener.onCollapse(itemView(open), openPosition);
		}
		openPosition = position;
		expandCollapseListener.onExpand(itemView(view), position);
	}

	private static View itemView(View row) {
		return row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0
				? ((ViewGroup) row).getChildAt(0) : row;
	}
}
