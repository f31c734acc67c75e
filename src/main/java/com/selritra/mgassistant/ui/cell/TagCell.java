/*
 * Flow layout of text tags. setdata wraps each string in a TagItem and calls layoutTags.
 * layoutTags clears all children and packs the tags left to right into horizontal row
 * LinearLayouts. It measures each tag's text with a Paint at the tag view's text size to decide
 * where to wrap. setLayoutWidth and setCenter must be called before setdata, because wrapping uses
 * the stored width and not a measured one. With the default width of 0, each tag lands on a row of
 * its own. Each tag view keeps its TagItem as its view tag, and onClick reads it back from there.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TagCell extends LinearLayout implements View.OnClickListener {
	private int layoutWidth = 0;
	boolean center = false;

	public TagCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private LayoutInflater inflater = LayoutInflater.from(getContext());

	/**
	 * In centered mode a row is sized to its content and centered horizontally; otherwise it keeps
	 * the defaults it gets when added.
	 */
	LinearLayout createRow() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		if (center) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			layout.setLayoutParams(params);
		}
		return layout;
	}

	// Lays the tags out in rows, starting a new row when the next tag would exceed the width.
	void layoutTags(ArrayList<TagItem> tags) {
		Paint paint = new Paint();
		removeAllViews();
		// Call setLayoutWidth first. The padding is subtracted from the stored width without
		// changing it, so 600 with 10 padding on each side leaves 580.
		int usableWidth = layoutWidth - getPaddingLeft() - getPaddingRight();

		int currentWidth = 0;
		LinearLayout currentRow = createRow();
		// This single params object is shared by every tag view added below, so all tags get the
		// same margins.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The horizontal margin is set only as a right margin, but the width estimate below counts
		// it twice.
		int margin = getResources()
				.getDimensionPixelSize(R.dimen.tag_cell_h_margin);
		int topMargin = getResources().getDimensionPixelSize(
				R.dimen.tag_cell_v_margin);
		int bottom = getResources().getDimensionPixelSize(
				R.dimen.tag_cell_bottom_margin);
		params.bottomMargin = bottom;
		params.topMargin = topMargin;
		params.rightMargin = margin;
		if (center) {
			addView(currentRow);
		} else {
			addView(currentRow, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		for (TagItem tag : tags) {
			TextView tagView = (TextView) inflater.inflate(
					R.layout.comment_cell_tag, null);
			tagView.setPadding(DensityUtil.dip2px(8, getContext()),
					DensityUtil.dip2px(2, getContext()),
					DensityUtil.dip2px(8, getContext()),
					DensityUtil.dip2px(2, getContext()));
			tagView.setTag(tag);
			paint.setTextSize(tagView.getTextSize());
			int tagWidth = 0;
			String tagText = tag.name;
			float tW = paint.measureText(tagText);
			// Example: 8dp padding at density 2 gives 16 + 16 = 32 px, text 100 px and margin 6 px
			// give 32 + 100 + 12 = 144; the float sum is truncated to int by the compound
			// assignment.
			tagWidth += tagView.getPaddingLeft() + tagView.getPaddingRight()
					+ tW + margin * 2;

			tagWidth += tagView.getCompoundDrawablePadding();

			tagView.setText(tagText);

			// Example: usable width 580, current row 500, next tag 144 gives 644 > 580, so a new
			// row starts. The currentWidth > 0 test lets a tag wider than the whole width still
			// fill an empty row, so no row stays empty.
			if (currentWidth > 0 && currentWidth + tagWidth > usableWidth) {
				currentRow = createRow();
				addView(currentRow, LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (center) {
					// addView(view, width, height) gives the row LinearLayout params, so the cast
					// holds; they are then switched to wrap width and centered, like the first
					// row.
					ViewGroup.LayoutParams ll = currentRow.getLayoutParams();
					if (ll != null) {
						LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ll;
						llp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
						llp.gravity = Gravity.CENTER_HORIZONTAL;
					}
				}
				currentWidth = 0;
			}
			currentRow.addView(tagView, params);
			currentWidth += tagWidth;
		}

		// A relayout is requested after the children are rebuilt.
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		// The view tag was set to a TagItem in layoutTags, so the cast matches views built there.
		TagItem tag = (TagItem) v.getTag();

		int pos = tag.index;

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setCenter(boolean center) {
		this.center = center;
	}

	/**
	 * The width is compared with pixel text widths from Paint, so it should be given in pixels.
	 */
	public void setLayoutWidth(int wid) {
		this.layoutWidth = wid;
	}

	public void setdata(List<String> tagList) {
		ArrayList<TagItem> list = new ArrayList<TagItem>();
		for (int i = 0; i < tagList.size(); i++) {
			String tag = tagList.get(i);
			// Every item gets the same 0 and false, so only the name tells tags apart.
			TagItem entity = new TagItem(this, 0, tag, false);
			list.add(entity);
		}
		layoutTags(list);
	}
}
