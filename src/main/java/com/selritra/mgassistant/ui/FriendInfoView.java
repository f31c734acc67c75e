/*
 * Profile page for a single user. onInit takes the UserInfo2 passed in viewParam.data as
 * friendInfo; show2 binds it at once, shows a loading dialog the first time, and requests the full
 * details and the user's games, whose handlers update friendInfo, isFriend, photos and
 * albumAdapter. The friend button opens a private chat or the add-friend page depending on its
 * label, and while logged out each action shows a prompt leading to login. The expand text toggles
 * the album between four items and all of them.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.adapter.PhotoGridAdapter;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.ui.dialog.UserPortraitDialog;
import com.selritra.mgassistant.view.ChatView2;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.ScrollGridView;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.HtmlEntities;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友信息页
 */
public class FriendInfoView extends SwipeBackView implements View.OnClickListener {

    private ImageView portraitView;
    private ImageView genderIcon;
    private TextView nameText;
    private TextView idText;
    private TextView fansCountText;
    private TextView friendCountText;
    private TextView signatureText;
    private RelativeLayout ownerActionLayout;
    private Button chatButton;
    private Button friendButton;
    private ImageButton backButton;
    private TextView expandText;
    private View photoSection;
    ScrollGridView photoGrid;
    TextView photoCountText;
    private ScrollView scrollView;

    /**
     * Set by FriendPhotosLoadHandler from the loaded list and read by the expand toggle.
     */
    int photoCount = 0;
    /**
     * 1 means collapsed, so the next tap shows everything; 2 means expanded; any other value makes
     * the toggle do nothing.
     */
    private int expandState = 1;

    UserInfo2 friendInfo;
    boolean isFriend;
    /**
     * Filled by FriendPhotosLoadHandler and handed to albumAdapter when that is first created, so
     * the adapter keeps this same list.
     */
    List photos = new ArrayList();

    PhotoGridAdapter albumAdapter;

    JsonCallback photoListHandler = new FriendPhotosLoadHandler(this);
    JsonCallback detailHandler = new FriendDetailLoadHandler(this);
    private TextView remarkText;
    /**
     * Created at most once per view in show2; FriendPhotosLoadHandler dismisses it, the details
     * handler does not.
     */
    LoadingDialog loadingDialog;

    public FriendInfoView(Context context) {
        super(context);
    }

    /**
     * Called from show2 with the data the page was opened with, and again by
     * FriendDetailLoadHandler after friendInfo is updated in place, so it redraws every field from
     * friendInfo and isFriend each time.
     */
    final void bindFriendInfo() {
        ImageRequest avatar = new ImageRequest(friendInfo.avatar,
                1, 2);
        avatar.setDefaultImage(R.drawable.default_avatar_small);
        ImageLoader.getInstance().load(avatar, portraitView);
        portraitView.setOnClickListener(this);
        nameText.setText(friendInfo.nickname);
        idText.setText("ID:" + friendInfo.uid);
        // A sex value of 2 picks the male icon; any other value, including 0, picks the female
        // icon.
        if (friendInfo.sex == 2) {
            genderIcon.setImageResource(R.drawable.member_male_icon);
        } else {
            genderIcon.setImageResource(R.drawable.member_female_icon);

        }

        fansCountText.setText(String.valueOf(friendInfo.coin));
        friendCountText.setText(String.valueOf(friendInfo.diamond));
        signatureText.setText(friendInfo.sign);
        // Both branches make the button visible and differ only in the label; onClick later
        // compares that label to choose between chat and add-friend.
        if (isFriend) {
            friendButton.setVisibility(View.VISIBLE);
            friendButton.setText(getContext().getString(R.string.member_my_friend));
        } else {
            friendButton.setVisibility(View.VISIBLE);
            friendButton.setText(getContext().getString(R.string.member_add_friend));
        }
        // On the signed-in user's own profile the friend button and the owner action row are
        // hidden, overriding the visibility set just above.
        if (friendInfo.uid == AccountManager.getInstance().getUserId()) {
            friendButton.setVisibility(View.GONE);
            ownerActionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.view_friend_info);
        scrollView = (ScrollView) findViewById(R.id.sv_container);
        photoGrid = (ScrollGridView) findViewById(R.id.gv_photos);
        ownerActionLayout = (RelativeLayout) findViewById(R.id.rl_owner_action);

        photoSection = findViewById(R.id.ll_photos);

        portraitView = (ImageView) findViewById(R.id.civ_portrait);
        nameText = (TextView) findViewById(R.id.tv_name);
        idText = (TextView) findViewById(R.id.tv_user_id);
        fansCountText = (TextView) findViewById(R.id.tv_fans);
        friendCountText = (TextView) findViewById(R.id.tv_friends);
        signatureText = (TextView) findViewById(R.id.tv_signature);
        chatButton = (Button) findViewById(R.id.btn_chat);
        friendButton = (Button) findViewById(R.id.btn_friend);
        backButton = (ImageButton) findViewById(R.id.ibtn_back);
        expandText = (TextView) findViewById(R.id.tv_expand);
        genderIcon = (ImageView) findViewById(R.id.iv_gender_male);
        remarkText = (TextView) findViewById(R.id.tv_remark);

        chatButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        expandText.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Read before show2 runs; show2 and the click handlers dereference friendInfo, so the page
        // must be opened with a UserInfo2 in param.data.
        friendInfo = (UserInfo2) viewParam.data;
        // Kept invisible until bindFriendInfo picks a label and shows it.
        friendButton.setVisibility(View.INVISIBLE);
        photoCountText = (TextView) findViewById(R.id.tv_photo_count);
        photoSection.setOnClickListener(this);
    }

    @Override
    public void show2() {
        super.show2();
        bindFriendInfo();
        // Because of the null check the dialog is created and shown only on the first show2; later
        // calls still send both requests without it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.setMessage(getContext().getString(R.string.notice_is_loading));
            loadingDialog.show();
        }
        // The two requests are independent; whichever answers first updates its own part of the
        // page.
        UserApi.getInstance().getUserInfo(friendInfo.uid, detailHandler);
        UserApi.getInstance().getUserGames(friendInfo.uid, photoListHandler);

    }

    @Override
    public String getTag() {
        return "MyFriendInfoView";
    }

    @Override
    public void onHide() {
        super.onHide();

        // The remark text is chosen by comparing friendInfo.uid with the signed-in user id.
        if (AccountManager.getInstance().getUserId() == friendInfo.uid) {
            remarkText.setText(AppBootstrap
                    .getResourceString(R.string.myself_remark));
        } else {
            remarkText.setText(AppBootstrap
                    .getResourceString(R.string.other_user_remark));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                goBack();
                break;
            case R.id.tv_expand:
                // Taps do nothing until FriendPhotosLoadHandler has created albumAdapter.
                if (albumAdapter != null) {
                    // Example: with 10 photos, a tap in state 1 shows all 10 and moves to state 2;
                    // the next tap limits the grid to 4 and returns to state 1. With 3 photos the
                    // collapse step leaves all 3 shown, since the limit is applied only above 4.
                    if (expandState == 1) {
                        expandText.setText(getContext().getString(R.string.notice_shrink));
                        albumAdapter.setShowCount(photoCount);
                        expandState = 2;
                    } else if (expandState == 2) {
                        expandText.setText(getContext().getString(R.string.my_all_photos));
                        if (photoCount > 4) {
                            albumAdapter.setShowCount(4);
                        }
                        expandState = 1;
                    }
                }
                break;
            case R.id.btn_friend:
                // The choice uses the button's current text, set by bindFriendInfo from isFriend,
                // rather than isFriend itself.
                String friendLabel = getContext().getString(R.string.member_my_friend);
                String btnText = friendButton.getText().toString();
                if (friendLabel.equals(btnText)) {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        BaseActivity ctx = (BaseActivity) getContext();
                        ViewParam param = new ViewParam();
                        param.type = "pri_chat";
                        // The chat page gets the user id, nickname and avatar in a ChatItem of
                        // type 2 with the "pri_chat" param type; the btn_chat case builds the same
                        // item.
                        ChatItem item = new ChatItem();
                        item.messageId = friendInfo.uid;
                        item.text = friendInfo.nickname;
                        item.content = friendInfo.avatar;
                        item.type = 2;
                        param.data = item;
                        ctx.pushPage(ChatView2.class,
                                param);
                    } else {
                        TipDialog dialog = new TipDialog(getContext());
                        dialog.setTitle(getContext().getString(R.string.member_not_login));
                        String loginText = getContext().getString(R.string.login);
                        dialog.setMessage(loginText);
                        // Each logged-out prompt uses its own pair of listener classes; all of
                        // them dismiss the dialog, and the positive ones then open login.
                        dialog.setPositiveButton(getContext().getString(R.string.com_ok), new MessageLoginRedirectListener(this));
                        dialog.setNegativeButton(getContext().getString(R.string.notice_cancel), new MessageDismissListener(this));
                        dialog.show();
                    }
                } else {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        // This branch casts the context to MainActivity, while the chat branches
                        // only need BaseActivity, so this path requires the page to be hosted by
                        // MainActivity.
                        MainActivity ctx = (MainActivity) getContext();
                        ViewParam param = new ViewParam();
                        param.data = friendInfo;
                        ctx.pushPage(AddFriendSendMessageView.class, param);
                    } else {
                        TipDialog dialog = new TipDialog(getContext());
                        dialog.setTitle(getContext()
                                .getString(R.string.member_not_login));
                        String loginLabel = getContext().getString(R.string.login);
                        dialog.setMessage(loginLabel);
                        dialog.setPositiveButton(getContext().getString(R.string.com_ok), new FriendLoginRedirectListener(this));
                        dialog.setNegativeButton(getContext().getString(R.string.notice_cancel), new FriendDismissListener(this));
                        dialog.show();
                    }
                }
                break;
            case R.id.btn_chat:
                if (AccountManager.getInstance().isLoggedIn()) {
                    BaseActivity ctx = (BaseActivity) getContext();
                    ViewParam param = new ViewParam();
                    param.type = "pri_chat";
                    ChatItem item = new ChatItem();
                    item.messageId = friendInfo.uid;
                    item.text = friendInfo.nickname;
                    item.content = friendInfo.avatar;
                    item.type = 2;
                    param.data = item;
                    ctx.pushPage(ChatView2.class,
                            param);
                } else {
                    TipDialog dialog = new TipDialog(getContext());
                    dialog.setTitle(getContext().getString(R.string.member_not_login));
                    String loginLabel = getContext().getString(R.string.login);
                    dialog.setMessage(loginLabel);
                    dialog.setPositiveButton(getContext().getString(R.string.member_login), new ApplyLoginRedirectListener(this));
                    dialog.setNegativeButton(getContext().getString(R.string.notice_cancel), new ApplyDismissListener(this));
                    dialog.show();
                }
                break;
            case R.id.civ_portrait:
                // No portrait dialog is shown for a missing user or an empty avatar URL.
                if (friendInfo == null || HtmlEntities.isEmpty(friendInfo.avatar)) {
                    return;
                }
                UserPortraitDialog dialog = new UserPortraitDialog(getContext());
                ImageRequest req = new ImageRequest(friendInfo.avatar,
                        8, 3);
                dialog.showPortrait(req);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
            default:
                break;
        }
    }

}
