/*
 * Shows the logged-in user's profile and lets the user change avatar, nickname, sex and sign.
 * show2 fills every field from AccountManager's loginUser. Each row opens a dialog whose result
 * goes to a small callback class; the nickname, sex and sign callbacks call saveProfile only when
 * the value differs. ProfileUpdateHandler then writes accepted values into loginUser and refreshes
 * the page. For avatars, a tap registers an AvatarPickListener for event 4102, that listener
 * uploads the picked file, and AvatarUploadHandler passes the returned url to saveProfile. The
 * package-private fields are shared with these helper classes.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.PageNavigator;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.InputDialog;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.ModifyAvatarDialog;
import com.selritra.mgassistant.ui.dialog.ModifySexDialog;
import com.selritra.mgassistant.ui.dialog.ModifySignDialog;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.HtmlEntities;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 我的资料页
 * 
 */
public class MyInfoView extends SwipeBackView implements OnClickListener {

	/**
	 * 用户ID
	 */
	private TextView userIdView;

	/**
	 * 头像
	 */
	RoundedImageView avatarView;

	/**
	 * 昵称
	 */
	TextView nicknameView;

	/**
	 * 签名
	 */
	TextView signView;

	/**
	 * 性别
	 */
	private TextView sexView;

	/**
	 * 手机号
	 */
	private TextView phoneView;

	/**
	 * 邮箱
	 */
	private TextView extraInfoView;

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	/**
	 * 头像布局
	 */
	private RelativeLayout avatarRow;

	/**
	 * 昵称布局
	 */
	private RelativeLayout nicknameRow;
	/**
	 * 性别布局
	 */
	private RelativeLayout sexRow;
	/**
	 * 签名布局
	 */
	private RelativeLayout signRow;
	/**
	 * 手机号布局
	 */
	private RelativeLayout phoneRow;
	/**
	 * 邮箱布局
	 */
	private RelativeLayout extraRow;

	/**
	 * The hosting context, cast in onInit; the cast fails if the context is not a PageNavigator.
	 */
	private PageNavigator activity;

	public MyInfoView(Context context) {
		super(context);
	}

	/**
	 * 上传头像对话框
	 */
	ModifyAvatarDialog avatarDialog = null;

	/**
	 * Refreshes the page on event 8199; it is added in onInit and removed in onDetachedFromWindow.
	 */
	EventListener dataListener = new ProfileRefreshListener(this);

	/**
	 * 加载对话框
	 */
	LoadingDialog loadingDialog;

	/**
	 * One handler serves every avatar upload, and it reads the owner's current nickname and sign
	 * text when the reply arrives.
	 */
	JsonCallback uploadHandler = new AvatarUploadHandler(this);

	/**
	 * The 4102 listener added by the last avatar tap, removed in onDetachedFromWindow.
	 */
	EventListener avatarPickListener;

	/**
	 * The handler captures the sent values, and ProfileUpdateHandler applies only non-null strings
	 * and a gender other than -1 to loginUser.
	 */
	final void saveProfile(String avatar, String nickname, int gender, String sign) {
		UserApi.getInstance().updateUserInfo(AccountManager.getInstance().getUserId(), null, null, null, nickname, avatar, gender, sign,
				new ProfileUpdateHandler(this, avatar, nickname, gender, sign));
	}

	private void showAvatarDialog() {
		// A new dialog is made per tap; the photo listeners dismiss it through avatarDialog before
		// starting GetPhotoActivity.
		this.avatarDialog = new ModifyAvatarDialog(getContext(), new TakePhotoListener(this), new PickPhotoListener(this));
		this.avatarDialog.show();
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_myinfo);
		activity = (PageNavigator) getContext();
		backButton = (ImageButton) findViewById(R.id.back_btn);
		avatarView = (RoundedImageView) findViewById(R.id.imgview_avatar);
		userIdView = (TextView) findViewById(R.id.textview_user_id);
		nicknameView = (TextView) findViewById(R.id.textview_nickname);
		sexView = (TextView) findViewById(R.id.textview_sex);
		signView = (TextView) findViewById(R.id.textview_sign);
		phoneView = (TextView) findViewById(R.id.textview_phone);
		extraInfoView = (TextView) findViewById(R.id.textview_perfect_extra);

		nicknameRow = (RelativeLayout) findViewById(R.id.relative_nickname);
		sexRow = (RelativeLayout) findViewById(R.id.relative_sex);
		signRow = (RelativeLayout) findViewById(R.id.relative_sign);
		avatarRow = (RelativeLayout) findViewById(R.id.relative_avatar);
		phoneRow = (RelativeLayout) findViewById(R.id.r_modify_phonema);
		extraRow = (RelativeLayout) findViewById(R.id.relative_perfect_extra);

		backButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		sexRow.setOnClickListener(this);
		signRow.setOnClickListener(this);
		signView.setClickable(false);
		avatarRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);
		// This registration pairs with the removal in onDetachedFromWindow.
		EventBus.getInstance().addListener(8199, dataListener);
	}

	@Override
	public void show2() {
		super.show2();
		// loginUser is read without a null check, so a logged-in user is assumed.
		UserInfo2 profile = AccountManager.getInstance().loginUser;
		ImageRequest imgReq = new ImageRequest(profile.avatar, 1, 2);
		imgReq.setDefaultImage(R.drawable.avatar_default);
		ImageLoader.getInstance().load(imgReq, avatarView);
		userIdView.setText(String.valueOf(profile.uid));
		nicknameView.setText(profile.nickname);
		signView.setText(profile.sign);
		// Any sex value other than 2 shows as male.
		sexView.setText(AccountManager.getInstance().loginUser.sex == 2 ? getContext().getString(R.string.message_female)
				: getContext().getString(R.string.message_male));
		if (HtmlEntities.isEmptyOrNull(profile.phone)) {
			phoneView.setText(AppBootstrap.getResourceString(R.string.text_nobind));
			// The phone row is enabled only while no phone is bound; a bound number disables it.
			phoneRow.setEnabled(true);
		} else {
			// 显示部分
			phoneView.setText(profile.phone);
			// Numbers of at least 11 characters have characters four to seven masked, so
			// 13812345678 shows as 138****5678; shorter numbers show in full.
			if (profile.phone != null && profile.phone.length() >= 11) {
				String num = profile.phone.substring(0, 3) + "****" + profile.phone.substring(7);
				phoneView.setText(num);
			} else {
				phoneView.setText(profile.phone);
			}
			phoneRow.setEnabled(false);
		}

		// The extra row is visible only when an email is set.
		if (HtmlEntities.isEmptyOrNull(profile.email)) {
			extraInfoView.setText("");
			extraRow.setVisibility(View.GONE);
		} else {
			extraInfoView.setText(profile.email);
			extraRow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getTag() {
		return "MyInfoView";
	}

	/**
	 * 头像地址
	 */
	String avatarPath = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
			case R.id.back_btn: {
				goBack();
				break;
			}
			// 头像
			case R.id.relative_avatar:
			case R.id.imgview_avatar: {
				Logger.logEvent(AnalyticsEvent.MyProfileModify, "avatar");
				EventBus bus = EventBus.getInstance();
				// Calls removeListeners(4102) before registering a new AvatarPickListener, which
				// removes itself after its first event.
				bus.removeListeners(4102);
				avatarPickListener = new AvatarPickListener(this);
				bus.addListener(4102, avatarPickListener);
				showAvatarDialog();
				break;
			}

			// 昵称
			case R.id.relative_nickname: {
				Logger.logEvent(AnalyticsEvent.MyProfileModify, "nickname");
				InputDialog nicknameDialog = new InputDialog(getContext());
				// Nicknames are capped at 12 characters here; signs are capped at 50 below.
				nicknameDialog.setMaxLength(12);
				nicknameDialog.setResultListener(new NicknameCallback(this));
				nicknameDialog.show();
				break;
			}
			// 性别
			case R.id.relative_sex: {
				Logger.logEvent(AnalyticsEvent.MyProfileModify, "sex");
				ModifySexDialog sexDialog = new ModifySexDialog(getContext());
				sexDialog.setSexListener(new SexCallback(this));
				sexDialog.show();
				sexDialog.setSex(AccountManager.getInstance().loginUser.sex);

				break;
			}
			// 手机号
			case R.id.r_modify_phonema: {
				Logger.logEvent(AnalyticsEvent.MyProfileModify, "phone");
				ViewLauncher.openPersonalOrLogin(getContext());
				break;
			}
			// 签名
			case R.id.relative_sign:
			case R.id.textview_sign: {
				Logger.logEvent(AnalyticsEvent.MyProfileModify, "signture");
				ModifySignDialog signDialog = new ModifySignDialog(getContext());
				signDialog.setMaxLength(50);
				signDialog.setSignText(AccountManager.getInstance().loginUser.sign);
				signDialog.setListener(new SignCallback(this));
				signDialog.show();
				break;
			}
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes both bus listeners, so a detached view is neither refreshed nor handed a picked
		// photo.
		EventBus.getInstance().removeListener(8199, dataListener);
		if (avatarPickListener != null) {
			EventBus.getInstance().removeListener(4102, avatarPickListener);
			avatarPickListener = null;
		}
	}

}
