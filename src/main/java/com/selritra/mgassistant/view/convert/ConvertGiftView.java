/*
 * Shows the detail page of one exchangeable gift and lets the user redeem it for coins or
 * diamonds. show2 takes the gift id from viewParam and asks ExchangeApi for the detail and GiftApi
 * for related gifts, with the replies going to the callback fields. fillGiftInfo writes the gift
 * field into the views and starts the countdown ticks. The redeem button opens a confirm dialog,
 * and exchangeGift sends the exchange request behind a loading dialog. onInit must run before
 * fillGiftInfo, onHide or onClick, since it binds every view they use and registers the listener
 * for event 8195 that onDetachedFromWindow removes.
 */
package com.selritra.mgassistant.view.convert;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.ExchangeApi;
import com.selritra.service.api.GiftApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.GiftItem;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class ConvertGiftView extends SwipeBackView implements View.OnClickListener {
	
	/**
	 * Gift whose detail is shown; fillGiftInfo and the redeem click do nothing while it is null.
	 */
	GiftItem gift;
	
	private ImageButton backButton;
	private RoundedImageView iconView;
	private TextView nameText;
	TextView coinText;
	TextView scoreText;
	private Button detailButton;
	private TextView hourText;
	private TextView minuteText;
	private TextView secondText;
	private NetImageView coverImage;
	private TextView titleText;
	private TextView priceText;
	private TextView countText;
	private Button redeemButton;
	private ImageView typeIcon;
	private TextView dateText;
	private TextView descText;
	private TextView remarkText;
	private TextView statusText;
	
	LoadingDialog loadingDialog;
	
	LinearLayout extraLayout;
	private LinearLayout countdownLayout;
	RelateGiftView relatedGifts;
	
	/**
	 * Set from the GiftItem in viewParam.data on each show2; with no viewParam the previous id, 0
	 * at first, is requested.
	 */
	private int giftId;
	
	boolean loaded = false;
	
	/**
	 * Kept in a field so onDetachedFromWindow removes the same instance that onInit added for
	 * event 8195.
	 */
	EventListener eventListener = new ConvertEventListener(this);
	ApiCallback detailCallback = new ConvertDetailCallback(this);
	ApiCallback giftsCallback = new GiftLoadCallback(this);
	/**
	 * Drives the countdown: fillGiftInfo sends it message 0 one second ahead, and
	 * onDetachedFromWindow removes any that is still pending.
	 */
	Handler countdownHandler = new CountdownHandler(this);
	
	List items;
	
	public ConvertGiftView(Context context) {
		super(context);
	}	

	/**
	 * Splits remaining seconds into two-digit hour, minute and second fields; for example 3725 s
	 * shows 01, 02 and 05.
	 */
	void updateCountdown(long seconds) {		
		hourText.setText(formatHours(seconds));
		minuteText.setText(formatMinutes(seconds));
		secondText.setText(formatSeconds(seconds));
	}
	
	/**
	 * Whole hours, padded to two digits but not capped at 24, so 90000 s gives "25"; anything
	 * below 3600 s gives "00".
	 */
	private String formatHours(long totalSeconds) {			
		if (totalSeconds < 3600) {
			return "00";
		} else {
			long hours = totalSeconds / 3600;
			String display;
			
			if (hours < 10) {
				display = "0" + hours;
			} else {
				display = "" + hours;
			}
			
			return display;
		}	
	}
	
	/**
	 * Minutes within the hour: from 3600 s up it recurses on the remainder, so 3725 becomes 125,
	 * and 125 / 60 = 2 is shown as "02".
	 */
	private String formatMinutes(long totalSeconds) {
		if (totalSeconds < 60) {
			return "00";
		} else if (totalSeconds < 3600) {
			long minutes = totalSeconds / 60;
			String display;
			
			if (minutes < 10) {
				display = "0" + minutes;
			} else {
				display = "" + minutes;
			}
			
			return display;
		} else {
			return formatMinutes(totalSeconds % 3600);
		}
	}
	
	/**
	 * Seconds within the minute by the same recursion: 3725 % 60 = 5, shown as "05".
	 */
	private String formatSeconds(long totalSeconds) {
		if (totalSeconds < 10) {
			return "0" + totalSeconds;
		} else if (totalSeconds < 60) {
			return "" + totalSeconds;
		} else {
			return formatSeconds(totalSeconds % 60);
		}
	}

	final void fillGiftInfo() {
		if (gift != null) {
			// Only a countdown of at most two days (172800 s) is shown; a longer one hides the row
			// and sends no tick.
			if (gift.countdown > (2 * 24 * 3600)) {
				countdownLayout.setVisibility(View.GONE);
			} else {
				countdownLayout.setVisibility(View.VISIBLE);
				
				updateCountdown(gift.countdown);
				countdownHandler.sendEmptyMessageDelayed(0, 1000);
			}
			
			ImageRequest imageReq = new ImageRequest(gift.icon, 7, 2);
			imageReq.setDefaultImage(R.drawable.default_icon_d);
			ImageLoader.getInstance().displayImage(imageReq, coverImage);
			
			titleText.setText(gift.name);
			
			// 道具类型，虚拟币or钻石
			if (gift.priceType == 1) {
				// Type 1 is priced in coins and 2 in diamonds; any other type leaves the icon and
				// price text as they were.
				typeIcon.setImageResource(R.drawable.ic_icon_virtualcoin);
				priceText.setText(gift.price + getResources().getString(R.string.coin));
			} else if (gift.priceType == 2) {
				typeIcon.setImageResource(R.drawable.ic_icon_diamond);
				priceText.setText(gift.price + getResources().getString(R.string.diam));
			}
			
			// 数量
			countText.setText(getResources().getString(R.string.num) + gift.soldQuantity + getResources().getString(R.string.piece));
			
			// 兑换起止日期
			if (!HtmlEntities.isEmptyOrNull(gift.beginTime) && !HtmlEntities.isEmptyOrNull(gift.endTime)) {
				// Only the first ten characters of each time are shown, so both strings need at
				// least ten characters or substring throws; if either is empty or null the
				// previous range text stays.
				dateText.setText(gift.beginTime.substring(0, 10) + " " + getContext().getString(R.string.to) + " " + gift.endTime.substring(0, 10));
			}
			descText.setText(gift.description);
			remarkText.setText(gift.useMethod);
			
			// 兑换按钮状态
			if (gift.state == 0 || gift.state == 1) {
				// States 0 and 1 disable redeeming and 2 enables it; any other state leaves the
				// button as it was.
				redeemButton.setEnabled(false);
			} else if (gift.state == 2) {
				redeemButton.setEnabled(true);
			}
			// 可兑换和待上架的状态标签
			if (gift.state == 1) {
				// State 1 gets the timing_shop label and 2 the recommend label; other states keep
				// the label they had.
				statusText.setText(AppBootstrap.getResourceString(R.string.timing_shop));
			} else if (gift.state == 2) {
				statusText.setText(AppBootstrap.getResourceString(R.string.recommend));
			}
		}
	}

	
	@Override
	public void onInit() {
		super.onInit();
		
		setContentView(R.layout.fragment_convert_detail);
		
		backButton = (ImageButton) findViewById(R.id.ib_back);
		iconView = (RoundedImageView) findViewById(R.id.iv_avatar);
		nameText = (TextView) findViewById(R.id.tv_nickname);
		coinText = (TextView) findViewById(R.id.tv_point);
		scoreText = (TextView) findViewById(R.id.tv_experience);
		detailButton = (Button) findViewById(R.id.btn_detail);
		hourText = (TextView) findViewById(R.id.tv_hours);
		minuteText = (TextView) findViewById(R.id.tv_minutes);
		secondText = (TextView) findViewById(R.id.tv_seconds);
		coverImage = (NetImageView) findViewById(R.id.iv_cover);
		titleText = (TextView) findViewById(R.id.tv_title);
		priceText = (TextView) findViewById(R.id.tv_price);
		typeIcon = (ImageView) findViewById(R.id.iv_type);
		countText = (TextView) findViewById(R.id.tv_quantity);
		redeemButton = (Button) findViewById(R.id.btn_redeem);
		dateText = (TextView) findViewById(R.id.tv_date_range);
		descText = (TextView) findViewById(R.id.tv_description);
		remarkText = (TextView) findViewById(R.id.tv_remark);
		statusText = (TextView) findViewById(R.id.tv_status);
		extraLayout = (LinearLayout) findViewById(R.id.ll_extra);
		countdownLayout = (LinearLayout) findViewById(R.id.ll_countdown);
		relatedGifts = (RelateGiftView) findViewById(R.id.rgv_related);
		
		// The extra section starts hidden.
		extraLayout.setVisibility(View.GONE);
		
		backButton.setOnClickListener(this);
		detailButton.setOnClickListener(this);
		redeemButton.setOnClickListener(this);
		
		// Removed only in onDetachedFromWindow, so these events reach the page for as long as it
		// is attached, even while hidden.
		EventBus.getInstance().addListener(8195, eventListener);
	}

	public void exchangeGift(GiftItem gift) {
		// A new dialog is made for each exchange and passed, together with this view and the gift,
		// to ConvertResultCallback.
		LoadingDialog dialog = new LoadingDialog(getContext());
		dialog.setMessage(getContext().getResources().getString(R.string.update_info_loading));
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		
		dialog.show();
		
		ExchangeApi.getInstance().exchange(gift.id, new ConvertResultCallback(this, dialog, gift));
	}


	@Override
	public void show2() {
		super.show2();
		
		if (viewParam != null) {
			// viewParam.data must hold a GiftItem; only its id is read here, and the rest comes
			// from the detail request.
			giftId = ((GiftItem) viewParam.data).id;
		}

		// Only while no loadingDialog exists is ConvertLoadingRunnable posted, 500 ms later, on a
		// Handler of the calling thread.
		if (loadingDialog == null) {
			new Handler().postDelayed(new ConvertLoadingRunnable(this), 500);
		}
		
		ExchangeApi.getInstance().getExchangeDetail(giftId, detailCallback);
		
		// Created once and kept across shows; it exists before the related-gifts request is sent.
		if (items == null) {
			items = new ArrayList();
		}
		
		GiftApi.getInstance().getRelatedGifts(giftId, giftsCallback);
	}

	@Override
	public String getTag() {
		return "ConvertInfoView";
	}
	

	@Override
	public void onHide() {
		super.onHide();
		
		// Refreshes the header from the logged-in user: avatar, the name from getUserAvatar, coins
		// and diamonds.
		ImageRequest avatarReq = new ImageRequest(AccountManager.getInstance().loginUser.avatar, 1, 2);
		avatarReq.setDefaultImage(R.drawable.default_avatar2);
		ImageLoader.getInstance().displayImage(avatarReq, iconView);
		
		nameText.setText(AccountManager.getInstance().getUserAvatar());
		coinText.setText(String.valueOf(AccountManager.getInstance().loginUser.coin));
		scoreText.setText(String.valueOf(AccountManager.getInstance().loginUser.diamond));
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				goBack();
				break;
			case R.id.btn_detail:
				((BaseActivity) getContext()).pushPage(ConvertRecordView.class, new ViewParam());
				break;
			case R.id.btn_redeem:
				// No confirm dialog opens until the detail has set gift.
				if (gift == null) {
					return;
				}
				
				TipDialog tipDialog = new TipDialog(getContext()); 
				tipDialog.setMessage(AppBootstrap.getResourceString(R.string.confirm_redeem));
				
				// The content names the price in coins or diamonds by priceType; for any other
				// type it stays unset.
				if (gift.priceType == 1) {
					tipDialog.setContent(AppBootstrap.getResourceString(R.string.will_consume) + gift.price + AppBootstrap.getResourceString(R.string.coin) + AppBootstrap.getResourceString(R.string.for_you) + gift.name);
				}else  if (gift.priceType == 2) {
					tipDialog.setContent(AppBootstrap.getResourceString(R.string.will_consume) + gift.price + AppBootstrap.getResourceString(R.string.diam) + AppBootstrap.getResourceString(R.string.for_you) + gift.name);
				}
				
				// OK runs ConvertConfirmCallback and cancel runs ConvertCancelCallback, each given
				// this view.
				tipDialog.setSecondButton(
						AppBootstrap.getResourceString(R.string.ok), 
						new ConvertConfirmCallback(this));
				tipDialog.setFirstButton(
						AppBootstrap.getResourceString(R.string.cancel), 
						new ConvertCancelCallback(this));
				
				tipDialog.show();
				break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();		
		// Pairs with the registration in onInit.
		EventBus.getInstance().removeListener(8195, eventListener);
		
		// Drops a pending countdown tick so that none runs after the view has left the window.
		if (countdownHandler != null) {
			countdownHandler.removeMessages(0);
		}
	}
}
