/*
 * One row for GuildRecruitAdapter: viewType picks which of recruit, guilds or title is read, and
 * the other fields stay unset.
 */
package com.selritra.mgassistant.view.guild;

import com.selritra.service.model.UserInfo2;

import java.util.ArrayList;

/**
 * 组织招募item，可能为招募信息、组织列表或者标题
 */
class GuildRecruitItem {

	final GuildDetailsView owner;

	public int viewType;
	public UserInfo2 recruit;
	public ArrayList guilds;
	public String title;

	GuildRecruitItem(GuildDetailsView owner) {
		this.owner = owner;
	}
}
