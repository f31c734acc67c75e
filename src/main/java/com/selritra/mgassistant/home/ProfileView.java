/*
 * Shows the profile tab: either a login panel or the user's avatar, name, ID, level badge and two
 * counters, plus badges and dots for unread messages, friend changes and task and convert pages
 * not yet visited. onInit binds the layout, wires each row to onClick and subscribes eventListener
 * to five event-bus codes, which onDetachedFromWindow unsubscribes again. show2 redraws everything
 * from AccountManager, MessageManager and SettingsStore. Row clicks push pages through the hosting
 * PageNavigator, and most send logged-out users to the login screen instead; the sign button
 * starts a daily check-in answered by ProfileSignInCallback.
 */
package com.selritra.mgassistant.home;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.PageNavigator;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.ui.FriendsListView;
import com.selritra.mgassistant.ui.MyInfoView;
import com.selritra.mgassistant.ui.SettingView;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.view.convert.ConvertView;
import com.selritra.mgassistant.view.feed.MyFeedView;
import com.selritra.mgassistant.view.gamearea.GameAreaFollowList;
import com.selritra.mgassistant.view.gift.MyGiftListView;
import com.selritra.mgassistant.view.message.MessageView;
import com.selritra.mgassistant.view.task.TaskView;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.CheckinApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.CheckInManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.HashMap;
import java.util.Map;

public class ProfileView extends BaseView implements View.OnClickListener {
	
	/**
	 * Created lazily by signIn and dismissed by ProfileSignInCallback when the check-in answer
	 * arrives.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Set in onInit, so onInit has to run before any row click can push a page.
	 */
	PageNavigator host;
	
	private Button signButton;
	
	private View loginPanel;
	
	private View userPanel;
	
	private ImageView avatarView;
	private TextView nameText;
	private ImageView levelBadge;
	private TextView idText;
	private TextView likesText;
	private TextView pointsText;
	/**
	 * ProfileEventListener updates taskBadgeText, messageBadgeText and redDot directly on codes
	 * 4101 and 8197, without a full show2.
	 */
	TextView taskBadgeText;
	TextView messageBadgeText;
	
	private View infoRow;
	private View postsRow;
	private View settingsRow;
	private View giftRow;
	private RelativeLayout albumRow;
	private RelativeLayout feedRow;
	private RelativeLayout taskRow;
	private RelativeLayout convertRow;
	private RelativeLayout gameAreaRow;
	/**
	 * Anchor view for the guide popup shown by ProfileGuideTask.
	 */
	TextView exchangeText;
	View redDot;
	
	/**
	 * Shown by show2 until the matching page has been opened once; onClick stores the flag and
	 * hides the dot.
	 */
	View taskDot;
	View convertDot;
	
	public ProfileView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		// A context that is not a PageNavigator makes this cast throw ClassCastException.
		host = (PageNavigator)getContext();
		setContentView(R.layout.view_user_profile);
		
		
		signButton = (Button)findViewById(R.id.button_sign);
		
		
		loginPanel = findViewById(R.id.login_panel);
		
		userPanel = findViewById(R.id.user_panel);
		avatarView = (ImageView) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.name);
		levelBadge = (ImageView) findViewById(R.id.level);
		idText = (TextView) findViewById(R.id.id);
		likesText = (TextView) findViewById(R.id.likes);
		pointsText = (TextView) findViewById(R.id.points);
		taskBadgeText = (TextView) findViewById(R.id.task_badge);
		messageBadgeText = (TextView) findViewById(R.id.msg_badge);
		
		infoRow = findViewById(R.id.row_info);
		postsRow = findViewById(R.id.row_posts);
		settingsRow = findViewById(R.id.row_settings);
		giftRow = findViewById(R.id.row_gift);
		albumRow = (RelativeLayout) findViewById(R.id.row_album);
		feedRow = (RelativeLayout) findViewById(R.id.row_feed);
		
		taskRow = (RelativeLayout) findViewById(R.id.row_task);
		convertRow = (RelativeLayout) findViewById(R.id.row_convert);
		exchangeText = (TextView) findViewById(R.id.my_exchange_text);
		gameAreaRow = (RelativeLayout) findViewById(R.id.row_my_gamearea);
		redDot = findViewById(R.id.red_dot);

		taskDot = findViewById(R.id.task_dot);
		convertDot = findViewById(R.id.convert_dot);
		
		// Hidden here; show2 sets their real state from the flags in SettingsStore.
		taskDot.setVisibility(View.GONE);
		convertDot.setVisibility(View.GONE);
		
		signButton.setOnClickListener(this);
		
		infoRow.setOnClickListener(this);
		postsRow.setOnClickListener(this);
		settingsRow.setOnClickListener(this);
		giftRow.setOnClickListener(this);
		albumRow.setOnClickListener(this);
		
		feedRow.setOnClickListener(this);
		
		taskRow.setOnClickListener(this);
		convertRow.setOnClickListener(this);
		gameAreaRow.setOnClickListener(this);
		
		// Each code added here is removed in onDetachedFromWindow and handled in
		// ProfileEventListener's switch, so a code change touches all three places.
		EventBus.getInstance().addListener(8193, eventListener);
		EventBus.getInstance().addListener(8194, eventListener);
		EventBus.getInstance().addListener(4101, eventListener);
		EventBus.getInstance().addListener(8195, eventListener);
		EventBus.getInstance().addListener(8197, eventListener);
		
		// The guide runs 250 ms later through a Handler created on the calling thread, not inside
		// onInit itself.
		new Handler().postDelayed(new ProfileGuideTask(this), 250);
	}
	
	/**
	 * Logged-out users are sent to login. Otherwise a request is sent unless CheckInManager
	 * reports the current user as checked in and its stored date string equals today's compact day
	 * string. For example, a stored date equal to today's string with the checked-in flag set
	 * gives only the toast, while a stored date from the day before sends the request.
	 */
	private void signIn() {
		if (AccountManager.getInstance().isLoggedIn() == false) {
			ViewLauncher.openLogin(getContext(), new ActionListener[] {});
		} else {
			String day = DateTimeUtils.formatCompactDay(System.currentTimeMillis());
			String dayInManager = CheckInManager.getInstance().getCheckInDate(0);
			if (CheckInManager.getInstance().isCheckedInByCurrentUser(0) && day.equals(dayInManager)) {
				ToastUtil.show(getContext().getString(R.string.msg_no_signin));
			} else {
				Map<String, String> sign = new HashMap<String, String>();
				sign.put("uid", AccountManager.getInstance().getUserId() + "");
				Logger.logEvent(AnalyticsEvent.AppSignIn);
				// Sends type "daily" with 0 as the third argument; the answer goes to
				// signInCallback.
				CheckinApi.getInstance().checkin(AccountManager.getInstance().getUserId(),
						"daily",
						0,
						signInCallback);
				
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(getContext());
					loadingDialog.setMessage(getContext().getString(
							R.string.msg_sign));
				}
				// Dismissing first keeps a single dialog showing when the button is tapped again
				// before an answer arrives.
				if (loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				loadingDialog.show();
			}
		}
	}
	
	/**
	 * Field initialisers run during construction, so the callback already exists by the time
	 * signIn first runs.
	 */
	ApiCallback signInCallback = new ProfileSignInCallback(this);
	
	@Override
	public void show2() {
		if (AccountManager.getInstance().isLoggedIn()) {
			loginPanel.setVisibility(View.GONE);
			userPanel.setVisibility(View.VISIBLE);
			nameText.setText(AccountManager.getInstance().getUserAvatar());
			idText.setText("ID:" + AccountManager.getInstance().getUserId());
			// Type 2 gets the coach level badge, and every other type gets the normal one.
			if (AccountManager.getInstance().loginUser.type == 2) {
				levelBadge.setImageResource(R.drawable.lv_coach);
			} else {
				levelBadge.setImageResource(R.drawable.lv_normal);
			}
			ImageRequest imageRequest = new ImageRequest(AccountManager.getInstance().loginUser.avatar, 1, 2);
			imageRequest.setDefaultImage(R.drawable.ic_avatar_default);
			ImageLoader.getInstance().display(imageRequest, avatarView);
			likesText.setText(String.valueOf(AccountManager.getInstance().loginUser.diamond));
			pointsText.setText(String.valueOf(AccountManager.getInstance().loginUser.coin));
		} else {
			loginPanel.setVisibility(View.VISIBLE);
			userPanel.setVisibility(View.GONE);
			// The avatar is still requested when logged out, with the default avatar as the
			// fallback image.
			ImageRequest imageRequest = new ImageRequest(AccountManager.getInstance().loginUser.avatar, 1, 2);
			imageRequest.setDefaultImage(R.drawable.ic_avatar_default);
			ImageLoader.getInstance().display(imageRequest, avatarView);
		}
		
		// The unread count takes priority over the red dot: 3 unread shows "3" and hides the dot,
		// while 0 unread shows the dot only if a notification is pending.
		int count = MessageManager.getInstance().getUnreadCount();
		if (count > 0) {
			taskBadgeText.setVisibility(View.VISIBLE);
			taskBadgeText.setText(String.valueOf(count));
			redDot.setVisibility(View.GONE);
		} else {
			taskBadgeText.setVisibility(View.GONE);
			if (MessageManager.getInstance().hasPendingNotify()) {
				redDot.setVisibility(View.VISIBLE);
			} else {
				redDot.setVisibility(View.GONE);
			}
		}
		// A friend-count delta of 0 or less hides the badge; a delta of 5 shows "5".
		if (AccountManager.getInstance().friendCountDelta > 0) {
			messageBadgeText.setText(String.valueOf(AccountManager.getInstance().friendCountDelta));
			messageBadgeText.setVisibility(View.VISIBLE);
		} else {
			messageBadgeText.setVisibility(View.GONE);
		}
		// the dots stay until the task and convert pages have been opened once
		boolean convertFirst = SettingsStore.getInstance().getBoolean2("first_ConvertView", 
				false);
		boolean taskFirst = SettingsStore.getInstance().getBoolean2("first_TaskView", 
				false);
		
		if (!convertFirst) {
			convertDot.setVisibility(View.VISIBLE);
		} else {
			convertDot.setVisibility(View.GONE);
		}
		
		if (!taskFirst) {
			taskDot.setVisibility(View.VISIBLE);
		} else {
			taskDot.setVisibility(View.GONE);
		}
	}
	
	@Override
	public String getTag() {
		// Fixed tag string for this view, not derived from the class name.
		return "UserProfileView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_sign:
			signIn();
			break;
		case R.id.row_info:
			if (AccountManager.getInstance().isLoggedIn()) {
				host.pushPage(MyInfoView.class, null);
			} else {
				ViewLauncher.openLogin(getContext(), new ActionListener[] {});
			}
			break;
		case R.id.row_posts:
			if (AccountManager.getInstance().isLoggedIn()) {
				ViewParam params = new ViewParam();
				host.pushPage(FriendsListView.class, params);
			} else {
				ViewLauncher.openLogin(getContext(), new ActionListener[] {});
			}
			break;
		case R.id.row_settings:
			ViewParam params = new ViewParam();
			host.pushPage(SettingView.class, params);
			break;
		case R.id.row_gift:
			if (AccountManager.getInstance().isLoggedIn()) {
				host.pushPage(MyGiftListView.class, null);
			} else {
				ViewLauncher.openLogin(getContext(), new ActionListener[] {});
			}
			break;
		case R.id.row_album:
			if (AccountManager.getInstance().isLoggedIn()) {
				host.pushPage(MessageView.class, null);
			} else {
				ViewLauncher.openLogin(getContext(), new ActionListener[] {});
			}
			break;
		case R.id.row_feed:
			if (AccountManager.getInstance().isLoggedIn()) {
				host.pushPage(MyFeedView.class, null);
			} else {
				ViewLauncher.openLogin(getContext(), new ActionListener[] {});
			}
			break;
		case R.id.row_task:
			// The flag is committed before the page is pushed, so the dot stays hidden on the next
			// show2 even if the page is left at once.
			SettingsStore.getInstance().putBoolean("first_TaskView", true);
			SettingsStore.getInstance().commit();
			taskDot.setVisibility(View.GONE);
			host.pushPage(TaskView.class, null);
			break;
		case R.id.row_convert:
			if (AccountManager.getInstance().isLoggedIn()) {
				// The flag is set only on the logged-in path, so a tap while logged out keeps the
				// convert dot visible.
				SettingsStore.getInstance().putBoolean("first_ConvertView", true);
				SettingsStore.getInstance().commit();
				convertDot.setVisibility(View.GONE);
				host.pushPage(ConvertView.class, null);
			} else {
				ViewLauncher.openLogin(getContext(), new ActionListener[] {});
			}
			break;
		case R.id.row_my_gamearea:
			if (AccountManager.getInstance().isLoggedIn()) {
				host.pushPage(GameAreaFollowList.class, null);
			} else {
				ViewLauncher.openLogin(getContext(), new ActionListener[] {});
			}
			break;
		}
	}
	
	/**
	 * Kept in a field so that onDetachedFromWindow removes the same listener object that onInit
	 * registered.
	 */
	EventListener eventListener = new ProfileEventListener(this);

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
	 * Passed to UserApi.getUserInfo by ProfileEventListener on code 8193; it refreshes the stored
	 * account and calls show2.
	 */
	JsonCallback userInfoCallback = new ProfileUserInfoCallback(this);
}
