/*
 * Shows a section title in a list. bind writes data.toString() into the title view found in
 * onFinishInflate and ignores position and adapter.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;

public class DividerCell extends LinearLayout implements CellBindable {
	private TextView titleText;

	public DividerCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* (non-Javadoc)
	 * @see com.selritra.mgassistant.ui.cell.CellBindable#bind(java.lang.Object, int, android.widget.BaseAdapter)
	 */
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// A null data value throws here, and any other object is shown through its own toString.
		titleText.setText(data.toString());
	}

	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleText = (TextView) findViewById(R.id.title_text);
	}

}
