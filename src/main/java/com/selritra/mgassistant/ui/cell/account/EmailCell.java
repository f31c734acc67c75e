/*
 * A list cell that shows one line of text made by joining the first two strings of the bound
 * array. The text view is looked up once after inflation and refilled on each bind.
 */
package com.selritra.mgassistant.ui.cell.account;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;

public class EmailCell extends LinearLayout implements CellBindable {

	private TextView text;

	public EmailCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The view is looked up once here, so bind must not run before inflation has finished.
		text = (TextView)findViewById(R.id.text);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// The data must be a String array with at least two elements, or bind throws. A null
		// element joins as "null", so {"a", "b"} shows "ab" and {"a", null} shows "anull".
		String[] texts = (String[])data;
		text.setText(texts[0] + texts[1]);
	}

}
