/*
 * Shows one image at full size. bind first places an already cached thumbnail, if one can be
 * found, in the view. It then requests the original image, which OriginalImageCallback displays
 * and records in the view's tag. releaseImage recycles only that recorded bitmap. imageView is
 * package-visible so the callback can update it.
 */
package com.selritra.mgassistant.ui.cell.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class OriginalImageCell extends RelativeLayout implements CellBindable {

	private ProgressBar progressBar;
	ImageView imageView;



	public OriginalImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void releaseImage() {
		if (imageView.getTag() != null) {
			// The view drops the bitmap before it is recycled, so it never draws a recycled
			// bitmap.
			imageView.setImageBitmap(null);
			((Bitmap) imageView.getTag()).recycle();
			imageView.setTag(null);
		}
	}

	/**
	 * 绑定
	 */
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data != null) {
			// Clearing the tag first means releaseImage cannot recycle a bitmap left from the
			// previous bind or the cached thumbnail set below. Only a bitmap delivered later by
			// the callback is recycled.
			imageView.setTag(null);
			String path = data.toString();
			try {
				ImageRequest thumbRequest = new ImageRequest(path, 2, 2);
				String cacheUrl = thumbRequest.getUrl();
				int cacheWidth = thumbRequest.getWidth();
				int cacheHeight = thumbRequest.getHeight();
				// The key is rebuilt from the thumbnail request's url and size, so an already
				// loaded bitmap can be looked up without starting a new load.
				int cacheKey = ImageLoader.getInstance().getCacheKey(cacheUrl,
						cacheWidth, cacheHeight);
				Bitmap bitmap = ImageLoader.getInstance().getBitmap(cacheKey);
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ImageRequest originalRequest = new ImageRequest(path, 8, 3);
			originalRequest.setCallback(new OriginalImageCallback(this));
			ImageLoader.getInstance().load(originalRequest);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.progressBar = (ProgressBar) findViewById(R.id.progressImageOriginal);
		this.imageView = (ImageView) findViewById(R.id.imageOriginalImage);
	}

}
