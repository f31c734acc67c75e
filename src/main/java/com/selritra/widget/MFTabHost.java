/*
 * A tab bar that builds equal-width clickable tabs from a title array, with an indicator line
 * along the bottom. scrollTo and scrollBy are redirected to the line container once it exists, so
 * scrollWithOffset moves the indicator rather than the tabs. Each tab's id is its index, so
 * onClick reports the tab index to the TabCheckListener. Width and line colour must be set before
 * setTitles, because they are read only while the views are being built there.
 */
package com.selritra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.ui.widget.TabCheckListener;
import com.selritra.util.DensityUtil;

public class MFTabHost extends RelativeLayout implements View.OnClickListener {

	LinearLayout tabContainer;// 选项卡容器
	LinearLayout lineLayout;
	String[] titles;
	private Context context;
	/**
	 * Defaults to the screen width. It sets the width of each tab step, and therefore how far the
	 * indicator moves per tab.
	 */
	private int tabHostWidth = 0; // 选项卡宽度
	private TabCheckListener onTabCheckedChangeListener;

	public MFTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		tabHostWidth = getResources().getDisplayMetrics().widthPixels; // 屏幕宽度
	}

	/**
	 * Read only by setTitles, so changing it later does not recolour an existing line.
	 */
	private int lineColor = 0x00000000;

	/**
	 * A negative scroll moves content right. With a width of 1080, three titles, index 1 and
	 * offset 0.5, x is -540, which places the line under the middle of the second tab. titles must
	 * be set first.
	 */
	public void scrollWithOffset(int index, float offset) {
		int x = -(int) (tabHostWidth / titles.length * (index + offset));
		scrollTo(x, 0);
	}

	/**
	 * Expects index to be a valid tab position within the range of titles. The badge is hidden
	 * when num is zero or negative.
	 */
	public void setTabBadge(int num, int index) {
		View tab = tabContainer.getChildAt(index);
		if (tab instanceof RelativeLayout) {
			TextView tvBadge = (TextView) tab.findViewById(R.id.tvBadge);
			tvBadge.setText(String.valueOf(num));
			tvBadge.setVisibility(num > 0 ? VISIBLE : GONE);
		}
	}

	public void setTabIndicatorVisible(boolean visible, int index) {
		View tab = tabContainer.getChildAt(index);
		if (tab instanceof RelativeLayout) {
			View indicator = tab.findViewById(R.id.ViewIndicator);
			indicator.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (onTabCheckedChangeListener != null) {
			// The tab id was set to its index in setTitles, so this reports the clicked position.
			onTabCheckedChangeListener.onTabChecked(v.getId());
		}
	}

	/**
	 * 滚动指示线，指示线未创建时滚动自身
	 */
	@Override
	public void scrollBy(int x, int y) {
		if (lineLayout != null) {
			lineLayout.scrollBy(x, y);
		} else {
			super.scrollBy(x, y);
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		if (lineLayout != null) {
			lineLayout.scrollTo(x, y);
		} else {
			super.scrollTo(x, y);
		}
	}

	/**
	 * 选中一项
	 * 
	 * @param position
	 */
	public void setCheckedItem(int position) {
		if (tabContainer != null) {
			int childCount = tabContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View tab = tabContainer.getChildAt(i);
				if (i == position) {
					tab.setSelected(true);
				} else {
					tab.setSelected(false);
				}
			}
		}
	}

	public void setLineColor(int color) {
		lineColor = color;
	}

	public void setOnTabCheckedChangeListener(TabCheckListener l) {
		this.onTabCheckedChangeListener = l;
	}

	public void setTabHostWidth(int width) {
		this.tabHostWidth = width;
	}

	public void setTitles(String[] title) {
		// Removes all children first, so calling this again replaces both the tabs and the
		// indicator line.
		removeAllViews();
		this.titles = title;

		if (this.titles != null && this.titles.length > 0) {
			tabContainer = new LinearLayout(getContext());

			for (int i = 0; i < this.titles.length; i++) {
				tabContainer.setOrientation(LinearLayout.HORIZONTAL);
				RelativeLayout tab = (RelativeLayout) inflate(getContext(),
						2130903109, null);

				TextView tvTitle = (TextView) tab.findViewById(R.id.tvTitle);
				tvTitle.setText(this.titles[i]);

				tab.setClickable(true);
				tab.setId(i);
				tab.setOnClickListener(this);

				LinearLayout.LayoutParams p = new android.widget.LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				tabContainer.addView(tab, p);
			}

			LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			addView(tabContainer, p);

			// 滚动的横线
			LayoutParams lineLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, 1);
			lineLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

			lineLayout = new LinearLayout(getContext());
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);

			View line = new View(getContext());
			line.setBackgroundColor(lineColor);

			// The line is 4/5 of a tab step and centred in it. Example: a width of 1080 with 3
			// titles gives a 360 px step, a 288 px line and a 36 px left margin.
			int step = tabHostWidth / this.titles.length;
			int width = step * 4 / 5;
			LinearLayout.LayoutParams lineParams = new android.widget.LinearLayout.LayoutParams(width,
					DensityUtil.dip2px(2.5f, context));

			lineParams.leftMargin = (step - width) / 2;
			lineLayout.addView(line, lineParams);

			// The line container is made wider than the screen when needed, so the line stays
			// inside it when scrolled to the last tab.
			p = new LayoutParams(Math.max(tabHostWidth, lineParams.width * (this.titles.length + 1)),
					LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			addView(lineLayout, p);
		}
	}
}
