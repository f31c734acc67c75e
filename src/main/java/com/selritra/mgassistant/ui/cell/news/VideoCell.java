/*
 * Shows one video entry: a cover image, a title and a duration label. onFinishInflate finds the
 * three views, and bind fills them from an ArticleData.
 */
package com.selritra.mgassistant.ui.cell.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.ArticleData;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.RatioImageView;

public class VideoCell extends RelativeLayout implements CellBindable {

	private RatioImageView coverImage;
	private TextView durationText;
	private TextView titleText;

	private ArticleData video;

	public VideoCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// A null item returns early, leaving the previous row's cover, title and duration in
		// place.
		if (data == null)
			return;

		video = (ArticleData) data;
		ImageRequest request = new ImageRequest(video.coverUrl, 8, 3);
		request.setQuality(1);
		request.setDefaultImage(R.drawable.default_placeholder_rectangle);
		ImageLoader.getInstance().display(request, coverImage);
		titleText.setText(video.title);
		// video_duration is a format string that receives the duration field as its single
		// argument.
		durationText.setText(getResources().getString(
				R.string.video_duration, video.duration));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		coverImage = (RatioImageView) findViewById(R.id.videoCover);
		durationText = (TextView) findViewById(R.id.duration);
		titleText = (TextView) findViewById(R.id.title);
	}

}
