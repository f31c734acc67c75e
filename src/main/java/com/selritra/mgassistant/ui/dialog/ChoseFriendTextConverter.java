/*
 * Supplies sort keys to PinyinComparator for the friend list: the primary key is each
 * ContactItem's sectionKey, and items with the same letter are ordered by the user's nickname.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.mgassistant.ui.ContactItem;
import com.selritra.service.model.UserInfo2;
import com.selritra.util.PinyinComparator;

class ChoseFriendTextConverter extends PinyinComparator {
	/**
	 * 所属选择好友对话框
	 */
	private final ChoseFriendDialog dialog;

	ChoseFriendTextConverter(ChoseFriendDialog dialog) {
		this.dialog = dialog;
	}
	
	public String getFriendId(ContactItem item) {
		// Casts item.user to UserInfo2, so every item being sorted must wrap a UserInfo2.
		UserInfo2 user = (UserInfo2)item.user;
		return user.nickname;
	}
	
	@Override
	public String getPinyin(Object item) {
		return getLetter((ContactItem)item);
	}
	
	public String getLetter(ContactItem item) {
		return item.sectionKey;
	}
	
	@Override
	public String getTieBreak(Object item) {
		return getFriendId((ContactItem)item);
	}	
}
