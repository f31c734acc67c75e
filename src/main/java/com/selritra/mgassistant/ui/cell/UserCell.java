/*
 * User list cell. bind casts the data to UserInfo2, loads the avatar with a default placeholder,
 * shows the nickname and sets a sex icon.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.UserInfo2;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 用户列表项
 */
public class UserCell extends LinearLayout implements CellBindable {
	private ImageView avatarView;
	private TextView nameView;
	private ImageView levelIcon;

	public UserCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (ImageView) findViewById(R.id.user_avatar);
		nameView = (TextView) findViewById(R.id.user_name);
		levelIcon = (ImageView) findViewById(R.id.user_level);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Null data returns without change, so a reused cell keeps the previous user's views.
		if (data != null) {
			UserInfo2 userInfo = (UserInfo2) data;
			ImageRequest ir = new ImageRequest(userInfo.avatar, 1, 2);
			ir.setPlaceholder(R.drawable.default_avatar);
			ImageLoader.getInstance().display(ir, avatarView);
			nameView.setText(userInfo.nickname);
			// Sex 2 shows the female icon and 1 the male one, and any other value hides the icon
			// with GONE. Each branch sets visibility, so a reused cell never keeps an icon from an
			// earlier user.
			if (userInfo.sex == 2) {
				levelIcon.setImageResource(R.drawable.level_female_white);
				levelIcon.setVisibility(View.VISIBLE);
			} else if (userInfo.sex == 1) {
				levelIcon.setImageResource(R.drawable.level_male_white);
				levelIcon.setVisibility(View.VISIBLE);
			}else {
				levelIcon.setVisibility(View.GONE);
			}
		}
	}
}
