/*
 * Section header row for the member list. bind shows data when it is a String; any other value,
 * null included, clears the text so that a recycled header drops its old title.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

public class GuildMemberListTitleCell extends RelativeLayout implements CellBindable {

	TextView titleView;

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data != null && data instanceof String) {
			titleView.setText((String) data);
		} else {
			titleView.setText("");
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.guild_member_title);
	}

	public GuildMemberListTitleCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
