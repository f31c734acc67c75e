package com.selritra.ui.waterfall.PlaLib;

import android.view.View;

/**
 * Stand-in for PLA_AdapterView.OnItemClickListener of the PinterestLikeAdapterView library.
 */
public interface OnItemClickListener {
	void onItemClick(PLA_AdapterView parent, View view, int position, long id);
}
