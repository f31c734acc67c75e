/*
 * Extends the square gift cell to show "hot" and "new" labels for the bound gift. onFinishInflate
 * looks up both label views and their container once. bind then toggles them from the gift's
 * flags, so it needs inflation to have finished first.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;

/** 
 * 项目名称：MGAssistant 
 * 类描述： 标签 礼包列表
 */
public class SquareGiftLiabelCell extends SquareGiftCell {

	private TextView hotView;
	private TextView newView;
	private LinearLayout labelLayout;

	public SquareGiftLiabelCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);
		// If the inherited gift is null, the label views keep whatever visibility they had before.
		if (gift != null) {
			// Hide both labels first so a reused cell does not keep a label from an earlier gift.
			hotView.setVisibility(View.GONE);
			newView.setVisibility(View.GONE);
			/**
			 * 标签标志(1：显示对应标签)：isHot 对应热门，isNew 对应最新
			 */
			if (gift.isHot == 1 || gift.isNew == 1) {
				labelLayout.setVisibility(View.VISIBLE);
				if (gift.isHot == 1) {
					hotView.setVisibility(View.VISIBLE);
				}
				if (gift.isNew == 1) {
					newView.setVisibility(View.VISIBLE);
				}
			} else {
				labelLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		hotView = (TextView) findViewById(R.id.tv_hot);
		newView = (TextView) findViewById(R.id.tv_new);
		labelLayout = (LinearLayout) findViewById(R.id.ll_label);
	}

}
