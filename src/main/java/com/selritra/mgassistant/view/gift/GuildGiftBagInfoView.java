/*
 * Full-screen detail page for a guild gift: onInit inflates the layout and takes the gift and its
 * position from viewParam, show2 draws the cached gift and asks the server for fresh info, and the
 * callbacks replace or update gift and call bindGift again. The claim and taohao buttons are
 * driven by listener objects held in fields and handed to GiftInfoBtn on each bind; those
 * listeners and callbacks read gift, position and infoButton directly. Login, guild-join and
 * real-name tips are dialogs built here and opened by listeners or by callbacks according to
 * server error codes.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.EditDialog;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.AdRepository;
import com.selritra.service.model.Coupon;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildGiftBagInfoView extends SwipeBackView implements View.OnClickListener {
	private ImageButton backButton;
	private ImageButton shareButton;

	private ImageView coverImage;
	private TextView titleText;
	private TextView memberCountText;
	private TextView timeText;
	private TextView descText;
	private TextView subtitleText;
	GiftInfoBtn infoButton;

	Coupon gift;
	/**
	 * From viewParam.dataType; sent with gift requests, passed first in the guild join request,
	 * and copied into gift.kind before sharing.
	 */
	int position = 0;

	/**
	 * Listeners and callbacks are created once per page and reused for every bind and request.
	 */
	View.OnClickListener getListener = new GetGiftClickListener(this);

	View.OnClickListener shareListener = new RefreshCodeListener(this);

	ApiCallback getCallback = new GetGiftCallback(this);
	ApiCallback codeCallback = new TaohaoCodeCallback(this);
	ApiCallback infoCallback = new GuildGiftInfoCallback(this);

	public GuildGiftBagInfoView(Context context) {
		super(context);
	}
	
	/**
	 * Does nothing while gift is null; otherwise refills every header field and rebinds
	 * infoButton, which is why callbacks call it after each change to gift.
	 */
	final void bindGift() {
		if (gift != null) {
			ImageRequest request = new ImageRequest(gift.icon, 2, 2);
			request.setDefaultImage(R.drawable.game_icon_not_found);
			ImageLoader.getInstance().displayImage(request, coverImage);
			// Shortens the stored name itself: a 20-character name becomes its first 14 characters
			// plus "...", and a later bind shortens it again to the same 17 characters.
			if (gift.name.length() > 15) {
				gift.name = gift.name.substring(0, 14) + "...";
			}
			titleText.setText(gift.name);
			String leftCount = String.valueOf(gift.leftCount);
			// Only the left count is coloured, and the total follows the slash, e.g. 12/100.
			memberCountText.setText(Html.fromHtml(getContext().getString(R.string.gift_get_left_tips)
					+ "<font color=\"#10ba28\">" + leftCount + "</font>/" + gift.totalCount));
			// Set only when both times are present, and each must then hold at least 10 characters
			// for the date part.
			if (!HtmlEntities.isEmptyOrNull(gift.beginTime)&& !HtmlEntities.isEmptyOrNull(gift.endTime)) {
				timeText.setText(gift.beginTime.substring(0, 10)+ " " + getContext().getString(R.string.left)+ " " + gift.endTime.substring(0, 10));
			}
			descText.setText(gift.description);
			subtitleText.setText(gift.userMethod);
			infoButton.bind(gift, getListener, shareListener);
		}
	}
	
	/**
	 * Returns true only when logged in with a loginUser; otherwise it shows the login tip and
	 * returns false, so callers just skip their action.
	 */
	final boolean checkLogin() {
		boolean loggedIn = false;
		if (AccountManager.getInstance().isLoggedIn()&&AccountManager.getInstance().loginUser != null) {
			loggedIn = true;
		} else {
			TipDialog tipDialog = new TipDialog(getContext());
			tipDialog.setMessage(AppBootstrap.getResourceString(R.string.tip));
			tipDialog.setContent(AppBootstrap.getResourceString(R.string.no_login));
			tipDialog.setSecondButton(AppBootstrap.getResourceString(R.string.login),
					new OpenLoginListener(this));
			tipDialog.setFirstButton(AppBootstrap.getResourceString(R.string.cancel),
					new CancelLoginTipListener(this));
			tipDialog.show();
		}
		return loggedIn;
	}
	
	/**
	 * Opened for server error 16 from the claim and taohao replies; its only button leads to
	 * joinGuild.
	 */
	final void showJoinTip() {
		TipDialog tipDialog = new TipDialog(getContext());
		tipDialog.setMessage(getContext().getString(R.string.tip));
		tipDialog.setContent(getContext().getString(R.string.no_join_guild));
		tipDialog.setSecondButton(getContext().getString(R.string.txt_join_guild), new JoinGuildConfirmListener(this));
		tipDialog.show();
	}
	
	final void joinGuild() {
		Logger.logEvent(AnalyticsEvent.GuildJoin);
		if (AccountManager.getInstance().isLoggedIn()) {
			// A count of 2 or more gives a toast instead; e.g. a count of 1 opens the reason
			// dialog, whose text goes to JoinReasonSubmitListener.
			if (AdRepository.getInstance().countOtherUserAds() >= 2) {
				ToastUtil.showToast(getContext().getString(R.string.txt_max_join_guild_tip), R.drawable.tips_icon_not_ok);
			} else {
				EditDialog confirmDialog = new EditDialog(getContext());
				confirmDialog.setMessage(getContext().getString(R.string.txt_join_guild));
				confirmDialog.setHint(getContext().getString(R.string.join_guild_confirm_tip));
				confirmDialog.setConfirmListener(new JoinReasonSubmitListener(this));
				confirmDialog.show();
			}
		} else {
			TipDialog tipDialog = new TipDialog(getContext());
			tipDialog.setMessage(getContext().getString(R.string.tip));
			tipDialog.setContent(getContext().getString(R.string.login_to_join_guild));
			tipDialog.setSecondButton(getContext().getString((R.string.to_login)), new OpenManagerListener(this));
			tipDialog.setFirstButton(getContext().getString(R.string.donnot_join_guild), new CancelJoinTipListener(this));
			tipDialog.show();
		}
	}
	
	/**
	 * Opened for server error 21; its confirm button goes to the personal page or login.
	 */
	public void showRealNameTip() {
		TipDialog dialog = new TipDialog(getContext());
		dialog.setMessage(AppBootstrap.getResourceString(R.string.tip));
		dialog.setContent(AppBootstrap.getResourceString(R.string.add_real_name_tip));
		dialog.setSecondButton(AppBootstrap.getResourceString(R.string.to_set), new OpenSettingsListener(this));
		dialog.setFirstButton(AppBootstrap.getResourceString(R.string.cancel), new DismissTipListener(this));
		dialog.show();
	}

	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.guild_gift_info_view);
		backButton = (ImageButton) this.findViewById(R.id.btnBack);
		shareButton = (ImageButton) this.findViewById(R.id.btnShare);
		coverImage = (ImageView) this.findViewById(R.id.gift_cover);
		titleText = (TextView) this.findViewById(R.id.gift_title);
		memberCountText = (TextView) this.findViewById(R.id.gift_cover_states);
		timeText = (TextView) this.findViewById(R.id.gift_time);
		descText = (TextView) this.findViewById(R.id.guess_gift_desc);
		subtitleText = (TextView) this.findViewById(R.id.get_method_sub);
		infoButton = (GiftInfoBtn) this.findViewById(R.id.bottom_info_buttons_layout);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		// Without viewParam gift stays null, so show2, both buttons and share do nothing.
		if (viewParam != null) {
			gift = (Coupon) viewParam.data;
			position = viewParam.dataType;
		}
	}

	@Override
	public void show2() {
		super.show2();
		if (gift != null) {
			bindGift();
			// The cached gift is drawn first so the page is filled before fresh info arrives
			// through infoCallback.
			GiftApi.getInstance().getGiftInfo(gift.couponId, position, 2, infoCallback);
		}
	}

	@Override
	public String getTag() {
		return "GuildGiftBagInfoView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack: {
				this.goBack();
			}
			break;
			case R.id.btnShare: {
				if (gift != null) {
					// The share dialog gets the position through gift.kind, so it is written just
					// before the dialog is built.
					gift.kind = position;
					ShareDialog dlg = new ShareDialog(getContext(), gift);
					dlg.show();
				}
			}
			break;
		}
	}
}
