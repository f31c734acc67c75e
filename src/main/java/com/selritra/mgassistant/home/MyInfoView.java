/*
 * Account screen: shows either a logged-out panel or the logged-in user's nickname field, ID, sex
 * icon, avatar, coins and diamonds, plus a friend badge. onInit inflates the layout, finds the
 * views used by show2 and the listener, and wires five click targets. It also registers one
 * MyInfoEventListener for five EventBus codes, which onDetachedFromWindow removes again. show2
 * rebuilds everything from AccountManager on each call. onClick routes each target to its view,
 * opening login first where an account is needed.
 */
package com.selritra.mgassistant.home;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ViewManager;
import com.selritra.mgassistant.ui.FriendListView;
import com.selritra.mgassistant.ui.GiftPackageView2;
import com.selritra.mgassistant.ui.MessageCenterView;
import com.selritra.mgassistant.ui.PersonalInfoView;
import com.selritra.mgassistant.ui.SettingView;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.BaseView;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class MyInfoView extends BaseView implements OnClickListener {

	public MyInfoView(Context context) {
		super(context);
	}

	private View unloginLayout;
	private View loginLayout;
	private ImageView avatarView;
	private TextView nickNameView;
	private ImageView sexView;
	private TextView userIdView;
	private TextView coinView;
	private TextView diamondView;
	private TextView tipView;
	private ImageButton messageButton;
	/**
	 * Package-private because MyInfoEventListener updates this badge directly on code 8197.
	 */
	TextView friendTipView;
	private View infoTopLayout;
	private View friendLayout;
	private View settingLayout;
	private View giftsLayout;

	ViewManager activity;

	@Override
	public void onInit() {
		super.onInit();
		// The context must be a ViewManager, or this cast throws ClassCastException.
		activity = (ViewManager) this.getContext();
		setContentView(R.layout.my_info);
		unloginLayout = findViewById(R.id.ll_unlogin);
		loginLayout = findViewById(R.id.rl_login);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nickNameView = (TextView) findViewById(R.id.nick_name);
		sexView = (ImageView) findViewById(R.id.sex);
		userIdView = (TextView) findViewById(R.id.tv_user_id);
		coinView = (TextView) findViewById(R.id.user_coin);
		diamondView = (TextView) findViewById(R.id.user_diamond);
		tipView = (TextView) findViewById(R.id.tv_tip);
		messageButton = (ImageButton) findViewById(R.id.ib_message);
		friendTipView = (TextView) findViewById(R.id.tv_friend_tip);

		infoTopLayout = findViewById(R.id.info_top);
		friendLayout = findViewById(R.id.my_friend_layout);
		settingLayout = findViewById(R.id.setting_layout);
		giftsLayout = findViewById(R.id.my_gifts_layout);

		messageButton.setOnClickListener(this);
		infoTopLayout.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		giftsLayout.setOnClickListener(this);

		// The same five codes, with the same listener, are removed in onDetachedFromWindow, so
		// change both lists together.
		EventBus.getInstance().addListener(8193, eventListener);
		EventBus.getInstance().addListener(8194, eventListener);
		EventBus.getInstance().addListener(4101, eventListener);
		EventBus.getInstance().addListener(8195, eventListener);
		EventBus.getInstance().addListener(8197, eventListener);
	}

	/**
	 * Rebuilds the whole screen from AccountManager. MyInfoEventListener and MyInfoResponseHandler
	 * call it again whenever login state or user data changes.
	 */
	@Override
	public void show2() {
		if (AccountManager.getInstance().isLoggedIn()) {
			unloginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			nickNameView.setText(AccountManager.getInstance().getUserAvatar());
			userIdView.setText("ID:" + AccountManager.getInstance().getUserId());
			// Only sex 2 picks the female icon; any other value, 0 included, shows the male icon.
			if (AccountManager.getInstance().loginUser.sex == 2) {
				sexView.setImageResource(R.drawable.icon_female);
			} else {
				sexView.setImageResource(R.drawable.icon_male);
			}
			ImageRequest request = new ImageRequest(
					AccountManager.getInstance().loginUser.avatar);
			request.setDefaultImage(R.drawable.ic_defualt_avatar);
			ImageLoader.getInstance().display(request, avatarView);
			coinView.setText(String.valueOf(AccountManager.getInstance().loginUser.coin));
			diamondView.setText(String.valueOf(AccountManager.getInstance().loginUser.diamond));
		} else {
			// Only the avatar is reset here. The texts inside loginLayout keep the last user's
			// values but are hidden along with it.
			unloginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			avatarView.setImageDrawable(getResources().getDrawable(R.drawable.ic_defualt_avatar));
		}

		// The badge is shown only for a positive delta: 3 shows "3", while 0 or a negative value
		// hides it. MyInfoEventListener applies the same rule.
		if (AccountManager.getInstance().friendCountDelta > 0) {
			friendTipView.setText(String.valueOf(AccountManager.getInstance().friendCountDelta));
			friendTipView.setVisibility(View.VISIBLE);
		} else {
			friendTipView.setVisibility(View.GONE);
		}
	}

	/**
	 * One listener instance is kept so that removeListener gets the very object addListener got.
	 * responseHandler is the callback that listener hands to UserApi.
	 */
	EventListener eventListener = new MyInfoEventListener(this);
	JsonCallback responseHandler = new MyInfoResponseHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_message:
			activity.show(MessageCenterView.class, null);
			break;

		case R.id.info_top:
			if (AccountManager.getInstance().isLoggedIn()) {
				activity.show(PersonalInfoView.class, null);
			} else {
				// No ActionListener is passed along with the login request.
				ViewLauncher.openLogin(this.getContext(), new ActionListener[0]);
			}
			break;

		case R.id.my_friend_layout:
			if (AccountManager.getInstance().isLoggedIn()) {
				// FriendListView gets an empty ViewParam, whereas the message, profile and gift
				// views get null.
				ViewParam param = new ViewParam();
				activity.show(FriendListView.class, param);
			} else {
				ViewLauncher.openLogin(this.getContext(), new ActionListener[0]);
			}
			break;

		// Settings opens without a login check, unlike the friend, gift and profile targets.
		case R.id.setting_layout:
			ViewParam param = new ViewParam();
			activity.show(SettingView.class, param);
			break;

		case R.id.my_gifts_layout:
			if (AccountManager.getInstance().isLoggedIn()) {
				activity.show(GiftPackageView2.class, null);
			} else {
				ViewLauncher.openLogin(this.getContext(), new ActionListener[0]);
			}
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getInstance().removeListener(8193, eventListener);
		EventBus.getInstance().removeListener(8194, eventListener);
		EventBus.getInstance().removeListener(4101, eventListener);
		EventBus.getInstance().removeListener(8195, eventListener);
		EventBus.getInstance().removeListener(8197, eventListener);
	}

	/**
	 * Narrows View.getTag to a fixed String, so a tag set with setTag is never returned by this
	 * method.
	 */
	@Override
	public String getTag() {
		return "MyInfoView";
	}
}
