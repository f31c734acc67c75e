package com.selritra.service.model;

/**
 * What is shared, when a share request carries only its kind.
 */
public class ShareMeta {
	public static final int DEFAULT_TYPE = 0;

	public int type = DEFAULT_TYPE;
}
