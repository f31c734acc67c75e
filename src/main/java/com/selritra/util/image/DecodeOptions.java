package com.selritra.util.image;

/**
 * The chat cells' name for the ImageSize given to BitmapDecoder.
 */
public class DecodeOptions extends ImageSize {
}
