package com.selritra.mgassistant.ui.cell;

/**
 * Single-method callback that is given a new index when it changes.
 */
public interface PositionCallback {
	void onIndexChanged(int index);
}
