package com.selritra.util.image;

import android.graphics.Bitmap;

import com.selritra.app.AppBootstrap;
import com.selritra.util.HashUtil;

import java.io.File;

/**
 * What ImageLoader should load: the url (http(s) or a local file path), the size class to decode
 * to, the pictures to show before loading and on failure, and an optional callback.
 */
public class ImageRequest {
	/** Longest edge in pixels for each size class; 0 keeps the original size. */
	private static final int[] SIZES = { 0, 120, 160, 240, 320, 400, 480, 720, 0 };

	private String url;
	private int sizeType;
	private int cacheType;
	private int width;
	private int height;
	private int placeholder;
	private int defaultImage;
	private int mode;
	private int displayType;
	private int cacheMode;
	private int blur;
	private int rounding;
	private int quality;
	private int priority;
	private BitmapLoadCallback callback;
	Bitmap bitmap;

	public ImageRequest(String url) {
		this(url, 0, 2);
	}

	public ImageRequest(String url, int sizeType, int cacheType) {
		this.url = url;
		this.cacheType = cacheType;
		setSizeType(sizeType);
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setSizeType(int sizeType) {
		this.sizeType = sizeType;
		int s = sizeType >= 0 && sizeType < SIZES.length ? SIZES[sizeType] : 0;
		this.width = s;
		this.height = s;
	}

	public int getSizeType() {
		return sizeType;
	}

	public int getCacheType() {
		return cacheType;
	}

	public void setPlaceholder(int resId) {
		this.placeholder = resId;
	}

	public int getPlaceholder() {
		return placeholder != 0 ? placeholder : defaultImage;
	}

	public void setDefaultImage(int resId) {
		this.defaultImage = resId;
	}

	public void setDefaultResId(int resId) {
		this.defaultImage = resId;
	}

	/** Picture for a failed load (the placeholder when no default is set). */
	public int getDefaultImage() {
		return defaultImage != 0 ? defaultImage : placeholder;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public int getDisplayType() {
		return displayType;
	}

	/** 1: always fetch again instead of reading the file cache. */
	public void setCacheMode(int cacheMode) {
		this.cacheMode = cacheMode;
	}

	public int getCacheMode() {
		return cacheMode;
	}

	/** Non-zero: the picture is shown blurred. */
	public void setBlur(int blur) {
		this.blur = blur;
	}

	public int getBlur() {
		return blur;
	}

	/** Non-zero: the picture is shown with rounded corners. */
	public void setRounding(int rounding) {
		this.rounding = rounding;
	}

	public void setRadius(int rounding) {
		setRounding(rounding);
	}

	public int getRounding() {
		return rounding;
	}

	/** Picture quality the list asks for (1: a lighter picture will do). */
	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getQuality() {
		return quality;
	}

	/** Loading order the list asks for (1: before the others). */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}

	public void setCallback(BitmapLoadCallback callback) {
		this.callback = callback;
	}

	public BitmapLoadCallback getCallback() {
		return callback;
	}

	/** The last bitmap loaded for this request, or null. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	public boolean isLocal() {
		return url != null && (url.startsWith("/") || url.startsWith("file://"));
	}

	/** File of the downloaded picture of this url (the same for all sizes). */
	public String getCachePath() {
		String dir = AppBootstrap.imagesDir;
		if (dir == null && AppBootstrap.application != null)
			dir = AppBootstrap.application.getCacheDir().getPath();
		return new File(dir, HashUtil.hash(String.valueOf(url).getBytes())).getPath();
	}

	/** Where the picture is on this device: the file itself for a local url, else the cache file. */
	public String getLocalPath() {
		if (isLocal())
			return url.startsWith("file://") ? url.substring(7) : url;
		return getCachePath();
	}
}
