/*
 * Shows one president gift's icon, name, remaining count, validity period, description and usage
 * notes, and lets the user reserve or receive it through an action button. onInit finds the views
 * and takes the Coupon and source from viewParam; show2 binds that gift at once and requests fresh
 * details, whose callback replaces gift and binds again. The action button goes through
 * GiftActionListener, which checks login and calls the reserve or receive API; the matching
 * callback shows a result dialog, advances gift.state and calls show2, so the page re-binds and
 * re-fetches. The package-private gift and source fields are read and written directly by these
 * helper classes.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.Coupon;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.NetworkUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 会长礼包信息界面
 */
public class PresidentGiftInfoView extends SwipeBackView implements OnClickListener {

	/** 返回按钮 */
	private ImageButton backButton;

	/** 分享按钮 */
	private ImageButton shareButton;
	
	/** 礼包图标 */
	private ImageView iconView;

	/** 礼包标题 */
	private TextView titleView;

	/** 礼包数量 */
	private TextView countView;

	/** 礼包有效期 */
	private TextView dateView;

	/** 礼包描述 */
	private TextView descView;

	/** 礼包备注 */
	private TextView remarkView;

	/** 预定按钮 */
	private GiftInfoBtn actionButton;
	
	/** 礼包信息 */
	Coupon gift;

	/**
	 * Taken from viewParam.dataType; passed with every gift API call and copied into gift.kind
	 * before sharing.
	 */
	int source = 0;

	public PresidentGiftInfoView(Context context) {
		super(context);

	}

	/**
	 * 绑定礼包信息
	 */
	final void bindGiftInfo() {
		// Needs the views found in onInit, so it must not run before onInit; with no gift nothing
		// is changed.
		if (this.gift != null) {
			ImageRequest imageRequest = new ImageRequest(this.gift.icon, 2, 2);
			imageRequest.setPlaceholder(R.drawable.icon_gift_loading);
			ImageLoader.getInstance().display(imageRequest,
					this.iconView);

			// A name longer than 15 by getDisplayLength is cut to its first 14 characters (at
			// most) plus "...". The cut is stored back into gift.name, so later binds see the
			// short name.
			if (NetworkUtil.getDisplayLength(this.gift.name) > 15)
				this.gift.name = this.gift.name.substring(0, Math.min(14, this.gift.name.length())) + "...";
			this.titleView.setText(this.gift.name);

			// E.g. leftCount 3 and totalCount 10 show the prefix text, then "3" in green, then
			// "/10".
			String leftNum = String.valueOf(this.gift.leftCount);
			this.countView
					.setText(Html.fromHtml(this.getContext().getString(
							R.string.prv_gift_left_text)
							+ "<font color=\"#10ba28\">"
							+ leftNum
							+ "</font>/"
							+ this.gift.totalCount));

			// Each time must be at least 10 characters long and only its first 10 are shown; if
			// either is empty the date view keeps its earlier text.
			if (!HtmlEntities.isEmptyOrNull(this.gift.beginTime)
					&& !HtmlEntities.isEmptyOrNull(this.gift.endTime)) {
				this.dateView.setText(this.gift.beginTime.substring(0, 10)
						+ " " + this.getContext().getString(R.string.gift_date)
						+ " " + this.gift.endTime.substring(0, 10));
			}
			this.descView.setText(this.gift.description);
			this.remarkView.setText(this.gift.userMethod);
			// Passing buyListener sends the button's clicks to GiftActionListener, which reads
			// this same gift.
			this.actionButton.bind(this.gift, buyListener, null);
		}
	}

	/** 预定/领取点击事件 */
	OnClickListener buyListener = new GiftActionListener(this);

	/**
	 * 检查登录状态
	 */
	final boolean checkLogin() {
		// Both the logged-in flag and a non-null loginUser are needed; otherwise the login dialog
		// is shown and false stops the caller from sending a request.
		boolean isLogin = false;
		if (AccountManager.getInstance().isLoggedIn()
				&& AccountManager.getInstance().loginUser != null) {
			isLogin = true;
		} else {
			// 请登录
			TipDialog dialog = new TipDialog(this.getContext());
			dialog.setMessage(AppBootstrap
					.getResourceString(R.string.message_global_sessionexpired));
			dialog.setTitle(AppBootstrap
					.getResourceString(R.string.title_login_failed));
			dialog.setSecondButton(
					AppBootstrap.getResourceString(R.string.ok),
					new LoginRedirectListener(this));
			dialog.setFirstButton(
					AppBootstrap.getResourceString(R.string.exit),
					new ExitDialogListener(this));
			dialog.show();
		}

		return isLogin;
	}

	/**
	 * 显示预定成功
	 */
	final void showOrderSuccess() {
		// Called by GuildGiftOrderCallback before it changes the gift state and re-binds.
		TipDialog dialog = new TipDialog(this.getContext());
		dialog.setMessage(this.getContext().getString(
				R.string.message_gift_activity_order));
		dialog.setTitle(this.getContext().getString(
				R.string.title_gift_order_success));
		dialog.setSecondButton(this.getContext().getString(R.string.close),
				new OrderSuccessDismissListener(this));
		dialog.show();
	}

	/**
	 * 显示领取成功
	 */
	final void showGetSuccess() {
		// Called by GuildGiftGetCallback before it sets state 4 and re-binds.
		TipDialog dialog = new TipDialog(this.getContext());
		dialog.setMessage(this.getContext().getString(
				R.string.message_gift_activity_receive));
		dialog.setTitle(this.getContext().getString(
				R.string.title_gift_receive_success));
		dialog.setSecondButton(this.getContext().getString(R.string.close),
				new GetSuccessDismissListener(this));
		dialog.show();
	}

	/**
	 * 显示登录失效提示
	 */
	public void showSessionExpiredTip() {
		// Shown by both request callbacks for code 21; the login button leads to
		// ViewLauncher.openPersonalOrLogin.
		TipDialog dialog = new TipDialog(this.getContext());
		dialog.setMessage(AppBootstrap
				.getResourceString(R.string.message_global_sessionexpired));
		dialog.setTitle(AppBootstrap
				.getResourceString(R.string.title_session_invalid));
		dialog.setSecondButton(
				AppBootstrap.getResourceString(R.string.login),
				new NetworkSettingsListener(this));
		dialog.setFirstButton(
				AppBootstrap.getResourceString(R.string.exit),
				new CloseSessionExpiredTipListener(this));
		dialog.show();
	}

	@Override
	public void onInit() {
		// The base init runs first, then the layout must be set before any findViewById call
		// below.
		super.onInit();

		this.setContentView(R.layout.view_personal_gift_info);

		this.backButton = (ImageButton) this
				.findViewById(R.id.btn_back_view_personal_gift_info);
		this.shareButton = (ImageButton) this
				.findViewById(R.id.btn_share_view_personal_gift_info);
		this.iconView = (ImageView) this
				.findViewById(R.id.img_icon_view_personal_gift_info);
		this.titleView = (TextView) this
				.findViewById(R.id.txt_title_view_personal_gift_info);
		this.countView = (TextView) this
				.findViewById(R.id.txt_count_view_personal_gift_info);
		this.dateView = (TextView) this
				.findViewById(R.id.txt_date_view_personal_gift_info);
		this.descView = (TextView) this
				.findViewById(R.id.txt_description_view_personal_gift_info);
		this.remarkView = (TextView) this
				.findViewById(R.id.txt_remark_view_personal_gift_info);
		this.actionButton = (GiftInfoBtn) this
				.findViewById(R.id.btn_action_view_persona_gift_info);

		this.backButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);

		// Without a viewParam gift stays null and source stays 0, so show2 neither binds nor
		// requests anything.
		if (this.viewParam != null) {
			this.gift = (Coupon) this.viewParam.data;
			this.source = this.viewParam.dataType;
		}

		this.actionButton.setHideButtons(true);
	}

	@Override
	public void show2() {
		// Binds the gift that was passed in right away, then asks for fresh details.
		// PresidentGiftInfoCallback replaces the gift and binds again.
		super.show2();
		// The request is keyed on couponId, so a gift passed in must carry it.
		if (this.gift != null) {
			this.bindGiftInfo();
			GiftApi.getInstance().getGiftInfo(this.gift.couponId, this.source,
					3, infoCallback);
		}
	}

	/** 获取礼包详情回调 */
	ApiCallback infoCallback = new PresidentGiftInfoCallback(this);

	@Override
	public String getTag() {
		return "PresidentGiftBagInfoView";
	}

	/** 预定回调 */
	ApiCallback orderCallback = new GuildGiftOrderCallback(this);
	
	/** 领取回调 */
	ApiCallback getCallback = new GuildGiftGetCallback(this);

	@Override
	public void onClick(View v) {
		// Only the back and share buttons are registered with this listener in onInit; the action
		// button uses buyListener instead.
		switch (v.getId()) {
		case R.id.btn_back_view_personal_gift_info:
			goBack();
			break;

		case R.id.btn_share_view_personal_gift_info:
			if (this.gift != null) {
				// gift.kind is overwritten with source so the share dialog gets the entry source
				// along with the gift.
				this.gift.kind = this.source;
				new ShareDialog(this.getContext(), this.gift).show();
			}
			
			break;

		default:
			break;
		}
	}
}
