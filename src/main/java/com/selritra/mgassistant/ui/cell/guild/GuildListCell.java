/*
 * Row view for a guild list. bind copies one GuildInfo into the child views found in
 * onFinishInflate: avatar, shortened name, level, intro, member count against its limit and gift
 * count. setType chooses plain or ranking display, and in ranking display the first three
 * positions get medal icons.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.NetworkUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildListCell extends RelativeLayout implements CellBindable {

	private RoundedImageView avatarView;
	private TextView nameView;
	private TextView levelView;
	private TextView descView;
	private TextView memberCountView;
	private TextView rankView;
	private ImageView typeIcon;

	private GuildInfo guild;
	private int type = 0; // 0:普通显示；1:排行显示
	

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data != null) {
			guild = (GuildInfo) data;
			// Ranking mode shows a medal only at positions 0, 1 and 2. From position 3 on, and in
			// plain mode, the icon is hidden so that a recycled row drops an old medal.
			if(type == 1){
				typeIcon.setVisibility(View.VISIBLE);
				if(position == 0){
					typeIcon.setImageResource(R.drawable.bg_guild_list_first);
				}else if(position == 1){
					typeIcon.setImageResource(R.drawable.bg_guild_list_second);
				}else if(position == 2){
					typeIcon.setImageResource(R.drawable.bg_guild_list_third);
				}else{
					typeIcon.setVisibility(View.GONE);
				}
			}else{
				typeIcon.setVisibility(View.GONE);
			}
			ImageRequest request = new ImageRequest(guild.avatar, 5, 2);
			request.setDefaultImage(R.drawable.image_default);
			ImageLoader.getInstance().displayImage(request, avatarView);
			// 控制名称的显示长度
			String name = guild.name;
			// Names whose display length passes 12 keep at most their first 11 characters plus
			// "...". Math.min keeps substring in range when a name measures longer than its
			// character count.
			if (NetworkUtil.getDisplayLength(name) > 12) {
				name = name.substring(0, Math.min(11, name.length())) + "...";
			}
			nameView.setText(name);
			levelView.setText("LV" + guild.level);
			descView.setText(guild.intro);
			// For example, 18 members against a limit of 50 show as "18/50".
			memberCountView.setText(guild.memberCount + "/" + guild.upperCount);
			rankView.setText(guild.giftCount + "");
			// A positive gift count gets the colored icon; zero or less gets the gray one.
			if (guild.giftCount > 0) {
				rankView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank, 0, 0, 0);
			} else {
				rankView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_rank_gray, 0, 0, 0);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are looked up only outside the layout editor, and bind uses them without
		// checks.
		if (!isInEditMode()) {
			avatarView = (RoundedImageView) findViewById(R.id.civ_guild_list_avatar);
			nameView = (TextView) findViewById(R.id.tv_guild_list_name);
			levelView = (TextView) findViewById(R.id.tv_guild_list_level);
			descView = (TextView) findViewById(R.id.tv_desc);
			memberCountView = (TextView) findViewById(R.id.tv_guild_list_count);
			rankView = (TextView) findViewById(R.id.tv_guild_list_rank);
			typeIcon = (ImageView)findViewById(R.id.iv_guild_list_type);
		}
	}
	
	/**
	 * Takes effect at the next bind; 1 selects ranking display and any other value plain display.
	 */
	public void setType(int type){
		this.type = type;
	}

	public GuildListCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
