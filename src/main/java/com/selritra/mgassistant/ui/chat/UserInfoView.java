/*
 * Profile screen wired to two server callbacks that write straight into its package-visible
 * fields. onInit inflates the layout and takes the UserInfo2 from viewParam. onShow paints it and
 * fires both requests, and UserInfoListener calls updateViews again once fresh data arrives. The
 * friend button's label, set in updateViews, is also the state that onClick reads to choose
 * between a chat and a friend request. The arrow toggles the game grid between five rows and all
 * rows, using gameCount and gameAdapter left by UserGamesListener.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GameGridAdapter;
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
 * Profile page for one UserInfo2, which must arrive as viewParam.data. It renders the passed object
 * first, then refreshes it and the game list from the server on every show.
 */
public class UserInfoView extends BaseView implements View.OnClickListener {

	private View backView;
	private ScrollView scrollView;
	/**
	 * Package-visible so UserGamesListener can attach the adapter.
	 */
	ScrollGridView gameGrid;
	private ImageView arrowView;
	private ImageView avatarView;
	private ImageView sexView;
	private TextView nickNameText;
	private TextView userIdText;
	private TextView coinText;
	private TextView diamondText;
	private TextView signText;
	/**
	 * Written by UserGamesListener as "(n)".
	 */
	TextView gameCountText;
	private Button addFriendButton;
	private Button chatButton;
	
	/**
	 * Total games from the latest response. The arrow toggle uses it to expand the grid to every
	 * row.
	 */
	int gameCount = 0;
	// 1 = game list collapsed, 2 = expanded
	private int arrowState = 1;
	
	GameGridAdapter gameAdapter;
	/**
	 * Cleared and refilled in place by UserGamesListener on each successful response.
	 */
	List games = new ArrayList();
	UserInfo2 userInfo;
	/**
	 * Set by UserInfoListener and read only by updateViews to pick the button label.
	 */
	boolean isFriend;
	private Animation arrowUpAnim;
	private Animation arrowDownAnim;
	/**
	 * Built during field initialization with this view as owner, so each view instance has its own
	 * pair of callbacks.
	 */
	JsonCallback gameListListener = new UserGamesListener(this);
	JsonCallback userInfoListener = new UserInfoListener(this);
	
	public UserInfoView(Context context) {
		super(context);
	}
	
	/**
	 * Needs userInfo and the views from onInit to be non-null. It runs from onShow and again from
	 * UserInfoListener after a refresh.
	 */
	final void updateViews() {
		ImageRequest request = new ImageRequest(userInfo.avatar);
		request.setDefaultImage(R.drawable.ic_defualt_avatar);
		ImageLoader.getInstance().display(request, avatarView);
		nickNameText.setText(userInfo.nickname);
		userIdText.setText("ID:" + userInfo.uid);
		// A sex of 2 shows the female icon. Any other value shows the male icon.
		if (userInfo.sex == 2) {
			sexView.setImageResource(R.drawable.icon_female);
		} else {
			sexView.setImageResource(R.drawable.icon_male);
		}
		coinText.setText(String.valueOf(userInfo.coin));
		diamondText.setText(String.valueOf(userInfo.diamond));
		signText.setText("个性签名："+userInfo.sign);
		// Both branches make the button visible. Only the label differs, and onClick compares
		// against that label.
		if (isFriend) {
			addFriendButton.setVisibility(View.VISIBLE);
			addFriendButton.setText("发送消息");
		} else {
			addFriendButton.setVisibility(View.VISIBLE);
			addFriendButton.setText("添加好友");
		}
	}
	
	@Override
	public void onInit() {
		super.onInit();
		// The layout must be set before the findViewById calls below, or they find nothing.
		setContentView(R.layout.float_user_info_view);
		backView = findViewById(R.id.iv_back);
		scrollView = (ScrollView) findViewById(R.id.sv_content);
		gameGrid = (ScrollGridView) findViewById(R.id.gv_game);
		arrowView = (ImageView) findViewById(R.id.iv_arrow);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nickNameText = (TextView) findViewById(R.id.nick_name);
		userIdText = (TextView) findViewById(R.id.tv_user_id);
		coinText = (TextView) findViewById(R.id.user_coin);
		diamondText = (TextView) findViewById(R.id.user_diamond);
		signText = (TextView) findViewById(R.id.tv_sign);
		gameCountText = (TextView) findViewById(R.id.tv_game_count);
		addFriendButton = (Button) findViewById(R.id.btn_add_friend);
		chatButton = (Button) findViewById(R.id.btn_chat_friend);
		sexView = (ImageView) findViewById(R.id.sex);
		
		backView.setOnClickListener(this);
		arrowView.setOnClickListener(this);
		addFriendButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		// Stays hidden until the first updateViews gives it a label.
		addFriendButton.setVisibility(View.GONE);
		
		// If no UserInfo2 is passed, userInfo stays null, and onShow and updateViews dereference it.
		if (viewParam != null && viewParam.data != null) {
			userInfo = (UserInfo2) viewParam.data;
		}
		// Loaded once here and reused on every arrow click.
		arrowUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_rotate_up);
		arrowDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_rotate_down);
	}
	@Override
	public String getTag() {
		return "FloatUserInfoView2";
	}
	@Override
	public void onShow() {
		super.onShow();
		updateViews();
		// The two requests update separate fields, so neither result depends on the other.
		UserApi.getInstance().getUserInfo(userInfo.uid, userInfoListener);
		UserApi.getInstance().getUserGames(userInfo.uid, gameListListener);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Pops whichever singleton manager matches the host's type. If neither matches, the
			// click does nothing.
			if (getManager() instanceof MFWindowManager) {
				MFWindowManager.getInstance().pop();
			} else if (getManager() instanceof MFFloatManager) {
				MFFloatManager.getInstance().pop();
			}
			break;
		case R.id.btn_add_friend:
			// A friend's button reads "发送消息" and opens a private chat, and any other label opens a
			// friend request. Both paths need a logged-in account, otherwise they show a toast.
			if ("发送消息".equals(addFriendButton.getText().toString())) {
				if(AccountManager.getInstance().isLoggedIn()) {
				    ViewParam p = new ViewParam();
				    // The chat view is opened with dataType 3, type "pri_chat", and a ChatItem of
				    // type 2 that carries the uid, nickname and avatar.
				    p.dataType = 3;
				    p.type = "pri_chat";
				    ChatItem sess = new ChatItem();
				    sess.type = 2;
				    sess.messageId = this.userInfo.uid;
				    sess.text = this.userInfo.nickname;
				    sess.content = this.userInfo.avatar;
				    p.data = sess;
				    if (getManager() instanceof MFWindowManager) {
				    	MFWindowManager.getInstance().open(FloatChatView.class, p);
				    } else if (getManager() instanceof MFFloatManager) {
				    	MFFloatManager.getInstance().open(FloatChatView.class, p);
				    }
				} else {
					ToastUtil.show("您尚未登录");
				}
			} else {
				if(AccountManager.getInstance().isLoggedIn()) {
			        ViewParam p = new ViewParam();
			        p.data = userInfo;
			        if (getManager() instanceof MFWindowManager) {
			        	MFWindowManager.getInstance().open(FriendRequestView.class, p);
			        } else if (getManager() instanceof MFFloatManager) {
			        	MFFloatManager.getInstance().open(FriendRequestView.class, p);
			        }
				} else {
					ToastUtil.show("您尚未登录");
				}
			}
			break;
		// Builds the same private-chat parameters as the friend path, with no login check on this
		// path.
		case R.id.btn_chat_friend:
			ViewParam p = new ViewParam();
		    p.dataType = 3;
		    p.type = "pri_chat";
		    ChatItem sess = new ChatItem();
		    sess.type = 2;
		    sess.messageId = this.userInfo.uid;
		    sess.text = this.userInfo.nickname;
		    sess.content = this.userInfo.avatar;
		    p.data = sess;
		    if (getManager() instanceof MFWindowManager) {
		    	MFWindowManager.getInstance().open(FloatChatView.class, p);
		    } else if (getManager() instanceof MFFloatManager) {
		    	MFFloatManager.getInstance().open(FloatChatView.class, p);
		    }
			break;
		case R.id.iv_arrow:
			// Does nothing until a non-empty game response has created the adapter.
			if (gameAdapter != null) {
				if (arrowState == 1) {
					arrowView.startAnimation(arrowUpAnim);
					// Expanding shows all gameCount rows. For example, 8 games show 8 rows.
					gameAdapter.setCount(gameCount);
					arrowState = 2;
				} else if (arrowState == 2) {
					arrowView.startAnimation(arrowDownAnim);
					// Collapsing re-caps only above five. With 8 games it returns to 5, and with 3
					// it stays at 3, which is already the count.
					if (gameCount > 5) {
						gameAdapter.setCount(5);
					}
					arrowState = 1;
				}
				
			}
			break;
		}
	}

}
