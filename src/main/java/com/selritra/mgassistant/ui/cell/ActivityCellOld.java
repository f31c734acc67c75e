/*
 * Renders an Activity2 row like ActivityCell, except that the two date views can show the item's
 * tagText and labelText instead of dates. bind relies on onFinishInflate having found the child
 * views outside edit mode. Status 1, 2 and 3 each set the label text and background, and other
 * values leave the previous ones in place.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.Activity2;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.HtmlEntities;
import com.selritra.util.NetworkUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class ActivityCellOld extends RelativeLayout implements CellBindable {
	private TextView title;
	private TextView startTime;
	private TextView endTime;
	private TextView statusView;

	private ImageView icon;

	public ActivityCellOld(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object obj, int position, BaseAdapter adapter) {
		if (obj != null) {
			Activity2 item = (Activity2) obj;

			ImageRequest r = new ImageRequest(item.thumb,
					7, 2);
			r.setPlaceholder(R.drawable.miniicon_common);
			ImageLoader.getInstance().display(r, icon);

			String d = item.title;
			// Titles whose getLength exceeds 18 and that have more than 17 characters are cut to
			// 17 characters plus "...".
			if (NetworkUtil.getLength(d) > 18 && d.length() > 17) {
				d = d.substring(0, 17) + "...";
			}
			title.setText(d);

			// The text pair replaces the dates only when tagText and labelText are both non-empty.
			// If either is missing, both views fall back to formatted days, so a row never mixes a
			// label with a date.
			if (!HtmlEntities.isEmptyOrNull(item.tagText)
					&& !HtmlEntities.isEmptyOrNull(item.labelText)) {
				startTime.setText(item.tagText);
				endTime.setText(item.labelText);
			} else {
				startTime.setText(DateTimeUtils.formatDay(item.beginTime
						* 1000l));
				endTime.setText(DateTimeUtils.formatDay(item.endTime * 1000l));
			}
			switch (item.status) {
			case 1:
				statusView.setText(getContext().getString(
						R.string.before_event));
				statusView.setBackgroundResource(R.drawable.date_ps_in_event);
				break;
			case 2:
				statusView
						.setText(getContext().getString(R.string.in_event));
				statusView.setBackgroundResource(R.drawable.date_ps_before_event);
				break;
			case 3:
				statusView.setText(getContext()
						.getString(R.string.finish_event));
				statusView
						.setBackgroundResource(R.drawable.date_ps_finish_event);
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Lookups are skipped in the layout editor, where the fields stay null and bind must not
		// be called.
		if (!isInEditMode()) {
			icon = (ImageView) findViewById(R.id.active_title_icon);
			title = (TextView) findViewById(R.id.title_text_view);
			startTime = (TextView) findViewById(R.id.active_start_time);
			endTime = (TextView) findViewById(R.id.active_end_time);
			statusView = (TextView) findViewById(R.id.status_view);
		}
	}
}
