/*
 * A row of two SquareVideoCells that binds a list of one or two videos. Both cells are switched to
 * log their clicks. A single video goes to the left cell and the right cell is hidden. A list of
 * any other size leaves both cells showing whatever they had before.
 */
package com.selritra.mgassistant.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.selritra.mgassistant.ui.cell.CellBindable;

import java.util.List;

public class VideoAboutCell extends LinearLayout implements CellBindable  {
	private SquareVideoCell leftCell;
	private SquareVideoCell rightCell;
	
	private List items;
	public VideoAboutCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int postion, BaseAdapter owner) {
		if (data != null) {
			leftCell.statsEnabled = true;
			rightCell.statsEnabled = true;
			items = (List)data;
			if(items.size() ==1){
				leftCell.bindVideo(items.get(0));
				// INVISIBLE keeps the right cell's space in the row, so the left cell keeps its
				// position.
				rightCell.setVisibility(View.INVISIBLE);
			}else if(items.size()==2){
				// The right cell is shown again because a recycled row may have hidden it for a
				// one-video list.
				rightCell.setVisibility(View.VISIBLE);
				leftCell.bindVideo(items.get(0));
				rightCell.bindVideo(items.get(1));
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftCell = (SquareVideoCell)findViewById(2131099985);
		rightCell = (SquareVideoCell)findViewById(2131099986);
	}

}
