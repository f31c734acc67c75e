/*
 * Guild tab screen: an MFTabHost over an MFViewPager that holds the my, hot and new guild list
 * pages, plus buttons for creating and searching guilds. show2 builds the pager adapter and picks
 * the start tab. It then fires two GuildApi requests, whose callbacks (GuildCountsCallback and
 * RecruitsCallback) write back into tabHost, recruits and the adapter's pages through
 * package-private fields. onInit must come before show2. pause, onResume and onPageSelected depend
 * on the adapter that show2 creates.
 */
package com.selritra.mgassistant.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ViewConfig;
import com.selritra.mgassistant.adapter.ViewPagerAdapter;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.view.guild.GuildCreateView;
import com.selritra.mgassistant.view.guild.GuildListView;
import com.selritra.mgassistant.view.guild.GuildSearchView;
import com.selritra.mgassistant.view.guild.MyGuildListView;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GuildApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.AdRepository;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.MFTabHost;
import com.selritra.widget.MFViewPager;
import com.selritra.ui.widget.TabCheckListener;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;

public class GuildView extends BaseView implements ViewPager.OnPageChangeListener, View.OnClickListener,
        TabCheckListener {
    
    /**
     * Package-private so that GuildCountsCallback can set the tab badges.
     */
    MFTabHost tabHost;
    private ImageButton infoButton;
    private LinearLayout createLayout;
    
    private MFViewPager pager;
    /**
     * Created in show2 and null until then, which is why pause and onResume check it.
     */
    ViewPagerAdapter adapter;
    
    /**
     * Latest recruit list. RecruitsCallback replaces it as a whole and pushes it into each
     * GuildListView page.
     */
    public ArrayList recruits;
    
    private BaseActivity activity;
    
    @Override
    public String getTag() {
        return "GuildView";
    }
    
    public GuildView(Context context) {
        super(context);
    }
    
    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.layout_guild_main);
        // The context must be a BaseActivity, because the button handlers open views through it.
        activity = (BaseActivity) getContext();
        createLayout = (LinearLayout) findViewById(R.id.btn_create);
        infoButton = (ImageButton) findViewById(R.id.btn_info);
        tabHost = (MFTabHost) findViewById(R.id.tab_host);
        pager = (MFViewPager) findViewById(R.id.pager);
        pager.setScrollable(true);
        tabHost.setOnTabCheckedChangeListener(this);
        pager.setOnPageChangeListener(this);
        createLayout.setOnClickListener(this);
        infoButton.setOnClickListener(this);
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    
    @Override
    public void onPageScrolled(int idx, float offset, int offsetPixels) {
        tabHost.scrollToTab(idx, offset);
    }
    
    @Override
    public void onPageSelected(int idx) {
        tabHost.setCheckedItem(idx);
        // Only the selected GuildListView page runs its banner, and every other GuildListView page
        // has its banner paused. A failure on one page is ignored so the remaining pages are still
        // handled.
        adapter.showViewDelayed(idx);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            try {
                BaseView v = adapter.getViewAt(i);
                if (v != null && v instanceof GuildListView) {
                    if (i == idx) {
                        ((GuildListView) v).refreshBanner();
                    } else {
                        ((GuildListView) v).pauseBanner();
                    }
                }
            } catch (Throwable ignore) {
            }
        }
    }
    
    /**
     * Sets the badge count on the tab at position. Before onInit assigns tabHost, it does nothing.
     */
    public void scrollTabIndicator(int position, int count) {
        if (tabHost != null) {
            tabHost.setTabBadge(count, position);
        }
    }
    
    @Override
    public void onTabChecked(int idx) {
        pager.setCurrentItem(idx, false);
        switch (idx) {
            default:
                break;
        }
        
    }
    
    @Override
    public void show2() {
        super.show2();
        tabHost.setTitles(new String[] {
            getContext().getString(R.string.my_guild), getContext().getString(R.string.hot_guild),
            getContext().getString(R.string.new_guild)
        });
        int current = 0;
        // Starts on tab 0 (my guilds) when AdRepository holds any ads, and on tab 1 (hot guilds)
        // otherwise.
        if (AdRepository.getInstance().ads.size() > 0) {
            current = 0;
        } else {
            current = 1;
        }
        tabHost.setCheckedItem(current);
        ArrayList<ViewConfig> configs = new ArrayList<ViewConfig>();
        configs.add(new ViewConfig(MyGuildListView.class, new ViewParam()));
        ViewParam param0 = new ViewParam();
        // Pages 1 and 2 use the same GuildListView class and differ only by the param type:
        // hot_guilds or new_guilds.
        param0.type = "hot_guilds";
        configs.add(new ViewConfig(GuildListView.class, param0));
        ViewParam param = new ViewParam();
        param.type = "new_guilds";
        configs.add(new ViewConfig(GuildListView.class, param));
        
        adapter = new ViewPagerAdapter(configs);
        adapter.setParentView(this);
        // The adapter is set on the pager before onTabChecked(current), so the jump to the chosen
        // page has pages to land on.
        adapter.setCurrentPosition(current);
        pager.setAdapter(adapter);
        onTabChecked(current);
        // Both requests are issued only after the adapter exists, because RecruitsCallback walks
        // the adapter's pages.
        GuildApi.getInstance().getGuildCount(countsCallback);
        GuildApi.getInstance().getRecruitList(recruitsCallback);
    }
    
    @Override
    public void pause() {
        super.pause();
        if (adapter != null) {
            adapter.pauseAll();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resumeAll();
        }
    }
    
    /**
     * Null until the first successful recruit response.
     */
    public ArrayList getRecruits() {
        return this.recruits;
    }
    
    /**
     * Issues the same getRecruitList request with recruitsCallback that show2 issues.
     */
    public void unregisterRecruitsCallback() {
        GuildApi.getInstance().getRecruitList(recruitsCallback);
    }
    
    /**
     * These field initializers pass this view to the callbacks, so both callbacks exist before
     * show2 hands them to GuildApi.
     */
    ApiCallback countsCallback = new GuildCountsCallback(this);
    
    ApiCallback recruitsCallback = new RecruitsCallback(this);
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create:
                
                // A logged-in user for whom AdRepository reports hasAdForCurrentUser gets the
                // has_had_one_guild toast and stops here. Other logged-in users open
                // GuildCreateView with type create.
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (AccountManager.getInstance().loginUser != null
                            && AdRepository.getInstance().hasAdForCurrentUser()) {
                        ToastUtil.showToast(getContext().getString(R.string.has_had_one_guild),
                                R.drawable.ic_toast_common_tip_guild);
                        return;
                    }
                    ViewParam param = new ViewParam();
                    param.type = "create";
                    activity.showView(GuildCreateView.class, param);
                } else {
                    // Logged-out users get a dialog whose login button opens the login screen and
                    // whose cancel button only dismisses it.
                    TipDialog dialog = new TipDialog(getContext());
                    dialog.setMessage(getContext().getString(R.string.guild_create_need_login));
                    dialog.setPositiveButton(getContext().getString(R.string.login), new LoginPromptListener(this));
                    dialog.setNegativeButton(getContext().getString(R.string.cancel), new GuildTipCancelListener(this));
                    dialog.show();
                }
                
                break;
            case R.id.btn_info:
                activity.showView(GuildSearchView.class, new ViewParam());
                break;
        }
        
    }
}
