package com.selritra.mgassistant.ui.adapter.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BaseListView extends ListView {
	
	public BaseListView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Measures with an unbounded height so all items are shown, e.g. inside a scroll view.
	 */
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by two fits the value into the MeasureSpec size field. The list then measures
        // to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
