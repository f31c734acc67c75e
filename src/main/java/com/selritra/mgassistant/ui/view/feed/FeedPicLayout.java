/*
 * Lays out up to 8 post images in a FrameLayout as two rows of four square cells, each placed by
 * its margins. onFinishInflate sets the cell size from the screen width and sets a 10dp gap.
 * updateItemSize can recompute the size from the current orientation with a larger inset.
 * setImages rebuilds the children, loads each URL into a center-cropped image and gives each image
 * its own PicClickListener holding the list and its index.
 */
package com.selritra.mgassistant.ui.view.feed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.ArrayList;

public class FeedPicLayout extends FrameLayout {

	private int itemSize = 0;
	private int itemGap = 0;
	private ArrayList images;
	public FeedPicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
    /**
     * Takes heightPixels in landscape and widthPixels in portrait, and leaves width at 0
     * otherwise. It then subtracts 96dp and divides by 4. For example, a 1080px width at 3x
     * density gives (1080 - 288) / 4 = 198px. itemGap is left unchanged.
     */
    public void updateItemSize() {
    	int width = 0;
    	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		width = getResources().getDisplayMetrics().heightPixels;
    	}
    	else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        	width = getResources().getDisplayMetrics().widthPixels;
    	}
		int realWidth = width - DensityUtil.dipToPx(48 + 48 , getContext());
        itemSize = realWidth / 4;
    }
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The first size uses widthPixels minus 62dp. At 1080px and 3x density this is (1080 -
		// 186) / 4 = 223px, since integer division drops the .5.
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		int realWidth = width - DensityUtil.dipToPx(48 + 14, getContext());
        itemSize = realWidth / 4;
        itemGap = DensityUtil.dipToPx(10, getContext());
	}

	public void setImages(ArrayList arr) {
        // max ends up as the smaller of the list size and 8, so a list of 11 shows only its first
        // 8 images.
        int max = 8;
        if (arr.size() > max) {
        	max = 8;
        }
        else {
        	max = arr.size();
        }
    	// An empty list keeps the previous children and the previous images field.
    	if (max > 0) {
    		images = arr;
			removeAllViews();
	    	LayoutParams parameter = null;
	    	for (int pos = 0; pos < max; pos++) {
				NetImageView image = new NetImageView(getContext());
				parameter = new LayoutParams(itemSize, itemSize);
				// Positions 4 to 7 go in the second row, one cell plus one gap down. For example,
				// with a size of 200 and a gap of 30, position 5 sits at left 230 and top 230.
				if (pos >= 4) {
					parameter.topMargin = itemSize + itemGap;
					parameter.leftMargin = (pos - 4) * (itemSize + itemGap);
				}
				else {
					parameter.topMargin = 0;
					parameter.leftMargin = pos * (itemSize + itemGap);
				}
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setLayoutParams(parameter);
				addView(image);
				ImageRequest request = new ImageRequest((String) arr.get(pos), 2, 2);
				request.setDefaultResId(R.drawable.ic_bg_share_hot_topic_pic_default);
				ImageLoader.getInstance().displayImage(request, image );
				image.setTag(arr.get(pos));
				image.setOnClickListener(new PicClickListener(this, arr, pos));
			}
    	}
    }
    
}
