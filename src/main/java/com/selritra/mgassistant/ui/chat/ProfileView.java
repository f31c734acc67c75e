/*
 * Floating-window page with the user's profile header, coin and diamond counts, a new-request
 * badge and rows for friends, gifts and settings. show2 redraws everything from AccountManager.
 * ProfileEventListener calls show2 again on events 8193, 8194 and 8195, and updates only the badge
 * on 8197. On 8193 it also refetches user info with profileHandler. Navigation from this page
 * opens a page in the main app, by app scheme or by pushing a page on MainActivity. It then starts
 * OverlaysService with the end_function action.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.FriendsListView;
import com.selritra.mgassistant.view.gift.MyGiftListView;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class ProfileView extends BaseView implements OnClickListener {
	private ImageView avatar;
	private RelativeLayout infoTop;
	private TextView nickName;
	private TextView userId;
	private ImageView sex;
	private LinearLayout unloginLayout;
	private RelativeLayout loginLayout;
	private View giftsLayout;
	private View friendLayout;
	private View settingLayout;
	private TextView userCoin;
	private TextView userDiamond;
	/**
	 * Also written by ProfileEventListener on event 8197.
	 */
	TextView friendTip;

	public ProfileView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.float_me_profile_view);
		infoTop = (RelativeLayout) findViewById(R.id.info_top);
		avatar = (ImageView) findViewById(R.id.iv_avatar);
		unloginLayout = (LinearLayout) findViewById(R.id.ll_unlogin);
		loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
		nickName = (TextView) findViewById(R.id.nick_name);
		sex = (ImageView) findViewById(R.id.sex);
		userId = (TextView) findViewById(R.id.tv_user_id);
		userCoin = (TextView) findViewById(R.id.user_coin);
		userDiamond = (TextView) findViewById(R.id.user_diamond);
		friendTip = (TextView) findViewById(R.id.tv_friend_tip);

		friendLayout = findViewById(R.id.my_friend_layout);
		giftsLayout = findViewById(R.id.my_gifts_layout);
		settingLayout = findViewById(R.id.setting_layout);
		
		infoTop.setOnClickListener(this);
		friendLayout.setOnClickListener(this);
		giftsLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		
		// These are unregistered in onDetachedFromWindow. Both lists of event ids must stay the
		// same, or the bus keeps calling into a detached view.
		EventBus.getInstance().addListener(8193, eventListener);
		EventBus.getInstance().addListener(8194, eventListener);
		EventBus.getInstance().addListener(8195, eventListener);
		EventBus.getInstance().addListener(8197, eventListener);
		
	}

	/**
	 * Opens the app's own-info page, then tells OverlaysService to end the floating function.
	 */
	public void openProfileTab(View v) {
		UrlRouter.openAppScheme(getContext(), UrlRouter.myInfoUrl);
		
		Intent intent = new Intent(getContext(), OverlaysService.class);
		intent.setAction("com.selritra.bubble.end_function");
		getContext().startService(intent);
	}

	@Override
	public void show2() {
		super.show2();
		// When logged in, the login layout replaces the logged-out one and is filled from
		// AccountManager. Only sex 2 gets the female icon; any other value gets the male icon.
		if (AccountManager.getInstance().isLoggedIn()) {
			unloginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			nickName.setText(AccountManager.getInstance().getUserAvatar());
			// The id is shown with a prefix, so a user id of 1024 reads ID:1024.
			userId.setText("ID:" + AccountManager.getInstance().getUserId());
			if (AccountManager.getInstance().loginUser.sex == 2) {
				sex.setImageResource(R.drawable.icon_female);
			} else {
				sex.setImageResource(R.drawable.icon_male);
			}
			ImageRequest imageRequest = new ImageRequest(AccountManager.getInstance().loginUser.avatar);
			imageRequest.setDefaultImage(R.drawable.ic_defualt_avatar);
			ImageLoader.getInstance().display(imageRequest, avatar);
			userCoin.setText(String.valueOf(AccountManager.getInstance().loginUser.coin));
			userDiamond.setText(String.valueOf(AccountManager.getInstance().loginUser.diamond));
		} else { 
			// When logged out, the avatar is reset to the default, so an earlier picture does not
			// stay on screen.
			avatar.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_defualt_avatar));
			loginLayout.setVisibility(View.GONE);
			unloginLayout.setVisibility(View.VISIBLE);
		}
		// The badge shows friendCountDelta when it is above zero (2 shows "2") and is hidden at
		// zero or below. FriendApplyView resets the count to 0 when it opens.
		if (AccountManager.getInstance().friendCountDelta > 0) {
			friendTip.setText(String.valueOf(AccountManager.getInstance().friendCountDelta));
			friendTip.setVisibility(VISIBLE);
		} else {
			friendTip.setVisibility(GONE);
		}
	}

	public void openFriends(View v) {
		openAppPage(FriendsListView.class);
	}
	
	public void openGifts(View v) {
		openAppPage(MyGiftListView.class);
	}
	
	/**
	 * The friend list and my gifts are pages of the main activity (they need it as their
	 * PageNavigator), so they are pushed on it there, not in the floating window. The activity is
	 * brought up and the floating function ended, as in openProfileTab; an activity that is not
	 * running gets the page in the intent and pushes it when it is created.
	 * FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
	 */
	private void openAppPage(Class page) {
		Intent it = new Intent(getContext(), MainActivity.class);
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().pushPage(page, new ViewParam());
		} else {
			it.putExtra("page", page);
		}
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(it);
		Intent intent = new Intent(getContext(), OverlaysService.class);
		intent.setAction("com.selritra.bubble.end_function");
		getContext().startService(intent);
	}
	
	/**
	 * Same end-function sequence as openProfileTab, but with the settings page.
	 */
	public void openSettings(View v) {
		UrlRouter.openAppScheme(getContext(), UrlRouter.settingUrl);
		Intent intent = new Intent(getContext(), OverlaysService.class);
		intent.setAction("com.selritra.bubble.end_function");
		getContext().startService(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_top:
			// When logged out, tapping the header opens the app's login page instead of the
			// profile.
			if (AccountManager.getInstance().isLoggedIn()) {
				openProfileTab(v);
			} else {
				UrlRouter.openAppScheme(getContext(), UrlRouter.userLoginUrl);
				
				Intent intent = new Intent(getContext(), OverlaysService.class);
				intent.setAction("com.selritra.bubble.end_function");
				getContext().startService(intent);
			}
			break;
		case R.id.my_friend_layout:
			// Friends and gifts need a login. Without one, a toast shows and the floating window
			// stays open, while settings below opens either way.
			if (AccountManager.getInstance().isLoggedIn()) {
				openFriends(v);
			} else {
				ToastUtil.show(getResources().getString(R.string.unlogin_tip));
			}
			break;
		case R.id.my_gifts_layout:
			if (AccountManager.getInstance().isLoggedIn()) {
				openGifts(v);
			} else {
				ToastUtil.show(getResources().getString(R.string.unlogin_tip));
			}
			break;
		case R.id.setting_layout:
			openSettings(v);
			break;
		default:
			break;
		}
	}

	@Override
	public String getTag() {
		return "FloatMeProfileView";
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getInstance().removeListener(8193, eventListener);
		EventBus.getInstance().removeListener(8194, eventListener);
		EventBus.getInstance().removeListener(8195, eventListener);
		EventBus.getInstance().removeListener(8197, eventListener);
	}
	
	/**
	 * The same instance is registered in onInit and removed in onDetachedFromWindow.
	 */
	EventListener eventListener = new ProfileEventListener(this);
	
	/**
	 * Used by ProfileEventListener on event 8193 to refetch user info. Its result redraws this
	 * view.
	 */
	JsonCallback profileHandler = new ProfileLoadHandler(this);
}
