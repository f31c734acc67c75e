/*
 * Gives PinyinComparator the ordering keys for ContactItems: the section key first, then the
 * nickname of the wrapped UserInfo2 as the tie-break.
 */
package com.selritra.mgassistant.ui;

import com.selritra.service.model.UserInfo2;
import com.selritra.util.PinyinComparator;

class FriendSectionHelper extends PinyinComparator{
	final FriendsListView owner;
	FriendSectionHelper(FriendsListView owner){
		super();
		this.owner=owner;
	}

	@Override
	public String getPinyin(Object item) {
		return getSectionKey((ContactItem)item);
	}
	
	@Override
	public String getTieBreak(Object item) {
		return getNickname((ContactItem)item);
	}
	
	public String getSectionKey(ContactItem item){
		return item.sectionKey;
	}
	
	public String getNickname(ContactItem item){
		// Every item must wrap a UserInfo2, as FriendListHandler builds them; any other type
		// throws ClassCastException here.
		UserInfo2 userInfo2=(UserInfo2)item.user;
		return userInfo2.nickname;
	}
	
}
