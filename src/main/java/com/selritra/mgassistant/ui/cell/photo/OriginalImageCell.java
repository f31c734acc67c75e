/*
 * Shows a full-size image in a zoomable PhotoView for a URL passed as the adapter tag. bind first
 * looks in Universal Image Loader's memory cache for the thumbnail cached at a 66.6 dp square and,
 * if found, shows it at once, stores it on the save button and makes that button visible. It then
 * starts the full load with its own display options and an ImageLoadCallback that is given this
 * cell. onFinishInflate must run before bind or clearImage, since both use the views it looks up.
 */
package com.selritra.mgassistant.ui.cell.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.util.DensityUtil;
import com.selritra.widget.ProgressBarCircular;
import uk.co.senab.photoview.PhotoView;

public class OriginalImageCell extends RelativeLayout implements CellBindable {

	ProgressBarCircular progressBar;
	private PhotoView photoView;
	Button saveButton;

	public OriginalImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Acts only when the PhotoView's tag holds a Bitmap: the view lets go of the bitmap before it
	 * is recycled, so the view is not left holding a recycled bitmap, and the tag is cleared so a
	 * second call does nothing.
	 */
	public void clearImage() {
		if (photoView.getTag() != null) {
			photoView.setImageBitmap(null);
			((Bitmap) photoView.getTag()).recycle();
			photoView.setTag(null);
		}
	}

	@Override
	public void bind(Object tag, int position, BaseAdapter adapter) {
		if (tag == null)
			return;
		// Clearing the tag means clearImage will not recycle a bitmap left from this cell's
		// previous row until something sets the tag again.
		photoView.setTag(null);

		String url = tag.toString();

		// show the cached thumbnail while the original image loads
		try {
			// The key must match the URL and size the thumbnail was cached under, or the lookup
			// misses; e.g. at density 3.0, 66.6 dp is about 200 px, so the key is for a 200x200
			// image.
			int size = DensityUtil.dipToPx(66.6F, getContext());
			ImageSize targetImageSize = new ImageSize(size, size);
			String key = MemoryCacheUtils.generateKey(
					url, targetImageSize);
			Bitmap bmp = ImageLoader.getInstance().getMemoryCache().get(key);
			if (bmp != null) {
				photoView.setImageBitmap(bmp);
				saveButton.setTag(bmp);
				saveButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// resetViewBeforeLoading(false) leaves the thumbnail in place while the original loads,
		// and RGB_565 stores two bytes per pixel instead of four.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

		ImageLoader.getInstance().displayImage(url, photoView, options,
				new ImageLoadCallback(this));
	}

	public Button getBtn_Save() {
		return saveButton;
	}

	public PhotoView getImageView() {
		return photoView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progressBar = (ProgressBarCircular) findViewById(R.id.pb);
		photoView = (PhotoView) findViewById(R.id.ic_splash);
		saveButton = (Button) findViewById(R.id.btn_save);
	}

}
