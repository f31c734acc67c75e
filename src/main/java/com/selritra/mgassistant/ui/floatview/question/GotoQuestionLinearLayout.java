/*
 * Shows a horizontal strip of image thumbnails plus an add cell, with a cap of eight images.
 * Callers fill bitmapPaths and call loadBitmaps, which decodes thumbnails and caches them by path.
 * rebuildViews then turns the path list and the cache into cells, and a path with no cached bitmap
 * shows a default logo.
 */
package com.selritra.mgassistant.ui.floatview.question;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ArrayListConsumer;
import com.selritra.util.image.BitmapDecoder;
import com.selritra.util.image.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;

public class GotoQuestionLinearLayout extends LinearLayout 
{
	public ArrayList<String> bitmapPaths = new ArrayList<String>();
	/**
	 * Decoded thumbnails keyed by file path; loadBitmaps adds entries and nothing here removes
	 * them.
	 */
	public HashMap<String,Bitmap> bitmapCache = new HashMap<String,Bitmap>();
	ArrayListConsumer imageListener = new GotoImageListener(this);
	private LayoutInflater inflater = LayoutInflater.from(getContext());
	/**
	 * These fields end up pointing at the views of the last cell rebuildViews built, not at one
	 * fixed cell.
	 */
	public ImageView deleteImageView,addImageView;
	public TextView countText;
	View addButtonView;

	public GotoQuestionLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void rebuildViews()
	{
		this.removeAllViews();
		// The add cell comes first and only appears below the cap. With 3 paths the strip gets the
		// add cell labelled 3/8 plus three image cells; with 8 paths it gets only the eight image
		// cells.
		if (bitmapPaths.size() != 8)
		{
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.cell_add_question_bitmap, null);
			deleteImageView = (ImageView) layout.findViewById(R.id.iv_delete);
			deleteImageView.setVisibility(View.GONE);
			countText = (TextView) layout.findViewById(R.id.txt_count);
			countText.setText("上传图片 " + bitmapPaths.size() + "/8");
			addImageView = (ImageView) layout.findViewById(R.id.iv_bitmap);
			this.addView(layout, -2, -1);
			addButtonView = addImageView;
			addImageView.setOnClickListener(new AddImageClickListener(this));
		}
		for (int i = 0; i < bitmapPaths.size(); i++)
		{
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.cell_add_question_bitmap, null);
			deleteImageView = (ImageView) layout.findViewById(R.id.iv_delete);
			countText = (TextView) layout.findViewById(R.id.txt_count);
			countText.setVisibility(View.GONE);
			addImageView = (ImageView) layout.findViewById(R.id.iv_bitmap);
			if (bitmapCache.get(bitmapPaths.get(i)) != null)
			{
				addImageView.setImageBitmap(bitmapCache.get(bitmapPaths.get(i)));
			}
			else
			{
				addImageView.setImageResource(R.drawable.logo_default);
			}
			// Each delete listener gets its cell's index, which matches bitmapPaths only until the
			// list changes and the strip is rebuilt.
			deleteImageView.setOnClickListener(new DeleteImageClickListener(this,i));
			this.addView(layout, -2, -1);
		}

		this.requestLayout();
	}

	public void loadBitmaps(ArrayList<String> paths, int containerWidth)
	{
		for (int i = 0; i < paths.size(); i++)
		{
			Bitmap cacheBitmap = null;
			String currentPath = paths.get(i);
			if ((cacheBitmap = bitmapCache.get(currentPath)) == null)
			{
				ImageOptions options = new ImageOptions();
				// Thumbnails are decoded at 64dp square in RGB_565, e.g. 128 by 128 pixels at
				// density 2.0.
				options.setWidth((int) (64 * AppBootstrap.application.getResources().getDisplayMetrics().density));
				options.setHeight((int) (64 * AppBootstrap.application.getResources().getDisplayMetrics().density));
				cacheBitmap = BitmapDecoder.decode(currentPath, options, Bitmap.Config.RGB_565);
				bitmapCache.put(currentPath, cacheBitmap);
			}
			// The strip is rebuilt after each path. loadBitmaps does not add paths to bitmapPaths,
			// so only paths already listed there get a cell.
			rebuildViews();
		}
	}

	public ArrayList<String> getBitmapPaths()
	{
		return bitmapPaths;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		setOrientation(LinearLayout.HORIZONTAL);
	}

}
