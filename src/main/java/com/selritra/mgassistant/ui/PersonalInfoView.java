/*
 * Profile screen showing the logged-in user's avatar, name, id, coins, diamonds, nickname, sex and
 * sign, all read from AccountManager.loginUser in show2. Taps open edit dialogs whose listener
 * classes call updateUserInfo. That method sends one change and lets UpdateUserInfoCallback patch
 * the cached user and redraw through show2. An avatar tap registers PhotoPickListener on event
 * 4102 before opening the avatar dialog; the picked file is then uploaded, and
 * AvatarUploadCallback calls updateUserInfo with the returned url. The package-private fields are
 * shared with those helper classes.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ViewManager;
import com.selritra.mgassistant.ui.dialog.InputDialog;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.ModifyAvatarDialog;
import com.selritra.mgassistant.ui.dialog.ModifySexDialog;
import com.selritra.mgassistant.ui.dialog.ModifySignDialog;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.model.UserInfo2;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.BaseView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 用户信息页，包含用户头像、昵称、性别、签名等信息
 *
 */
public class PersonalInfoView extends BaseView implements View.OnClickListener {
    private ImageButton backButton;
    private Button addButton;
    /**
     * Package-private so PhotoPickListener can show the picked image before the upload finishes.
     */
    RoundedImageView userIcon;
    private TextView userName;
    private TextView userId;
    private TextView coinText;
    private TextView diamondText;
    /**
     * Written by NicknameInputListener and UpdateUserInfoCallback, and read by
     * AvatarUploadCallback.
     */
    TextView nickNameText;
    private TextView sexText;
    TextView signText;

    private View nicknameContent;
    private View sexContent;
    private View signContent;

    /**
     * Created lazily by PhotoPickListener on the first upload and reused afterwards; dismissed by
     * AvatarUploadCallback.
     */
    LoadingDialog loadingDialog;

    private ViewManager host;
    /**
     * Null until the first avatar tap; TakePhotoClickListener and PickPhotoClickListener dismiss
     * it through this field.
     */
    ModifyAvatarDialog avatarDialog = null;

    /**
     * One callback instance serves every avatar upload started from this screen.
     */
    JsonCallback avatarUploadCallback = new AvatarUploadCallback(this);
    /**
     * Path of the last picked image, written by PhotoPickListener.
     */
    String avatarPath = "";

    /**
     * The 4102 listener added by the last avatar tap, removed in onDetachedFromWindow.
     */
    EventListener photoPickListener;

    public PersonalInfoView(Context context) {
        super(context);
    }

    /**
     * Null strings and a sex of -1 mean "leave unchanged"; the same values go to
     * UpdateUserInfoCallback so it patches only those fields. For example, changing sex from 1 to
     * 2 calls updateUserInfo(null, null, 2, null).
     */
    final void updateUserInfo(String avatarUrl, String nickname, int sex, String sign) {
        UserApi.getInstance().updateUserInfo(
                AccountManager.getInstance().getUserId(),
                null, null, null,
                nickname,
                avatarUrl,
                sex,
                sign,
                new UpdateUserInfoCallback(this, avatarUrl, nickname, sex, sign)
                );
    }

    private void showAvatarDialog() {
        avatarDialog = new ModifyAvatarDialog(getContext(),
                new TakePhotoClickListener(this), new PickPhotoClickListener(this));
        avatarDialog.show();
    }

    @Override
    public void onInit() {
        super.onInit();

        setContentView(R.layout.personal_info);

        backButton = (ImageButton) findViewById(R.id.btn_back);
        addButton = (Button) findViewById(R.id.btn_add);
        userIcon = (RoundedImageView) findViewById(R.id.user_icon);
        userName = (TextView) findViewById(R.id.user_name);
        userId = (TextView) findViewById(R.id.user_id);
        coinText = (TextView) findViewById(R.id.tv_coin);
        diamondText = (TextView) findViewById(R.id.tv_diamond);
        nickNameText = (TextView) findViewById(R.id.nick_name_edit);
        sexText = (TextView) findViewById(R.id.tv_sex);
        signText = (TextView) findViewById(R.id.sign_edit);

        nicknameContent = findViewById(R.id.nickname_content);
        sexContent = findViewById(R.id.sex_content);
        signContent = findViewById(R.id.sign_content);

        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        userIcon.setOnClickListener(this);

        nicknameContent.setOnClickListener(this);
        sexContent.setOnClickListener(this);
        signContent.setOnClickListener(this);
        signText.setOnClickListener(this);

        // The context is cast to ViewManager, so this view must be created in a context that
        // implements it or onInit throws ClassCastException.
        host = (ViewManager) getContext();
    }

    @Override
    public void show2() {
        super.show2();
        // Shows the cached user; UpdateUserInfoCallback calls this again after each accepted
        // change.
        UserInfo2 userInfo = AccountManager.getInstance().loginUser;
        userName.setText(userInfo.nickname);

        ImageRequest imgRequest = new ImageRequest(userInfo.avatar);
        imgRequest.setDefaultImage(R.drawable.ic_defualt_avatar);

        ImageLoader.getInstance().displayImage(imgRequest, userIcon);
        userId.setText(String.valueOf(userInfo.uid));
        nickNameText.setText(userInfo.nickname);
        coinText.setText(String.valueOf(userInfo.coin));
        diamondText.setText(String.valueOf(userInfo.diamond));
        signText.setText(userInfo.sign);
        // Only 2 shows female (女); every other value, including 0, shows male (男).
        sexText.setText(AccountManager.getInstance().loginUser.sex == 2 ? "女" : "男");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                goBack();
                break;

            case R.id.user_icon: // 用户头像，4102 为头像选取事件
                // Earlier 4102 listeners are removed before this tap's one is added, so repeated
                // taps do not stack pick handlers.
                EventBus.getInstance().removeListeners(4102);
                photoPickListener = new PhotoPickListener(this);
                EventBus.getInstance().addListener(4102, photoPickListener);
                showAvatarDialog();
                break;

            case R.id.nickname_content: // 用户昵称修改
                InputDialog nicknameDialog = new InputDialog(getContext());
                // Nicknames are capped at 12 characters here and signs at 50 below.
                nicknameDialog.setMaxLength(12);
                nicknameDialog.setResultListener(new NicknameInputListener(this));
                nicknameDialog.show();
                break;

            case R.id.sex_content: // 用户性别修改
                ModifySexDialog sexDialog = new ModifySexDialog(getContext());
                sexDialog.setSex(AccountManager.getInstance().loginUser.sex);
                sexDialog.setSexListener(new SexSelectListener(this));
                sexDialog.show();
                break;

            case R.id.sign_content: // 签名修改
            // Tapping the sign text itself opens the same dialog as tapping its row.
            case R.id.sign_edit:
                ModifySignDialog signDialog = new ModifySignDialog(getContext());
                signDialog.setMaxLength(50);
                signDialog.setSignText(AccountManager.getInstance().loginUser.sign);
                signDialog.setListener(new SignInputListener(this));
                signDialog.show();
                break;

            default:
                break;
        }
    }

    @Override
    public String getTag() {
        return "PersonalInfoView";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (photoPickListener != null) {
            EventBus.getInstance().removeListener(4102, photoPickListener);
            photoPickListener = null;
        }
    }
}
