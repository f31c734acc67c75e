package com.selritra.util;

/**
 * The link listener that cells implement; the same callback as LinkSpanListener.
 */
public interface OnLinkClickListener extends LinkSpanListener {
}
