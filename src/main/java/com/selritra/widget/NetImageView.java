/*
 * An ImageView that carries three extra values for callers to set and read: a URL string, an int
 * key and an ImageRequest. None of them changes how the image is loaded or drawn here.
 */
package com.selritra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetImageView extends ImageView {
	/**
	 * Starts as an empty string rather than null, so getUrl returns null only after setUrl(null).
	 */
	private String url = "";

	private int key = 0;
	private com.selritra.util.image.ImageRequest param;

	public int getKey() {
		return key;
	}

	public com.selritra.util.image.ImageRequest getParam() {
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

	public void setParam(com.selritra.util.image.ImageRequest param) {
		this.param = param;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public NetImageView(Context context, AttributeSet attributeset) {
		super(context, attributeset);

	}

	public NetImageView(Context context, AttributeSet attributeset, int defstyle) {
		super(context, attributeset, defstyle);
	}

	public NetImageView(Context context) {
		super(context);

	}
}
