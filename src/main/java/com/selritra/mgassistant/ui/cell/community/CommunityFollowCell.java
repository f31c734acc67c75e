/*
 * Shows one user in a follow or fan list: a round avatar, the nickname, follow and fan counts,
 * and, in edit mode, a check icon that reflects the user's checked flag. bind reads editMode, so
 * setEdit must be called before bind to decide whether the check icon appears. Leaving edit mode
 * also clears the checked flag on the FollowUser, so selections do not carry over into normal
 * mode.
 */
package com.selritra.mgassistant.ui.cell.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.FollowUser;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.ui.roundimg.RoundedImageView;

import java.math.BigDecimal;

/**
 * 关注或者粉丝cell
 */
public class CommunityFollowCell extends RelativeLayout implements CellBindable {

	private RoundedImageView avatar;
	private TextView nameText;
	private TextView followCountText;
	private TextView fansCountText;
	private ImageView checkIcon;
	private boolean editMode = false;
	private FollowUser follow;

	public CommunityFollowCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {

		if (data != null) {
			follow = (FollowUser) data;
			ImageRequest rq = new ImageRequest(follow.avatar, 2, 2);
			rq.setDefaultImage(R.drawable.default_avatar_round);

			ImageLoader.getInstance().load(rq, avatar);
			nameText.setText(follow.nickname);
			
			// Counts of 10000 and up are shown in ten-thousands, rounded half up to one decimal
			// place, and followed by the unit_ten_thousand string. For example, 12345 becomes
			// 1.2345 and then 1.2, and 15500 becomes 1.6. Smaller counts are shown as they are.
			if (follow.followCount >= 10000) {
				double followCount = BigDecimal.valueOf(follow.followCount, 4)
						.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
				followCountText.setText(followCount + getContext().getString(R.string.unit_ten_thousand));
			} else {
				followCountText.setText(follow.followCount + "");
			}
			if (follow.fansCount >= 10000) {
				double fanCount = BigDecimal.valueOf(follow.fansCount, 4)
						.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
				fansCountText.setText(fanCount + getContext().getString(R.string.unit_ten_thousand));
			} else {
				fansCountText.setText(follow.fansCount + "");
			}
			if (editMode) {
				checkIcon.setVisibility(View.VISIBLE);
				if (follow.checked) {
					checkIcon.setSelected(true);
				} else {
					checkIcon.setSelected(false);
				}
			} else {
				// Outside edit mode the checked flag on the FollowUser is reset, which changes the
				// shared model and not only the icon.
				follow.checked = false;
				checkIcon.setSelected(false);
				checkIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		avatar = (RoundedImageView) findViewById(R.id.follow_item_avatar);
		nameText = (TextView) findViewById(R.id.follow_item_name);
		followCountText = (TextView) findViewById(R.id.follow_item_follow_count);
		fansCountText = (TextView) findViewById(R.id.follow_item_fans_count);
		checkIcon = (ImageView) findViewById(R.id.follow_item_check);
	}

	public void setEdit(boolean isEdit) {
		this.editMode = isEdit;
	}
}
