/*
 * Shows a user's avatar, nickname and gender icon in a simple row. bind casts the tag to UserInfo2
 * and takes the fallback avatar from the theme attribute icon_avatar556bg, so it follows the
 * active theme. It then hands the image request to the shared ImageLoader.
 */
package com.selritra.mgassistant.ui.cell.user;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.UserInfo2;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class UserCell extends LinearLayout implements CellBindable {

	private ImageView avatar;
	private TextView nameText;
	private ImageView genderIcon;

	public UserCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object tag, int position, BaseAdapter adapter) {
		if (tag == null)
			return;

		UserInfo2 user = (UserInfo2) tag;
		ImageRequest imageRequest = new ImageRequest(user.avatar, 1, 2);
		// default avatar comes from the current theme
		TypedValue typedValue = new TypedValue();
		// With resolveRefs true, the theme attribute is followed to its final resource id; if the
		// theme lacks the attribute, resourceId keeps the 0 a new TypedValue starts with.
		getContext().getTheme().resolveAttribute(R.attr.icon_avatar556bg, typedValue, true);
		imageRequest.setDefaultImage(typedValue.resourceId);
		ImageLoader.getInstance().display(imageRequest, avatar);
		
		nameText.setText(user.nickname);

		// sex 2 shows the woman icon, 1 the man icon, and any other value hides the icon so a
		// recycled row does not keep it.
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
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatar = (ImageView) findViewById(R.id.iv_avatar);
		nameText = (TextView) findViewById(R.id.tv_nickname);
		genderIcon = (ImageView) findViewById(R.id.iv_gender);
	}

}
