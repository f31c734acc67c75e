/*
 * Presents share channels in a bottom sheet for a feed item converted by FeedItem.fromObject. The
 * constructor also starts loading the item's icon and stores itself in the static instance.
 * Through that instance and the static shareCallback, ShareToAppDialog reaches the most recent
 * share dialog's callback. onCreate wires the channel grid and the copy and close buttons. Grid
 * position 0 starts an in-app share, or a login prompt when logged out. Positions 1 to 4 hand off
 * to WeChat or QQ, and position 5 only logs.
 */
package com.selritra.mgassistant.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.LinkListener;
import com.selritra.mgassistant.wxapi.WeChatManager;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.QqManager;
import com.selritra.service.model.FeedItem;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class ShareDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Set by each constructor, so it points at the last dialog built, and it stays set after that
	 * dialog is dismissed.
	 */
	private static ShareDialog instance;

	public static ShareDialog getInstance() {
		return instance;
	}

	private GridView gridView;
	private Button copyButton;
	private Button closeButton;
	private ShareChannelAdapter shareAdapter;

	/**
	 * Icon order matches the positions handled in onItemClick: 0 in-app, 1 WeChat moments, 2
	 * WeChat friend, 3 QQ, 4 QZone, 5 Facebook.
	 */
	int[] iconIds = new int[] { R.drawable.icon_share_jiajia,
			R.drawable.icon_share_wechat_circle,
			R.drawable.icon_share_wechat_friend, R.drawable.icon_share_qq,
			R.drawable.icon_share_qzone, R.drawable.icon_share_facebook };

	FeedItem shareInfo;

	public ShareDialog(Context context, Object shareInfo) {
		super(context, R.style.full_dialog);

		instance = this;

		this.shareNames = context.getResources().getStringArray(
				R.array.share_channel_names);

		this.shareInfo = FeedItem.fromObject(shareInfo);

		// The icon loads as soon as the dialog is built, before it is shown, and
		// ShareBitmapCallback receives the request.
		ImageRequest request = new ImageRequest(this.shareInfo.icon, 2, 2);
		request.setDefaultImage(R.drawable.default_icon);
		request.setCallback(new ShareBitmapCallback(this, request));
		ImageLoader.getInstance().load(request);

		this.setCanceledOnTouchOutside(true);

		getWindow().getAttributes().width = LinearLayout.LayoutParams.MATCH_PARENT;
		getWindow().getAttributes().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setAttributes(getWindow().getAttributes());

		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
	}

	/**
	 * Static, so setting it through any instance replaces it for every ShareDialog. It persists
	 * until it is set again.
	 */
	private static LinkListener shareCallback;

	public void setShareCallback(LinkListener listener) {
		shareCallback = listener;
	}

	public LinkListener getShareCallback() {
		return shareCallback;
	}

	// Other names the callers use for setShareCallback.
	public void setShareListener(LinkListener listener) {
		setShareCallback(listener);
	}

	public void setOnShareListener(LinkListener listener) {
		setShareCallback(listener);
	}

	public void setLinkListener(LinkListener listener) {
		setShareCallback(listener);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_close_share:
			this.dismiss();
			break;
		case R.id.btn_copy_link:
			copyToClipboard(this.shareInfo.linkUrl);
			// The feed type is logged as a string, so type 3 is logged as "3".
			Logger.logEvent(AnalyticsEvent.ShareToCopyClip,
					"" + this.shareInfo.type);
			ToastUtil.showToast(this.getContext().getString(
					R.string.tips_copy_link_successful));
			break;
		}
	}

	@SuppressLint("NewApi")
	private void copyToClipboard(String content) {
		// Before API 11, only the older text ClipboardManager exists, which is why the newer
		// branch carries SuppressLint. Both branches trim the link first.
		if (android.os.Build.VERSION.SDK_INT < 11) {
			ClipboardManager cmb = (ClipboardManager) this.getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(content.trim());
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) this
					.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			// The clip gets an empty label, and only the text is used.
			ClipData clip = ClipData.newPlainText("", content.trim());
			clipboard.setPrimaryClip(clip);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.dialog_share);

		gridView = (GridView) this.findViewById(R.id.layout_channels);
		copyButton = (Button) this.findViewById(R.id.btn_copy_link);
		closeButton = (Button) this.findViewById(R.id.btn_close_share);

		shareAdapter = new ShareChannelAdapter(this);
		gridView.setAdapter(shareAdapter);
		gridView.setOnItemClickListener(this);

		copyButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	/**
	 * Built as a field initializer, so it exists before the constructor body runs.
	 */
	ApiCallback responseListener = new ShareRequestListener(this);
	String[] shareNames;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			Logger.logEvent(AnalyticsEvent.ShareToJiaJia,
					"" + this.shareInfo.type);

			// A logged-in user gets this sheet closed and the chat chooser opened. Otherwise the
			// sheet stays open behind a TipDialog whose buttons hold this dialog through
			// ShareOpenListener and ShareCloseListener.
			if (AccountManager.getInstance().isLoggedIn()) {
				this.dismiss();
				ChoseChatDialog dialog = new ChoseChatDialog(this
						.getOwnerActivity(), this.shareInfo);
				dialog.show();
			} else {
				TipDialog dialog = new TipDialog(this.getOwnerActivity());
				dialog.setMessage(this.getContext().getString(
						R.string.after_login_share));
				dialog.setMessage2(this.getContext().getString(
						R.string.login_share_desc));

				// By TipDialog's convention, the second button is the positive one, and here it
				// leads to login.
				dialog.setSecondButton(
						this.getContext().getString(R.string.login_immediately),
						new ShareOpenListener(this));

				dialog.setFirstButton(
						this.getContext().getString(R.string.do_not_looking),
						new ShareCloseListener(this));

				dialog.show();
			}

			break;
		case 1:
			this.dismiss();
			Logger.logEvent(AnalyticsEvent.ShareToFriends,
					"" + this.shareInfo.type);
			// The two WeChat cases differ only in the last argument: 1 here, 0 in the next case.
			WeChatManager.getInstance().shareToWeChat(this.shareInfo, 1, 1);
			break;
		case 2:
			this.dismiss();
			Logger.logEvent(AnalyticsEvent.ShareToWeixin,
					"" + this.shareInfo.type);
			WeChatManager.getInstance().shareToWeChat(this.shareInfo, 1, 0);
			break;
		case 3:
			this.dismiss();
			Logger.logEvent(AnalyticsEvent.ShareToQQ, "" + this.shareInfo.type);
			QqManager.getInstance().shareToQq(this.getOwnerActivity(),
					shareInfo);
			break;
		case 4:
			this.dismiss();
			Logger.logEvent(AnalyticsEvent.ShareToQZone,
					"" + this.shareInfo.type);
			QqManager.getInstance().shareToQzone2(this.getOwnerActivity(),
					shareInfo);
			break;
		case 5:
			this.dismiss();
			Logger.logEvent(AnalyticsEvent.ShareToFacebook,
					"" + this.shareInfo.type);
			// The Facebook entry only closes the sheet and records the event.
			break;

		}
	}
}
