/*
 * Friends list page with an alphabetical side index. onInit builds the header row with entries for
 * friend requests and groups, registers the badge listener for events 8197 and 8198 and shows
 * friendCountDelta as a badge; show2 asks FriendApi for the signed-in user's friends through
 * friendsHandler. setupFriendList sorts sortedFriends with sortComparator and builds a sectioned
 * adapter over it for the pinned-header list, and the side bar jumps to a section through
 * onResult. The listeners are removed when the view is detached.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.PageNavigator;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ContentListAdapter;
import com.selritra.mgassistant.adapter.FriendIndexAdapter;
import com.selritra.mgassistant.ui.cell.SideBar;
import com.selritra.mgassistant.ui.cell.StringIntCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.PinnedHeaderListView;
import com.selritra.util.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的好友界面
 */
public class FriendsListView extends SwipeBackView implements View.OnClickListener,
        AdapterView.OnItemClickListener, StringIntCallback {

    private PinnedHeaderListView friendListView;

    SideBar sideBar;
    View loadingView;
    private View emptyView;
    private Button refreshButton;
    private TextView emptyHintText;
    TextView newFriendCountText;
    private ImageButton backButton;
    private ImageButton addButton;
    private RelativeLayout groupEntry; //群组入口
    private RelativeLayout friendApplyEntry; //好友申请入口

    private ContentListAdapter friendGroups;
    private PageNavigator navigator;

    /**
     * friends is handed as-is to the group page, while sortedFriends is what the sectioned list
     * shows.
     */
    List friends = new ArrayList();
    ArrayList sortedFriends = new ArrayList();
    FriendIndexAdapter friendsAdapter;

    /**
     * Cleared in onResult just before a side bar jump; it is package-visible to the
     * IndexScrollListener that setupFriendList creates with this view.
     */
    boolean autoScroll = true;
    EventListener messageListener = new BadgeListener(this);

    public FriendsListView(Context context) {
        super(context);
    }

    /**
     * Each call builds a fresh ContentListAdapter, FriendIndexAdapter and scroll listener, so the
     * list is replaced rather than updated.
     */
    final void setupFriendList() {
        friendGroups = new ContentListAdapter();
        // Sorts sortedFriends in place before the items are handed to the section adapter.
        Collections.sort(sortedFriends, sortComparator);
        friendGroups.setItems(sortedFriends);
        friendsAdapter = new FriendIndexAdapter(inflater,
                friendGroups);

        friendListView.setAdapter(friendsAdapter);

        // The pinned header is inflated with the list as parent for its layout params but not
        // attached to it.
        friendListView.setPinnedHeaderView(inflater.inflate(
                R.layout.item_group_header, friendListView, false));
        friendListView.setOnScrollListener(new IndexScrollListener(this));

    }

    /**
     * The refresh button becomes the find-friends entry here, though its click still runs show2.
     */
    final void showEmptyState() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        refreshButton.setText(R.string.friend_to_find_fiends);
        emptyHintText.setText(R.string.friend_is_empty);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.view_my_friends);
        navigator = (PageNavigator) getContext();

        loadingView = findViewById(R.id.main_loading);
        emptyView = findViewById(R.id.main_empty);
        refreshButton = (Button) findViewById(R.id.btn_reset);
        emptyHintText = (TextView) findViewById(R.id.tv_empty_hint);
        backButton = (ImageButton) findViewById(R.id.ibtn_back);
        addButton = (ImageButton) findViewById(R.id.ibtn_add);
        friendListView = ((PinnedHeaderListView) findViewById(R.id.lv_my_friends));
        sideBar = (SideBar) findViewById(R.id.sidebar);
        sideBar.setOnIndexSelectListener(this);
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // Inflated without a parent and added as a list header, so it scrolls with the friends and
        // is counted by getHeaderViewsCount.
        View headHeader = LayoutInflater.from(getContext()).inflate(
                R.layout.view_friends_head, null);
        friendApplyEntry = (RelativeLayout) headHeader.findViewById(R.id.rl_friend_apply_enter);
        groupEntry = (RelativeLayout) headHeader.findViewById(R.id.rl_group_enter);
        newFriendCountText = (TextView) headHeader.findViewById(R.id.tv_new_friends);
        friendListView.addHeaderView(headHeader);
        friendApplyEntry.setOnClickListener(this);
        groupEntry.setOnClickListener(this);
        friendListView.setOnItemClickListener(this);
        // Both ids share one listener object, which onDetachedFromWindow removes again;
        // FriendApplyView posts 8197 when it opens.
        EventBus.getInstance().addListener(8197, messageListener);
        EventBus.getInstance().addListener(8198, messageListener);
        // The badge reflects the count at init time; FriendApplyView resets it to zero.
        if (AccountManager.getInstance().friendCountDelta > 0) {
            newFriendCountText.setText(String.valueOf(AccountManager
                    .getInstance().friendCountDelta));
            newFriendCountText.setVisibility(View.VISIBLE);
        } else {
            newFriendCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(String s, int staus) {
        try {
            // Example: the side bar reports a letter; if the adapter has a section for it, the
            // list jumps to that section's first row. Adapter positions exclude header views, so
            // the header count is added to land on the right row. Any exception, such as
            // friendsAdapter being null before the list has loaded, is swallowed.
            int section = friendsAdapter.getSectionIndex(s);
            if (section != -1) {
                int position = friendsAdapter.getPositionForSection(section);
                autoScroll = false;
                friendListView.setSelection(position + friendListView.getHeaderViewsCount());
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void show2() {
        super.show2();
        long userId = AccountManager.getInstance().getUserId();
        // A user id of 0 sends no request and leaves the loading and empty views as they were.
        if (userId != 0) {
            sideBar.setVisibility(GONE);
            emptyView.setVisibility(GONE);
            loadingView.setVisibility(View.VISIBLE);
            FriendApi.getInstance().listFriends(String.valueOf(userId),
                    friendsHandler);
        }
    }

    @Override
    public String getTag() {
        return "MyFriendsView";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                goBack();
                break;
            case R.id.ibtn_add:
                navigator.pushPage(AddFriendView.class, null);
                break;
            case R.id.btn_reset:
                // Refresh simply runs show2 again.
                show2();
                break;
            case R.id.rl_group_enter:
                ViewParam param = new ViewParam();
                param.title = AppBootstrap.getResourceString(R.string.group_mymymy_group);
                // The group page receives the friends list object itself.
                param.data = friends;
                navigator.pushPage(UserListView.class, param);
                break;
            case R.id.rl_friend_apply_enter:
                navigator.pushPage(FriendApplyView.class, null);
                break;
            default:
                break;
        }

    }

    JsonCallback friendsHandler = new FriendListHandler(this);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().removeListener(8197,
                messageListener);
        EventBus.getInstance().removeListener(8198,
                messageListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps on the header row have positions below the header count and are ignored.
        if (position < friendListView.getHeaderViewsCount()) {
            return;
        }
        // Rows past the header are ContactItem objects whose user field holds the UserInfo2 to
        // open.
        UserInfo2 user = (UserInfo2) ((ContactItem) parent.getAdapter()
                .getItem(position)).user;
        ViewParam param = new ViewParam();
        param.data = user;
        navigator.pushPage(FriendInfoView.class, param);
    }

    /**
     * Comparator used by setupFriendList, built with a reference to this view.
     */
    public PinyinComparator sortComparator = new FriendSectionHelper(this);

}
