/*
 * Orders member items for PinyinComparator by their section key, using the nickname as the tie
 * break; for example, two items under "#" are ordered by nickname. Both getters cast, so every
 * item must be a MemberItem whose payload is a GuildMember.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.service.model.GuildMember;
import com.selritra.util.PinyinComparator;

class MemberKeyProvider extends PinyinComparator {

	final GuildMemberListView guildView;

	MemberKeyProvider(GuildMemberListView guildView) {
		this.guildView = guildView;
	}

	public String getMemberName(MemberItem t) {
		GuildMember m = (GuildMember) t.payload;
		return m.nickname;
	}

	@Override
	public String getPinyin(Object t) {
		return this.getSectionKey((MemberItem) t);
	}

	public String getSectionKey(MemberItem t) {
		return t.sectionKey;
	}

	@Override
	public String getTieBreak(Object t) {
		return this.getMemberName((MemberItem) t);
	}
}
