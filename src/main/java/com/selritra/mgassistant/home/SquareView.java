/*
 * Hosts three tabbed pages, RecommendView, ActivityView and SquareShowImageView, in a pager kept
 * in step with a tab host, and offers the same daily check-in button as the profile screen. onInit
 * binds the views and listeners, and show2 sets the tab titles, selects tab 0 and builds the pager
 * adapter, which onBackPressed needs to exist. Tab checks and page changes both call showGuide and
 * then update currentTab. showGuide shows each tab's guide image once and hides it five seconds
 * later through guideHandler.
 */
package com.selritra.mgassistant.home;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.selritra.app.SettingsStore;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ViewConfig;
import com.selritra.mgassistant.adapter.ViewPagerAdapter;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.view.squareshowimage.SquareShowImageView;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.CheckinApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.CheckInManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.MFTabHost;
import com.selritra.widget.MFViewPager;
import com.selritra.ui.widget.TabCheckListener;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SquareView extends BaseView implements
	OnPageChangeListener,
	View.OnClickListener,TabCheckListener {
	
	/**
	 * The tab that show2 selects, guides and passes to the adapter as its starting position.
	 */
	private final int initialTab = 0;
	
	private MFTabHost tabHost;
	
	private MFViewPager viewPager;
	
	private ViewPagerAdapter pagerAdapter;
	
	private Button signButton;
	
	LoadingDialog loadingDialog;
	
	ImageView guideImage;
	
	/**
	 * Holds the previously shown tab while showGuide runs, because callers update it only after
	 * that call.
	 */
	int currentTab = 0;
	
	/**
	 * Receives message 0 to hide the guide image again.
	 */
	Handler guideHandler = new SquareGuideHandler(this);
	
	public SquareView(Context context) {
		super(context);
	}
	
	// Shows the guide image of a tab only the first time that tab is opened.
	private void showGuide(int type) {
		// Only tabs 0 to 2 have guides, so any other position does nothing.
		if (type < 0 || type > 2) {
			return;
		}
		
		// Moving to another tab hides a guide still showing from the previous tab, even when the
		// new tab has no guide left to show.
		if (type != currentTab) {
			guideImage.setVisibility(View.GONE);
		}
		
		// The flag key is the prefix plus the tab index, for example SquareViewCheckGuide1 for tab
		// 1; it is committed before showing, so each tab's guide appears once.
		if (!SettingsStore.getInstance().getBoolean2("SquareViewCheckGuide" +  type, false)) {
			SettingsStore.getInstance().putBoolean("SquareViewCheckGuide" +  type, true);
			SettingsStore.getInstance().commit();
			
			int resId = R.drawable.ic_guide_huodongtab;
			
			switch(type) {
			case 1:
				resId = R.drawable.ic_guide_xingyouquantab;
				break;
			case 2:
				resId = R.drawable.ic_guide_kuaibaotab;
				break;
			}
			
			guideImage.setVisibility(View.VISIBLE);
			guideImage.setImageResource(resId);
			
			// hide the guide again after five seconds
			guideHandler.removeMessages(0);
			// Any pending hide was cancelled just before this, so the five seconds always count
			// from the newest guide shown.
			guideHandler.sendEmptyMessageDelayed(0, 5000);
		}
	}
	
	
	/**
	 * Same check-in flow as ProfileView.signIn, answered here by SquareSignInCallback.
	 */
	private void signIn() {
		if (AccountManager.getInstance().isLoggedIn() == false) {
			ViewLauncher.openLogin(getContext(), new ActionListener[] {});
		} else {
			String day = DateTimeUtils.formatCompactDay(System.currentTimeMillis());
			String dayInManager = CheckInManager.getInstance().getCheckInDate(0);
			if (CheckInManager.getInstance().isCheckedInByCurrentUser(0) && day.equals(dayInManager)) {
				ToastUtil.show(getContext().getString(R.string.msg_no_signin));
			} else {
				Map<String, String> sign = new HashMap<String, String>();
				sign.put("uid", AccountManager.getInstance().getUserId() + "");
				Logger.logEvent(AnalyticsEvent.AppSignIn);
				CheckinApi.getInstance().checkin(AccountManager.getInstance().getUserId(),
						"daily",
						0,
						signInCallback);
				
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(getContext());
					loadingDialog.setMessage(getContext().getString(
							R.string.msg_sign));
				}
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				loadingDialog.show();
			}
		}
	}
	ApiCallback signInCallback = new SquareSignInCallback(this);
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_square);
		tabHost = (MFTabHost) findViewById(R.id.tab_view);
		viewPager = (MFViewPager) findViewById(R.id.pager);
		guideImage = (ImageView) findViewById(R.id.iv_image);
		signButton = (Button) findViewById(R.id.button_sign);
		signButton.setOnClickListener(this);
		viewPager.setScrollable(true);
		tabHost.setOnTabCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(this);
	}
	
	@Override
	public void onTabChecked(int type) {
		viewPager.setCurrentItem(type, false);
		showGuide(type);
		// showGuide runs before this assignment so it can tell whether the tab changed.
		currentTab = type;
		switch (type) {
		default:
			break;
		}
	}

	@Override
	public void show2() {
		super.show2();
		// The titles are in page order and match the three ViewConfig entries below.
		tabHost.setTitles(new String[] { 
				getContext().getString(R.string.tab_activity),
				getContext().getString(R.string.tab_eve),
				getContext().getString(R.string.tab_news)
			});
		tabHost.setCheckedItem(initialTab);
		showGuide(initialTab);
		
		List<ViewConfig> views = new ArrayList<ViewConfig>();
		views.add(new ViewConfig(RecommendView.class, new ViewParam()));
		views.add(new ViewConfig(ActivityView.class, new ViewParam()));
		views.add(new ViewConfig(SquareShowImageView.class, new ViewParam()));
		// A new adapter is built on every show2 call, replacing the pages from any earlier call.
		pagerAdapter = new ViewPagerAdapter(views);
		pagerAdapter.setParentView(this);
		pagerAdapter.setCurrentPosition(initialTab);
		viewPager.setAdapter(pagerAdapter);
	}
	
	@Override
	public void pause() {
		super.pause();
	}
	
	@Override
	protected void showSelf() {
		super.showSelf();
		setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean onBackPressed() {
		// The back press goes to the page at the pager's current index, and that page's answer is
		// returned.
		BaseView v = pagerAdapter.getViewAt(viewPager.getCurrentItem());
		return v.onBackPressed();
	}

	@Override
	public String getTag() {
		return "SquareView";
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.button_sign:
			signIn();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Lets the tab host's indicator follow the pager while it is being dragged.
		tabHost.scrollToTab(position, positionOffset);
	}
	
	

	@Override
	public void onPageSelected(int position) {
		// A swipe does the same as onTabChecked: it checks the tab, shows the page after a delay
		// and calls showGuide before currentTab is updated.
		tabHost.setCheckedItem(position);
		pagerAdapter.showViewDelayed(position);
		showGuide(position);
		currentTab = position;
	}
}
