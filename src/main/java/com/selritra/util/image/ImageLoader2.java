package com.selritra.util.image;

/**
 * The gift cells' name for the shared ImageLoader.
 */
public class ImageLoader2 {
	public static ImageLoader getInstance() {
		return ImageLoader.getInstance();
	}
}
