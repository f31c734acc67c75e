/*
 * Holds a grid cell's icon and label views, stored as the cell's tag.
 */
package com.selritra.mgassistant.ui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView icon;
    TextView label;
}
