/*
 * Caches the icon and title views of one share-channel grid cell.
 */
package com.selritra.mgassistant.ui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分享渠道项，Easy-Holder
 */
class ShareChannelHolder {
		
	ImageView iconView;
	TextView titleView;
		
}
