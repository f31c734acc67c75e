/*
 * Fills a vertical list of recommended guilds for a GiftDealDialog. Each row shows an icon, a
 * name, and the member count over the upper count. Each row carries its GuildInfo as a tag and a
 * click listener that holds the dialog. A null or empty list hides the whole view; otherwise all
 * rows are rebuilt on each call.
 */
package com.selritra.mgassistant.ui.view.gift;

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

/**
 * 推荐公会布局
 */
public class RecommendGuildView extends LinearLayout {

	private LayoutInflater inflater;
	/**
	 * Stores the context passed to showGuilds; inflation uses the view's own getContext instead.
	 */
	Context context ;
	
	public RecommendGuildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 绘制推荐公会列表
	 * @param guilds 公会列表
	 */
	public void showGuilds( final GiftDealDialog dialog, Context context,  List guilds){
		this.context = context;
		
		// Null and empty lists take the same path: the view is hidden and its old rows stay
		// attached.
		if( guilds != null && guilds.size() > 0 ){
			setVisibility(View.VISIBLE);
			int total = guilds.size();
			this.removeAllViews();
			GuildInfo item ;
			inflater = LayoutInflater.from(getContext());
			
			
			for( int i = 0; i < total; i++ ){
				item = (GuildInfo) guilds.get(i);
				View container = inflater.inflate(R.layout.item_guild, null);
				RoundedImageView icon = (RoundedImageView) container.findViewById(R.id.guild_icon);
				TextView name = (TextView) container.findViewById(R.id.guild_name_text);
				TextView member = (TextView) container.findViewById(R.id.guild_member_text);
				View divider = container.findViewById(R.id.divider);
				
				name.setText(item.name);
				// Shows, for example, "23/50" for 23 members and an upper count of 50.
				member.setText( item.memberCount + "/" + item.upperCount);
				
				ImageRequest request = new ImageRequest(item.avatar, 5, 2);
				request.setDefaultImage(R.drawable.default_guild_logo);
				ImageLoader.getInstance().load(request, icon);
				// The tag gives the click listener the guild for this row.
				container.setTag(item);
				container.setOnClickListener(new RecommendGuildClickListener(this, dialog));
				// Only the last row hides its divider; every other row sets it VISIBLE explicitly.
				if( i == total - 1 ){
					divider.setVisibility(View.GONE);
				}else{
					divider.setVisibility( View.VISIBLE );
				}
				addView(container);
			}
		}else{
			setVisibility(View.GONE);
		}
	}

}
