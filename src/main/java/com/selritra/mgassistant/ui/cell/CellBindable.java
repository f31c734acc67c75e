package com.selritra.mgassistant.ui.cell;

import android.widget.BaseAdapter;

/**
 * Implemented by cell views so adapters can bind data without knowing the view type.
 */
public interface CellBindable {

	/**
	 * 绑定数据对象
	 * 
	 * @param dataObject
	 *            数据对象
	 * @param itemIndex
	 *            索引
	 * @param adapter
	 *            关联的适配器对象
	 */
	public void bind(Object dataObject, int itemIndex, BaseAdapter adapter);
}
