/*
 * A banner that shows videos in a DMGallery, with a SlidingIndicator and the title of the selected
 * video. Tapping an item opens that video. setData stores the list and fills the HeaderAdapter,
 * and with more than one video it selects a gallery position starting from 1073741823 that is a
 * multiple of the list size. onItemSelected maps gallery positions to videos modulo the list size,
 * and jumps to such a position when position 0 is selected. Calling setData again reuses the
 * adapter and notifies it of the change.
 */
package com.selritra.mgassistant.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.service.model.QuestionData;
import com.selritra.ui.widget.DMGallery;
import com.selritra.ui.widget.SlidingIndicator;
import com.selritra.ui.view.manager.ViewLauncher;

import java.util.List;

public class VideoHeader extends RelativeLayout implements OnItemClickListener,OnItemSelectedListener {
	private DMGallery gallery;
	private TextView titleText;
	private SlidingIndicator indicator;
	public VideoHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean hasFocusable() {
		return false;
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gallery = (DMGallery)findViewById(2131100382);
		
		indicator = (SlidingIndicator)findViewById(2131100004);
		titleText = (TextView)findViewById(2131099726);
		
		gallery.setOnItemSelectedListener(this);
		gallery.setOnItemClickListener(this);		
	}

	private List videos;
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The video is read from the gallery's adapter, not from the videos field.
		QuestionData video = (QuestionData)parent.getAdapter().getItem(position);
		ViewLauncher.openVideo(getContext(), video.videoInfo);
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position,long id) {
		// Selection events that arrive before setData has given a non-empty list are ignored.
		if (videos == null || videos.size() == 0) {
			return;
		}
		if(position ==0 && videos.size()>1){
			// first multiple of the item count from the middle of the int range
			int index;
			// For 3 videos 1073741823 is already a multiple, and for 2 or 4 videos the loop stops
			// at 1073741824.
			for (index = 1073741823; index % videos.size() != 0; index++) {
			}
			gallery.setSelection(index);
		}
		// Position 1073741825 with 3 videos gives index 2, the third video.
		int current = position%videos.size();
		indicator.setSelectedIndex(current);
		titleText.setText(((QuestionData)videos.get(current)).title);
	}
	
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
	
	private HeaderAdapter headerAdapter;
	public void setData(List videos) {
		this.videos = videos;
		if (videos == null || videos.size() == 0) {
			return;
		}
		// The adapter is created only once. Later calls give it the new list and notify it.
		if (headerAdapter == null) {
			headerAdapter = new HeaderAdapter(this);
		}
		headerAdapter.setData(videos);
		indicator.setCount(videos.size());
		indicator.setSelectedIndex(0);
		titleText.setText(((QuestionData)videos.get(0)).title);
		// On the first call the adapter is attached and position 0 is selected. Later calls only
		// notify the attached adapter.
		if (gallery.getAdapter()==null) {
			gallery.setAdapter(headerAdapter);
			gallery
					.setSelection(0);
		} else {
			headerAdapter.notifyDataSetChanged();
		}
		
		int selectIndex = 0;
		if (videos.size() > 1) {
			// first multiple of the item count from the middle of the int range
			for (selectIndex = 1073741823; selectIndex % videos.size() != 0; selectIndex++) {
			}
			indicator.setVisibility(View.VISIBLE);
		} else {
			// With a single video the indicator is hidden and selectIndex stays 0.
			indicator.setVisibility(View.INVISIBLE);
		}
		gallery.setSelection(selectIndex);
		// selectIndex modulo the size is 0 in both branches, so the indicator marks the first
		// video.
		if(videos.size()!=0){
			indicator.setSelectedIndex(selectIndex%videos.size());
		}
		
	}
	

}
