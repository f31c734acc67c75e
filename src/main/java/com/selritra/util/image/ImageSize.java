package com.selritra.util.image;

/**
 * The largest width and height a picture is decoded to (0: no limit).
 */
public class ImageSize {
	private int width;
	private int height;

	public ImageSize() {
	}

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
