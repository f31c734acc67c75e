/*
 * Builds a list of gift cells from a list of GiftData: setData inflates one RelativeGiftCell per
 * entry, binds it with the data and its index, tags it with that data and gives it its own
 * GiftClickListener. A null or empty list hides the whole view instead.
 */
package com.selritra.mgassistant.ui.view.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.game.RelativeGiftCell;
import com.selritra.service.model.GiftData;

import java.util.List;

public class GameWelfareView extends LinearLayout {
	private List gifts;

	public GameWelfareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	/**
	 * 设置列表数据
	 * 
	 * @param list
	 *            列表数据
	 */

	public void setData(List list) {
		// A null or empty list only hides the view, leaving both the cells from the last call and
		// the stored list untouched.
		if (list != null&&list.size()>=1) {
			setVisibility(View.VISIBLE);
			gifts = list;
			// Clearing first stops repeated calls from stacking cells, so each call rebuilds the
			// cells from scratch.
			removeAllViews();

			for (int i = 0; i < list.size(); i++) {
				GiftData data = (GiftData) list.get(i);
				RelativeGiftCell tempCell = (RelativeGiftCell) LayoutInflater
						.from(getContext()).inflate(
								R.layout.view_relative_gift_cell, null);
				tempCell.bind(data,i, null);
				// The tag holds the cell's GiftData, which can be read back from the view that a
				// click listener receives.
				tempCell.setTag(data);
				tempCell.setOnClickListener(new GiftClickListener(this));
				addView(tempCell);
			}
		} else {
			setVisibility(View.GONE);
		}
	}

}
