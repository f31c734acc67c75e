package com.selritra.mgassistant.ui.dialog;

import java.util.ArrayList;

/**
 * Receives the list chosen in a list picker. It is a raw ArrayList, so the element type is not
 * fixed.
 */
public interface ArrayListConsumer {
	/**
	 * 列表选择器选择后被调用，结果包含列表
	 * @param results		结果列表
	 */
	void onResult(ArrayList results);
}
