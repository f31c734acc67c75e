/*
 * Turns the guild member list response into the view's model and redraws it. An applicant (status
 * 0) goes to the applicants list. An approved member is counted by sex and placed, by role, into
 * the unsorted list or the first-letter-grouped list. The grouped list is then sorted, and the
 * summary, list and tab badges are refreshed. The callback only appends, so it relies on show2
 * having cleared the lists before the request.
 */
package com.selritra.mgassistant.view.guild;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildMember;
import com.selritra.util.HtmlEntities;
import com.selritra.util.PinyinInitials;

class GuildMemberListCallback extends ApiCallback {
	final GuildMemberListView guildView;

	GuildMemberListCallback(GuildMemberListView guildView) {
		this.guildView = guildView;
	}

	@Override
	public boolean onResponse(JSONObject json, int state, String message,
			int id, boolean obj) {

		// The dialog is dismissed for every response state, failures included.
		if (guildView.loadingDialog != null) {
			guildView.loadingDialog.dismiss();
		}

		if (state == 0) {
			guildView.maleCount = 0;
			guildView.femaleCount = 0;
			if (json != null) {

				JSONArray arr = json.optJSONArray("data");

				if (arr != null && arr.length() > 0) {

					for (int i = 0; i < arr.length(); i++) {

						JSONObject jo = arr.optJSONObject(i);

						GuildMember gm = new GuildMember(jo);

						if (gm.status == 0) { // 待审核
							guildView.applicants.add(gm);
						} else if (gm.status == 1) { // 已审核

							// Any sex value other than 1 counts toward the female total.
							if (gm.sex == 1) {
								guildView.maleCount++;
							} else
								guildView.femaleCount++;

							switch (gm.role) {
							case 1: // 置顶，不分组
								// Inserting at index 0 keeps role-1 members ahead of role-2 ones;
								// several role-1 members therefore end up in reverse response
								// order.
								guildView.unsortedMembers
										.add(0, new MemberItem(gm, guildView
												.getContext()
												.getString(
														R.string.guild_action)));
								break;
							case 2: // 不分组

								guildView.unsortedMembers.add(new MemberItem(gm, guildView
										.getContext().getString(
												R.string.guild_action)));
								break;
							case 3: // 按首字母分组
								MemberItem item = new MemberItem(gm);

								item.sectionKey = PinyinInitials.getInstance()
										.getInitial(gm.nickname).toUpperCase();

								if (!HtmlEntities
										.isEmptyOrNull(item.sectionKey)) {
									char c = item.sectionKey.charAt(0);

									if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
										item.sectionKey = "#";
									}
								} else {
									item.sectionKey = "#";
								}
								guildView.sortedMembers.add(item);
								break;
							}
						}
					}
				}
			}
		}
		// Sorting, summary and list setup also run when state is non-zero, so a failed request
		// still shows whatever the lists already hold.
		Collections.sort(guildView.sortedMembers, guildView.memberKeyProvider);

		guildView.updateSummary();

		guildView.setupMemberList(guildView.unsortedMembers,
				guildView.sortedMembers);

		Logger.logInfo("guild", "m_count:" + guildView.maleCount);
		Logger.logInfo("guild", "f_count:" + guildView.femaleCount);
		// Badge positions 1 and 2 are the male and female entries of tabTitles.
		guildView.tabHost.setTabBadge(guildView.maleCount, 1);
		guildView.tabHost.setTabBadge(guildView.femaleCount, 2);
		return false;
	}

}
