/*
 * Caches a calendar cell's day label so getView skips findViewById on reuse.
 */
package com.selritra.mgassistant.ui.dialog;

import android.widget.TextView;

/**
 * 日历日期单元格的easy-holder视图
 */
class CheckinDayHolder {
	TextView titleView;
	
}
