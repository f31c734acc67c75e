package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.common.event.AppEventDispatcher;
import com.selritra.common.event.AppEventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ViewManager;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.core.StringResponseHandler;
import com.selritra.service.logic.LoginManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageAware;
import com.selritra.util.image.ImageLoader;

/**
 * Floating profile panel. It shows the login state, coin and diamond counts and the new-friend
 * badge, and it opens the friends, gifts and settings panels or the main app.
 */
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
	private ViewManager activity;
	private TextView userCoin;
	private TextView userDiamond;
	TextView friendTip;

	public ProfileView(Context context) {
		super(context);
	}

	@Override
	public void onCreateView() {
		super.onCreateView();
		setContentView(R.layout.float_me_profile_view);
		activity = (ViewManager) getContext();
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
		// same, or the dispatcher keeps calling into a detached view.
		AppEventDispatcher.getInstance().register(8193, eventListener);
		AppEventDispatcher.getInstance().register(8194, eventListener);
		AppEventDispatcher.getInstance().register(8195, eventListener);
		AppEventDispatcher.getInstance().register(8197, eventListener);
		
	}

	/**
	 * Opens view 1 of the main activity, then tells OverlaysService to end the floating function.
	 * FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
	 */
	public void openProfileTab(View v) {
		Intent it = new Intent(getContext(), MainActivity.class);
		it.putExtra("to_view", 1);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(it);
		
		Intent intent = new Intent(getContext(), OverlaysService.class);
		intent.setAction("com.selritra.bubble.end_function");
		getContext().startService(intent);
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// When logged in, the user fields are filled. When not, only the default avatar and the
		// logged-out layout are shown.
		if (LoginManager.getInstance().isLoggedIn()) {
			unloginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			nickName.setText(LoginManager.getInstance().getAvatar());
			userId.setText("ID:" + LoginManager.getInstance().getUid());
			// Sex 2 shows the female icon. Every other value, including an unset one, shows the
			// male icon.
			if (LoginManager.getInstance().userInfo.sex == 2) {
				sex.setImageResource(R.drawable.icon_female);
			} else {
				sex.setImageResource(R.drawable.icon_male);
			}
			ImageAware imageAware = new ImageAware(LoginManager.getInstance().userInfo.avatarUrl);
			imageAware.setDefaultImage(R.drawable.ic_defualt_avatar);
			ImageLoader.getInstance().displayImage(imageAware, avatar);
			userCoin.setText(String.valueOf(LoginManager.getInstance().userInfo.coin));
			userDiamond.setText(String.valueOf(LoginManager.getInstance().userInfo.diamond));
		} else { 
			avatar.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_defualt_avatar));
			loginLayout.setVisibility(View.GONE);
			unloginLayout.setVisibility(View.VISIBLE);
		}
		// The badge shows the count only when it is positive. Zero or a negative count hides it.
		if (LoginManager.getInstance().newFriendCount > 0) {
			friendTip.setText(String.valueOf(LoginManager.getInstance().newFriendCount));
			friendTip.setVisibility(VISIBLE);
		} else {
			friendTip.setVisibility(GONE);
		}
	}

	public void openFriends(View v) {
		ViewParam vp = new ViewParam();
		MFWindowManager.getInstance().openView(FriendListView.class, vp);
	}
	
	public void openGifts(View v) {
		ViewParam vp = new ViewParam();
		MFWindowManager.getInstance().openView(GiftPackageView2.class, vp);
	}
	
	/**
	 * Same end-function sequence as openProfileTab, but with view 2.
	 */
	public void openSettings(View v) {
		Intent it = new Intent(getContext(), MainActivity.class);
		it.putExtra("to_view", 2);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(it);
		Intent intent = new Intent(getContext(), OverlaysService.class);
		intent.setAction("com.selritra.bubble.end_function");
		getContext().startService(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_top:
			// When logged out, tapping the header opens view 3 of the main activity instead of the
			// profile.
			if (LoginManager.getInstance().isLoggedIn()) {
				openProfileTab(v);
			} else {
				Intent it = new Intent(getContext(), MainActivity.class);
				it.putExtra("to_view", 3);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(it);
				
				Intent intent = new Intent(getContext(), OverlaysService.class);
				intent.setAction("com.selritra.bubble.end_function");
				getContext().startService(intent);
			}
			break;
		// Friends and gifts need a login, and without one only a toast appears. Settings open in
		// either state.
		case R.id.my_friend_layout:
			if (LoginManager.getInstance().isLoggedIn()) {
				openFriends(v);
			} else {
				ToastUtil.show(getResources().getString(R.string.unlogin_tip));
			}
			break;
		case R.id.my_gifts_layout:
			if (LoginManager.getInstance().isLoggedIn()) {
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
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		AppEventDispatcher.getInstance().unregister(8193, eventListener);
		AppEventDispatcher.getInstance().unregister(8194, eventListener);
		AppEventDispatcher.getInstance().unregister(8195, eventListener);
		AppEventDispatcher.getInstance().unregister(8197, eventListener);
	}
	
	/**
	 * Registration and unregistration must pass this same instance.
	 */
	AppEventListener eventListener = new ProfileEventListener(this);
	
	/**
	 * Receives the getUserInfo response that ProfileEventListener requests on event 8193.
	 */
	StringResponseHandler profileHandler = new ProfileLoadHandler(this);
}
