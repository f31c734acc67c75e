/*
 * List cell that shows one thumbnail for a QuestionData item; bind picks the image URL and passes
 * it to the shared ImageLoader, which writes into the ImageView found after inflation.
 */
package com.selritra.mgassistant.ui.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.QuestionData;
import com.selritra.util.TextUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class VideoTickerImageCell extends LinearLayout implements
		CellBindable {

	private ImageView imageView;

	public VideoTickerImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object item, int position, BaseAdapter adapter) {
		// A null item leaves the previous image in place; a non-null item must be a QuestionData
		// or the cast throws.
		if (item != null) {
			QuestionData info = (QuestionData) item;
			 String url="";
			 // Only the first entry of imageUrls is used.
			 if(info!=null && info.imageUrls!=null && info.imageUrls.size()>0) url=(String) info.imageUrls.get(0);
			// Falls back to the video cover when there is no first image. With no video either,
			// the empty url makes the loader show the default image.
			if(TextUtil.isEmpty(url) && info.video!=null){
			    url = info.video.thumb;
			}
			 
			ImageRequest request=new ImageRequest( url, 5, 3);
			request.setMode(1);
			request.setDefaultImage(R.drawable.video_ticker_default);
			ImageLoader.getInstance().loadImage(request, imageView);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// bind depends on this lookup, so the layout must hold an ImageView with id thumbImage.
		imageView = (ImageView) findViewById(R.id.thumbImage);
	}

}
