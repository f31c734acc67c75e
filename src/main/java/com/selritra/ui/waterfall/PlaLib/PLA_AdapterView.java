package com.selritra.ui.waterfall.PlaLib;

import android.widget.ListAdapter;

/**
 * Stands in for PLA_AdapterView of the PinterestLikeAdapterView library (huewu), which Maven
 * Central does not serve as a jar: the adapter view type that its item click listener receives.
 */
public interface PLA_AdapterView {
	ListAdapter getAdapter();
}
