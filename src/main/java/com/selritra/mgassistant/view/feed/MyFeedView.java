/*
 * Two-tab screen that links an MFTabHost with an MFViewPager. A tab tap moves the pager, and pager
 * scrolls and selections move and check the tabs. show2 builds a fresh adapter each time, holding
 * MyFeedOwnView at page 0 and MyFeedCollectView at page 1. pause and onResume pass on to every
 * page through the adapter.
 */
package com.selritra.mgassistant.view.feed;

import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageButton;

import com.selritra.mgassistant.R;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.MFTabHost;
import com.selritra.widget.MFViewPager;
import com.selritra.ui.widget.TabCheckListener;
import com.selritra.mgassistant.adapter.ViewConfig;
import com.selritra.mgassistant.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class MyFeedView extends SwipeBackView implements OnPageChangeListener, View.OnClickListener, TabCheckListener {
    private ImageButton backButton;
    private MFTabHost tabHost;
	private MFViewPager viewPager;
	private ViewPagerAdapter pagerAdapter;
	
	public MyFeedView(Context context) {
		super(context);
	}

	 @Override
		public void onInit() {
			super.onInit();
			setContentView(R.layout.view_myfeed);
			backButton = (ImageButton)findViewById(R.id.btnBack);
			backButton.setOnClickListener(this);
			tabHost = (MFTabHost)findViewById(R.id.tabhost);
			viewPager = (MFViewPager)findViewById(R.id.view_pager);
			tabHost.setOnTabCheckedChangeListener(this);
			viewPager.setOnPageChangeListener(this);
		}
	 
		@Override
		public void onTabChecked(int index) {
			// The jump is made without animation. onPageSelected then checks the same tab again
			// and asks the adapter to show the page.
			viewPager.setCurrentItem(index, false);
		}
		
		@Override
		public void show2() {
			super.show2();
			// Title order must match the order of the views below: index 0 is my comments and
			// index 1 is my collection.
			tabHost.setTitles(new String[]{
					getContext().getString(R.string.txt_my_comment), getContext().getString(R.string.txt_my_collect) });
			tabHost.setCheckedItem(0);
			ArrayList<ViewConfig> views = new ArrayList<ViewConfig>();
			views.add(new ViewConfig(MyFeedOwnView.class, new ViewParam()));
			views.add(new ViewConfig(MyFeedCollectView.class, new ViewParam()));
			// A new adapter is built on every show2, so the pages made by any earlier show2 are
			// replaced.
			pagerAdapter = new ViewPagerAdapter(views);
			pagerAdapter.setCurrentPosition(0);
			viewPager.setAdapter(pagerAdapter);
		}
		
		@Override
		public void pause() {
			super.pause();
			// pause and onResume can come before show2 has created the adapter, hence the null
			// check.
			if (pagerAdapter != null) {
				pagerAdapter.pauseAll();
			}
		}

		@Override
		public void onResume() {
			super.onResume();
			if (pagerAdapter != null) {
				pagerAdapter.resumeAll();
			}
		}

		@Override
		public String getTag() {
			return "MyFeedView";
		}

		@Override
		public void onHide() {
			super.onHide();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack:
				goBack();
				break;

			default:
				break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The tab indicator follows the swipe as it happens. For example, position 0 with
			// offset 0.5 sits halfway to the second tab.
			tabHost.scrollToTab(position, positionOffset);
		}

		@Override
		public void onPageSelected(int position) {
			tabHost.setCheckedItem(position);
			// The selected page is shown through showViewDelayed, not at once.
			pagerAdapter.showViewDelayed(position);
		}
}
