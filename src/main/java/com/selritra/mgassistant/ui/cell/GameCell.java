/*
 * Binds a GameListItem's game into views cached once in onFinishInflate. bind fills the name,
 * description and icon, then decides whether the detail part is open. Rows are recycled, so a row
 * that was open may be reused for another position; collapse is therefore called explicitly for
 * every row that is not selected.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GameListAdapter;
import com.selritra.mgassistant.home.GameListItem;
import com.selritra.service.model.AppInfo;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * Row of the game search list (GameListAdapter): icon and name, and below them a part that opens
 * with the game's description. The adapter's selectedPosition row is bound open.
 */
public class GameCell extends LinearLayout implements CellBindable {

	private ImageView iconView;
	private TextView nameText;
	private View detailLayout;
	private TextView descText;

	public GameCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.image_icon);
		nameText = (TextView) findViewById(R.id.tv_name);
		detailLayout = findViewById(R.id.ll_info_layout);
		descText = (TextView) findViewById(R.id.text_desc);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// data must be a GameListItem with a non-null game. Any other data fails the cast.
		AppInfo game = ((GameListItem) data).game;
		nameText.setText(game.name);
		descText.setText(game.description);
		ImageRequest request = new ImageRequest(game.icon, 1, 2);
		ImageLoader.getInstance().display(request, iconView);
		// With any other adapter type every row collapses. Example: selectedPosition 3 opens only
		// the row bound at position 3.
		if (adapter instanceof GameListAdapter && ((GameListAdapter) adapter).selectedPosition == position) {
			expand();
		} else {
			collapse();
		}
	}

	/**
	 * expand and collapse only toggle visibility, so the description text is already filled in
	 * when the part opens.
	 */
	public void expand() {
		detailLayout.setVisibility(View.VISIBLE);
	}

	public void collapse() {
		detailLayout.setVisibility(View.GONE);
	}
}
