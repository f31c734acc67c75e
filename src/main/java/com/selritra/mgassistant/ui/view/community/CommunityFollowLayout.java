/*
 * Fills this row with at most two followed users, each shown as a CommunityFollowCell of half the
 * screen width minus margins, tagged with its user and clicked through FollowCellClickListener.
 */
package com.selritra.mgassistant.ui.view.community;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.community.CommunityFollowCell;
import com.selritra.service.model.FollowUser;
import com.selritra.util.DensityUtil;

import java.util.List;

/**
 * 关注层
 */
public class CommunityFollowLayout extends LinearLayout{
	
	public CommunityFollowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	/**
	 * A null list leaves the current cells; any other list replaces them. With screenWidth 1080
	 * and dip2px(30) = 90, each cell is (1080 - 90) / 2 = 495 px wide.
	 */
	public void setMyFollowData(List followList) {
		if (followList != null) {
			removeAllViews();
			for (int i = 0; i < followList.size(); i++) {
				// 最多显示两个
				if (i == 2) {
					// Stops at the third item, so only indexes 0 and 1 are shown.
					return;
				}
				FollowUser user = (FollowUser)followList.get(i);
				LayoutParams params = new LayoutParams(
						(DensityUtil.screenWidth - DensityUtil.dip2px(30, getContext()))/2,
						LayoutParams.WRAP_CONTENT);
				params.leftMargin = DensityUtil.dip2px(10, getContext());
				CommunityFollowCell followCell = (CommunityFollowCell)inflate(getContext(), 
						R.layout.feed_my_cell, null);
				followCell.setLayoutParams(params);
				followCell.bind(user, i, null);
				followCell.setTag(user);
				followCell.setOnClickListener(new FollowCellClickListener(this));
				addView(followCell);
			}
		}
	}
	
}
