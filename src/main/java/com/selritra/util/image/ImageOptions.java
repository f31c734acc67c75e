package com.selritra.util.image;

/**
 * An ImageSize given as maximum width and height.
 */
public class ImageOptions extends ImageSize {

	public void setMaxWidth(int width) {
		setWidth(width);
	}

	public void setMaxHeight(int height) {
		setHeight(height);
	}
}
