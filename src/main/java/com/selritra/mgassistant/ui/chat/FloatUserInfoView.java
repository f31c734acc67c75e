/*
 * Profile screen for one user, passed as a UserInfo2 in viewParam.data. onInit takes the account,
 * and show2 fills the header with bindUser and requests the user's info and games. The handlers
 * for those requests update this view through shared fields such as isFriend, gridAdapter,
 * shownCount and items. The action button sends a message to a friend or opens the friend request
 * view, the chat button opens a private chat, and the toggle expands or collapses the games grid.
 * Each navigation goes through whichever window manager hosts this view.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.RelationAdapter;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.UserApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.ScrollGridView;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息页面
 * 
 */
public class FloatUserInfoView extends BaseView implements View.OnClickListener {
	/**
	 * Read by bindUser to choose between the send-message and add-friend labels.
	 */
	boolean isFriend;
	private ScrollView scrollView;
	ScrollGridView gridView;
	private TextView toggleText;
	RelationAdapter gridAdapter;
	int shownCount = 0;
	private int displayMode = 1;// 1折叠，2展开

	private ImageView avatarView;
	private TextView nameView;
	private TextView idView;
	private TextView scoreView;
	private TextView rankView;
	private TextView signatureView;
	TextView moreView;
	private Button actionButton;
	private Button chatButton;
	private View closeView;
	private ImageView genderIcon;
	UserInfo2 account;

	List items = new ArrayList();
	JsonCallback refreshCallback = new FriendListHandler(this);
	JsonCallback statusCallback = new UserInfoHandler(this);

	public FloatUserInfoView(Context context) {
		super(context);
	}

	/**
	 * Needs account to be set. The action button is hidden for the signed-in user; otherwise its
	 * text decides what onClick does, so the two string resources must stay different.
	 */
	final void bindUser() {
		ImageRequest request = new ImageRequest(account.avatar, 1, 2);
		request.setPlaceholder(R.drawable.ic_default_user_portrait);
		ImageLoader.getInstance().display(request, avatarView);
		nameView.setText(account.nickname);// 名字
		idView.setText("ID:" + account.uid);// ID
		// Sex 2 gets the woman icon, and any other value gets the man icon.
		if (account.sex == 2) {
			genderIcon.setImageResource(R.drawable.ic_text_woman);
		} else {
			genderIcon.setImageResource(R.drawable.ic_text_man);
		}
		scoreView.setText(String.valueOf(account.coin));// 墨币
		rankView.setText(String.valueOf(account.diamond));// 钻石
		signatureView.setText(account.sign);
		if (account.uid == AccountManager.getInstance().getUserId()) {
			actionButton.setVisibility(GONE);
		} else if (isFriend) {
			actionButton.setVisibility(VISIBLE);
			actionButton
					.setText(getContext().getString(R.string.chat_send_msg));

		} else {
			actionButton.setVisibility(VISIBLE);
			actionButton.setText(getContext().getString(R.string.chat_add_friend));
		}

	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.layout_userinfo);
		closeView = findViewById(R.id.back_button);
		// sv_user_container
		scrollView = (ScrollView) findViewById(R.id.sv_user_container);
		// gv_decoration
		gridView = (ScrollGridView) findViewById(R.id.gv_decoration);
		// toggle
		toggleText = (TextView) findViewById(R.id.toggle_text);
		// avatar
		avatarView = (ImageView) findViewById(R.id.avatar);
		// itemname
		nameView = (TextView) findViewById(R.id.item_name);
		// itemId
		idView = (TextView) findViewById(R.id.item_id);
		// score
		scoreView = (TextView) findViewById(R.id.score);
		// rank
		rankView = (TextView) findViewById(R.id.rank);
		// signature
		signatureView = (TextView) findViewById(R.id.diamond);
		// tv_more
		moreView = (TextView) findViewById(R.id.tv_more);
		actionButton = (Button) findViewById(R.id.action);
		// chat
		chatButton = (Button) findViewById(R.id.btn_chat);
		genderIcon = (ImageView) findViewById(R.id.iv_gender);

		closeView.setOnClickListener(this);
		toggleText.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		// Hidden until bindUser decides whether it applies.
		actionButton.setVisibility(GONE);
		// account comes only from viewParam.data, which must hold a UserInfo2 for the cast to
		// succeed.
		if (viewParam != null && viewParam.data != null) {
			account = (UserInfo2) viewParam.data;
		}
	}

	@Override
	public void show2() {
		super.show2();
		bindUser();
		// Both requests run on every show, so returning to this view reloads the info and the
		// games.
		UserApi.getInstance().getUserInfo(account.uid, statusCallback);
		UserApi.getInstance().getUserGames(account.uid, refreshCallback);
	}

	@Override
	public String getTag() {
		return "FloatUserInfoView";
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			// Pops from whichever manager hosts this view; if it is neither, the click does
			// nothing.
			if (getManager() instanceof MFWindowManager) {
				MFWindowManager.getInstance().pop();
			} else if (getManager() instanceof MFFloatManager) {
				MFFloatManager.getInstance().pop();
			}
			break;
		case R.id.toggle_text:// 展开/收起
			// Does nothing until the games handler has created gridAdapter. Example: with
			// shownCount 7, expanding shows 7 and collapsing sets 4; with shownCount 3, collapsing
			// leaves the count as it is.
			if (gridAdapter != null) {
				if (displayMode == 1) {
					toggleText.setText(getContext().getString(R.string.chat_shrink_up));
					gridAdapter.setShownCount(shownCount);
					displayMode = 2;
				} else if (displayMode == 2) {
					toggleText.setText(getContext().getString(R.string.chat_expand));
					if (shownCount > 4)
						gridAdapter.setShownCount(4);
					displayMode = 1;
				}
			}
			break;
		case R.id.btn_chat:// 聊天
			// Private chat session keyed by the user's uid: type 2, nickname as text and avatar as
			// content, opened with dataType 3 and type "pri_chat".
			ViewParam viewParam = new ViewParam();
			viewParam.dataType = 3;
			viewParam.type = "pri_chat";
			ChatItem sessionItem = new ChatItem();
			sessionItem.type = 2;
			sessionItem.messageId = account.uid;
			sessionItem.text = account.nickname;
			sessionItem.content = account.avatar;
			viewParam.data = sessionItem;
			if (getManager() instanceof MFWindowManager) {
				MFWindowManager.getInstance().open(ChatFragment.class,
						viewParam);
			} else if (getManager() instanceof MFFloatManager) {
				MFFloatManager.getInstance().open(ChatFragment.class, viewParam);
			}
			break;
		case R.id.action:
			// The button's text chooses the branch. Send-message text opens the same private chat
			// as btn_chat; any other text opens FloatSendRequestView with the account. Both
			// branches need a login and otherwise show a toast.
			if (getContext().getString(R.string.chat_send_msg).equals(
					actionButton.getText().toString())) {
				if (AccountManager.getInstance().isLoggedIn()) {
					ViewParam viewParam0 = new ViewParam();
					viewParam0.dataType = 3;
					viewParam0.type = "pri_chat";
					ChatItem sessionItem0 = new ChatItem();
					sessionItem0.type = 2;
					sessionItem0.messageId = account.uid;
					sessionItem0.text = account.nickname;
					sessionItem0.content = account.avatar;
					viewParam0.data = sessionItem0;
					if (getManager() instanceof MFWindowManager) {
						MFWindowManager.getInstance().open(ChatFragment.class,
								viewParam0);
					} else if (getManager() instanceof MFFloatManager) {
						MFFloatManager.getInstance().open(ChatFragment.class,
								viewParam0);
					}
				} else {
					ToastUtil.show(getContext().getString(R.string.please_login));
				}

			} else {
				if (AccountManager.getInstance().isLoggedIn()) {

					ViewParam viewParam2 = new ViewParam();
					viewParam2.data = account;
					if (getManager() instanceof MFWindowManager) {
						MFWindowManager.getInstance().open(
								FloatSendRequestView.class, viewParam2);
					} else if (getManager() instanceof MFFloatManager) {
						MFFloatManager.getInstance().open(
								FloatSendRequestView.class, viewParam2);
					}
				} else {
					ToastUtil.show(getContext().getString(R.string.please_login));
				}
			}
			break;
		default:
			break;
		}
	}
}
