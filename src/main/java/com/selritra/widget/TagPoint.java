package com.selritra.widget;

/**
 * An end point of DynamicTagView's corner band, in pixels.
 */
class TagPoint {
	float x;
	float y;
}
