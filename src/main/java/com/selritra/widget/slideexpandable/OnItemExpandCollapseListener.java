package com.selritra.widget.slideexpandable;

import android.view.View;

/**
 * Told when a row of a SlideExpandableListView opens or closes. The view is the row's first child;
 * its parent is the row (cell) itself.
 */
public interface OnItemExpandCollapseListener {

	void onExpand(View itemView, int position);

	void onCollapse(View itemView, int position);
}
