/*
 * A list row that pairs an untyped payload with the sectionKey inherited from SectionItem; the
 * guild member code stores GuildMember payloads in it.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.mgassistant.adapter.SectionItem;

public class MemberItem extends SectionItem {
	public Object payload;

	public MemberItem() {

	}

	public MemberItem(Object payload) {
		this.payload = payload;
	}

	public MemberItem(Object payload, String key) {
		this(payload);

		this.sectionKey = key;
	}
}
