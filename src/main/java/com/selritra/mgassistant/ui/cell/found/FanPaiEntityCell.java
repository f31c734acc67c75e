/*
 * Lays out one list row as two item cells side by side and fills them from a FanPaiGroup's
 * entities list, using at most its first two entries. Each item cell receives the same position
 * and adapter as this row.
 */
package com.selritra.mgassistant.ui.cell.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.BindableCell;
import com.selritra.mgassistant.ui.view.fanpai.FanPaiGroup;

/**
 * 分组列表单元
 *
 */
public class FanPaiEntityCell extends RelativeLayout implements View.OnClickListener, BindableCell {

	private FanPaiEntityItemCell firstItem;
	private FanPaiEntityItemCell secondItem;
	
	private FanPaiGroup group;
	
	public FanPaiEntityCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		firstItem = (FanPaiEntityItemCell) findViewById(R.id.product_item1);
		secondItem = (FanPaiEntityItemCell) findViewById(R.id.product_item2);
	}
	
	@Override
	public void bindData(Object data, int position, BaseAdapter listAdapter) {
		if (data != null) {
			group = (FanPaiGroup) data;
			
			// With exactly one entity, the second slot becomes INVISIBLE rather than GONE, so it
			// still takes its space in the row. Any other size binds indices 0 and 1, so the list
			// must then hold at least two entries; an empty list throws on get(0).
			if (group.entities.size() == 1) {
				firstItem.setVisibility(View.VISIBLE);
				secondItem.setVisibility(View.INVISIBLE);
				firstItem.bindData(group.entities.get(0), position, listAdapter);
			} else {
				firstItem.setVisibility(View.VISIBLE);
				secondItem.setVisibility(View.VISIBLE);
				firstItem.bindData(group.entities.get(0), position, listAdapter);
				secondItem.bindData(group.entities.get(1), position, listAdapter);
			}
			
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cover_image:
			break;
		default:
			break;
		}
	}
}
