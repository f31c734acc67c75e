/*
 * Builds a pop-up menu from a list of menu items, with one inflated row per item, each followed by
 * a divider, and sizes the PopupWindow to their summed height. setMenuItems creates the
 * PopupWindow, so it has to run before the window is shown. A tap on a row dismisses the menu and
 * reports the row to the listener, turning the row's view id back into its list index.
 */
package com.selritra.mgassistant.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.selritra.mgassistant.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PopMenuWindow extends BasePopup implements OnClickListener {
	private ArrayList menuItems;
	
	private int menuWidth;
	private int itemHeight;
	private int totalHeight;
	
	private PopMenuListener itemClickListener;

	public PopMenuWindow(Context context, View anchor) {
		super(context, anchor);
		container = (PopMenuLayout)inflater.inflate(R.layout.pop_menu, null);
		
		menuWidth = this.context.getResources().getDimensionPixelSize(R.dimen.settings_menu_width);
		itemHeight = this.context.getResources().getDimensionPixelSize(R.dimen.settings_menu_item_height);
	}

	public void setItemClickListener(PopMenuListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Height example: with padding p, row height h and two items, totalHeight = 2p + 2h + 2*2
	 * pixels, because the hidden last divider still counts.
	 */
	public void setMenuItems(ArrayList menuItems) {
		this.menuItems = menuItems;
		
		final int count = this.menuItems.size();
		
		int i = 0;
		View divider;
		PopMenuItem item;
		totalHeight += context.getResources().getDimensionPixelSize(R.dimen.settings_menu_padding) * 2;
		
		for (Iterator iterator = this.menuItems.iterator(); iterator.hasNext();) {
			MenuItem2 menuItem = (MenuItem2)iterator.next();
			item = (PopMenuItem)inflater.inflate(R.layout.pop_menu_standard_item, null);
			item.setTextWithDrawables(menuItem.text, menuItem.leftDrawable, menuItem.rightDrawable);
			int itemId;
			itemId = i + 1;
			// Ids run from 1 and onClick subtracts 1, so the third row gets id 3 and maps to index
			// 2.
			item.setId(itemId);
			container.addView(item, -1, itemHeight);
			item.setOnClickListener(this);
			totalHeight += itemHeight;
			
			divider = inflater.inflate(R.layout.pop_menu_divider, null);
			container.addView(divider, -1, 2);
			totalHeight += 2;
			
			// the last divider stays invisible but keeps its space
			if (i >= count - 1)
				divider.setVisibility(View.INVISIBLE);
			i += 1;
		}
		
		popupWindow = new PopupWindow(container, menuWidth, totalHeight);
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}

	/**
	 * Returns true even when there is no anchor and nothing is shown.
	 */
	public boolean showAtLocation(int gravity, int x, int y) {
		popupWindow.setOnDismissListener(this);
		
		if (anchorView != null) {
			showing = true;
			popupWindow.showAtLocation(anchorView, gravity, x, y);
		}
		return true;
	}

	@Override
	public void onClick(View view) {
		dismiss();
		
		if (itemClickListener != null) {
			itemClickListener.onItemClick(view.getId() - 1, view, 
					(MenuItem2)menuItems.get(view.getId() - 1));
		}
	}
}
