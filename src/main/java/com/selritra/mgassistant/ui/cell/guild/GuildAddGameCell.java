/*
 * List cell for one selectable game. It loads the game's icon with a default placeholder, shows
 * the app name, and shows a status icon that is either the already-added image or the add image,
 * chosen by the item's checked flag. The child views are looked up once in onFinishInflate, so
 * bind can only work after inflation has finished.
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
import com.selritra.mgassistant.view.guild.CheckableGame;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildAddGameCell extends RelativeLayout implements CellBindable {

	private ImageView icon;
	private ImageView statusIcon;
	private TextView nameText;

	public GuildAddGameCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		CheckableGame item = (CheckableGame) data;

		statusIcon.setVisibility(View.VISIBLE);

		ImageRequest req = new ImageRequest(item.game.appIcon, 2, 2);
		req.setDefaultResId(R.drawable.default_icon_100_100);
		
		ImageLoader.getInstance().load(req, icon);

		
		String gameNameText = item.game.appName;
		
		nameText.setText(gameNameText);

		// Both branches set an image, so a reused cell never keeps the previous item's status
		// icon.
		if (item.checked) {
			statusIcon.setImageResource(R.drawable.guild_already_added);
		} else {
			statusIcon.setImageResource(R.drawable.guild_add_button);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		icon = (ImageView) findViewById(R.id.imageview_icon);
		statusIcon = (ImageView) findViewById(R.id.guild_status_icon);
		nameText = (TextView) findViewById(R.id.guild_name_text);
	}
}
