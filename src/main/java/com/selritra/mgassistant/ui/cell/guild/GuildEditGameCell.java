/*
 * Cell for a guild's game in edit mode. It shows the app's icon and name and a remove button whose
 * click listener gets this cell and the row position. When hasAdd is set, a null item becomes the
 * add-game placeholder, with an empty-game icon, a hidden remove button and the add-game label.
 * setHasAdd must be called before bind to have any effect on that bind.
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
import com.selritra.service.model.AppInfo2;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildEditGameCell extends RelativeLayout implements CellBindable {

	private ImageView icon;
	private ImageView removeButton;
	private TextView nameText;

	private boolean hasAdd = false;
	
	GuildEditGameSelectListener removeListener;

	public GuildEditGameCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {

		AppInfo2 item = (AppInfo2) data;

		// The button is made visible again first, so a cell that was a placeholder shows it again
		// when it is reused for a real game.
		removeButton.setVisibility(View.VISIBLE);
		
		if (hasAdd) {
			// A null item is the placeholder for adding a game
			if (data == null) {
				icon.setImageResource(R.drawable.guild_empty_game_icon);

				// INVISIBLE rather than GONE keeps the placeholder laid out at the same size as a
				// real game cell.
				removeButton.setVisibility(View.INVISIBLE);

				nameText.setText(getContext().getString(R.string.theme_text_guild_add_game));
			} else {
				ImageRequest req = new ImageRequest(item.appIcon, 2, 2);
				req.setDefaultResId(R.drawable.default_icon_100_100);
				
				ImageLoader.getInstance().load(req, icon);

				nameText.setText(item.appName);
			}
		} else {
			ImageRequest req = new ImageRequest(item.appIcon, 2, 2);
			req.setDefaultResId(R.drawable.default_icon_100_100);
			
			ImageLoader.getInstance().load(req, icon);
			
			nameText.setText(item.appName);
		}
		
		// A new listener is attached on each bind so its position matches the current item; the
		// placeholder gets one too, though its button is hidden.
		removeButton.setOnClickListener(new GuildEditGameClickListener(this, position));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		icon = (ImageView) findViewById(R.id.imageview_icon);
		removeButton = (ImageView) findViewById(R.id.guild_status_icon);
		nameText = (TextView) findViewById(R.id.guild_name_text);
	}

	public void setHasAdd(boolean hasAdd) {
		this.hasAdd = hasAdd;
	}
	
	public void setOnRemoveListener(GuildEditGameSelectListener listener) {
		this.removeListener = listener;
	}
}
