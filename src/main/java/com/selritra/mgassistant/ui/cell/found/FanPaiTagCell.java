/*
 * Turns a list of tags into wrapped rows of inflated text chips. setdata converts the TagInfo
 * objects into TagItems and calls layoutTags. layoutTags clears the existing children, measures
 * each chip with a Paint at the chip's text size, and starts a new horizontal row whenever the
 * next chip would exceed the width set through setLayoutWidth. setLayoutWidth and setCenter must
 * therefore be called before setdata.
 */
package com.selritra.mgassistant.ui.cell.found;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.TagInfo;
import com.selritra.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签单元
 *
 */
public class FanPaiTagCell extends LinearLayout implements View.OnClickListener{

	/**
	 * Total width in pixels used for wrapping. At 0 the available width goes negative, so each
	 * chip after the first lands on its own row.
	 */
	private int layoutWidth = 0;
	
	boolean center = false;
	
	private LayoutInflater inflater = LayoutInflater.from(getContext());
	
	public FanPaiTagCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * When center is set, the row gets END gravity with wrap_content size (-2) in both directions.
	 */
	LinearLayout createRow(){
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		if(center){
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-2, -2);
			linearParams.gravity = Gravity.END;
			linearLayout.setLayoutParams(linearParams);
		}
		return linearLayout;
	}

	
	void layoutTags(ArrayList<TagItem> arrayList){
		Paint paint = new Paint();
		
		// Clearing first makes repeated setdata calls replace the tags instead of appending to
		// them.
		removeAllViews();
		
		int rowwidth = 0;
		int width = 0;
		
		int availableWidth = layoutWidth - getPaddingLeft() - getPaddingRight();
		
		LinearLayout row = createRow();
		// One LayoutParams instance is shared by every chip, so changing it changes them all.
		LayoutParams param_0 = new LayoutParams(-2, -2);
		
		int margin = getResources().getDimensionPixelSize(R.dimen.margin_2);
		param_0.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_2);
		param_0.bottomMargin = getResources().getDimensionPixelSize(R.dimen.margin_2);
		param_0.leftMargin = margin;
		param_0.rightMargin = margin;
		
		// In center mode the first row keeps the END-gravity params from createRow; otherwise it
		// gets plain wrap_content params.
		addView(row, center ? row.getLayoutParams() : new LayoutParams(-2, -2));
		
		for (TagItem tagInfo : arrayList) {
			TextView cell = null;
			// Inflated without a parent, so the XML root's layout params are dropped, and param_0
			// supplies them when the chip is added.
			cell = (TextView) inflater.inflate(R.layout.ui_cell_tag, null);
			switch (tagInfo.type) {
			// Type 0 gets the green background and type 1 the blue one; other types keep the
			// layout's own background.
			case 0: 
				cell.setBackgroundResource(R.drawable.button_tag_green_bg);
				break;
			case 1:
				cell.setBackgroundResource(R.drawable.button_tag_blue_bg);
				break;
			default:
				break;
			}
			
			cell.setPadding(DensityUtil.dip2px(15f, getContext()), DensityUtil.dip2px(2f, getContext()), 
					DensityUtil.dip2px(15f, getContext()), DensityUtil.dip2px(2f, getContext()));
			
			cell.setTag(tagInfo);
			
			paint.setTextSize(cell.getTextSize());
			
			String title = tagInfo.title;
			
			// 标签所占宽度：文字宽度 + 内边距 + 两侧外边距 + 图标间距
			width = cell.getCompoundDrawablePadding() + (int) (paint.measureText(title) + cell.getPaddingLeft() + 
					cell.getPaddingRight() + margin * 2);
			
			cell.setText(title);
			
			// Wrap example: with 500 px available and three 200 px chips, the first two fit (400).
			// The third would make 600, so it starts a new row. The rowwidth > 0 test means a
			// single chip wider than the row still goes into a row on its own.
			if (rowwidth > 0 && (rowwidth + width) > availableWidth) {
				row =createRow();
				// addView with explicit sizes replaces the params that createRow set, so the END
				// gravity is applied again below.
				addView(row, -2, -2);
				
				if(center){
					LinearLayout.LayoutParams tmpparam = (LinearLayout.LayoutParams)row.getLayoutParams();
					if(tmpparam != null){
						tmpparam.width = -2;
						tmpparam.gravity = Gravity.END;
					}
				}
				rowwidth = 0;
			}
			row.addView(cell, param_0);
			rowwidth += width;
		}
		requestLayout();
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	public void onClick(View v) {
		TagItem tagInfo = (TagItem)v.getTag();
		int type = tagInfo.type;
		
		switch (type) {
		case 0: 	//绿色tag
			break;
		case 1: 	//蓝色tag
			break;
		default:
			
			break;
		}
	}
	public void setLayoutWidth(int width){
		layoutWidth = width;
	}
	
	public void setCenter(boolean flag){
		center = flag;
	}
	
	/**
	 * Each element is cast to TagInfo, and its name becomes the chip title. A null list still runs
	 * layoutTags, which clears the old chips and leaves one empty row.
	 */
	public void setdata(List  taginfos){
        ArrayList<TagItem> arrayList = new ArrayList<TagItem>();
        if (taginfos != null) {
            for (int i = 0; i < taginfos.size(); i++) {
                TagInfo tagInfo = (TagInfo) taginfos.get(i);
                arrayList.add(new TagItem(this, tagInfo.type, tagInfo.name, false));
            }
        }
        layoutTags(arrayList);
	}
}
