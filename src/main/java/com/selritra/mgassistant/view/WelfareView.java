/*
 * Card view for an AppNotice shown in the chat page. onInit inflates the layout, reads the notice
 * from viewParam and compares its url with the one last saved in SettingsStore. A matching url
 * shows the joined section; a new url shows the join section and saves that url. show2 fills in
 * avatar, name, description and button text and starts the one-second countdown. Event 12311
 * switches the card to joined while the view is attached.
 */
package com.selritra.mgassistant.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.FriendInfoView;
import com.selritra.mgassistant.ui.WelfareAnswerView;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.AppNotice;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class WelfareView extends BaseView implements View.OnClickListener {

	private ImageView avatarView;

	private TextView nameText;

	private ImageView coverView;

	private TextView descriptionText;

	private Button joinButton;

	/**
	 * Both layouts are package-visible so ChatStateListener can swap them; onInit leaves exactly
	 * one of them visible.
	 */
	LinearLayout joinedLayout;

	LinearLayout joinLayout;

	private AppNotice welfareInfo;

	public WelfareView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.welfare_view);

		avatarView = (ImageView) findViewById(R.id.avatar);
		nameText = (TextView) findViewById(R.id.name);
		coverView = (ImageView) findViewById(R.id.cover);
		descriptionText = (TextView) findViewById(R.id.description);
		joinButton = (Button) findViewById(R.id.question);
		joinedLayout = (LinearLayout) findViewById(R.id.joined);
		joinLayout = (LinearLayout) findViewById(R.id.join);

		avatarView.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		joinedLayout.setOnClickListener(this);

		// viewParam must be set before onInit, as WelfareCardCallback does. A null data leaves
		// welfareInfo null, which takes the join branch and saves nothing.
		welfareInfo = (AppNotice) this.viewParam.data;

		String chatStateJsonUrl = SettingsStore.getInstance().getString2(
				"chat_activity_state_key", "");

		// With this check, a second card carrying the same url opens as joined.
		if (welfareInfo != null && chatStateJsonUrl.equals(welfareInfo.url)) {
			joinedLayout.setVisibility(View.VISIBLE);
			joinLayout.setVisibility(View.GONE);
		} else {
			joinedLayout.setVisibility(View.GONE);
			joinLayout.setVisibility(View.VISIBLE);
			saveChatState();
		}

		// chatStateListener is a field initialised at construction, so it is set by the time
		// onInit registers it; onDetachedFromWindow removes it.
		EventBus.getInstance().addListener(12311,
				chatStateListener);
	}

	@Override
	public void show2() {
		super.show2();

		// show2 depends on onInit having run first, because it uses welfareInfo and the views
		// looked up there.
		ImageRequest request = new ImageRequest(welfareInfo.user.avatar, 1, 2);

		request.setDefaultImage(R.drawable.default_avatar);

		ImageLoader.getInstance()
				.displayImage(request, avatarView);

		nameText.setText(welfareInfo.user.nickname);
		descriptionText.setText(welfareInfo.description);

		// expireTime is used as a count of one-second ticks that WelfareCardCountdownHandler decrements.
		countdown = welfareInfo.expireTime;

		joinButton.setText(welfareInfo.message);

		// The first tick arrives one second after show2; the handler re-arms itself after that.
		countdownHandler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public String getTag() {
		return "WelfareView";
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.question:
			if (AccountManager.getInstance().isLoggedIn()) {
				// The page is pushed only when the context is an Activity, and the cast requires
				// that Activity to be a BaseActivity.
				if (getContext() instanceof Activity) {
					ViewParam param = new ViewParam();
					param.data = welfareInfo.url;

					((BaseActivity) getContext())
							.pushPage(WelfareAnswerView.class, param);
				}
			} else {
				// For logged-out users, OK opens login through ConfirmListener and Cancel only
				// dismisses through CancelListener.
				TipDialog dialog = new TipDialog(getContext());
				dialog.setTitle(getContext().getString(R.string.login));
				dialog.setMessage(getContext().getString(R.string.chat_hint2));
				dialog.setPositiveButton(getContext().getString(R.string.btn_ok), new ConfirmListener(this));
				dialog.setNegativeButton(getContext().getString(R.string.btn_cancel), new CancelListener(this));
				dialog.show();
			}
			break;
		case R.id.avatar:
			if (getContext() instanceof Activity) {
				ViewParam param = new ViewParam();
				param.data = welfareInfo.user;

				((BaseActivity) getContext())
						.pushPage(FriendInfoView.class, param);
			}
			break;
		case R.id.joined:
			// Tapping the joined section brings back the join section but leaves the saved url in
			// place.
			joinedLayout.setVisibility(View.GONE);
			joinLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	/**
	 * Shared with WelfareCardCountdownHandler, which decrements it on every tick.
	 */
	long countdown = 0;

	/**
	 * The no-argument Handler binds to the constructing thread's looper, and the countdown
	 * messages it sends come back to itself.
	 */
	Handler countdownHandler = new WelfareCardCountdownHandler(this);

	/**
	 * Stays null unless setOnTimeOutListener is called; the countdown then ends without any
	 * callback.
	 */
	TimeOutListener timeOutListener;

	/**
	 * Writes the url under the key onInit reads and commits it at once, so later cards with the
	 * same url open as joined.
	 */
	private void saveChatState() {
		if (welfareInfo != null) {
			SettingsStore.getInstance().putString("chat_activity_state_key",
					welfareInfo.url);
			SettingsStore.getInstance().commit();
		}
	}

	public void setOnTimeOutListener(TimeOutListener listener) {
		this.timeOutListener = listener;
	}

	EventListener chatStateListener = new ChatStateListener(this);

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Removing the listener on detach stops event 12311 from reaching a card that is no longer
		// on screen.
		EventBus.getInstance().removeListener(12311,
				chatStateListener);
	}
}
