/*
 * Header view of a game area page. onFinishInflate binds the child views, sizes the two activity
 * images and wires click handling; setData fills the header from an AreaDetail; onClick routes
 * each tap. The click paths read state that setData sets: areaInfo, gameBrief from GameManager,
 * the chat, guild and feed entry buttons, and the two activity links, so taps before setData
 * mostly do nothing. openEntry turns an ActionButton type into a page pushed on the hosting
 * BaseActivity, and openLink routes share URLs through UrlRouter and other URLs to a notice page.
 * setFeedTopObj rebuilds the pinned post rows on its own.
 */
package com.selritra.mgassistant.view.gamearea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.log.AnalyticsEvent;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.BbsView;
import com.selritra.mgassistant.ui.GameToolsView;
import com.selritra.mgassistant.ui.RaiderView;
import com.selritra.mgassistant.ui.UrlView;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.ui.widget.RatioImageView;
import com.selritra.mgassistant.view.ChatView2;
import com.selritra.mgassistant.view.feed.GameFeedView;
import com.selritra.mgassistant.view.guild.GuildListPage;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.ActionButton;
import com.selritra.service.model.AppInfo2;
import com.selritra.service.model.AreaActivity;
import com.selritra.service.model.AreaDetail;
import com.selritra.service.model.GuildInfo2;
import com.selritra.service.model.LinkItem;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.AppLauncher;
import com.selritra.util.HtmlEntities;
import com.selritra.util.NetworkUtil;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class GameAreainfoHeader extends RelativeLayout implements View.OnClickListener
{
    /** 图文混排容器 */
    private LinearLayout rewardLayout;

    private RelativeLayout firstItemLayout;
    private ImageView firstItemIcon;
    private TextView firstItemText;

    private RelativeLayout secondItemLayout;
    private ImageView secondItemIcon;
    private TextView secondItemText;

    /** 首页精华帖容器 */
    private LinearLayout feedTopContainer;

    /**
     * Checked by requestFollow: while it is null, a LoadingTask is scheduled before each follow
     * request.
     */
    LoadingDialog loadingDialog;

    /**
     * The area last passed to setData, null before that; every click path that reads it checks for
     * null first.
     */
    com.selritra.service.model.AreaDetail areaInfo;

    boolean loaded = false;

    /**
     * Login prompt that createPopup builds on the first togglePopup call and that is reused after
     * that.
     */
    ConfirmPopup popupMenu;

    private RatioImageView coverImage;
    private RelativeLayout infoLayout;
    private TextView nameText;
    private TextView ratingText;
    private TextView followerCountText;
    private TextView viewCountText;
    private TextView postCountText;
    private Button shareButton;

    private TextView followedHint;
    public Button followButton;
    public RoundedImageView iconImage;

    private RelativeLayout entryLayout;
    private RelativeLayout chatLayout;
    private View chatView;
    private TextView chatText;
    private TextView chatHintText;

    private RelativeLayout guildLayout;
    private View guildView;
    private TextView guildText;
    private TextView feedHintText;

    private RelativeLayout feedLayout;
    private View feedView;
    private TextView feedText;

    private TextView pendingText;

    /**
     * Entry buttons for the three tiles, set from data.buttons in setData and null when the area
     * has no button of that type.
     */
    private ActionButton chatEntry;
    private ActionButton guildEntry;
    private ActionButton feedEntry;

    /**
     * Set in setData from the first two activities and opened by the two activity item taps.
     */
    private AreaActivity firstLink;
    private AreaActivity secondLink;
    /**
     * Installed game matching areaInfo.appId, looked up in setData; when it is null the launch
     * button is hidden and page titles fall back to the area name.
     */
    private com.selritra.service.model.AppInfo2 gameBrief;

    /**
     * Screen width in pixels, read once in onFinishInflate; the activity images are resized only
     * when this width is positive.
     */
    private int screenWidth = 0;
    /** 图文图标高度 */
    private int coverHeight = 0;
    /** 精华帖点击事件 */
    View.OnClickListener feedItemClickListener = new TagClickListener(this);

    public GameAreainfoHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** 更新关注状态 */
    final void updateFollowState() {
        // Does nothing until setData has stored an area. For a followed area the follow button is
        // hidden and the followed hint shown; otherwise the button gets its follow label back and
        // is shown.
        if (areaInfo != null) {
            // 1 表示已关注
            if (areaInfo.visible == 1) {
                followButton.setVisibility(View.GONE);
                followedHint.setVisibility(View.VISIBLE);
            } else {
                followButton.setText(AppBootstrap
                        .getResourceString(R.string.forum_area_follow));
                followButton.setVisibility(View.VISIBLE);
                followedHint.setVisibility(View.GONE);
            }
        }

    }

    /** 执行关注 */
    private void requestFollow() {
        // The LoadingTask runs 500 ms later and only when no loadingDialog exists yet; the follow
        // call is sent right away either way. areaInfo must be non-null, which the follow click
        // checks before calling here.
        if (loadingDialog == null) {
            new Handler().postDelayed(new LoadingTask(this), 500L);
        }
        com.selritra.service.api.AreaApi.getInstance().followArea(areaInfo.areaId, true, true,
                new HeaderResponseCallback(this));
    }

    /**
     * The negative button, labeled from login_popup_agree, goes to LoginPopListener, and the
     * positive button, labeled from login_popup_disagree, goes to PopDismissListener.
     */
    private void createPopup() {
        popupMenu = new ConfirmPopup(getContext());
        popupMenu.setTitle(getContext().getString(R.string.login_popup_title));
        popupMenu.setMessage(getContext().getString(
                R.string.login_popup_content));
        popupMenu.setNegativeButton(
                getContext().getString(R.string.login_popup_agree),
                new LoginPopListener(this));
        popupMenu.setPositiveButton(
                getContext().getString(R.string.login_popup_disagree),
                new PopDismissListener(this));
    }

    /**
     * Creates the prompt on first use, then flips it: a showing prompt is dismissed, and a hidden
     * one is centered over this view's root view.
     */
    private void togglePopup() {
        if (popupMenu == null) {
            createPopup();
        }
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            popupMenu.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Caches each child view by id; onFinishInflate calls this first, and the other methods
     * dereference these fields.
     */
    public void findViews() {
        coverImage = (RatioImageView) findViewById(R.id.gamearea_cover);
        infoLayout = (RelativeLayout) findViewById(R.id.be_forumheader_info);
        nameText = (TextView) findViewById(R.id.be_forumheader_name);
        ratingText = (TextView) findViewById(R.id.be_forumheader_rating);
        followerCountText = (TextView) findViewById(R.id.be_forumheader_follower_count);
        viewCountText = (TextView) findViewById(R.id.be_forumheader_view_count);
        postCountText = (TextView) findViewById(R.id.be_forumheader_post_count);
        shareButton = (Button) findViewById(R.id.be_forumheader_share);

        followedHint = (TextView) findViewById(R.id.be_forumheader_followed_hint);
        followButton = (Button) findViewById(R.id.be_forumheader_follow);
        iconImage = (RoundedImageView) findViewById(R.id.be_forumheader_icon);

        entryLayout = (RelativeLayout) findViewById(R.id.feedEntryLayout);

        chatLayout = (RelativeLayout) findViewById(R.id.chatGroupLayout);
        chatView = findViewById(R.id.chatGroupView);
        chatText = (TextView) findViewById(R.id.chatGroupText);
        chatHintText = (TextView) findViewById(R.id.chatGroupHintText);

        guildLayout = (RelativeLayout) findViewById(R.id.guildLayout);
        guildView = findViewById(R.id.guildView);
        guildText = (TextView) findViewById(R.id.guildText);
        feedHintText = (TextView) findViewById(R.id.feedHintText);

        feedLayout = (RelativeLayout) findViewById(R.id.area_feed_layout);
        feedView = findViewById(R.id.feedView);
        feedText = (TextView) findViewById(R.id.feedText);

        pendingText = (TextView) findViewById(R.id.pendingText);

        rewardLayout = (LinearLayout) findViewById(R.id.rewardLayout);
        firstItemLayout = (RelativeLayout) findViewById(R.id.firtstItemLayout);
        firstItemIcon = (ImageView) findViewById(R.id.firstItemIcon);
        firstItemText = (TextView) findViewById(R.id.firstItemText);

        secondItemLayout = (RelativeLayout) findViewById(R.id.secondItemLayout);
        secondItemIcon = (ImageView) findViewById(R.id.secondItemIcon);
        secondItemText = (TextView) findViewById(R.id.secondItemText);

        feedTopContainer = (LinearLayout) findViewById(R.id.feedTopContainer);
    }

    /** 执行扩展版块的动作 */
    public void openEntry(ActionButton item) {
        // A null item is ignored. Each case that pushes a page casts the context to BaseActivity,
        // so this header must sit in a BaseActivity. Titles prefer the installed game's name and
        // fall back to the area name: for example, with gameBrief null and areaName "Arena", the
        // guide page title is "Arena" followed by the page_guide string.
        if (item != null) {
            switch (item.type) {
                case 1:// 聊天
                    if (areaInfo != null) {
                        ViewParam vp = new ViewParam();
                        vp.type = "pub_chat";
                        ChatItem chatItem = new ChatItem();
                        // The chat page receives the entry's contentId as the message id inside a
                        // ChatItem.
                        chatItem.messageId = item.contentId;
                        vp.title = gameBrief == null ? areaInfo.areaName
                                : gameBrief.appName;
                        vp.data = chatItem;
                        ((BaseActivity) getContext()).pushPage(
                                ChatView2.class, vp);
                    }
                    break;
                case 2:// 动态
                    if (areaInfo != null) {
                        // The personal page gets a new AppInfo2 carrying only the area's app id
                        // and name.
                        AppInfo2 appInfo = new AppInfo2();
                        appInfo.appId = areaInfo.appId;
                        appInfo.appName = areaInfo.areaName;
                        ViewLauncher.openPersonal(getContext(), appInfo);
                    }
                    break;
                case 3:// 攻略
                    // Either object is enough here, because the title uses gameBrief when it is
                    // present and areaName only when gameBrief is null.
                    if (gameBrief != null || areaInfo != null) {
                        ViewParam vp = new ViewParam();
                        vp.title = (gameBrief == null ? areaInfo.areaName
                                : gameBrief.appName)
                                + getContext().getString(R.string.page_guide);
                        vp.data = item.url;
                        ((BaseActivity) getContext()).pushPage(
                                RaiderView.class, vp);
                    }
                    break;
                case 4:// 工具
                    if (gameBrief != null || areaInfo != null) {
                        ViewParam vp = new ViewParam();
                        // The tools page receives the entry's contentId as its data.
                        vp.data = item.contentId;
                        vp.title = gameBrief == null ? areaInfo.areaName
                                : gameBrief.packageName;
                        ((BaseActivity) getContext()).pushPage(
                                GameToolsView.class, vp);
                    }
                    break;
                case 5:// 论坛
                    if (gameBrief != null || areaInfo != null) {
                        ViewParam vp = new ViewParam();
                        vp.title = (gameBrief == null ? areaInfo.areaName
                                : gameBrief.appName)
                                + getContext().getString(R.string.page_forum);
                        vp.data = item.url;
                        ((BaseActivity) getContext()).pushPage(
                                BbsView.class, vp);
                    }
                    break;
                case 6: {
                    if (gameBrief != null || areaInfo != null) {
                        ViewParam vp = new ViewParam();
                        // The guild list gets the installed game's info when it is known, and
                        // otherwise an AppInfo2 holding only the area's app id.
                        if (gameBrief != null) {
                            vp.data = gameBrief;
                        } else {
                            AppInfo2 info = new AppInfo2();
                            info.appId = areaInfo.appId;
                            vp.data = info;
                        }
                        ((BaseActivity) getContext()).pushPage(
                                GuildListPage.class, vp);
                    }
                }
                    break;
                case 7://FEED 广场
                    if(areaInfo != null) {
                        try {
                            ViewParam vp = new ViewParam();
                            GuildInfo2 guildInfo = new GuildInfo2();
                            // contentId goes through its string form to an Integer, so 57 becomes
                            // 57. Text that is not a number throws; the catch below swallows it
                            // and no page is pushed.
                            guildInfo.count = Integer.valueOf(item.contentId + "");
                            // Icon and name prefer the installed game's values and fall back to
                            // the area's.
                            guildInfo.icon = gameBrief != null ? gameBrief.appIcon : areaInfo.icon;
                            guildInfo.name = gameBrief != null ? gameBrief.appName : areaInfo.areaName ;
                            vp.data = guildInfo;
                            ((BaseActivity) getContext()).pushPage(
                                    GameFeedView.class, vp);
                            Map<String, String> map = new HashMap<String,String>();
                            map.put("fid", guildInfo.count+"");
                            map.put("fname", guildInfo.name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default: {
                    // Any type not matched above opens a web page titled with the entry name, at
                    // the entry URL.
                    ViewParam vp = new ViewParam();
                    vp.title = item.name;
                    vp.data = item.url;
                    ((BaseActivity) getContext()).pushPage(UrlView.class,
                            vp);
                } break;
            }
        }
    }

    /** 打开图文混排链接 */
    public void openLink(AreaActivity link) {
        // Null links are ignored. Share-style URLs go through UrlRouter, and any other URL opens a
        // notice page titled with the link title.
        if (link != null) {
            if (UrlRouter.isShareUrl(link.url)) {
                UrlRouter.openUrl(getContext(), link.url);
            } else {
                ViewLauncher.openNotice(getContext(), link.title, link.url);
            }

        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.be_forumheader_share:
                // Launches the matched game by package name when one is installed, and any
                // Throwable from the launch is swallowed. With no matched game the tap does
                // nothing.
                if (gameBrief != null) {
                    try {
                        // 启动游戏
                        AppLauncher.launch(gameBrief.packageName);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("gameid", gameBrief.appId + "");
                        map.put("gamename", gameBrief.appName);
                        map.put("uid", AccountManager.getInstance().getUserId()
                                + "");
                    } catch (Throwable e) {
                    }
                }
                break;
            case R.id.gamearea_cover:// 封面
                // Opens the area's background URL only when it is non-empty, using the same
                // share-URL routing as openLink with an empty title.
                if (areaInfo != null
                        && !HtmlEntities.isEmptyOrNull(areaInfo.backgroundUrl)) {
                    if (UrlRouter.isShareUrl(areaInfo.backgroundUrl)) {
                        UrlRouter.openUrl(getContext(),
                                areaInfo.backgroundUrl);
                    } else {
                        ViewLauncher.openNotice(getContext(), "",
                                areaInfo.backgroundUrl);
                    }
                }
                break;
            case R.id.be_forumheader_follow:// 关注
                // Reacts only while the area is not followed: it logs the follow event, then sends
                // the follow request for a logged-in user or toggles the login prompt for anyone
                // else.
                if (areaInfo != null && areaInfo.visible != 1) {
                    com.selritra.log.Logger.logEvent(AnalyticsEvent.GameZoneFollow);
                    if (AccountManager.getInstance().isLoggedIn()) {
                        requestFollow();
                    } else {
                        // 显示提示
                        togglePopup();
                    }
                }
                break;
            case R.id.chatGroupView:// 聊天群组
                // Unlike the guild and feed tiles, a missing chat entry gives no toast;
                // openEntry(null) just returns.
                openEntry(chatEntry);
                break;
            case R.id.guildView:
                // A missing guild entry shows a hint toast, then openEntry receives null and does
                // nothing.
                if (guildEntry == null) {
                    ToastUtil
                            .show(AppBootstrap
                                    .getResourceString(R.string.entry_guild_hint));
                }
                openEntry(guildEntry);
                break;
            case R.id.feedView:
                // Same as the guild tile: a hint toast, then an openEntry(null) that does nothing.
                if (feedEntry == null) {
                    ToastUtil.show(AppBootstrap
                            .getResourceString(R.string.entry_feed_hint));
                }
                openEntry(feedEntry);
                break;
            case R.id.firtstItemLayout:// 第一张图文混合
                openLink(firstLink);
                break;
            case R.id.secondItemLayout:// 第二张图文混合
                openLink(secondLink);
                break;
        }
    }

    @Override
    protected void onFinishInflate()
    {
        // findViews must run before anything below touches the cached views.
        super.onFinishInflate();
        findViews();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // 按屏幕宽度调整图文图标的高度
        if (screenWidth > 0) {
            // Two 9.9 dp margins are taken off the screen width, the rest is halved for each
            // image, and the height is 0.423 of that width. For example, 1080 px at density 3
            // gives (1080 - 59.4) / 2 = 510 px wide and 215 px tall.
            float margin = 9.9f * 2;
            int itemWidth = (int) ((screenWidth - margin * getResources()
                    .getDisplayMetrics().density) / 2);
            // 按照比例调整高度
            coverHeight = (int) (itemWidth * 0.423f);
            firstItemIcon.getLayoutParams().height = coverHeight;
            secondItemIcon.getLayoutParams().height = coverHeight;
        }
        // Clicks on the cover, launch button, follow button, the three entry tiles and the two
        // activity items all go to onClick.
        setClickable(true);
        coverImage.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        chatView.setOnClickListener(this);
        guildView.setOnClickListener(this);
        feedView.setOnClickListener(this);
        firstItemLayout.setOnClickListener(this);
        secondItemLayout.setOnClickListener(this);

        // These hint texts start hidden, and none of the methods here shows them again.
        chatHintText.setVisibility(View.GONE);
        feedHintText.setVisibility(View.GONE);
        pendingText.setVisibility(View.GONE);
    }

    public void setData(AreaDetail data) {
        // Accepts null, which clears areaInfo and leaves every view as it was. Otherwise the views
        // are refreshed in order, and updateFollowState relies on areaInfo being assigned first.
        areaInfo = data;
        if (data != null) {

            // 封面
            {
                ImageRequest req = new ImageRequest(data.backgroundImage, 5, 3);
                req.setDefaultImage(R.drawable.comm_defalut_image);
                ImageLoader.getInstance().display(req, coverImage);
            }

            // icon
            {
                ImageRequest req = new ImageRequest(data.icon);
                req.setDefaultImage(R.drawable.comm_default_icon);
                ImageLoader.getInstance().display(req, iconImage);
            }

            // name
            {
                String name = data.areaName;
                int size = NetworkUtil.getLength(name);
                // A name measured longer than 7 (wide characters count 2) and longer than 6
                // characters is cut to its first 6 characters plus "...", for example "ABCDEFGHI"
                // becomes "ABCDEF..."; a short wide name such as "星海征途" stays whole.
                if (size > 7 && name.length() > 6) {
                    name = name.substring(0, 6) + "...";
                }
                nameText.setText(name);
            }

            // followerCountText
            {
                // Counts are shown as plain numbers with no formatting, so 12034 is shown as
                // "12034".
                followerCountText.setText(data.personNum + "");
            }

            // post
            {
                postCountText.setText(data.postNum + "");
            }

            // 关注状态
            {
                updateFollowState();
            }

            // 是否有对应的游戏

            gameBrief = GameManager.getInstance()
                    .findGameById(data.appId);
            // Whether the app has this area's game decides if the launch button is shown.
            if (gameBrief != null) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }

            // 活动入口数据处理
            entryLayout.setVisibility(View.GONE);
            // 默认三个icon处于不可点击状态
            chatText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_gamearea_chat_unable, 0, 0, 0);
            feedText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_gamearea_feed_unable, 0, 0, 0);
            guildText.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_gamearea_guild_unable, 0, 0, 0);

            // Every tile is reset to disabled and its entry cleared before the buttons are read,
            // so a tile enabled for an earlier area never stays enabled.
            chatLayout.setFocusable(false);
            feedLayout.setFocusable(false);
            guildLayout.setFocusable(false);
            chatLayout.setClickable(false);
            feedLayout.setClickable(false);
            guildLayout.setClickable(false);
            chatEntry = null;
            feedEntry = null;
            guildEntry = null;
            // Only types 1, 2 and 6 enable a tile, and the entry row is shown as soon as one of
            // them appears. If a type repeats, the last such button wins, and other types are
            // ignored here.
            if (data.buttons != null && data.buttons.size() > 0) {
                for (ActionButton item : (List<ActionButton>) data.buttons) {
                    switch (item.type) {
                        case 1:// 聊天 可点击
                            chatEntry = item;
                            chatLayout.setClickable(true);
                            chatLayout.setAlpha(1f);
                            chatText.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_gamearea_chat_enable,
                                    0, 0, 0);
                            entryLayout.setVisibility(View.VISIBLE);
                            break;
                        case 2:// 动态  可点击
                            feedEntry = item;
                            feedLayout.setClickable(true);
                            feedLayout.setAlpha(1f);
                            feedText.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_gamearea_feed_enable, 0,
                                    0, 0);
                            entryLayout.setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            guildEntry = item;
                            guildLayout.setClickable(true);
                            guildLayout.setAlpha(1f);
                            guildText.setCompoundDrawablesWithIntrinsicBounds(
                                    R.drawable.ic_gamearea_guild_enable,
                                    0, 0, 0);
                            entryLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }

            // 图文混排
            rewardLayout.setVisibility(View.GONE);
            // The activity row needs at least two items and shows only the first two; with fewer
            // it stays hidden.
            if (data.activities != null && data.activities.size() >= 2) {
                rewardLayout.setVisibility(View.VISIBLE);
                firstLink = (AreaActivity) data.activities.get(0);
                secondLink = (AreaActivity) data.activities.get(1);
                // 加载图片
                {
                    ImageRequest req = new ImageRequest(firstLink.image, 5, 3);
                    req.setDefaultImage(R.drawable.comm_default_type_1);
                    ImageLoader.getInstance().display(req, firstItemIcon);

                    req = new ImageRequest(secondLink.image, 5, 3);
                    req.setDefaultImage(R.drawable.comm_default_type_1);
                    ImageLoader.getInstance().display(req, secondItemIcon);
                }

                // 文本
                {
                    firstItemText.setText(firstLink.title);
                    secondItemText.setText(secondLink.title);
                }
            }
        }
    }

    /** 设置首页精华贴 */
    public void setFeedTopObj(List feedTopObj) {
        // A null or empty list only hides the container and keeps its old rows. Otherwise the old
        // rows are removed and one row is inflated for each item.
        if (feedTopObj != null && feedTopObj.size() != 0) {
            feedTopContainer.removeAllViews();
            feedTopContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater;
            View convertView;
            TextView title;
            ImageView icon;
            for (int i = 0; i < feedTopObj.size(); i++) {
                try {
                    LinkItem link = (LinkItem) feedTopObj.get(i);
                    inflater = LayoutInflater.from(getContext());
                    convertView = inflater.inflate(
                            R.layout.be_feed_fragment_top_item, null);
                    // 标题
                    title = (TextView) convertView
                            .findViewById(R.id.be_feed_fragment_top_item_title);
                    title.setText(link.title);
                    icon = (ImageView) convertView
                            .findViewById(R.id.be_forumheader_icon);
                    // Tag "5" gets the notice icon, "1" the hot icon, and any other value,
                    // including null, the essence icon.
                    if ("5".equals(link.tag)) {
                        icon.setImageResource(R.drawable.ic_feed_notice);
                    } else if ("1".equals(link.tag)) {
                        icon.setImageResource(R.drawable.ic_feed_hot);
                    } else {
                        icon.setImageResource(R.drawable.ic_feed_essence);
                    }
                    // 分割线
                    if (i == feedTopObj.size() - 1) {
                        // Only the last row hides its divider, so rows are separated without a
                        // trailing line.
                        convertView.findViewById(
                                R.id.be_feed_fragment_top_item_divider)
                                .setVisibility(View.INVISIBLE);
                    }
                    // The row keeps its LinkItem as its tag for the shared click listener.
                    convertView.setTag(link);
                    convertView.setOnClickListener(feedItemClickListener);
                    feedTopContainer.addView(convertView);
                } catch (Exception e) {
                    // A failing item, such as one that is not a LinkItem, is logged and skipped,
                    // and the loop goes on with the rest.
                    e.printStackTrace();
                }
            }
        } else {
            feedTopContainer.setVisibility(View.GONE);
        }
    }

}
