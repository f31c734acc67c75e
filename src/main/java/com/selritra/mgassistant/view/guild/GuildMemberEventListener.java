/*
 * Applies member-change events from the event bus to an open guild member list. Events are dropped
 * when no guild is loaded or when they carry another guild's id. Action 4 only sets a flag that
 * makes the next resume reload the list. Actions 0–2 edit the view's unsorted and sorted lists in
 * place and then redraw the current tab.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.service.model.GuildMember;
import com.selritra.util.HtmlEntities;
import com.selritra.util.PinyinInitials;

class GuildMemberEventListener implements EventListener {

	final GuildMemberListView guildView;

	GuildMemberEventListener(GuildMemberListView guildView) {
		this.guildView = guildView;
	}

	@Override
	public void onEvent(int type, int guildId, int action, Object e) {

		if (guildView.guild == null || guildView.guild.guildId != guildId) {
			return;
		}

		// 公会信息有更新，恢复显示时重新加载
		if (action == 4) {
			guildView.needsReload = true;
			return;
		}

		if (e != null && e instanceof GuildMember) {

			GuildMember gmb = (GuildMember) e;

			switch (action) {
			case 0: // 从两个列表中移除

				// Resetting currentTab to -1 makes onTabChecked see a changed index and rebuild
				// the list. For example, on tab 2 the value 2 is saved, currentTab becomes -1, and
				// onTabChecked(2) passes its currentTab != index check.
				int currentIndex = guildView.currentTab;// currentTab
				guildView.currentTab = -1;

				guildView.removeMember(guildView.unsortedMembers, gmb);
				guildView.removeMember(guildView.sortedMembers, gmb);
				guildView.onTabChecked(currentIndex);

				break;
			case 1: // 移到未分组列表

				currentIndex = guildView.currentTab;
				guildView.currentTab = -1;

				guildView.removeMember(guildView.sortedMembers, gmb);

				// Role 2 is the role the list callback appends to unsortedMembers, so a later
				// reload places the member the same way.
				gmb.role = 2;
				guildView.unsortedMembers.add(new MemberItem(gmb, this.guildView
						.getContext().getString(R.string.guild_action)));
				guildView.onTabChecked(currentIndex);

				break;
			case 2: // 移到按首字母分组的列表
				currentIndex = guildView.currentTab;
				guildView.currentTab = -1;

				guildView.removeMember(this.guildView.unsortedMembers, gmb);

				gmb.role = 3;
				MemberItem mi = new MemberItem(gmb);
				mi.sectionKey = PinyinInitials.getInstance()
						.getInitial(gmb.nickname).toUpperCase();

				// A missing initial, or a first character outside A–Z such as a digit, files the
				// member under "#". The item is appended at the end of sortedMembers; only a
				// gender tab sorts its own copy.
				if (!HtmlEntities.isEmptyOrNull(mi.sectionKey)) {
					char c = mi.sectionKey.charAt(0);

					if ((c < 'a' || c > 'z') && (c < 'A' || c > 'Z')) {
						mi.sectionKey = "#";
					}
				} else {
					mi.sectionKey = "#";
				}

				this.guildView.sortedMembers.add(mi);

				guildView.onTabChecked(currentIndex);
				break;
			}

		}
	}

}
