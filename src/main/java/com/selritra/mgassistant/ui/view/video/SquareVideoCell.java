/*
 * A clickable cell that shows one video's cover, title, play count and duration, and opens the
 * video when tapped. bindVideo casts its data to QuestionData and keeps it for onClick. The three
 * format helpers split the duration in seconds into two-digit fields, and the hours field is
 * dropped when it is "00". When the owner sets statsEnabled, clicks also log an analytics event.
 * onFinishInflate binds the child views and makes the cell its own click listener, so the cell
 * must be inflated before it is bound.
 */
package com.selritra.mgassistant.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.log.Analytics;
import com.selritra.log.AnalyticsEvent;
import com.selritra.service.model.QuestionData;
import com.selritra.ui.widget.NetImageView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.NetworkUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class SquareVideoCell extends LinearLayout implements OnClickListener {
	private NetImageView coverImage;
	private TextView durationText;
	private TextView titleText;
	private TextView playCountText;
	
	public boolean statsEnabled = false;
	public SquareVideoCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Under an hour this gives "00". Otherwise it gives whole hours, padded to two digits: 3725
	 * gives "01" and 360000 gives "100".
	 */
	private String formatHours(long durationSeconds){
		String hours = "00";
		if(durationSeconds<60*60){
			hours = "00";
		}else{
			long h = durationSeconds/(60*60);
			if(h<10){
				hours = "0"+h;
			}else{
				hours = ""+h;
			}
		}
		return hours;
	}
	
	/**
	 * Past an hour, this recurses on the remainder within the hour. 3725 becomes 125, which gives
	 * "02", and 59 gives "00".
	 */
	private String formatMinutes(long durationSeconds){
		String minutes = "00";
		if(durationSeconds<60){
			minutes = "00";
		}else if(durationSeconds<60*60){
			long m = durationSeconds/60;
			if(m<10){
				minutes = "0"+m;
			}else{
				minutes = ""+m;
			}
		}else{
			minutes = formatMinutes(durationSeconds%(60*60));
		}
		return minutes;
	}
	
	/**
	 * Past a minute, this recurses on the remainder within the minute, so 3725 becomes 5, which
	 * gives "05".
	 */
	private String formatSeconds(long durationSeconds){
		String seconds = "00";

		if(durationSeconds<10){
			seconds = "0"+durationSeconds;
		}else if(durationSeconds<60){
			seconds = ""+durationSeconds;
		}else{
			seconds = formatSeconds(durationSeconds%60);
		}
		return seconds;
	}

	private QuestionData video;
	public void bindVideo(Object videoData ) {
		if (videoData != null) {
			video = (QuestionData) videoData;
			// Without video info the views are cleared, and a click then does nothing.
			if (video.videoInfo == null) {
				coverImage.setVisibility(View.INVISIBLE);
				titleText.setText("");
				durationText.setText("");
				playCountText.setText("");
				return;
			}
			coverImage.setVisibility(View.VISIBLE);
			ImageRequest request = new ImageRequest(video.videoInfo.thumb, 7, 2);
			request.setDefaultImage(2130837926);
			ImageLoader.getInstance().load(request, coverImage);

			String title = video.title;
			// Titles longer than 18 by NetworkUtil.getLength and with more than 17 chars are cut to
			// 17 chars plus "...".
			if (NetworkUtil.getLength(title) > 18 && title.length() > 17) {
				title = title.substring(0, 17) + "...";
			}
			titleText.setText(title);
			
			long durationSeconds = (long) video.videoInfo.duration;
			String h = formatHours(durationSeconds);
			String m = formatMinutes(durationSeconds);
			String s = formatSeconds(durationSeconds);
			String duration = "";
			// Hours are "00" only for durations under an hour. 125 s shows "02:05" and 3725 s
			// shows "01:02:05".
			if(h.equals("00")){
				duration = m+":"+s;
			}else{
				duration = h+":"+m+":"+s;
			}
			durationText.setText(duration);
			playCountText.setText(video.playCount+"");
		}
	}

	@Override
	public void onClick(View v) {
		// Before any bind, or after binding a video without info, a tap does nothing.
		if (video == null || video.videoInfo == null) {
			return;
		}
		if (statsEnabled){
			Analytics.onEvent(AnalyticsEvent.VideoRelatedItemClick);
		}
		ViewLauncher.openVideo(getContext(), video.videoInfo);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		coverImage = (NetImageView) findViewById(2131099766);
		durationText = (TextView) findViewById(2131099809);
		titleText = (TextView) findViewById(2131099726);
		playCountText = (TextView) findViewById(2131099966);
		setOnClickListener(this);
	}

}
