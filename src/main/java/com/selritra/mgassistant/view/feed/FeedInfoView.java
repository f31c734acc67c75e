/*
 * Shows one topic with its paged reply list and a bottom input bar for replying with text, emoji
 * or a picked photo. show2 takes the TopicInfo passed in viewParam, binds the header controls
 * through bindFeedInfo and loads page 1. Refresh and load-more reuse the same viewThread request,
 * 30 items per page, keyed by pageIndex and sortType, with refreshCallback or loadMoreCallback.
 * onClick routes every button: most actions are refused with a toast when feedInfo.state is 1 or
 * 2, and follow, praise and comment need a logged-in account. Results return through helper
 * classes that receive this view and use its package-visible fields; onInit finds every child
 * view, so the other methods rely on it having run.
 */
package com.selritra.mgassistant.view.feed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.feed.ActionCallback;
import com.selritra.mgassistant.ui.cell.feed.PositionCallback;
import com.selritra.mgassistant.ui.cell.feed.FeedTitleCell;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.ui.emoji.FaceLayout;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.TopicDetail;
import com.selritra.service.model.TopicInfo;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 帖子详情界面
 */
public class FeedInfoView extends SwipeBackView implements OnClickListener,
        OnItemClickListener, XListViewListener {

    /**
     * Host activity, cast from the context in onInit; hideSoftKeyboard asks it for the focused
     * view.
     */
    private BaseActivity activity;

    private ImageButton backButton;
    private ImageButton filterButton;
    ImageButton followButton;
    private ImageButton shareButton;

    private ImageView likeIcon;

    private ImageButton deleteButton;
    /**
     * Picture data sent with a reply by submitComment when no photo is picked; cleared whenever
     * the input bar is dismissed.
     */
    ArrayList uploadedPics;
    /**
     * Local photo paths read from picLayout at send time; submitComment uploads only the first
     * one.
     */
    ArrayList pickedPhotos;
    /**
     * Container above the input that holds faceLayout and picLayout; the emoji and picture buttons
     * show or hide it together with whichever layout is active.
     */
    View pickerPanel;

    XListView listView;
    private View praiseView;

    View replyButton;
    private TextView firstCountText;
    private TextView secondCountText;
    private View statusView;

    private ImageView faceButton;

    private ImageView pictureButton;
    View loadingView;

    private Button sendButton;
    FaceLayout faceLayout;
    ChosePicLayout picLayout;

    EditText commentInput;
    private FeedTitleCell titleCell;

    int state;
    TopicInfo feedInfo;

    /**
     * Page last requested from viewThread. show2, onRefresh and the filter button reset it to 1,
     * and onLoadMore increments it before asking.
     */
    int pageIndex = 0;
    /**
     * User id that bindFeedInfo compares with the logged-in account; the delete button shows only
     * when they match.
     */
    long ownerId = 0;

    /**
     * Sort order sent to viewThread. At 0 the filter button is unselected, otherwise it is
     * selected. show2 sets it from viewParam.type and the filter button toggles it.
     */
    private int sortType = 0; // 排序

    /**
     * Registered for event 12321 in onInit and removed in onDetachedFromWindow; the two calls must
     * stay paired so the bus keeps no listener once the view leaves the window.
     */
    EventListener eventListener;

    /**
     * Built once in the constructor and reused for every request: refreshCallback answers page-1
     * loads and loadMoreCallback answers later pages.
     */
    ApiCallback refreshCallback;
    ApiCallback loadMoreCallback;

    /**
     * Created on the first send and reused afterwards; submitComment dismisses it when the picked
     * file does not exist.
     */
    LoadingDialog loadingDialog;

    CommentAdapter feedAdapter;
    /**
     * Created in show2 if absent and cleared before each first-page load there.
     */
    ArrayList items;

    /**
     * Set just before a praise or unpraise request goes out; while it is true, further praise taps
     * send nothing.
     */
    boolean actionPending = false;

    /**
     * Input text captured when send is pressed; submitComment sends this copy rather than the live
     * input.
     */
    private String commentText = "";

    /**
     * Path of the photo being uploaded, set before uploadImage starts.
     */
    String uploadedPath = "";
    ApiCallback postCallback;
    JsonCallback uploadCallback;

    ActionCallback photoCellListener;
    PositionCallback cellActionListener;

    /**
     * Bottom reply bar. While it is visible, back and touches on the list outside it close it and
     * discard its text and pictures.
     */
    View inputPanel;

    /**
     * Starts the counters and text at their initial values and builds each callback and listener
     * once, each holding this view, so every later request shares them.
     */
    public FeedInfoView(Context context) {

        super(context);

        pageIndex = 0;

        ownerId = 0;

        state = 0;

        eventListener = new ReloadEventListener(this);

        refreshCallback = new LoadFirstPageCallback(this);
        loadMoreCallback = new LoadMorePageCallback(this);

        actionPending = false;

        uploadedPics = new ArrayList();

        pickedPhotos = new ArrayList();

        commentText = "";

        uploadedPath = "";

        postCallback = new AddPostCallback(this);
        uploadCallback = new CommentImageUploadCallback(this);

        photoCellListener = new FeedReplyClickListener(this);
        cellActionListener = new ImageClickListener(this);
    }

    /**
     * Tests a touch against a view's on-screen area: the drawing rect is moved to the view's
     * screen location and checked against the event's raw coordinates. For a view at screen (0,
     * 100) with a 720 by 200 drawing rect, the frame becomes (0,100)-(720,300). A touch at raw y
     * 250 is inside, but y 300 is not, because Rect.contains excludes the right and bottom edges.
     * A null view or event gives false.
     */
    private boolean isTouchInside(MotionEvent event, View view) {
        if (view == null || event == null) {
            return false;
        }
        float posX = event.getRawX();
        float posY = event.getRawY();

        int[] location = new int[2];
        Rect frame = new Rect();
        view.getLocationOnScreen(location);
        view.getDrawingRect(frame);
        frame.offsetTo(location[0], location[1]);

        if (frame.contains((int) posX, (int) posY)) {
            return true;
        }

        return false;
    }

    /**
     * 绑定数据
     */
    final void bindFeedInfo() {
        // Does nothing when feedInfo is null; otherwise each call overwrites the counts, title and
        // flag states on the header controls from feedInfo, ownerId and sortType.
        if (feedInfo != null) {

            // statusView is shown only for state 0 and hidden for every other state.
            if (feedInfo.state == 0) {
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }

            // 更新数据
            firstCountText.setText(String.valueOf(feedInfo.recommends));
            secondCountText.setText(String.valueOf(feedInfo.postCount));

            titleCell.setTitle(feedInfo.title);

            // Delete is offered only when ownerId equals the logged-in user's id.
            if (ownerId == AccountManager.getInstance().getUserId()) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }

            // The filter button's selection mirrors sortType: 0 is unselected, and any other value
            // is selected.
            if (sortType == 0) {
                filterButton.setSelected(false);
            } else {
                filterButton.setSelected(true);
            }

            if (feedInfo.state != 0) {

            }

            // The follow button stays selected while the topic is pinned; the follow click uses
            // the same flag to choose between removing and adding the favorite.
            if (feedInfo.pinned) {
                followButton.setSelected(true);
            } else {
                followButton.setSelected(false);
            }
        }
    }

    private void hideSoftKeyboard() {

        // Hides the keyboard only when the activity has a focused view; the window token comes
        // from this view, not from the focused one.
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * With photos picked, only the first path is uploaded and uploadCallback gets the result. No
     * reply is sent from here, and a missing file sends nothing and dismisses the loading dialog.
     * Without photos, the text and uploadedPics go out as a reply at once.
     */
    public void submitComment() {
        String path;
        if (pickedPhotos != null && pickedPhotos.size() > 0) {
            path = (String) pickedPhotos.get(0);
            File pictureFile = new File(path);
            if (pictureFile.exists()) {
                // Set before the upload starts, so it already holds the path when uploadCallback
                // runs.
                uploadedPath = path;
                ChatUploadApi.getInstance().uploadImage(pictureFile,
                        uploadCallback);
            } else if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            ThreadApi.getInstance().sendReply(feedInfo.topicId,
                    AccountManager.getInstance().getUserId(), commentText,
                    uploadedPics, postCallback);
        }
    }

    /**
     * Inflates the layout, finds the child views and wires their listeners; the other methods read
     * these fields and depend on this having run.
     */
    @Override
    public void onInit() {
        super.onInit();

        setContentView(R.layout.feed_info_view_layout);

        // The context must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) getContext();

        backButton = (ImageButton) this.findViewById(R.id.btn_common_back);
        filterButton = (ImageButton) this.findViewById(R.id.btn_community_filter);
        followButton = (ImageButton) this.findViewById(R.id.btn_community_follow);
        shareButton = (ImageButton) this.findViewById(R.id.btn_community_share);
        deleteButton = (ImageButton) this.findViewById(R.id.btn_community_delete);
        listView = (XListView) this.findViewById(R.id.lv_common_list);
        praiseView = this.findViewById(R.id.view_feed_praise);
        replyButton = this.findViewById(R.id.comment_button);
        firstCountText = (TextView) this.findViewById(R.id.tv_feed_recommend_count);
        secondCountText = (TextView) this.findViewById(R.id.tv_feed_comment_count);
        inputPanel = this.findViewById(R.id.rl_chat_msg_container);

        faceButton = (ImageView) this.findViewById(R.id.iv_chat_faceicon);
        pictureButton = (ImageView) this.findViewById(R.id.iv_chat_picture);

        commentInput = (EditText) this.findViewById(R.id.et_chat_input);
        sendButton = (Button) this.findViewById(R.id.btn_common_send);
        pickerPanel = this.findViewById(R.id.rl_chat_facepicupper);
        faceLayout = (FaceLayout) this.findViewById(R.id.rl_chat_facelayout);
        picLayout = (ChosePicLayout) this.findViewById(R.id.rl_chat_piclayout);

        statusView = this.findViewById(R.id.ll_feed_colsed);
        loadingView = this.findViewById(R.id.view_common_loading);
        likeIcon = (ImageView) this.findViewById(R.id.iv_feed_like_icon);

        faceLayout.setEditText(commentInput);

        // Pull refresh, load more and auto load all call back into this view's onRefresh and
        // onLoadMore.
        listView.setFooterView(new XFooterView(getContext()));
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setOnItemClickListener(this);

        // A blank, unselectable footer 57 dp tall pads the end of the list; the height is 57 times
        // density, so at density 2.0 it is 114 px.
        View view = new View(getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                (int) (57 * getResources().getDisplayMetrics().density)));
        listView.addFooterView(view, null, false);

        backButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        praiseView.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        faceButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        commentInput.setOnClickListener(this);

        // The title cell is a non-selectable header, so it scrolls with the list and comes before
        // every reply row.
        titleCell = (FeedTitleCell) View.inflate(getContext(),
                R.layout.feed_title_cell, null);
        listView.addHeaderView(titleCell, null, false);

        // 开启首次加载引导界面玩法
        new Handler().postDelayed(new GuideMaskRunnable(this), 250);

        // 注册事件
        EventBus.getInstance().addListener(12321, eventListener);

    }

    /**
     * Focuses commentInput, then asks the input method to show for the given view. The request is
     * SHOW_IMPLICIT, which the system may decline.
     */
    public void showSoftKeyboard(View view) {
        commentInput.requestFocus();

        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Takes the topic from viewParam and sets sortType from type "0" or "1"; any other type keeps
     * the current sort. It then binds the header and loads page 1 with the loading view shown.
     * When viewParam carries no data, the topic already held, if any, is loaded again.
     */
    @Override
    public void show2() {
        super.show2();
        if (viewParam != null && viewParam.data != null) {
            feedInfo = (TopicInfo) viewParam.data;
            if ("0".equals(viewParam.type)) {
                sortType = 0;
            } else if ("1".equals(viewParam.type)) {
                sortType = 1;
            }
        }

        if (feedInfo != null) {
            // 更新一些显示内容
            bindFeedInfo();

            if (items == null) {
                items = new ArrayList();
            }

            // Old rows are dropped before the first page is requested.
            items.clear();

            pageIndex = 1;
            loadingView.setVisibility(View.VISIBLE);
            // The page size is 30 here and in every later viewThread call.
            ThreadApi.getInstance().viewThread(feedInfo.topicId, sortType,
                    pageIndex, 30, refreshCallback);

            try {
                // closeWindow runs only when the topic passed in is a TopicDetail; any exception
                // from it is printed and ignored, so the request above still stands.
                if (feedInfo != null && feedInfo instanceof TopicDetail) {
                    closeWindow();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pull-to-refresh restarts at page 1 with the current sort. feedInfo must already be set,
     * since its topicId is read.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        ThreadApi.getInstance().viewThread(feedInfo.topicId, sortType,
                pageIndex, 30, refreshCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (feedAdapter != null) {
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * pageIndex is advanced before the request, so after the first load at page 1 the next call
     * asks for page 2; loadMoreCallback handles the result.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        ThreadApi.getInstance().viewThread(feedInfo.topicId, sortType,
                pageIndex, 30, loadMoreCallback);
    }

    /**
     * Back first closes an open reply bar and discards its text, chosen pictures and uploadedPics,
     * consuming the key. Only when the bar is hidden does back pass to the base view.
     */
    @Override
    public boolean onBackPressed() {
        if (inputPanel.getVisibility() == View.VISIBLE) {
            inputPanel.setVisibility(View.GONE);
            commentInput.setText("");
            picLayout.clearPics();
            uploadedPics.clear();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public String getTag() {

        return "FeedInfoView";
    }

    /**
     * Hides the keyboard using the focused view's token. If nothing has focus, the exception is
     * caught and nothing happens.
     */
    public void dismissKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) ((BaseActivity) getContext())
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(
                    ((BaseActivity) getContext()).getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    /**
     * Each guarded action checks feedInfo.state first: state 1 shows tips_topic_closed, state 2
     * shows tips_topic_lock, and the action stops. These checks read feedInfo, so clicks expect a
     * topic to be bound.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_common_back:
                goBack();
                break;

            case R.id.btn_community_filter:

                // 重新加载
                if (feedInfo.state == 1) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_closed));
                    return;
                }

                if (feedInfo.state == 2) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_lock));
                    return;
                }

                // Toggles the sort between 0 and 1 and reloads from page 1 with refreshCallback,
                // the same path as pull-to-refresh.
                if (filterButton.isSelected()) {
                    sortType = 0;
                    filterButton.setSelected(false);
                } else {
                    sortType = 1;
                    filterButton.setSelected(true);
                }

                pageIndex = 1;

                ThreadApi.getInstance().viewThread(feedInfo.topicId, sortType,
                        pageIndex, 30, refreshCallback);
                break;

            case R.id.btn_community_follow:

                if (feedInfo.state == 1) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_closed));
                    return;
                }

                if (feedInfo.state == 2) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_lock));
                    return;
                }

                // An anonymous user gets a login prompt instead, and no request is sent.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    TipDialog dialog = new TipDialog(getContext());
                    dialog.setMessage(getContext()
                            .getString(R.string.empty_string));
                    dialog.setContent(getContext().getString(
                            R.string.tips_login_first));
                    dialog.setSecondButton(
                            getContext().getString(R.string.app_option_login),
                            new DismissAndOpenManagerListener(this));
                    dialog.setFirstButton(
                            getContext().getString(R.string.app_option_cancel),
                            new CloseDialogListener(this));
                    dialog.show();
                    return;
                }

                // pinned chooses the request: removeFavThread when set, favoriteThread otherwise.
                // Each result handler receives this view.
                if (feedInfo.pinned) {
                    ThreadApi.getInstance().removeFavThread(
                            AccountManager.getInstance().getUserId(),
                            feedInfo.topicId, new UnlikeResponseHandler(this));

                } else {
                    ThreadApi.getInstance().favoriteThread(
                            AccountManager.getInstance().getUserId(),
                            feedInfo.topicId, new LikeResponseHandler(this));
                }

                break;

            /** 分享 */
            case R.id.btn_community_share:

                if (feedInfo.state == 1) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_closed));
                    return;
                }

                if (feedInfo.state == 2) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_lock));
                    return;
                }

                // The share click is logged before the dialog opens, whatever the user does in it.
                Logger.logEvent(AnalyticsEvent.ShareClick, "feed");

                ShareDialog shareDialog = new ShareDialog(getContext(),
                        feedInfo);
                shareDialog.setShareListener(new FollowActionCallback(this));
                shareDialog.show();
                break;

            /** 删除指定的帖子 */
            case R.id.btn_community_delete:

                // Unlike the other actions, delete is refused only for state 2, so a topic in
                // state 1 can still be deleted.
                if (feedInfo.state == 2) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_lock));
                    return;
                }

                TipDialog dialog1 = new TipDialog(getContext());
                dialog1.setMessage(getContext().getString(R.string.empty_string));
                dialog1.setContent(getContext().getString(
                        R.string.feed_delete_tips));
                // Deletion waits for confirmation. The second button's DeleteFeedListener sends
                // removeThread, and the first button, labelled app_option_no, goes to
                // DeleteCancelListener.
                dialog1.setSecondButton(
                        getContext().getString(R.string.app_option_ok),
                        new DeleteFeedListener(this));
                dialog1.setFirstButton(
                        getContext().getString(R.string.app_option_no),
                        new DeleteCancelListener(this));
                dialog1.show();
                break;

            case R.id.view_feed_praise:
                if (feedInfo.state == 1) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_closed));
                    return;
                }

                if (feedInfo.state == 2) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_lock));
                    return;
                }

                if (!AccountManager.getInstance().isLoggedIn()) {
                    TipDialog dialog2 = new TipDialog(getContext());
                    dialog2.setMessage(getContext()
                            .getString(R.string.empty_string));
                    dialog2.setContent(getContext().getString(
                            R.string.tips_login_first));
                    dialog2.setSecondButton(
                            getContext().getString(R.string.app_option_login),
                            new NavigateDialogListener(this));
                    dialog2.setFirstButton(
                            getContext().getString(R.string.app_option_cancel),
                            new ConfirmDismissListener(this));
                    dialog2.show();
                    return;
                }

                // actionPending blocks a second praise or unpraise request and is set before
                // either one goes out. isRecommend picks the direction, and only adding plays the
                // like animation.
                if (!actionPending) {
                    if (feedInfo.isRecommend) {
                        actionPending = true;
                        ThreadApi.getInstance().removeRecommend(
                                feedInfo.topicId,
                                AccountManager.getInstance().getUserId(),
                                new UnpraiseCallback(this));
                    } else {
                        Animation scaleAnim = AnimationUtils.loadAnimation(
                                getContext(), R.anim.feed_like_icon_hover);
                        likeIcon.startAnimation(scaleAnim);
                        actionPending = true;
                        ThreadApi.getInstance().addRecommend(
                                feedInfo.topicId,
                                AccountManager.getInstance().getUserId(),
                                new PraiseCallback(this));
                    }
                }
                break;

            case R.id.comment_button:

                if (feedInfo.state == 1) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_closed));
                    return;
                }

                if (feedInfo.state == 2) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_lock));
                    return;
                }

                if (!AccountManager.getInstance().isLoggedIn()) {
                    TipDialog dialog2 = new TipDialog(getContext());
                    dialog2.setMessage(getContext()
                            .getString(R.string.empty_string));
                    dialog2.setContent(getContext().getString(
                            R.string.tips_login_first));
                    dialog2.setSecondButton(
                            getContext().getString(R.string.app_option_login),
                            new DismissAndShowManagerListener(this));
                    dialog2.setFirstButton(
                            getContext().getString(R.string.app_option_cancel),
                            new CommentLoginCancelListener(this));
                    dialog2.show();
                    return;
                }

                // Opens the reply bar if hidden, then focuses the input and requests the keyboard.
                // If the bar is already visible, it only refocuses.
                if (inputPanel.getVisibility() == View.GONE) {
                    inputPanel.setVisibility(View.VISIBLE);
                }
                commentInput.requestFocus();

                // 显示输入法
                showSoftKeyboard(commentInput);

                break;

            /** 帖子发送 */
            case R.id.btn_common_send:
                if (feedInfo.state == 1) {
                    ToastUtil
                            .show(getContext().getString(R.string.tips_topic_closed));
                    return;
                }

                if (feedInfo.state == 2) {
                    ToastUtil.show(getContext().getString(R.string.tips_topic_lock));
                    return;
                }

                // When the text is empty or null and no photo is picked, a toast is shown and
                // nothing is sent.
                String inputString = commentInput.getText().toString();
                pickedPhotos = picLayout.getChosePic();

                if (HtmlEntities.isEmptyOrNull(inputString)
                        && (pickedPhotos == null || pickedPhotos.size() == 0)) {
                    ToastUtil.show(getContext().getString(
                            R.string.tips_wrong_post_comment));
                    return;
                }

                commentText = inputString;

                // The loading dialog is built once and shown only when not already showing, so
                // repeated sends do not stack dialogs.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getContext());
                    loadingDialog
                            .setMessage(getContext().getString(R.string.tips_commiting));
                }

                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }

                submitComment();

                break;

            /** 切换表情 */
            case R.id.iv_chat_faceicon:
                // The emoji button has three cases. With the picker open on emoji, it closes the
                // picker and brings the keyboard back. With the picker open on pictures, it
                // switches to emoji. With the picker closed, ShowFacePanelRunnable is posted to
                // run 200 ms after the hide request.
                hideSoftKeyboard();
                if (pickerPanel.getVisibility() == View.VISIBLE) {
                    if (faceLayout.getVisibility() == View.VISIBLE) {
                        faceLayout.setVisibility(View.GONE);
                        pickerPanel.setVisibility(View.GONE);
                        // 弹出键盘
                        showSoftKeyboard(commentInput);
                    } else {
                        picLayout.setVisibility(View.GONE);
                        faceLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    new Handler().postDelayed(new ShowFacePanelRunnable(this), 200);
                }
                break;

            /** 切换图片 */
            case R.id.iv_chat_picture:
                // Works like the emoji button, except that closing the picker leaves the keyboard
                // hidden.
                hideSoftKeyboard();
                if (pickerPanel.getVisibility() == View.VISIBLE) {
                    if (picLayout.getVisibility() == View.VISIBLE) {
                        picLayout.setVisibility(View.GONE);
                        pickerPanel.setVisibility(View.GONE);
                    } else {
                        faceLayout.setVisibility(View.GONE);
                        picLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    new Handler().postDelayed(new ShowPicturePanelRunnable(this), 200);
                }
                break;

            // Tapping the input hides the picker panel and both of its layouts.
            case R.id.et_chat_input:
                pickerPanel.setVisibility(View.GONE);
                picLayout.setVisibility(View.GONE);
                faceLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Pairs with addListener in onInit, so the event bus drops this view's listener once it leaves
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 移除事件监听
        EventBus.getInstance().removeListener(12321, eventListener);
    }

    /**
     * A touch inside the list but outside the reply bar, while the bar is visible, hides the
     * keyboard, closes the bar and discards its text and pictures. Returning true then takes the
     * touch from the children. Any other touch goes to the base view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isTouchInside(ev, listView)) {
            if (isTouchInside(ev, inputPanel)) {
                // 触摸在输入区域内，不拦截
            } else {
                if (inputPanel.getVisibility() == View.VISIBLE) {
                    // 点击输入区域外部时收起输入法，恢复状态
                    hideSoftKeyboard();

                    inputPanel.setVisibility(View.GONE);
                    commentInput.setText("");
                    picLayout.clearPics();
                    uploadedPics.clear();
                    return true;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
