/*
 * A detail block for one video. bind fills the title, and fills the play count and duration
 * through formatted string resources. It shows the description after two full-width spaces that
 * indent its first line.
 */
package com.selritra.mgassistant.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.QuestionData;

public class VideoDetailCell extends LinearLayout implements CellBindable {

	private TextView titleText;
	private TextView playCountText;
	private TextView durationText;
	private TextView contentText;
	private QuestionData video;
	public VideoDetailCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bind(Object data, int postion, BaseAdapter owner) {
		// When videoInfo is null the texts are cleared before returning, so a recycled cell shows
		// none of the previous video's text.
		if (data != null) {
			video = (QuestionData) data;
			if (video.videoInfo == null) {
				titleText.setText("");
				playCountText.setText("");
				durationText.setText("");
				contentText.setText("");
				return;
			}
			titleText.setText(video.title);
			// The play count is boxed so that it can be passed as a format argument.
			playCountText.setText(getResources().getString(2131231636, Integer.valueOf(video.playCount)));
			durationText.setText(getResources().getString(2131231635,video.durationLabel));
			contentText.setText("　　"
					+ video.description);
		}
	}

	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleText = (TextView) findViewById(2131099726);
		playCountText = (TextView) findViewById(2131099989);
		durationText = (TextView)findViewById(2131099990);
		contentText = (TextView) findViewById(2131099881);
	}

}
