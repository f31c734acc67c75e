/*
 * Wraps any user object as a section item so the contact list can group it by sectionKey.
 */
package com.selritra.mgassistant.ui;

import com.selritra.mgassistant.adapter.SectionItem;

/**
 * 显示在联系人列表上的Item类型
 * 
 */
public class ContactItem extends SectionItem {
	
	public Object user;

	public ContactItem() {
		super();
	}

	public ContactItem(Object user) {
		this();
		this.user = user;
	}

}
