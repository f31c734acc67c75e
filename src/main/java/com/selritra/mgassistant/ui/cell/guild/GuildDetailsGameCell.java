/*
 * Row for one guild game. It shows a shortened name, two formatted counts built from memberCount
 * and giftCount, a status icon that depends on whether any gifts exist, and the game icon. bind
 * ignores null items. Any exception from the cast or the view updates is printed, not thrown, so a
 * bad item leaves the row partly filled instead of breaking the list. GuildDetailsGamesCell
 * inflates these rows and binds them itself.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.GuildGame;
import com.selritra.util.NetworkUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildDetailsGameCell extends LinearLayout implements
		CellBindable {

	ImageView icon;
	TextView nameText;
	TextView priceText;
	TextView countText;
	ImageView statusIcon;
	
	GuildGame data;
	
	public GuildDetailsGameCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object item, int position, BaseAdapter adapter) {
		if (item != null) {
			try {
				data = (GuildGame) item;

				String gameNameText = data.name;

				// Long names are cut to seven characters
				if (NetworkUtil.textLength(data.name) > 8) {
					// A name longer than the limit, such as "DragonQuestX", becomes "DragonQ...".
					// Math.min keeps substring in range if textLength reports more than 8 for a
					// string shorter than seven characters.
					gameNameText = gameNameText.substring(0, Math.min(7, gameNameText.length()))+"...";
				}
				
				nameText.setText(gameNameText);
				
				priceText.setText(getResources().getString(2131231006, data.memberCount));
				
				countText.setText(getResources().getString(2131231007, data.giftCount));
				
				// A gift count of zero or less shows the no-gift icon.
				if (data.giftCount > 0) {
					statusIcon.setImageResource(R.drawable.guild_hasgift_icon);
				} else {
					statusIcon.setImageResource(R.drawable.guild_nogift_icon);
				}
				
				ImageRequest req = new ImageRequest(data.icon,2,2);
				req.setDefaultResId(R.drawable.default_icon_100_100);
				
				ImageLoader.getInstance().load(req, icon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		icon = (ImageView) findViewById(R.id.theme_image_guild_game_pic);
		nameText = (TextView) findViewById(R.id.guild_name_text);
		priceText = (TextView) findViewById(R.id.theme_text_guild_game_price);
		countText = (TextView) findViewById(R.id.game_count_text);
		statusIcon = (ImageView) findViewById(R.id.theme_image_guild_expand_icon);
	}
}
