/*
 * Room member list cell. bind casts the data to UserInfo2, loads the avatar through the shared
 * ImageLoader with the default avatar as placeholder, shows the nickname and picks a sex icon.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.UserInfo2;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 房间用户列表项
 */
public class RoomUserCell extends RelativeLayout implements CellBindable {

	private ImageView avatarView;
	private TextView nameView;
	private ImageView levelIcon;
	
	public RoomUserCell(Context context, AttributeSet attrs) {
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
		if (data != null) {
			UserInfo2 userInfo = (UserInfo2) data;
			ImageRequest ir = new ImageRequest(userInfo.avatar, 1, 2);
			ir.setPlaceholder(R.drawable.default_avatar);
			// The placeholder is shown until the loader fills the avatar view.
			ImageLoader.getInstance().display(ir, avatarView);
		
			nameView.setText(userInfo.nickname);
			// Sex 2 picks the female icon and 1 the male one. Any other value leaves the icon as
			// the last bind set it, and this cell never changes its visibility.
			if (userInfo.sex == 2) {
				levelIcon.setImageResource(R.drawable.level_female_white);
			} else if (userInfo.sex == 1) {
				levelIcon.setImageResource(R.drawable.level_male_white);
			}
		}
	}

}
