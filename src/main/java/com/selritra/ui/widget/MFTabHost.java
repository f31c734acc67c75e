/*
 * Tab strip built from an array of titles. setTitles inflates one equal-width clickable tab per
 * title into a horizontal row and lays a thin green indicator bar along the bottom. Clicks report
 * the tab's index to a TabCheckListener, setCheckedItem marks one tab selected, and scrollToTab
 * slides the bar by moving its container. Once that container exists, scrollTo and scrollBy are
 * redirected to it. setTitles must run before the badge, dot and scroll methods, which read the
 * tab row and titles.
 */
package com.selritra.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.util.DensityUtil;

public class MFTabHost extends RelativeLayout implements View.OnClickListener {

	private TabCheckListener onTabCheckedChangeListener;
	LinearLayout tabLayout;
	LinearLayout indicatorLayout;
	String[] titles;

	private Context context;

	public MFTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Moves the bar to a fractional tab position, dividing the screen width by the tab count in
	 * integers first. With a 1080 px screen and 3 tabs, index 1 and percent 0.5 give 360 × 1.5 =
	 * 540, and scrolling to -540 shifts the bar 540 px right.
	 */
	public void scrollToTab(int index, float percent) {
		int start = (int) (getResources().getDisplayMetrics().widthPixels / titles.length * (index + percent));
		scrollTo(-start, 0);
	}

	/**
	 * Shows the count on the tab's badge and hides it for zero or negative numbers; an index with
	 * no tab gives a null child and does nothing.
	 */
	public void setTabBadge(int number, int index) {
		View child = tabLayout.getChildAt(index);
		if (child instanceof RelativeLayout) {
			TextView badgeText = (TextView) child.findViewById(R.id.badge_tv);
			badgeText.setText(String.valueOf(number));
			badgeText.setVisibility(number > 0 ? VISIBLE : GONE);
		}
	}

	public void setTabDotVisible(boolean visible, int index) {
		View child = tabLayout.getChildAt(index);
		if (child instanceof RelativeLayout) {
			View dotView = child.findViewById(R.id.dot_view);
			dotView.setVisibility(visible ? VISIBLE : GONE);
		}
	}

	/**
	 * Each tab's id was set to its index in setTitles, so the listener receives the tab position.
	 */
	@Override
	public void onClick(View v) {
		if (onTabCheckedChangeListener != null)
			onTabCheckedChangeListener.onTabChecked(v.getId());
	}

	/**
	 * Redirected to the indicator container so only the bar moves while the tabs stay in place.
	 */
	@Override
	public void scrollBy(int x, int y) {
		if (indicatorLayout != null)
			indicatorLayout.scrollBy(x, y);
		else
			super.scrollBy(x, y);
	}

	@Override
	public void scrollTo(int x, int y) {
		if (indicatorLayout != null)
			indicatorLayout.scrollTo(x, y);
		else
			super.scrollTo(x, y);
	}

	/**
	 * An index outside the tabs deselects every tab.
	 */
	public void setCheckedItem(int postion) {
		if (tabLayout != null) {
			int childCount = tabLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View child = tabLayout.getChildAt(i);
				if (i == postion) {
					child.setSelected(true);
				} else {
					child.setSelected(false);
				}
			}
		}
	}

	public void setOnTabCheckedChangeListener(TabCheckListener onTabCheckedChangeListener) {
		this.onTabCheckedChangeListener = onTabCheckedChangeListener;
	}

	public void setTitles(String[] titles) {
		// Drops any previous tabs and indicator before rebuilding; null or empty titles leave the
		// host with no children.
		this.removeAllViews();
		this.titles = titles;
		if (this.titles != null && this.titles.length > 0) {
			tabLayout = new LinearLayout(getContext());
			for (int i = 0; i < this.titles.length; i++) {
				tabLayout.setOrientation(LinearLayout.HORIZONTAL);
				RelativeLayout wrap = (RelativeLayout) inflate(getContext(), R.layout.wt_tab_item, null);
				TextView tv = (TextView) wrap.findViewById(R.id.tab_name);
				tv.setText(this.titles[i]);
				wrap.setClickable(true);
				// The index doubles as the view id that onClick reports.
				wrap.setId(i);
				wrap.setOnClickListener(this);
				// Weight 1 on each tab splits the row equally.
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1);
				tabLayout.addView(wrap, llp);
			}
			addView(tabLayout, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);

			android.widget.RelativeLayout.LayoutParams laps = new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			laps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

			indicatorLayout = new LinearLayout(getContext());
			indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
			View indicator = new View(getContext());
			indicator.setBackgroundColor(Color.parseColor("#10ba28"));
			{
				int width = getResources().getDisplayMetrics().widthPixels;
				// The bar is four fifths of one tab's share of the screen width and is centred by
				// the left margin: 1080 px and 3 tabs give a 360 px share, a 288 px bar and a 36
				// px margin.
				int indicatorWidth = (width / titles.length) * 4 / 5;
				int indicatorHeight = DensityUtil.dip2px(2.5F, context);
				android.widget.LinearLayout.LayoutParams llp = new android.widget.LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
				llp.leftMargin = (width / titles.length - indicatorWidth) / 2;
				indicatorLayout.addView(indicator, llp);
			}
			{
				int width = getResources().getDisplayMetrics().widthPixels;
				int indicatorWidth = (width / titles.length) * 4 / 5;
				// The container is at least the screen width, so the bar stays inside it at the last tab.
				android.widget.RelativeLayout.LayoutParams llp = new android.widget.RelativeLayout.LayoutParams(Math.max(width, indicatorWidth * (titles.length + 1)), LayoutParams.WRAP_CONTENT);
				llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				addView(indicatorLayout, llp);
			}
		}
	}
}
