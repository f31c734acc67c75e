package com.selritra.ui.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.selritra.ui.refresh.XListView;
import com.selritra.ui.waterfall.PlaLib.PLA_AbsListView;

/**
 * Stands in for X_MultiColumnListView, the pull-to-refresh MultiColumnListView built on the
 * PinterestLikeAdapterView library (huewu), which Maven Central does not serve as a jar. This
 * stand-in is an XListView that lays out its adapter's rows in one column; it takes the PLA
 * listeners and hands them itself as the PLA list.
 */
public class X_MultiColumnListView extends XListView implements PLA_AbsListView {

	public X_MultiColumnListView(Context context) {
		super(context);
	}

	public X_MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public X_MultiColumnListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnItemClickListener(final com.selritra.ui.waterfall.PlaLib.OnItemClickListener listener) {
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(X_MultiColumnListView.this, view, position, id);
			}
		});
	}

	public void setOnScrollListener(final com.selritra.ui.waterfall.PlaLib.OnScrollListener listener) {
		setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.onScrollStateChanged(X_MultiColumnListView.this, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				listener.onScroll(X_MultiColumnListView.this, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});
	}
}
