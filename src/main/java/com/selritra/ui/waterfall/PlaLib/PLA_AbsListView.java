package com.selritra.ui.waterfall.PlaLib;

import android.widget.AbsListView;

/**
 * Stands in for PLA_AbsListView of the PinterestLikeAdapterView library (huewu), which Maven
 * Central does not serve as a jar: the list type that its scroll listener receives, and the
 * layout params of its rows.
 */
public interface PLA_AbsListView extends PLA_AdapterView {

	class LayoutParams extends AbsListView.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
