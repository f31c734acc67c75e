/*
 * Home screen holding a DMTabHost and a container in which the five tab pages (game area, guild,
 * square, gift bag, profile) are created lazily and stacked. Checking a tab runs onItemChecked,
 * which builds the page on first use, adds it once, brings it to the front, resumes it and pauses
 * every other child. An EventListener is registered in onInit for five bus codes and removed in
 * onDetachedFromWindow; it feeds badges and red dots into tabHost. The window uses ADJUST_PAN for
 * the soft keyboard after init and resume, and ADJUST_RESIZE while paused.
 */
package com.selritra.mgassistant.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.TextItem;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.widget.DMTabHost;
import com.selritra.ui.widget.ItemCheckListener;

public class MainView extends SwipeBackView implements ItemCheckListener {

    private ViewGroup container;
    private BaseActivity activity;

    private PopupWindow popup;
    private View popupView;
    private TextView popupText;

    /**
     * Package-private so that MainEventListener can set badges and red dots.
     */
    DMTabHost tabHost;
    /**
     * Written by MainEventListener for code 12297.
     */
    TextItem userProfile = null;

    /**
     * Index of the last checked tab, from 0 to 4. onBackPressed uses it to pick the page.
     */
    private int currentTab;

    /**
     * Epoch seconds of the last fetchUserGroups call made from onItemChecked; 0 until then.
     */
    private long lastRefreshTime = 0;

    /**
     * Tab pages, each null until its tab is first checked.
     */
    private GameAreaView firstTabView;
    private SquareView thirdTabView;
    private GiftbagView giftbagView;
    private GuildView guildView;
    private ProfileView fifthTabView;

    public MainView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.layout_home_main);
        container = (ViewGroup) findViewById(R.id.container);
        tabHost = (DMTabHost) findViewById(R.id.home_tab_host);
        activity = (BaseActivity) getContext();
        initTabs();
        initPopup();
        // These five codes must match the removals in onDetachedFromWindow, or the bus keeps
        // holding the listener and, through it, this view.
        EventBus.getInstance().addListener(12289, eventListener);
        EventBus.getInstance().addListener(8197, eventListener);
        EventBus.getInstance().addListener(4101, eventListener);
        EventBus.getInstance().addListener(12297, eventListener);
        EventBus.getInstance().addListener(12304, eventListener);

        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void pause() {
        super.pause();
        // Every container child is cast to BaseView, so only BaseView pages may be added to the
        // container.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            ((BaseView) container.getChildAt(i)).pause();
        }
        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes every child, including the pages that onItemChecked had paused.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            ((BaseView) container.getChildAt(i)).onResume();
        }
        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public String getTag() {
        return "MainView";
    }

    EventListener eventListener = new MainEventListener(this);

    @Override
    public boolean onBackPressed() {
        // The case numbers follow the tab order in onItemChecked. Each page must already exist,
        // which holds once its tab has been checked.
        switch (currentTab) {
            case 0:
                return firstTabView.onBackPressed();
            case 1:
                return guildView.onBackPressed();
            case 2:
                return thirdTabView.onBackPressed();
            case 3:
                return giftbagView.onBackPressed();
            case 4:
                return fifthTabView.onBackPressed();
        }
        // Reached only for a tab index outside 0 to 4.
        return super.onBackPressed();
    }

    @Override
    public void onItemChecked(int index, boolean checked) {
        currentTab = index;
        switch (index) {
            case 0:
                // On first use, the page is created and gets onInit and then onHide before it is
                // ever added.
                if (firstTabView == null) {
                    firstTabView = new GameAreaView(getContext());
                    firstTabView.onInit();
                    firstTabView.onHide();
                }
                // show2 runs only on the first add, since indexOfChild returns -1 only then. Later
                // visits only bring the page forward and resume it.
                if (container.indexOfChild(firstTabView) == -1) {
                    container.addView(firstTabView);
                    firstTabView.show2();
                }
                // bringToFront stacks the page above the others in the container instead of
                // removing them, so earlier pages stay attached and are paused below.
                firstTabView.bringToFront();
                firstTabView.onResume();
                container.postInvalidate();
                // Pauses every other child. For example, moving from tab 2 to tab 0 pauses the
                // square page and any other page already added.
                int count = container.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (container.getChildAt(i) != firstTabView) {
                        ((BaseView) container.getChildAt(i)).pause();
                    }
                }

                break;
            case 1:
                if (guildView == null) {
                    guildView = new GuildView(getContext());
                    guildView.onInit();
                    guildView.onHide();
                }
                if (container.indexOfChild(guildView) == -1) {
                    container.addView(guildView);
                    guildView.show2();
                }
                guildView.bringToFront();
                guildView.onResume();
                container.postInvalidate();
                count = container.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (container.getChildAt(i) != guildView) {
                        ((BaseView) container.getChildAt(i)).pause();
                    }
                }

                break;
            case 2:
                if (thirdTabView == null) {
                    thirdTabView = new SquareView(getContext());
                    thirdTabView.onInit();
                    thirdTabView.onHide();
                }
                if (container.indexOfChild(thirdTabView) == -1) {
                    container.addView(thirdTabView);
                    thirdTabView.show2();
                }
                thirdTabView.bringToFront();
                thirdTabView.onResume();
                container.postInvalidate();
                count = container.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (container.getChildAt(i) != thirdTabView) {
                        ((BaseView) container.getChildAt(i)).pause();
                    }
                }

                break;
            case 3:
                if (giftbagView == null) {
                    giftbagView = new GiftbagView(getContext());
                    giftbagView.onInit();
                    giftbagView.onHide();
                }
                if (container.indexOfChild(giftbagView) == -1) {
                    container.addView(giftbagView);
                    giftbagView.show2();
                }
                giftbagView.bringToFront();
                giftbagView.onResume();
                container.postInvalidate();
                count = container.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (container.getChildAt(i) != giftbagView) {
                        ((BaseView) container.getChildAt(i)).pause();
                    }
                }

                break;
            case 4:
                if (fifthTabView == null) {
                    fifthTabView = new ProfileView(getContext());
                    fifthTabView.onInit();
                    fifthTabView.onHide();
                    // Time is in epoch seconds. This check sits in the creation branch, and since
                    // lastRefreshTime starts at 0, any current time exceeds 600 there, so
                    // fetchUserGroups runs when the profile page is first built.
                    long time = System.currentTimeMillis() / 1000;
                    if (time - lastRefreshTime > 10 * 60) {
                        lastRefreshTime = time;
                        AccountManager.getInstance().fetchUserGroups();
                    }
                }
                if (container.indexOfChild(fifthTabView) == -1) {
                    container.addView(fifthTabView);
                    fifthTabView.show2();
                }
                fifthTabView.bringToFront();
                fifthTabView.onResume();
                container.postInvalidate();
                count = container.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (container.getChildAt(i) != fifthTabView) {
                        ((BaseView) container.getChildAt(i)).pause();
                    }
                }

                break;
        }
    }

    @Override
    public void show2() {
        super.show2();
        // The friend count is refreshed only for a logged-in user.
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().refreshFriendCount();
        }
    }

    private void initTabs() {
        tabHost.setOnCheckedChangeListener(this);
        // Logged-in users, and anyone past the first start, land on tab 2. The first logged-out
        // start lands on tab 0 and then writes false to MainView_first_start, so later starts skip
        // this branch.
        if (AccountManager.getInstance().isLoggedIn() || !SettingsStore.getInstance().getBoolean2("MainView_first_start", true)) {
            tabHost.setChecked(2);
        } else {
            tabHost.setChecked(0);
            SettingsStore.getInstance().putBoolean("MainView_first_start", false);
        }
    }

    private void initPopup() {
        popupView = LayoutInflater.from(activity).inflate(R.layout.layout_popup_me, null);
        popupText = (TextView) popupView.findViewById(R.id.comment_num_popup_text);
        // The popup is focusable, outside-touchable and given a background drawable, the
        // combination PopupWindow uses to dismiss itself on a touch outside it.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.update();
        // Clicks on the popup content go to ForwardClickListener, which holds this view.
        popupView.setOnClickListener(new ForwardClickListener(this));
    }

    /**
     * Does nothing when the popup is absent or not showing.
     */
    final void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the same five codes that onInit registered.
        EventBus.getInstance().removeListener(12289, eventListener);
        EventBus.getInstance().removeListener(8197, eventListener);
        EventBus.getInstance().removeListener(4101, eventListener);
        EventBus.getInstance().removeListener(12297, eventListener);
        EventBus.getInstance().removeListener(12304, eventListener);
    }
}
