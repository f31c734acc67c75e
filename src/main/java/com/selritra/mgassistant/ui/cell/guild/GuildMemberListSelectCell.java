/*
 * Read-only row showing one guild member. bind writes the nickname, the role label in parentheses,
 * the relative last-login time, the gender icon and the avatar into the views found in
 * onFinishInflate. The row has no action panel and no click handling.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.GuildMember;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildMemberListSelectCell extends RelativeLayout implements CellBindable {

	RoundedImageView avatarView;
	TextView nameView;
	TextView genderView;
	TextView timeView;

	public GuildMemberListSelectCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuildMember member;
	private int selectIndex = 0;

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {

		// Anything other than a non-null GuildMember is ignored, so a recycled row keeps the
		// previous member's texts and image.
		if (data != null && data instanceof GuildMember) {
			member = (GuildMember) data;
			nameView.setText(member.nickname);
			String gName = member.getRoleName(true);
			// An empty role name stays empty; any other name, say X, is shown as (X).
			gName = "".equals(gName)?"":"(" + gName + ")";
			genderView.setText(gName);
			timeView.setText((DateTimeUtils.formatRelativeTime(member.lastLoginTime)));
			// The gender icon is drawn to the right of the role label text inside genderView.
			setGender(member.sex);

			// 头像
			ImageRequest request = new ImageRequest(member.avatar);
			request.setDefaultImage(R.drawable.image_default_avatar);
			// The avatar loads through ImageLoader, with the default avatar image set on the
			// request.
			ImageLoader.getInstance().displayImage(request, avatarView);

		}
	}

	/**
	 * Views are looked up even in the layout editor, and bind needs every one of them.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (RoundedImageView) findViewById(R.id.guild_member_avatar);
		nameView = (TextView) findViewById(R.id.guild_member_name);
		genderView = (TextView) findViewById(R.id.guild_member_gender);
		timeView = (TextView) findViewById(R.id.guild_member_time);
	}

	/**
	 * Gender values other than 1 and 2 clear the drawable.
	 */
	public void setGender(int gender) {
		switch (gender) {
		case 1:
			genderView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_male), null);
			break;
		case 2:
			genderView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_female), null);
			break;
		default:
			genderView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			break;
		}
	}
}
