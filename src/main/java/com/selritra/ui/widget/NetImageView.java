/*
 * ImageView that holds an ImageRequest and a key for the shared ImageLoader. loadImage hands the
 * request to the loader to display in this view, and recycle clears the bitmap and releases the
 * image by key. Both do nothing until setParam supplies a request.
 */
package com.selritra.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class NetImageView extends ImageView {

	private String url = "";
	private ImageRequest param;
	/**
	 * Key passed to releaseImage; 0 until setKey is called.
	 */
	private int key = 0;

	public NetImageView(Context context) {
		super(context);
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void loadImage() {
		if (param != null) {
			ImageLoader.getInstance().displayImage(param, this);
		}
	}

	public void recycle() {
		if (param != null) {
			setImageBitmap(null);
			ImageLoader.getInstance().releaseImage(key);			
		}
	}
	
	public int getKey() {
		return key;
	}

	public ImageRequest getParam() {
		return param;
	}

	public String getUrl() {
		return url;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setKey(int key) {
		this.key = key;
	}

	public void setParam(ImageRequest param) {
		this.param = param;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
