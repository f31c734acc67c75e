/*
 * Holds the title text and icon image of a game activity info row; initViews looks them up once
 * inflation finishes, and this class binds no data to them.
 */
package com.selritra.mgassistant.ui.cell.community;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;

public class CommunityGameActivitieInfoCell extends RelativeLayout {
	private TextView titleText;
	private ImageView iconImage;

	public CommunityGameActivitieInfoCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Looks up both children by ID; each call repeats the lookup, and a field becomes null if its
	 * ID is absent.
	 */
	public void initViews() {
		titleText = (TextView) findViewById(R.id.game_activitie_info_item_title);
		iconImage = (ImageView) findViewById(R.id.game_activitie_info_item_icon);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();

	}
}
