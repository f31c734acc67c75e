/*
 * Shows a horizontally scrolling gallery of game images and hides itself when it has nothing to
 * show. setData starts loading the first image through the bitmap-core ImageLoader, passing a
 * GalleryImageCallback bound to this view, then hands the whole list to a new GalleryAdapter on
 * the horizontal RecyclerView.
 */
package com.selritra.mgassistant.ui.view.game;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selritra.bitmap.core.ImageLoader;
import com.selritra.mgassistant.R;
import com.selritra.widget.HorizontalLayoutManager;

import java.util.List;

public class GameGalleryView extends LinearLayout {

    private RecyclerView galleryList;

    GalleryAdapter GalleryAdapter;

    public GameGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        galleryList = (RecyclerView) findViewById(R.id.galleryList);
        HorizontalLayoutManager manager = new HorizontalLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        galleryList.setLayoutManager(manager);
    }

    /**
     * A single element is enough to show the gallery. The first element is cast to String, so a
     * list whose first item is not a String throws ClassCastException.
     */
    public void setData(List list) {
        if (list != null && list.size() >= 1) {
            setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage((String) list.get(0), new GalleryImageCallback(this));
            GalleryAdapter = new GalleryAdapter(this, getContext(), list);
            galleryList.setAdapter(GalleryAdapter);
        } else {
            setVisibility(View.GONE);
        }
    }
}
