/*
 * Row that shows a guild owner's nickname and a rounded avatar, with a portrait placeholder until
 * the image loads. Null items are ignored. Any exception while binding, including a failed cast of
 * an item that is not a UserInfo2, is printed rather than thrown. The views are looked up in
 * onFinishInflate and must exist before bind runs.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildDetailsOwnerCell extends LinearLayout implements
		CellBindable {

	RoundedImageView avatar;
	TextView nameText;

	UserInfo2 owner;

	public GuildDetailsOwnerCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object item, int position, BaseAdapter adapter) {
		if (item != null) {
			try {
				owner = (UserInfo2) item;

				nameText.setText(owner.nickname);
				
				ImageRequest req = new ImageRequest(owner.avatar,2,2);
				req.setDefaultResId(R.drawable.default_image_portrait);
				
				ImageLoader.getInstance().load(req, avatar);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		avatar = (RoundedImageView) findViewById(R.id.theme_image_guild_game_pic);
		nameText = (TextView) findViewById(R.id.theme_text_guild_user_nickname);
	}

}
