/*
 * Flow layout of tag labels. setdata turns each TextSegment into a TagItem, and layoutTags wraps
 * the tags into horizontal rows that fit the width from setLayoutWidth minus this view's padding.
 * Each label's width is estimated with a Paint at the label's own text size before it is placed.
 * setCenter and setLayoutWidth are read during layout, so they must be set before setdata to take
 * effect.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.TextSegment;
import com.selritra.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多项Cell组合
 */
public class TagCells extends LinearLayout implements View.OnClickListener {

	/**
	 * Width in pixels that decides where rows wrap. It stays 0 until setLayoutWidth is called.
	 */
	private int layoutWidth = 0;
	boolean center = false;

	private LayoutInflater inflater;

	public TagCells(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(getContext());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * When centring is on, the row wraps its content and sits in the horizontal middle.
	 */
	LinearLayout createRow() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		if (center) {
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			layout.setLayoutParams(params);
		}
		return layout;
	}

	void layoutTags(ArrayList<TagItem> tags) {
		Paint paint = new Paint();
		// Each call removes all rows and rebuilds them from scratch.
		removeAllViews();
		int layoutWidth = this.layoutWidth - getPaddingLeft() - getPaddingRight();

		int x = 0;
		LinearLayout currentRow = createRow();
		// One params object is shared by every label, and it carries the tile margins on all four
		// sides.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int margin = getResources().getDimensionPixelSize(R.dimen.tag_tile_margin);
		int vmargin = getResources().getDimensionPixelSize(R.dimen.tag_tile_vmargin);
		params.topMargin = vmargin;
		params.bottomMargin = vmargin;
		params.leftMargin = margin;
		params.rightMargin = margin;
		this.addView(currentRow, -3);
		for (TagItem tag : tags) {
			TextView tv = (TextView) inflater.inflate(R.layout.smalltag_cell, null);
			// Index 0 gets the blue background and 1 the seaman one. Any other index keeps the
			// background from the inflated layout.
			switch (tag.index) {
			case 0:
				tv.setBackgroundResource(R.drawable.tag_blue_bk);
				break;
			case 1:
				tv.setBackgroundResource(R.drawable.tag_seaman_bk);
				break;
			default:
				break;
			}
			tv.setPadding(DensityUtil.dpToPx(15, getContext()), DensityUtil.dpToPx(2, getContext()), DensityUtil.dpToPx(15, getContext()), DensityUtil.dpToPx(2, getContext()));
			tv.setTag(tag);
			paint.setTextSize(tv.getTextSize());

			// Estimated slot width is text width plus horizontal padding plus both margins. For
			// example, 60 px of text with 30 px padding on each side and 8 px margins gives 60 +
			// 60 + 16 = 136.
			int width = (int) (paint.measureText(tag.name) + tv.getPaddingLeft()
					+ tv.getPaddingRight() + margin + margin);
			int hwidth = width + tv.getCompoundDrawablePadding();
			tv.setText(tag.name);
			// A row wraps only when it already holds a tag, so the first tag in a row is placed
			// even if it is wider than the whole width.
			if (x > 0 && x + hwidth > layoutWidth) {
				x = 0;
				currentRow = createRow();
				this.addView(currentRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// New rows are added with MATCH_PARENT width, so when centring is on their params
				// are switched to wrap content and centred.
				if (center) {
					LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) currentRow.getLayoutParams();
					if (rowParams != null) {
						rowParams.width = LayoutParams.WRAP_CONTENT;
						rowParams.gravity = Gravity.CENTER_HORIZONTAL;
					}
				}

			}
			currentRow.addView(tv, params);
			x += hwidth;
		}
		// Asks for a new layout once all rows are in place.
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		int index = ((TagItem) v.getTag()).index;
	}


	public void setCenter(boolean center) {
		this.center = center;
	}

	public void setLayoutWidth(int width) {
		this.layoutWidth = width;
	}
	
	public void setdata(List data){
		ArrayList<TagItem> tags = new ArrayList<TagItem>();
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				TextSegment item = (TextSegment) data.get(i);
				tags.add(new TagItem(this, item.type, item.text, false));
			}
		}
		layoutTags(tags);
		
	}

}
