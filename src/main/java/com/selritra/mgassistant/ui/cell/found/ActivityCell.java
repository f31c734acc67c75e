/*
 * Shows one activity entry in a list: a cover image loaded asynchronously, a title trimmed for
 * length, a start-to-end time range and a status badge. onFinishInflate must have found the child
 * views before bindData runs, because bindData writes into them directly. The loaded cover is
 * handed to an ActivityCoverLoadListener built with this cell instead of being set here.
 */
package com.selritra.mgassistant.ui.cell.found;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppContext;
import com.selritra.bitmap.core.DisplayImageOptions;
import com.selritra.bitmap.core.ImageLoader;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.BindableCell;
import com.selritra.service.model.ActivityInfo;
import com.selritra.util.DateUtil;
import com.selritra.util.TextLengthUtil;
import com.selritra.widget.RatioImageView;

/**
 * 活动单元
 *
 */
public class ActivityCell extends RelativeLayout implements BindableCell {

	RatioImageView coverImage;
	private TextView titleView;
	private TextView timeView;
	private TextView statusView;
	
	/**
	 * The last bound item, kept after bindData returns.
	 */
	ActivityInfo activityInfo;
	
	public ActivityCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bindData(Object data, int position, BaseAdapter listAdapter) {
		// A null item leaves every view showing the previously bound data.
		if (data != null) {
			activityInfo = (ActivityInfo) data;
			
			// Reset first so that a recycled cell does not show the previous entry's cover while
			// the new one loads.
			coverImage.setImageResource(R.drawable.default_image);
			
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_image)
			.showImageOnFail(R.drawable.default_image)
			.showImageForEmptyUri(R.drawable.default_image)
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			
			ImageLoader.getInstance().loadImage(activityInfo.imageUrl, options, 
					new ActivityCoverLoadListener(this));
			
			String title = activityInfo.title;

			// When the measured length exceeds 18 and the title has more than 17 chars, the first 17
			// chars are kept and "..." is appended.
			if (TextLengthUtil.getLength(title) > 18 && title.length() > 17) {
				title = title.substring(0, 17) + "...";
			}
			
			titleView.setText(title);
			
			// Each time value is multiplied by the long literal 1000l, so the product is computed
			// as a long. A seconds value of 2000000000 becomes 2000000000000 ms instead of
			// overflowing an int.
			timeView.setText(AppContext.getResString(R.string.format_time_between) + " " + 
			DateUtil.formatDate(activityInfo.startTime * 1000l) 
			+ " " + AppContext.getResString(R.string.format_time_to) + " " +
			DateUtil.formatDate(activityInfo.endTime * 1000l));
			
			// Status 1, 2 and 3 each set a text and a badge shape. Any other value leaves the text
			// and background from the previous bind.
			switch (activityInfo.status) {
			case 1:
			    statusView.setText(AppContext.getResString(R.string.activity_status_notstart));
			    statusView.setBackgroundResource(R.drawable.activity_not_start_shape);
				break;
			case 2:
	            statusView.setText(AppContext.getResString(R.string.activity_status_progress));
	            statusView.setBackgroundResource(R.drawable.activity_start_shape);
				break;
            case 3:
                statusView.setText(AppContext.getResString(R.string.activity_status_end));
                statusView.setBackgroundResource(R.drawable.activity_not_end_shape);
                break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		coverImage = (RatioImageView) findViewById(R.id.activity_cover_image);
		titleView = (TextView) findViewById(R.id.title_view);
		statusView = (TextView) findViewById(R.id.status_view);
		timeView = (TextView) findViewById(R.id.activity_time_view);
	}
}
