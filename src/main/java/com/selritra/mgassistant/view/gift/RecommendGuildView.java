/*
 * Shows recommended guilds for a GiftDealDialog: bind rebuilds every row from the given list,
 * showing each guild's name, member count over upper count and avatar. Each row carries its
 * GuildInfo as the view tag and a GiftDealClickListener tied to the dialog, and only the last row
 * hides its divider.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.GiftDealDialog;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.List;

public class RecommendGuildView extends LinearLayout {
	private LayoutInflater inflater;
	Context context;
	public RecommendGuildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bind(GiftDealDialog dialog,Context c,List guilds) {
		context = c;
		// A null or empty list hides the whole view and returns before removing the old rows.
		if (guilds != null && guilds.size() > 0) {
			this.setVisibility(View.VISIBLE);
		} else {
			this.setVisibility(View.GONE);
			return;
		}
		int size = guilds.size();
		this.removeAllViews();
		inflater = LayoutInflater.from(this.getContext());
		for (int i = 0; i < size; i++) {
			GuildInfo item = (GuildInfo) guilds.get(i);
			View view = inflater.inflate(R.layout.recommend_guild_item_layout,	null);
			RoundedImageView avatar = (RoundedImageView) view.findViewById(R.id.avatar);
			TextView name = (TextView) view.findViewById(R.id.name);
			TextView desc = (TextView) view.findViewById(R.id.desc);
			View divider = view.findViewById(R.id.divider);
			name.setText(item.name);
			desc.setText(item.memberCount + "/" + item.upperCount);
			ImageRequest request = new ImageRequest(item.avatar,5,2);
			request.setDefaultImage(R.drawable.default_avatar);
			ImageLoader.getInstance().displayImage(request, avatar);
			// The row keeps its GuildInfo as its tag, while its click listener is given only this
			// view and the dialog.
			view.setTag(item);
			view.setOnClickListener(new GiftDealClickListener(this,dialog));
			// With three guilds, rows 0 and 1 show a divider and row 2 does not.
			if (i == size - 1) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
			this.addView(view);
		}
	}
}
