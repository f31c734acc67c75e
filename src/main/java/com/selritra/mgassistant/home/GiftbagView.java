/*
 * Gift-bag tab screen that pairs an MFTabHost with an MFViewPager of three pages: GiftPackageView,
 * GiftTurnView and GiftUpcomingView. Swiping the pager moves and checks the tab indicator, and
 * checking a tab jumps the pager without animation. onInit must run before show2. show2 builds the
 * pager adapter that onPageSelected and onBackPressed rely on, and then posts GiftGuideTask 200 ms
 * later.
 */
package com.selritra.mgassistant.home;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ViewConfig;
import com.selritra.mgassistant.adapter.ViewPagerAdapter;
import com.selritra.mgassistant.view.gift.GiftTurnView;
import com.selritra.mgassistant.view.gift.GiftUpcomingView;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.MFTabHost;
import com.selritra.widget.MFViewPager;
import com.selritra.ui.widget.TabCheckListener;

import java.util.ArrayList;

public class GiftbagView extends BaseView implements ViewPager.OnPageChangeListener, TabCheckListener {

    /**
     * Index of the last selected pager page, written by onPageSelected.
     */
    int currentPage = 0;

    private MFViewPager pager;
    private ViewPagerAdapter pagerAdapter;

    /**
     * Package-private so that GiftGuideTask can look up the guide anchor inside it.
     */
    MFTabHost tabHost;

    public GiftbagView(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return "GiftbagView";
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.layout_gift_main);
        tabHost = (MFTabHost) findViewById(R.id.tab_host);
        pager = (MFViewPager) findViewById(R.id.pager);
        pager.setScrollable(true);
        tabHost.setOnTabCheckedChangeListener(this);
        pager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards the page index and the fractional offset so the tab host can track the swipe.
        tabHost.scrollToTab(position, positionOffset);

    }

    @Override
    public void onPageSelected(int position) {
        tabHost.setCheckedItem(position);
        pagerAdapter.showViewDelayed(position);
        currentPage = position;
    }

    @Override
    public void onTabChecked(int id) {
        // Passing false skips the smooth scroll. onPageSelected then syncs the checked tab and the
        // current page.
        pager.setCurrentItem(id, false);
    }

    @Override
    public void show2() {
        super.show2();
        tabHost.setTitles(getContext().getResources().getStringArray(R.array.gift));
        int current = 0;
        tabHost.setCheckedItem(current);
        ArrayList<ViewConfig> configs = new ArrayList<ViewConfig>();

        // All three pages share this one ViewParam instance.
        ViewParam param = new ViewParam();
        configs.add(new ViewConfig(GiftPackageView.class, param));
        configs.add(new ViewConfig(GiftTurnView.class, param));
        configs.add(new ViewConfig(GiftUpcomingView.class, param));

        this.pagerAdapter = new ViewPagerAdapter(configs);
        this.pagerAdapter.setParentView(this);
        this.pagerAdapter.setCurrentPosition(current);
        this.pager.setAdapter(this.pagerAdapter);
        // GiftGuideTask runs 200 ms later on the calling thread's looper, after this method has
        // set the tab titles and the pager adapter.
        new Handler().postDelayed(new GiftGuideTask(this), 200);
    }

    @Override
    public boolean onBackPressed() {
        // Hands back handling to the page the pager is currently showing.
        BaseView v = this.pagerAdapter.getViewAt(pager.getCurrentItem());
        return v.onBackPressed();
    }
}
