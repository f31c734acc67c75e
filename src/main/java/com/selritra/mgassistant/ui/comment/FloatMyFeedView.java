/*
 * Hosts a two-tab page backed by MyFeedOwnView and MyFeedCollectView, keeping a tab host and a
 * view pager in step. show2 sets the tab titles, checks tab 0 and builds a new pager adapter over
 * the two view configs. Checking a tab moves the pager without animation, scrolling a page drags
 * the tab indicator, and selecting a page checks its tab and asks the adapter to show it. Pause
 * and resume are passed on to every page through the adapter.
 */
package com.selritra.mgassistant.ui.comment;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ViewConfig;
import com.selritra.mgassistant.adapter.ViewPagerAdapter;
import com.selritra.mgassistant.view.feed.MyFeedCollectView;
import com.selritra.mgassistant.view.feed.MyFeedOwnView;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.MFTabHost;
import com.selritra.widget.MFViewPager;
import com.selritra.ui.widget.TabCheckListener;

import java.util.ArrayList;

public class FloatMyFeedView extends BaseView implements
		ViewPager.OnPageChangeListener, View.OnClickListener, TabCheckListener {
	private MFTabHost tabHost;
	private MFViewPager viewPager;
	private ImageView topImage;
	private ViewPagerAdapter pagerAdapter;

	public FloatMyFeedView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.layout_message);
		topImage = (ImageView) findViewById(R.id.iv_media_back);
		topImage.setOnClickListener(this);
		tabHost = (MFTabHost) findViewById(R.id.message_tabhost);
		viewPager = (MFViewPager) findViewById(R.id.view_pager);
		tabHost.setOnTabCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onTabChecked(int position) {
		// false jumps straight to the page; onPageSelected still runs and checks the matching tab.
		viewPager.setCurrentItem(position, false);
	}

	@Override
	public void show2() {
		super.show2();
		String[] tabs = new String[] { getContext().getString(R.string.my_thread),
				getContext().getString(R.string.my_attention) };
		tabHost.setTitles(tabs);
		tabHost.setCheckedItem(0);
		// Config order must match title order, because tab positions and page positions are used
		// interchangeably.
		ArrayList configs = new ArrayList();
		configs.add(new ViewConfig(MyFeedOwnView.class, new ViewParam()));
		configs.add(new ViewConfig(MyFeedCollectView.class, new ViewParam()));
		// Each show2 replaces the adapter with a new one built from fresh configs.
		pagerAdapter = new ViewPagerAdapter(configs);
		pagerAdapter.setCurrentPosition(0);
		viewPager.setAdapter(pagerAdapter);

	}

	@Override
	public String getTag() {
		return "FloatMyFeedView";
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_media_back:
			goBack();

			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tabHost.scrollToTab(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		tabHost.setCheckedItem(position);
		pagerAdapter.showViewDelayed(position);
	}

	@Override
	public void pause() {
		super.pause();
		// pagerAdapter exists only after show2, so a pause or resume before the first show finds
		// it null.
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
}
