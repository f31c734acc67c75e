/*
 * Shows one e-mail row. bind expects data to be a String array and shows its first two entries
 * joined with no separator, using the view found in onFinishInflate.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;

public class EmailCell extends LinearLayout implements CellBindable {
	private TextView addressText;

	public EmailCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* (non-Javadoc)
	 * @see com.selritra.mgassistant.ui.cell.CellBindable#bind(java.lang.Object, int, android.widget.BaseAdapter)
	 */
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// A non-array throws ClassCastException, and fewer than two entries throw
		// ArrayIndexOutOfBoundsException. For example, {"ab", "cd"} is shown as abcd, and entries
		// past the second are ignored.
		String[] emailItem = (String[]) data;
		addressText.setText(emailItem[0] + emailItem[1]);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addressText = (TextView) findViewById(R.id.email_item_text);
	}

}
