/*
 * Shows one thumbnail slot in a picture picker grid: a null item shows a plus button with no
 * remove control, and any other item is treated as a file path that is decoded into a small
 * bitmap. bind reads and writes a path-keyed map on the ChosePicAdapter, and forwards taps on the
 * remove control to the PickCallback set through setOnRemovePicListener.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.view.feed.ChosePicAdapter;
import com.selritra.util.image.BitmapDecoder;
import com.selritra.util.image.ImageSize;

/** 选择图片单元格*/
public class FeedChosePicCell extends RelativeLayout implements CellBindable {

    private ImageView image;
    private ImageView removeButton;
    private boolean hasAdd = false;
    PickCallback removeListener;
    ChosePicAdapter picAdapter;

    /** 构造函数*/
    public FeedChosePicCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 绑定资源*/
    @Override
    public void bind(Object item, final int p, BaseAdapter adapter) {

        // Shows the remove control again before branching, so a cell last bound to a null item
        // doesn't keep it hidden.
        removeButton.setVisibility(View.VISIBLE);
        if (item == null) {
            image.setImageResource(R.drawable.plus_button);
            removeButton.setVisibility(View.INVISIBLE);
        } else {
            picAdapter = (ChosePicAdapter) adapter;
            // If the adapter's map already yields a non-null entry for this path, decoding is
            // skipped and the default image is shown.
            Bitmap old = (Bitmap) picAdapter.removeListeners.get(item.toString());
            if(old == null) {
                ImageSize reqSize = new ImageSize();
                // The decode target is 64dp converted to pixels and truncated, e.g. density 1.5
                // gives 96 by 96 and density 2.0 gives 128 by 128.
                reqSize.setWidth((int) (64.0f * AppBootstrap.application.getResources().getDisplayMetrics().density));
                reqSize.setHeight((int) (64.0f * AppBootstrap.application.getResources().getDisplayMetrics().density));

                Bitmap resource = BitmapDecoder.decode(item.toString(), reqSize, Bitmap.Config.RGB_565);
                if(resource != null) {
                    image.setImageBitmap(resource);
                }
                else {
                    // On a failed decode the path is recorded in the adapter's map with the null
                    // result, and the placeholder is shown instead.
                    picAdapter.removeListeners.put(item.toString(), resource);
                    image.setImageResource(R.drawable.default_image);
                }
            }
            else {
                image.setImageResource(R.drawable.default_image);
            }
        }

        // A new listener is set on every bind, and it captures this bind's position p, so the
        // callback always gets the position of the current item.
        removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) {
                    removeListener.onPick(p);
                }
            }
        });
    }

    /** 查询资源*/
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        image = (ImageView) findViewById(R.id.image_view);
        removeButton = (ImageView) findViewById(R.id.remove_button);
    }

    /**
     * Sets hasAdd value.
     * @param hasAdd
     */
    public void setHasAdd(boolean hasAdd) {
        this.hasAdd = hasAdd;
    }

    /**
     * 移除回调
     * */
    public void setOnRemovePicListener(PickCallback l) {
        removeListener = l;
    }
}
