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

public class GiftInfoTagCell extends LinearLayout implements View.OnClickListener {
	private int layoutWidth = 0;
	boolean center = false;

	public GiftInfoTagCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private LayoutInflater inflater = LayoutInflater.from(getContext());

	LinearLayout createRow() {
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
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
	void layoutTags(ArrayList<GiftInfoTag> tags) {
		Paint paint = new Paint();
		removeAllViews();
		// Set layoutWidth with setLayoutWidth before this runs. The padding is subtracted from the
		// stored width without changing it. For example, 720 with 16 padding on each side leaves
		// 688 for the rows.
		int usableWidth = layoutWidth - getPaddingLeft() - getPaddingRight();

		int currentWidth = 0;
		LinearLayout currentRow = createRow();
		// One params object is shared by every tag view, so all tags get the same margins.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int margin = getResources().getDimensionPixelSize(R.dimen.tag_cell_h_margin);
		int topMargin = getResources().getDimensionPixelSize(2131230738);
		int bottom = getResources().getDimensionPixelSize(R.dimen.tag_cell_bottom_margin);
		params.bottomMargin = bottom;
		params.topMargin = topMargin;
		params.rightMargin = margin;
		if (center) {
			addView(currentRow);
		} else {
			addView(currentRow, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		for (GiftInfoTag tag : tags) {
			TextView tagView = (TextView) inflater.inflate(
					R.layout.gift_info_cell_tag, null);
			tagView.setPadding(
					DensityUtil.dip2px(8, getContext()),
					DensityUtil.dip2px(2, getContext()),
					DensityUtil.dip2px(8, getContext()),
					DensityUtil.dip2px(2, getContext()));
			tagView.setTag(tag);
			// The Paint uses the inflated view's text size, so the measured text width matches the
			// rendered font.
			paint.setTextSize(tagView.getTextSize());
			int tagWidth = 0;
			String tagText = tag.text;
			float tW = paint.measureText(tagText);
			// The width estimate is text width plus left and right padding plus twice the margin.
			// For example, 40.6 text + 16 + 16 + 2×6 = 84.6. The compound += truncates this to the
			// int 84.
			tagWidth += tagView.getPaddingLeft() + tagView.getPaddingRight()
					+ tW + margin * 2;

			tagWidth += tagView.getCompoundDrawablePadding();

			tagView.setText(tagText);

			// Each row starts with width 0, so a tag wider than the whole width still gets a row
			// of its own. A new row is started only when the current one already holds a tag, so
			// no row stays empty.
			if (currentWidth > 0 && currentWidth + tagWidth > usableWidth) {
				currentRow = createRow();
				addView(currentRow, LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				if (center) {
					// addView gave the row MATCH_PARENT. When centering, the width is changed to
					// wrap content so that gravity can center the row.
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

		requestLayout();
	}

	@Override
	public void onClick(View v) {
		GiftInfoTag tag = (GiftInfoTag) v.getTag();

		int tagId = tag.id;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setCenter(boolean center) {
		this.center = center;
	}

	public void setLayoutWidth(int wid) {
		this.layoutWidth = wid;
	}

	/**
	 * Every tag is created with id 0. An empty list leaves a single empty row.
	 */
	public void setdata(List<String> tagList) {
		ArrayList<GiftInfoTag> list = new ArrayList<GiftInfoTag>();
		for (int i = 0; i < tagList.size(); i++) {
			String tag = tagList.get(i);
			GiftInfoTag entity = new GiftInfoTag(this, 0, tag, false);
			list.add(entity);
		}
		layoutTags(list);
	}
}
