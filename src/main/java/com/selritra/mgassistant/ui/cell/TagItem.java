/*
 * Tag entry tied to a LinearLayout. Two tags are equal when their names match; index, selected and
 * owner are ignored.
 */
package com.selritra.mgassistant.ui.cell;

import android.widget.LinearLayout;

class TagItem {
	final LinearLayout owner;
	int index;
	String name;
	boolean selected = false;
	
	public TagItem(LinearLayout owner,int index,String name,boolean selected){
		this.owner = owner;
		this.index = index;
		this.name = name;
		this.selected = selected;
	}
	
	@Override
	public boolean equals(Object o){
		if(o == null) return false;
		if(o == this) return true;
		if(o instanceof TagItem){
			return ((TagItem) o).name.equals(this.name);
		}else{
			// For anything other than a TagItem this falls back to Object identity.
			return super.equals(o);
		}
	}
}
