/*
 * Caches a reason row's title and tick views, kept as the row's tag.
 */
package com.selritra.mgassistant.ui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 举报原因行的easy-holder视图，避免重复查询控件
 */
class ReportReasonHolder {
	TextView titleView;
	ImageView checkView;
}
