package com.selritra.mgassistant.ui.dialog;

import java.util.ArrayList;

/**
 * 回调接口：列表返回事件
 */
public interface ListResultCallback {
	/**
	 * 列表选择结果
	 * @param support				列表
	 */
	void onResult(ArrayList support);
}
