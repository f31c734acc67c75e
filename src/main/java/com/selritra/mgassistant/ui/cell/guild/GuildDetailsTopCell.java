/*
 * Cell that lists a guild's top QuestionData items as inflated rows, each with a title and a
 * divider below it. bind() stores the list and passes it to setTopData(). setTopData() rebuilds
 * the container's rows and hides the whole cell when there is nothing to show.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.QuestionData;

import java.util.List;

public class GuildDetailsTopCell extends LinearLayout implements CellBindable {

	LinearLayout container;
	/**
	 * Field initializers run after the superclass constructor, so getContext() already returns the
	 * constructor's context here.
	 */
	private LayoutInflater inflater = LayoutInflater.from(getContext());

	List topList;

	public GuildDetailsTopCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data != null) {
			this.topList = (List) data;
			setTopData(this.topList);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.container = (LinearLayout) this.findViewById(2131099915);
	}

	public void setTopData(List tops) {

		// A null or empty list hides the cell and returns before removeAllViews, so earlier rows
		// remain in the hidden container.
		if (tops != null && tops.size() > 0) {
			this.setVisibility(View.VISIBLE);
		} else {
			this.setVisibility(View.GONE);
			return;
		}

		int len = tops.size();

		// Rows are rebuilt from scratch on every call rather than reused.
		this.container.removeAllViews();

		for (int i = 0; i < len; i++) {
			final QuestionData item = (QuestionData) tops.get(i);

			View child = this.inflater.inflate(2130903098, null);
			TextView title = (TextView) child.findViewById(2131099726);
			View bottomLine = child.findViewById(2131099752);

			title.setText(item.title);

			child.setOnClickListener(new TopicClickListener(this));

			// Only the last row hides its divider. With 3 items, rows 0 and 1 show it and row 2
			// does not.
			if (i == len - 1) {
				bottomLine.setVisibility(View.GONE);
			} else {
				bottomLine.setVisibility(View.VISIBLE);
			}

			this.container.addView(child);
		}
	}

}
