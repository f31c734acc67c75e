/*
 * List cell that shows one index entry as plain text in a title view.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;

/**
 * 索引列表项
 */
public class IndexCell extends LinearLayout implements CellBindable {

	private TextView titleView;
	
	public IndexCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The view is looked up once inflation ends, so bind only works after the layout has
		// finished inflating.
		titleView = (TextView) findViewById(R.id.cell_index_title);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Any data is shown through its toString(), and passing 0 for all four sides clears every
		// compound drawable, so the title shows text only.
		titleView.setText(data.toString());
		titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

}
