/*
 * GridView that ignores its parent's height limit when measuring and reports the full height of
 * all its rows, so it can sit inside a scrolling container without scrolling itself. The
 * item-selection callbacks are empty, and setAdapter only delegates to the superclass.
 */
package com.selritra.mgassistant.ui.adapter.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

public class BaseGridView extends GridView implements AdapterView.OnItemSelectedListener {

    public BaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Measures with an unbounded height so all rows are shown, e.g. inside a scroll view.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec stores its mode in the top two bits of the int, so the size is shifted right
        // by two to the largest value that fits without corrupting the AT_MOST mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

}
