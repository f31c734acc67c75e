/*
 * Full-screen viewer for the pictures of one topic, with a title bar, an image pager, the topic
 * text, and like, reply and share buttons with counts. onInit builds the views and wires the
 * clicks. show2 then takes the TopicInfo from the view parameter, fills the text and counts, hands
 * the pictures to ImagePagerAdapter and requests fresh thread data, which ThreadInfoCallback
 * writes back into feedItem. The like, unlike and share callbacks update feedItem and the count
 * labels, and onHide is reused to redraw the title.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.widget.MFViewPager;
import com.selritra.util.HtmlEntities;
import com.selritra.util.SpannableUtil;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;

public class SquareImageBrowseDialog extends BaseView
        implements View.OnClickListener {

    private ImageButton backButton;
    private TextView titleText;

    private MFViewPager pager;
    private TextView tipText;
    private RelativeLayout likeButton;
    private RelativeLayout replyButton;
    private RelativeLayout shareButton;

    LinearLayout bottomBar;
    RelativeLayout topBar;
    TextView likeCountText;
    TextView replyCountText;
    TextView shareCountText;
    /**
     * The topic being shown. It is null when the view parameter carried no TopicInfo, and then
     * every topic-dependent branch in onClick does nothing.
     */
    com.selritra.service.model.TopicInfo feedItem;

    private ArrayList imageUrls;
    /**
     * Picture count, used together with currentIndex for the position counter in the title; set
     * from feedItem.pics when the topic has pictures.
     */
    private int imageCount = 0;
    int currentIndex = 0;

    /**
     * Created once with the view and reused for every thread-info request made by show2.
     */
    ApiCallback threadCallback = new ThreadInfoCallback(this);
    public View.OnClickListener toggleBarListener = new ToggleBarClickListener(this);

    public SquareImageBrowseDialog(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();

        // findViews must run after the layout is set, and the listeners after findViews, because
        // they use the fields it fills.
        setContentView(R.layout.dm_dlg_image_browse);

        findViews();

        backButton.setOnClickListener(this);
        tipText.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
		pager.setOnPageChangeListener(new ImagePageChangeListener(this));
    }

    /**
     * A fresh adapter replaces any earlier one, and the pager then moves to index, which show2
     * passes as 0.
     */
    public void setImages(ArrayList urls, int index) {
        imageUrls = urls;
        ImagePagerAdapter adapter = new ImagePagerAdapter(this,imageUrls);

        pager.setAdapter(adapter);
        pager.setCurrentItem(index);
    }

    @Override
    public void show2() {
        super.show2();
        // Only a TopicInfo in the view parameter fills the screen. Anything else resets the labels
        // to empty or zero and clears feedItem.
        if (this.getViewParam() != null && this.getViewParam().data != null
                && (this.getViewParam().data instanceof com.selritra.service.model.TopicInfo)) {
            feedItem = (com.selritra.service.model.TopicInfo) this.getViewParam().data;

            // The reply arrives later through threadCallback and overwrites the counts and title
            // set just below.
            ThreadApi.getInstance().viewThread(feedItem.topicId, 0, 1, 1, threadCallback);

            if (HtmlEntities.isEmptyOrNull(feedItem.content)) {
                tipText.setText("");
                tipText.setVisibility(View.GONE);
            } else {
                // A formatting failure leaves the tip empty but still visible instead of aborting
                // show2.
                try {
                    tipText.setVisibility(View.VISIBLE);
                    SpannableString format = SpannableUtil.toSpannable(this.getContext(), feedItem.content.trim());
                    tipText.setText(format);
                } catch (Exception e) {
                    tipText.setText("");
                    e.printStackTrace();
                }
            }
            likeCountText.setText("" + feedItem.recommends);
            replyCountText.setText("" + feedItem.postCount);
            shareCountText.setText("" + feedItem.shares);

            // currentIndex is reset to 0 along with the pager position, so the title redrawn by
            // onHide right after starts at 1/n.
            if (feedItem.pics != null && feedItem.pics.size() > 0) {
                imageCount = feedItem.pics.size();
                currentIndex = 0;
                setImages(feedItem.pics, currentIndex);
            }

            //notify title
            this.onHide();
        } else {
            tipText.setText("");
            likeCountText.setText("0");
            replyCountText.setText("0");
            shareCountText.setText("0");

            feedItem = null;
            imageCount = 0;
            currentIndex = 0;
        }
    }

    @Override
    public String getTag() {
        return "SquareImagesBrowse";
    }

    public void findViews() {
        topBar = (RelativeLayout) findViewById(R.id.topbar);
        backButton = (ImageButton) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);

        pager = (MFViewPager) findViewById(R.id.viewpager);

        bottomBar = (LinearLayout) findViewById(R.id.bottombar);
        tipText = (TextView) findViewById(R.id.tipinfo);//攻略
        likeButton = (RelativeLayout) findViewById(R.id.actionlike);
        likeCountText = (TextView) findViewById(R.id.likecount);
        replyButton = (RelativeLayout) findViewById(R.id.actionreply);
        replyCountText = (TextView) findViewById(R.id.replycount);
        shareButton = (RelativeLayout) findViewById(R.id.actionshare);
        shareCountText = (TextView) findViewById(R.id.actionsharecount);
    }

    public boolean likeInProgress = false;
    /**
     * Liking needs a session; without one a login prompt is shown instead. likeInProgress ignores
     * taps until LikeCallback or UnlikeCallback clears it, so this view never has two like or
     * unlike requests in flight. Whether to add or remove the like is decided by
     * feedItem.isRecommend, which the thread-info reply and the like callbacks keep current.
     */
    public void toggleLike() {
        if (!AccountManager.getInstance().isLoggedIn())//登录窗口
        {
            TipDialog dlg = new TipDialog(this.getContext());
            dlg.setTitleText(this.getContext().getString(R.string.dm_squarethread_tologin));
            dlg.setContentText(this.getContext().getString(R.string.dm_thread_view_login));

            dlg.setLeftButton(this.getContext().getString(R.string.cancel),new CancelDialogListener(this));
            dlg.setRightButton(this.getContext().getString(R.string.ok),new ConfirmDialogListener(this));
            dlg.show();
        } else {
            if (!likeInProgress) {
                if (feedItem.isRecommend) {
                    likeInProgress = true;
                    ThreadApi.getInstance().removeRecommend(feedItem.topicId, AccountManager.getInstance().getUserId(), new UnlikeCallback(this));
                } else {
                    //展示动画
                    Animation enterAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dm_animation_squareimagenum);
                    // The count animation starts before any reply, so it plays even if the like
                    // then fails.
                    likeCountText.startAnimation(enterAnim);

                    likeInProgress = true;
                    ThreadApi.getInstance().addRecommend(feedItem.topicId, AccountManager.getInstance().getUserId(), new LikeCallback(this));
                }
            }
        }
    }

    /**
     * After the base behaviour, this rebuilds the title, and show2 and ThreadInfoCallback call it
     * for that. Example: title Boss guide with 3 pictures and currentIndex 1 gives Boss guide 2/3.
     * Middle ellipsis keeps the counter at the end visible when the title is long; a single
     * picture gets plain end ellipsis.
     */
    @Override
    public void onHide() {
        super.onHide();
        if (feedItem == null)
        {
            titleText.setText("");//图廊题目
        }
        else
        {
            if (imageCount > 1)
            {
                titleText.setText(feedItem.title + " " + (currentIndex + 1) + "/" + imageCount);//图廊/攻略
                titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            } else {
                titleText.setText(feedItem.title);
                titleText.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    public void showShareDialog() {
        Logger.logEvent(AnalyticsEvent.ShareClick, "feed");

        // The attached ShareActionListener raises the local share count and reports the share when
        // its link is clicked.
        ShareDialog dlg = new ShareDialog(getContext(),feedItem);
        dlg.setLinkListener(new ShareActionListener(this));

        dlg.show();
    }

    @Override
    public void onClick(View v) {
        // Like, reply and share are refused with a toast when feedItem.state is 1 or 2, each state
        // with its own string resource; every other state goes ahead.
        switch (v.getId()) {
            case R.id.back:
                this.goBack();
                break;

            // Tapping the topic text opens the full post.
            case R.id.tipinfo:
                if(feedItem != null)
                {
                    ViewLauncher.openFeedPost(this.getContext(),feedItem,"0");
                }
                break;

            case R.id.actionlike:
                if(feedItem != null)
                {
                    if(feedItem.state == 1)
                    {
                        ToastUtil.show(this.getContext().getString(R.string.dm_lock_topic_no_support));
                    }
                    else if(feedItem.state == 2)
                    {
                        ToastUtil.show(this.getContext().getString(R.string.dm_recycled_topic_no_support));
                    }
                    else
                    {
                        this.toggleLike();
                    }
                }
                break;

            case R.id.actionreply:
                if(feedItem != null)
                {
                    if(feedItem.state == 1)
                    {
                        ToastUtil.show(this.getContext().getString(R.string.dm_lock_topic_no_support));
                    }
                    else if(feedItem.state == 2)
                    {
                        ToastUtil.show(this.getContext().getString(R.string.dm_recycled_topic_no_support));
                    }
                    else
                    {
                        ViewLauncher.openFeedPostWithTitle(this.getContext(),feedItem,"0","Action_replycount");
                    }
                }
                break;

            case R.id.actionshare:
                if(feedItem != null)
                {
                    if(feedItem.state == 1)
                    {
                        ToastUtil.show(this.getContext().getString(R.string.dm_lock_topic_no_support));
                    }
                    else if(feedItem.state == 2)
                    {
                        ToastUtil.show(this.getContext().getString(R.string.dm_recycled_topic_no_support));
                    }
                    else
                    {
                        this.showShareDialog();
                    }
                }
                break;
        }
    }
}
