/*
 * Shows a titled block of videos in a two-column grid, with a More link. bind sets the title and
 * tags the More button with the data so that its click opens the full list. It then sizes the
 * RecyclerView to fit every row and attaches a new GridLayoutManager and VideoAdapter.
 */
package com.selritra.mgassistant.ui.cell.news;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.base.AppContext;
import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.VideoListData;
import com.selritra.util.DensityUtil;

import org.lorralix.view.manager.ViewStackManager;

/**
 * 热点区域视频列表
 */
public class HotspotVideoListCell extends LinearLayout implements
		CellBindable {
	private TextView titleText;
	private TextView moreButton;
	private RecyclerView videoList;
	
	private VideoListData videoData;

	public HotspotVideoListCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data == null) return;
		
		videoData = (VideoListData)data;
		
		titleText.setText(videoData.title);
		moreButton.setVisibility(View.VISIBLE);
		moreButton.setText(getResources().getString(R.string.more));
		// The click handler reads the data back from this tag rather than from the field.
		moreButton.setTag(videoData);
		moreButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				VideoListData targetData = (VideoListData)view.getTag();
				AppLinkOpener.openVideoList((ViewStackManager)getContext(), targetData);
			}
		});
		
		int colCount = 2;
		// Ceiling division by the column count. With 2 columns, 5 videos give 5/2 + 1 = 3 rows and
		// 4 videos give 2 rows. An empty list gives 0 rows and a zero-height grid.
		int rowCount = videoData.videos.size() % colCount > 0 ? videoData.videos.size() / colCount + 1 : videoData.videos.size() / colCount;
		// Row height: screen width minus 40dp, halved, times 0.56, truncated, plus 60dp. With
		// screenWidth 1080 at a density where 40dp is 120px and 60dp is 180px, this is (960 / 2 ×
		// 0.56) = 268.8, truncated to 268, plus 180 = 448px.
		int itemWidth = (int)((AppContext.screenWidth - DensityUtil.dipToPx(40.0f, getContext())) / colCount * 0.56) + DensityUtil.dipToPx(60.0f, getContext());
		// The grid gets an exact pixel height of rowCount × itemWidth. For example, 3 rows × 448 =
		// 1344px.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowCount * itemWidth);
		videoList.setLayoutParams(layoutParams);
		
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), colCount);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);
		videoList.setLayoutManager(layoutManager);
		
		VideoAdapter videoAdapter = new VideoAdapter(this, videoData.videos);
		videoList.setAdapter(videoAdapter);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		titleText = (TextView)findViewById(R.id.title);
		moreButton = (TextView)findViewById(R.id.more);
		videoList = (RecyclerView)findViewById(R.id.videoList);
	}
}
