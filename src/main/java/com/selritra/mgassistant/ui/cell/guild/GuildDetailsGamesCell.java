/*
 * Row that rebuilds its nested list of games on every bind. It clears the container, then for each
 * GuildGame it inflates a GuildDetailsGameCell, binds it, gives its expand icon a
 * GuildGameGiftClickListener and adds it. A failure on one game is printed and that game is
 * skipped, so the others still appear. An empty list leaves the container empty.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.GuildGame;

import java.util.ArrayList;
import java.util.Iterator;

public class GuildDetailsGamesCell extends LinearLayout implements
		View.OnClickListener, CellBindable {

	LinearLayout container;

	ArrayList games;

	LayoutInflater inflater = LayoutInflater.from(getContext());

	public GuildDetailsGamesCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object item, int position, BaseAdapter adapter) {
		if (item != null) {
			try {
				games = (ArrayList) item;

				// Clearing first stops rows from an earlier bind from piling up when this view is
				// reused.
				container.removeAllViewsInLayout();

				if (games.size() >= 1) {
					Iterator<GuildGame> iterator = games.iterator();

					while (iterator.hasNext()) {
						GuildGame game = iterator.next();

						try {
							// The row is inflated with no parent, so it joins the layout only
							// through the addView below.
							GuildDetailsGameCell cell = (GuildDetailsGameCell) inflater
									.inflate(
											R.layout.list_item_guild_details_game,
											null);

							ImageView entryView = (ImageView) cell
									.findViewById(R.id.theme_image_guild_expand_icon);

							cell.bind(game, position, adapter);

							entryView
									.setOnClickListener(new GuildGameGiftClickListener(
											this, game));

							container.addView(cell);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					container.postInvalidate();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		container = (LinearLayout) findViewById(R.id.theme_layout_guild_game_container);
	}
}
