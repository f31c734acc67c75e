/*
 * Previews a feed item before it is shared into an in-app chat, with an optional message, in a
 * centered dialog that back and outside taps cannot close. The constructor inflates the views, so
 * bindShare can fill them before show. Cancel reports onLinkReleased to the current ShareDialog's
 * callback. Send reports onLinkClicked, calls PromoApi.loadShare and closes the dialog. Then, for
 * target type 2 or 5, it closes the chooser dialogs and opens a private-chat view with a
 * ShareToAppData holding the item and the typed text.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.view.ChatView;
import com.selritra.mgassistant.view.ChatView2;
import com.selritra.service.api.PromoApi;
import com.selritra.service.model.FeedItem;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class ShareToAppDialog extends Dialog implements View.OnClickListener {
	public ShareToAppDialog(Context context) {
		super(context, R.style.dialog);

		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);

		getWindow().getAttributes().width = LinearLayout.LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		getWindow().getAttributes().y = 0;
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		getWindow().setAttributes(getWindow().getAttributes());

		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}

		// The layout is set here rather than in onCreate, so findViewById returns real views
		// immediately. The empty onCreate override relies on this.
		this.setContentView(R.layout.dialog_share_to_app);
		this.avatarView = (ImageView) this.findViewById(R.id.img_avatar);
		this.titleText = (TextView) this.findViewById(R.id.text_title);
		this.contentText = (TextView) this.findViewById(R.id.text_content);
		this.messageEdit = (EditText) this.findViewById(R.id.edit_message);
		this.cancelButton = (Button) this.findViewById(R.id.btn_close_share);
		this.sendButton = (Button) this.findViewById(R.id.btn_submit);

		this.cancelButton.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
	}

	private ImageView avatarView;
	private TextView titleText;
	private TextView contentText;
	private EditText messageEdit;
	private Button cancelButton;
	private Button sendButton;

	public void showShareInfo(FeedItem shareInfo) {
		// 设置图片
		ImageRequest request = new ImageRequest(shareInfo.icon, 2, 2);
		request.setDefaultImage(R.drawable.default_icon);
		// ShareToAppCallback receives the dialog, the item and the request, while display also
		// targets the avatar view directly.
		request.setCallback(new ShareToAppCallback(this, shareInfo, request));
		ImageLoader.getInstance().display(request, avatarView);

		this.titleText.setText(shareInfo.title);
		this.contentText.setText(shareInfo.description);

		// This sets only a hint. If the user types nothing, the message read on send is an empty
		// string.
		this.messageEdit.setHint(this.getContext().getString(
				R.string.share_default_text));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private FeedItem shareInfo;
	private ChatItem shareTarget;

	public void bindShare(FeedItem shareInfo, ChatItem target) {
		// If either argument is null, nothing is stored and the views stay unchanged. A later send
		// then closes the dialog and returns early.
		if (shareInfo == null || target == null)
			return;

		this.shareTarget = target;
		this.shareInfo = shareInfo;

		showShareInfo(shareInfo);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_close_share:
			this.dismiss();

			// The callback is reached through the static ShareDialog instance, so it is whichever
			// callback was set last on any ShareDialog.
			if (ShareDialog.getInstance() != null
					&& ShareDialog.getInstance().getShareCallback() != null) {
				ShareDialog.getInstance().getShareCallback().onLinkReleased();
			}
			break;
		case R.id.btn_submit:
			if (ShareDialog.getInstance() != null
					&& ShareDialog.getInstance().getShareCallback() != null) {
				ShareDialog.getInstance().getShareCallback().onLinkClicked();
			}

			// The promo call and the dismiss both happen on every send, before the check for
			// missing share data.
			PromoApi.getInstance().loadShare();

			this.dismiss();

			if (this.shareTarget == null || this.shareInfo == null) {
				return;
			}

			// Type 2 closes both chooser dialogs and opens ChatView2. Type 5 closes only
			// ChoseChatDialog and opens ChatView. Any other type stops after the dismiss.
			if (this.shareTarget.type == 2) {
				this.dismiss();
				if (ChoseChatDialog.getInstance() != null)
					ChoseChatDialog.getInstance().dismiss();

				if (ChoseFriendDialog.getInstance() != null)
					ChoseFriendDialog.getInstance().dismiss();

				ViewParam vp = new ViewParam();
				vp.title = this.shareTarget.text;
				vp.type = "pri_chat";
				vp.data = this.shareTarget;

				ShareToAppData shareData = new ShareToAppData();
				shareData.shareInfo = this.shareInfo;
				shareData.content = this.messageEdit.getText().toString()
						.trim();

				vp.extra = shareData;

				// The owner activity must be a BaseActivity, otherwise the cast throws. A null
				// owner just skips opening the view.
				BaseActivity activity = (BaseActivity) this
						.getOwnerActivity();
				if (activity != null) {
					activity.showView(ChatView2.class, vp);
				}
			} else if (this.shareTarget.type == 5) {
				this.dismiss();
				if (ChoseChatDialog.getInstance() != null)
					ChoseChatDialog.getInstance().dismiss();

				ViewParam vp = new ViewParam();
				vp.title = this.shareTarget.text;
				vp.type = "pri_chat";
				vp.data = this.shareTarget;

				ShareToAppData shareData = new ShareToAppData();
				shareData.shareInfo = this.shareInfo;
				shareData.content = this.messageEdit.getText().toString()
						.trim();

				vp.extra = shareData;

				BaseActivity activity = (BaseActivity) this
						.getOwnerActivity();
				if (activity != null) {
					activity.showView(ChatView.class, vp);
				}
			}
			break;
		}
	}
}
