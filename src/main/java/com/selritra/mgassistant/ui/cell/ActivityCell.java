/*
 * Shows one Activity2 entry in a list row with a thumbnail, a shortened title, begin and end days
 * and a status label. onFinishInflate looks up the child views once, so bind only works on a fully
 * inflated instance outside edit mode. If bind is called earlier, the view fields are still null.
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
import com.selritra.util.NetworkUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class ActivityCell extends RelativeLayout implements CellBindable{
	private TextView title;
	private TextView startTime;
	private TextView endTime;
	private TextView statusView;
	
	private ImageView icon;

	public ActivityCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bind(Object obj, int position, BaseAdapter adapter) {
		if(obj!=null){
			Activity2 item = (Activity2)obj;
			
			ImageRequest r = new ImageRequest(item.thumb, 7, 2);
			r.setPlaceholder(R.drawable.miniicon_common);
			ImageLoader.getInstance().display(r, icon);
			
			String d = item.title;
			// A title whose getLength exceeds 18 and that has more than 17 characters keeps its
			// first 17 characters plus "...". For example, a 20-character title shows 17
			// characters and "...".
			if (NetworkUtil.getLength(d) > 18 && d.length() > 17) {
				d = d.substring(0, 17) + "...";
			}
			title.setText(d);
			
			// beginTime and endTime are multiplied by 1000, and the long literal makes the product
			// long, so 1700000000 becomes 1700000000000 with no int overflow.
			startTime.setText(DateTimeUtils.formatDay(item.beginTime * 1000l));
			endTime.setText(DateTimeUtils.formatDay(item.endTime * 1000l));
			switch (item.status) {
			case 1:
				statusView.setText(getContext().getString(R.string.before_event));
				statusView.setBackgroundResource(R.drawable.date_ps_before_event);
			    break;
			case 2:
				statusView.setText(getContext().getString(R.string.in_event));
				statusView.setBackgroundResource(R.drawable.date_ps_in_event);
				break;
			case 3:
				statusView.setText(getContext().getString(R.string.finish_event));
				statusView.setBackgroundResource(R.drawable.date_ps_finish_event);
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			icon = (ImageView) findViewById(R.id.active_title_icon);
			title = (TextView) findViewById(R.id.title_text_view);
			startTime = (TextView) findViewById(R.id.active_start_time);
			endTime = (TextView) findViewById(R.id.active_end_time);
			statusView = (TextView) findViewById(R.id.status_view);
		}
	}
}
