/*
 * Shows a preview image cell with an optional play button. bind loads the String URL into the
 * image and hides the button. setVideo stores a video and shows the button, so it must follow bind
 * for the button to stay visible.
 */
package com.selritra.mgassistant.ui.view.gamearea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.VideoInfo;
import com.selritra.mgassistant.ui.widget.RatioImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.ui.view.manager.ViewLauncher;

public class GamePreViewCell extends RelativeLayout implements
		View.OnClickListener,CellBindable {

	private RatioImageView image;
	private ImageView playButton;

	private VideoInfo video;

	public GamePreViewCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A null video leaves the button as it was.
	 */
	public void setVideo(VideoInfo video) {
		this.video = video;
		if(video!=null){
			playButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {

		// data must be a String URL, or the cast throws; null data keeps the previous image.
		if (data != null) {
			playButton.setVisibility(View.GONE);
			String url = (String)data;
			ImageRequest request=new ImageRequest(url);
			request.setSizeType(1);
			request.setDefaultResId(R.drawable.cell_pic_bg);
			ImageLoader.getInstance().display(request,image);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cell_pre_view_image_btn:
			// Plays whatever video was last set; openVideo ignores null, so nothing plays if setVideo was never called.
			ViewLauncher.openVideo(this
					.getContext(), this.video);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The image uses the same id as the game area header's banner.
		image = (RatioImageView) findViewById(R.id.gameareainfo_header_banner_img);
		playButton = (ImageView) findViewById(R.id.cell_pre_view_image_btn);
		playButton.setOnClickListener(this);
	}
}
