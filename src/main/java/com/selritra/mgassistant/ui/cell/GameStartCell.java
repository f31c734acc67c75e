/*
 * Shows a GameStartItem: the game's icon, name, and formatted start and duration texts.
 * onFinishInflate calls bindViews and then wires the join button to this cell. On tap, the game's
 * package is launched if GameManager can find the game by id.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.view.gamearea.GameStartItem;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.GameManager;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.AppLauncher;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.HashMap;

public class GameStartCell extends RelativeLayout implements
		View.OnClickListener, CellBindable {

	private RoundedImageView avatar;

	private TextView nameText;

	private TextView rankText;

	private TextView subText;

	private TextView joinButton;

	/**
	 * Set by bind only for GameStartItem data; onClick reads it.
	 */
	GameStartItem item;

	public GameStartCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called from onFinishInflate; bind and onClick rely on these fields being set.
	 */
	public void bindViews() {
		avatar = (RoundedImageView) findViewById(R.id.game_icon);
		nameText = (TextView) findViewById(R.id.game_name);
		rankText = (TextView) findViewById(R.id.rank);
		subText = (TextView) findViewById(R.id.sub);
		joinButton = (TextView) findViewById(R.id.join_button);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// instanceof is false for null, so null and any other type leave the previous content
		// unchanged.
		if (data != null && data instanceof GameStartItem) {
			item = (GameStartItem) data;

			ImageRequest request = new ImageRequest(item.game.appIcon);
			request.setPlaceholder(R.drawable.icon_default);
			ImageLoader.getInstance().display(request, avatar);

			nameText.setText(item.game.appName);
			// String concatenation turns a null startText into the text "null" rather than
			// failing.
			rankText.setText(getResources().getString(
					R.string.game_start_start_time, "" + item.startText));
			subText.setText(getResources().getString(
					R.string.game_start_duration, "" + item.durationText));
		}
	}

	/**
	 * Only the join button is registered with this listener.
	 */
	@Override
	public void onClick(View v) {

		if (item != null && item.game != null) {
			// Launches only games GameManager can find by id. Any Throwable from the launch is
			// caught and logged, so a tap never ends in an exception.
			if (GameManager.getInstance().findGameById(item.game.appId) != null) {
				try {
					AppLauncher.launch(item.game.packageName);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("gameid", "" + item.game.appId);
					map.put("gamename", item.game.appName);
					map.put("uid", "" + AccountManager.getInstance().getUserId());
				} catch (Throwable tr) {
					Log.w("GameStartCell", "Failed to launch " + item.game.packageName, tr);
				}
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
		// bindViews must run first, or joinButton would still be null here.
		joinButton.setOnClickListener(this);
	}
}
