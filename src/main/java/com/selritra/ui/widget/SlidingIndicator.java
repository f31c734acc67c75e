/*
 * Row of dot views for a pager-style indicator, styled by a drawable and a spacing read from
 * attributes. setCount rebuilds one dot per item, each with its own copy of the drawable.
 * setSelectedIndex marks the dot at that index selected and the rest unselected. onMeasure forces
 * every child to the drawable's intrinsic size. setCount must come before setSelectedIndex for any
 * dots to exist.
 */
package com.selritra.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;

public class SlidingIndicator extends LinearLayout {


	private Drawable indicatorDrawable = new ColorDrawable();
	private View[] indicatorViews;
	private int indicatorSpacing = 0;
	private LayoutInflater inflater;
	private int selectedIndex;
	private int count;

	public SlidingIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attribute index 0 is the drawable and index 1 the spacing, which defaults to 0.
		TypedArray typedArray =  context.obtainStyledAttributes(attrs, R.styleable.indicator);
		Drawable drawable = typedArray.getDrawable(0);
		if(drawable != null)
			indicatorDrawable = drawable;
		
		indicatorSpacing = (int)typedArray.getDimension(1,0);
		
		inflater = LayoutInflater.from(context);
		
		typedArray.recycle();
		
		setOrientation(LinearLayout.HORIZONTAL);
	}

	public synchronized void setSelectedIndex(int index){
		this.selectedIndex = index;

		// An index outside 0..count-1 leaves every dot unselected; before setCount, count is 0 and
		// nothing is touched.
		for (int i = count-1; i >= 0; i--) {
			boolean selected = selectedIndex == i;
			
			indicatorViews[i].setSelected(selected);
		}
	}
	
	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec){
		// After the normal pass, each child is re-measured to exactly the drawable's intrinsic
		// size, whatever its layout parameters ask for.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int childCount = getChildCount();
		
		int indicatorWidth = indicatorDrawable.getIntrinsicWidth();
		int indicatorHeight = indicatorDrawable.getIntrinsicHeight();
		
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			
			child.measure(MeasureSpec.makeMeasureSpec(indicatorWidth, MeasureSpec.EXACTLY), 
					MeasureSpec.makeMeasureSpec(indicatorHeight, MeasureSpec.EXACTLY));
		}
	}
	
	public synchronized void setCount(int count){
		this.count = count;
		removeAllViews();
		
		int indicatorWidth = indicatorDrawable.getIntrinsicWidth();
		int indicatorHeight = indicatorDrawable.getIntrinsicHeight();
		
		indicatorViews = new View[count];
		
		for (int i = 0; i < count; i++) {
			indicatorViews[i] = inflater.inflate(R.layout.wt_indicator, null);
			// A fresh drawable from the constant state gives each dot its own state, so selecting
			// one does not change the others.
			indicatorViews[i].setBackgroundDrawable(indicatorDrawable.getConstantState().newDrawable());
			LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.WRAP_CONTENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT);
			LayoutParams.width = indicatorWidth;
			LayoutParams.height = indicatorHeight;
			// Spacing goes on both sides, so neighbouring dots are two spacings apart.
			LayoutParams.setMargins(indicatorSpacing, 0, indicatorSpacing, 0); 
			LayoutParams.gravity = Gravity.CENTER_VERTICAL;
			addView(indicatorViews[i], LayoutParams);
		}
	}
}
