/*
 * Parses the guild members response into SelectMemberView.members and then calls showMembers. The
 * list is reused and cleared on every response, so a failed request leaves it empty and the view
 * shows its empty state. Members with status 0 are dropped, and roles other than 1, 2 and 3 are
 * skipped.
 */
package com.selritra.mgassistant.view.guild;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.GuildMember;

class MemberListCallback extends ApiCallback {
	final SelectMemberView view;

	MemberListCallback(SelectMemberView v) {
		view = v;
	}

	@Override
	public boolean onResponse(JSONObject data, int code, String msg,
			int pageNumber, boolean hasNext) {
		if (view.members == null) {
			view.members = new ArrayList<GuildMember>();
		} else {
			view.members.clear();
		}
		if (code == 0 && data != null) {
			JSONArray jsonArray = data.optJSONArray("data");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					GuildMember member = new GuildMember(jsonArray
							.optJSONObject(i));
					if (member.status != 0) {
						switch (member.role) {
						case 1:
							// Inserting at index 0 means that when several role-1 members arrive,
							// the last one parsed ends up first.
							view.members.add(0, member);
							break;
						case 2:
						case 3:
							view.members.add(member);
							break;
						}
					}
				}
			}
		} else {
			view.showMembers();
		}
		view.showMembers();
		return false;
	}

}
