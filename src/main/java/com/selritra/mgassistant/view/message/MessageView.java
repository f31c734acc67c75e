/*
 * Hosts the message centre as three tabs over a pager: private chat, feed notifications and system
 * messages. show2 builds the tab titles and the pager pages in that order, opens the tab given by
 * viewParam.mode, and sets the unread badge and dots from MessageManager and the two message
 * stores. Tab taps move the pager, and pager scrolls and selections move the tab host. Selecting
 * the feed or system page clears its dot and reloads it. A bus listener refreshes the markers on
 * event 4101, and the title menu offers two clear actions handled by MessageViewPopListener.
 */
package com.selritra.mgassistant.view.message;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ViewConfig;
import com.selritra.mgassistant.adapter.ViewPagerAdapter;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.PostMessageDao;
import com.selritra.mgassistant.chat.store.SystemMessageDao;
import com.selritra.mgassistant.ui.pop.MenuItem2;
import com.selritra.mgassistant.ui.pop.PopMenuListener;
import com.selritra.mgassistant.ui.pop.PopMenuWindow;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.MFTabHost;
import com.selritra.widget.MFViewPager;
import com.selritra.ui.widget.TabCheckListener;

import java.util.ArrayList;

/**
 * 消息中心页面
 *
 */
public class MessageView extends SwipeBackView implements
        ViewPager.OnPageChangeListener, View.OnClickListener, TabCheckListener {

    private ImageButton backButton;

    private ImageButton popButton;

    /**
     * Package-visible so MessageViewEventListener can update its badge and dots.
     */
    MFTabHost tabHost;

    private MFViewPager viewPager;

    private ViewPagerAdapter pagerAdapter;

    EventListener eventListener = new MessageViewEventListener(this);

    PopMenuListener popListener = new MessageViewPopListener(this);

    /**
     * 当前所选择的页签的位置
     */
    private int selectedIndex = 0;

    public MessageView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {

        super.onInit();
        setContentView(R.layout.view_message_home);

        this.backButton = (ImageButton) this
                .findViewById(R.id.back_button);
        this.tabHost = (MFTabHost) this
                .findViewById(R.id.tab_host);

        this.popButton = (ImageButton) this
                .findViewById(R.id.title_pop2);

        this.viewPager = (MFViewPager) this
                .findViewById(R.id.pager);
        this.viewPager.setScrollable(true);

        this.tabHost.setOnTabCheckedChangeListener(this);
        this.viewPager.setOnPageChangeListener(this);

        this.backButton.setOnClickListener(this);
        this.popButton.setOnClickListener(this);

        // Registered here and removed in onDetachedFromWindow; the listener recounts the badge and
        // dots when 4101 is posted.
        EventBus.getInstance()
                .addListener(
                        4101,
                        this.eventListener);
    }

    @Override
    public void onTabChecked(int position) {
        // Passing false switches pages without a smooth scroll.
        this.viewPager.setCurrentItem(position, false);
    }

    @Override
    public void show2() {

        super.show2();

        this.tabHost
                .setTitles(new String[] {
                        this.getContext().getString(
                                R.string.message_private_chat),
                        this.getContext().getString(
                                R.string.message_feed_enews),
                        this.getContext().getString(
                                R.string.message_system)});
        // Tab 0 is checked first, then replaced by the requested tab below.
        this.tabHost.setCheckedItem(0);

        ArrayList configs = new ArrayList();

        // The config order must match the titles and the casts in onPageSelected: index 1 must be
        // FeedMessageView and index 2 OfficialMessageView.
        configs.add(new ViewConfig(
                SingleChatMessageView.class, new ViewParam()));
        configs.add(new ViewConfig(FeedMessageView.class,
                new ViewParam()));
        configs.add(new ViewConfig(
                OfficialMessageView.class, new ViewParam()));

        this.pagerAdapter = new ViewPagerAdapter(configs,
                true);
        // Without a viewParam the first tab opens; otherwise mode selects the tab, so mode 1 opens
        // the feed page.
        int tabIndex = this.viewParam == null ? 0
                : this.viewParam.mode;
        this.tabHost.setCheckedItem(tabIndex);
        // The adapter learns the starting position before it is attached to the pager.
        this.pagerAdapter.setCurrentPosition(tabIndex);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setCurrentItem(tabIndex);

        // 更新未读消息的数量
        int messageUnread = MessageManager.getInstance()
                .getUnreadCount();
        // Here the badge is set only for a positive count, whereas the event listener also writes
        // a count of zero.
        if(messageUnread > 0) this.tabHost.setTabBadge(messageUnread, 0);

        boolean feedUnread = PostMessageDao.getInstance()
                .hasUnshown();
        // The feed and system tabs show dots, not counts, set from each store's hasUnshown.
        this.tabHost.setTabDotVisible(feedUnread, 1);

        boolean systemUnread = SystemMessageDao.getInstance()
                .hasUnshown();
        this.tabHost.setTabDotVisible(systemUnread, 2);
    }

    @Override
    public void pause() {
        super.pause();
        // Pausing and resuming are forwarded to every page held by the pager adapter.
        if (this.pagerAdapter != null)
            this.pagerAdapter.pauseAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pagerAdapter != null)
            this.pagerAdapter.resumeAll();
    }

    public int getSelectedIndex() {
        // Updated only in onPageSelected, so it stays 0 until the first page change.
        return this.selectedIndex;
    }

    @Override
    public String getTag() {
        return "MessageView";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                this.goBack();
                break;

            case R.id.title_pop2:
                // The menu is anchored to the tapped button and lists two clear actions with ids 0
                // and 1, which MessageViewPopListener switches on.
                PopMenuWindow pop = new PopMenuWindow(this.getContext(), v);
                ArrayList items = new ArrayList();
                items.add(
                        new MenuItem2(this.getContext().getString(R.string.message_clear_private),
                                null, null, 0));
                items.add(new MenuItem2(this.getContext().getString(R.string.message_clear_feed), null,
                        null, 1));
                pop.setMenuItems(items);
                pop.setItemClickListener(this.popListener);
                pop.show();
                break;
            default:
                // 不处理
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {

        super.onDetachedFromWindow();

        EventBus.getInstance()
                .removeListener(
                        4101,
                        this.eventListener);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Keeps the tab indicator in step with the pager's partial scroll.
        this.tabHost.scrollToTab(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {

        this.tabHost.setCheckedItem(position);

        this.pagerAdapter.showViewDelayed(position);

        this.selectedIndex = position;

        // Selecting the feed or system tab clears its dot and reloads that page if the adapter
        // already holds it; the private-chat tab is not reloaded.
        if (position == 1) {
            this.tabHost.setTabDotVisible(false, 1);
            FeedMessageView view = (FeedMessageView) this.pagerAdapter
                    .getViewAt(position);
            if (view != null) {
                view.reload();
            }
        } else if (position == 2) {
            this.tabHost.setTabDotVisible(false, 2);
            OfficialMessageView view = (OfficialMessageView) this.pagerAdapter
                    .getViewAt(position);
            if (view != null) {
                view.reloadData();
            }
        }
    }

}
