/*
 * Search result cell for adding a friend. bind fills the avatar, nickname and sex icon from a
 * UserInfo2. The add button handles clicks itself: it shows a toast when the bound user is the
 * signed-in account, and otherwise pushes AddFriendSendMessageView with that user.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.PageNavigator;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.AddFriendSendMessageView;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 添加好友列表项
 */
public class UserSearchCell extends RelativeLayout implements View.OnClickListener, CellBindable {

	private ImageView avatarView;
	private ImageView levelIcon;
	private TextView nameView;
	private Button actionButton;
	private UserInfo2 user;

	public UserSearchCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (ImageView) this.findViewById(R.id.user_avatar);
		levelIcon = (ImageView) this.findViewById(R.id.user_level);
		nameView = (TextView) this.findViewById(R.id.user_name);
		actionButton = (Button) this.findViewById(R.id.add_friend_button);
		// Only the button is wired to this class's onClick, not the whole cell.
		actionButton.setOnClickListener(this);
	}

	@Override
	public void bind(Object data, int convertView, BaseAdapter adapter) {
		// Null or anything other than a UserInfo2 returns early, so the previously bound user
		// stays in place for clicks.
		if (data == null || !(data instanceof UserInfo2)) {
			return;
		}
		// Stored so onClick can compare it and pass it on.
		user = (UserInfo2) data;

		ImageRequest ir = new ImageRequest(user.avatar, 1, 2);
		ir.setPlaceholder(R.drawable.default_avatar);
		ImageLoader.getInstance().display(ir, avatarView);

		nameView.setText(user.nickname);

		// Sex 2 shows the female icon and 1 the male one, and any other value hides it. Each
		// branch sets visibility.
		if (user.sex == 2) {
			levelIcon.setImageResource(R.drawable.level_female_white);
			levelIcon.setVisibility(View.VISIBLE);
		} else if (user.sex == 1) {
			levelIcon.setImageResource(R.drawable.level_male_white);
			levelIcon.setVisibility(View.VISIBLE);
		} else {
			levelIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Compares the uid with the current account's id. A null user skips the check and goes on
		// as the page data.
		if (user != null && user.uid == AccountManager.getInstance().getUserId()) {
			ToastUtil.show(getContext().getString(R.string.search_user_list_is_self));
		} else {
			// The hosting context must be a PageNavigator.
			PageNavigator nav = ((PageNavigator) getContext());
			ViewParam param = new ViewParam();
			param.data = user;
			nav.pushPage(AddFriendSendMessageView.class, param);
		}
	}
}
