/*
 * Shows one banner image in a list row: onFinishInflate finds the image view, then each bind casts
 * the adapter tag to an ImageItem and hands its URL to the shared ImageLoader, with a default
 * drawable set on the request.
 */
package com.selritra.mgassistant.ui.cell.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.ImageItem;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class BannerCell extends LinearLayout implements CellBindable {

	private ImageView bannerImage;

	public BannerCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object tag, int position, BaseAdapter adapter) {
		// A null tag returns early without clearing anything, so a recycled row keeps whatever
		// image it showed before.
		if (tag == null) {
			return;
		}

		ImageItem item = (ImageItem) tag;
		ImageRequest imageRequest = new ImageRequest(item.imageUrl, 5, 3);
		imageRequest.setPriority(1);
		imageRequest.setDefaultImage(R.drawable.img_default4);
		ImageLoader.getInstance().display(imageRequest, bannerImage);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bannerImage = (ImageView) findViewById(R.id.ic_splash);
	}

}
