/*
 * Callback for a tapped pop-up menu row, given its list index, view and data item.
 */
package com.selritra.mgassistant.ui.pop;

import android.view.View;

public abstract interface PopMenuListener {
	public abstract void onItemClick(int position, View itemView, MenuItem2 item);
}
