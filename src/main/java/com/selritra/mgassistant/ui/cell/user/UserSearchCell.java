/*
 * Shows one user in search results, with avatar, nickname, gender icon and an add button. bind
 * stores the UserInfo2 and fills the views. A click on the add button shows a toast when the row
 * is the current user. Otherwise it opens FriendInfoView with the user as its data, which requires
 * the context to be a ViewStackManager.
 */
package com.selritra.mgassistant.ui.cell.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.FriendInfoView;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.UserInfo2;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import com.selritra.ui.view.manager.ViewParam;
import org.lorralix.view.manager.ViewStackManager;

public class UserSearchCell extends RelativeLayout implements
		View.OnClickListener, CellBindable {

	private ImageView avatar;
	private ImageView genderIcon;
	private TextView nameText;
	private Button addButton;
	private UserInfo2 user;

	public UserSearchCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object tag, int position, BaseAdapter adapter) {
		// Tags that are not UserInfo2 are ignored, leaving the previously stored user, so a click
		// then acts on that earlier user.
		if (tag == null || !(tag instanceof UserInfo2))
			return;

		user = (UserInfo2) tag;
		ImageRequest imageRequest = new ImageRequest(user.avatar, 1, 2);
		imageRequest.setDefaultImage(R.drawable.img_default1);
		ImageLoader.getInstance().display(imageRequest, avatar);
		nameText.setText(user.nickname);

		// Same mapping as UserCell: 2 shows the woman icon, 1 the man icon, and any other value
		// hides the icon.
		if (user.sex == 2) {
			genderIcon.setImageResource(R.drawable.image_gender_woman);
			genderIcon.setVisibility(View.VISIBLE);
		} else if (user.sex == 1) {
			genderIcon.setImageResource(R.drawable.image_gender_man);
			genderIcon.setVisibility(View.VISIBLE);
		} else {
			genderIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the signed-in user's own row is blocked by comparing uids; any other user opens the
		// info view.
		if (user != null && user.uid == AccountManager.getInstance().getUserId()) {
			ToastUtil.show(getContext().getString(
					R.string.toast_add_friend_error_by_self));
		} else {
			// ViewParam carries the user to the new view in its data field.
			ViewParam param = new ViewParam();
			param.data = user;
			((ViewStackManager) getContext()).showView(FriendInfoView.class, param);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatar = (ImageView) findViewById(R.id.iv_avatar);
		genderIcon = (ImageView) findViewById(R.id.iv_gender);
		nameText = (TextView) findViewById(R.id.tv_nickname);
		addButton = (Button) findViewById(R.id.btn_accept);

		addButton.setOnClickListener(this);
	}

}
