/*
 * Lays out up to 8 network images as two rows of four square cells, each placed by margins inside
 * a FrameLayout. onFinishInflate sets the cell size and spacing, and updateItemSize can recompute
 * the size later. setImages uses whatever size is current, so a new size applies only to cells
 * built after it. Each cell opens a preview of the whole list at its own index.
 */
package com.selritra.mgassistant.view.feed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selritra.ui.widget.NetImageView;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.ArrayList;

public class FeedPicLayout extends FrameLayout {
    private ArrayList images;
    private int itemSize = 0;
    private int itemSpacing = 0;

    public FeedPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the screen's short side in either orientation: heightPixels in landscape, widthPixels
     * in portrait. For any other orientation screenWidth stays 0 and the size comes out negative.
     */
    public void updateItemSize() {
        int screenWidth = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            screenWidth = getResources().getDisplayMetrics().heightPixels;
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Four cells share the width left after 96dp; e.g. 1080px with dpToPx(96) giving 288
        // yields (1080 − 288) / 4 = 198px.
        this.itemSize = ((screenWidth - DensityUtil.dpToPx(96.0F, getContext())) / 4);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With 1080px and dpToPx(62) giving 186, integer division gives (1080 − 186) / 4 = 223px
        // per cell.
        this.itemSize = ((getResources().getDisplayMetrics().widthPixels - DensityUtil
                .dpToPx(62.0F, getContext())) / 4);
        this.itemSpacing = DensityUtil.dpToPx(10.0F, getContext());
    }

    public void setImages(ArrayList images) {
        int i;
        // Shows at most 8 cells; e.g. 11 URLs give 8 cells.
        if (images.size() > 8)
            i = 8;
        else
            i = images.size();
        // An empty list changes nothing, so the previous cells stay until reset() is called.
        if (i > 0) {
            this.images = images;
            removeAllViews();
            int j = 0;
            while (true) {
                if (j >= i)
                    return;
                NetImageView imageView = new NetImageView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        this.itemSize, this.itemSize);
                // the first four images fill the top row, the rest the second row
                if (j >= 4) {
                    // Second row: with itemSize 223 and spacing 30, j = 5 gets topMargin 253 and
                    // leftMargin (5 − 4) × 253 = 253.
                    params.topMargin = (this.itemSize + this.itemSpacing);
                    params.leftMargin = ((j - 4) * (this.itemSize + this.itemSpacing));
                } else {
                    params.topMargin = 0;
                    // First row: j = 2 gets leftMargin 2 × 253 = 506 with the same numbers.
                    params.leftMargin = (j * (this.itemSize + this.itemSpacing));
                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(params);
                addView(imageView);
                String iamgeUrl = (String) images.get(j);
                ImageRequest request = new ImageRequest(iamgeUrl, 2, 2);
                request.setDefaultImage(2130837860);
                ImageLoader.getInstance().loadImage(request,
                        imageView);
                // The tag holds the URL of the cell.
                imageView.setTag(images.get(j));
                // The preview gets the full list, including any entries past the eighth that have
                // no cell.
                imageView
                        .setOnClickListener(new PicClickListener(this,
                                images, j));
                j++;

            }
        }
    }

    /**
     * Drops the shown pictures, so a reused cell does not keep the previous ones.
     */
    public void reset() {
        this.images = null;
        removeAllViews();
    }
}
