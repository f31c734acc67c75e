/*
 * Shows statistics for one guild passed in through viewParam. onInit binds the six stat labels and
 * wires the back button and the guild name. show2 first draws the labels, then requests stats from
 * GuildApi. GuildDataCallback then stores the result in guildData and calls refreshStats again.
 * Tapping the name opens a guild list, and the back button leaves the page.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.GuildInfo;
import com.selritra.service.model.GuildRank;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;

public class GuildDataPage extends SwipeBackView implements View.OnClickListener {

	private ImageButton backButton;

	private TextView headerView;

	private TextView statView1;
	private TextView statView2;
	private TextView statView3;
	private TextView statView4;
	private TextView statView5;
	private TextView statView6;

	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;

	private GuildInfo guild;

	/**
	 * Set only by GuildDataCallback after a successful response, so it stays null until then.
	 */
	GuildRank guildData;

	/**
	 * One callback per page, holding a reference back to this page.
	 */
	ApiCallback dataCallback = new GuildDataCallback(this);

	public GuildDataPage(Context context) {
		super(context);
	}

	public void refreshStats() {
		// Each label is its prefix string followed by a value; before any data arrives every value
		// shows as 0, e.g. the rank label ends in "0".
		if (guildData == null) {
			statView1.setText(getContext().getString(R.string.guild_stats_rank)+ "0");
			statView2.setText(getContext().getString(R.string.guild_stats_membercount)+ "0");
			statView3.setText(getContext().getString(R.string.guild_stats_newmembercount)+ "0");
			statView4.setText(getContext().getString(R.string.guild_stats_markcount)+ "0");
			statView5.setText(getContext().getString(R.string.guild_stats_unloginmembercount1)+ "0");
			statView6.setText(getContext().getString(R.string.guild_stats_unloginmembercount2)+ "0");
		} else {
			statView1.setText(getContext().getString(R.string.guild_stats_rank)+ guildData.rank);
			statView2.setText(getContext().getString(R.string.guild_stats_membercount)+ guildData.memberCount);
			statView3.setText(getContext().getString(R.string.guild_stats_newmembercount)+ guildData.newMemberCount);
			statView4.setText(getContext().getString(R.string.guild_stats_markcount)+ guildData.markCount);
			statView5.setText(getContext().getString(R.string.guild_stats_unloginmembercount1)+ guildData.unloginMemberCount7Days);
			statView6.setText(getContext().getString(R.string.guild_stats_unloginmembercount2)+ guildData.unloginMemberCount30Days);
		}
	}

	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.com_cm_guilddata_page);
		backButton = (ImageButton) this
				.findViewById(R.id.back);
		headerView = (TextView) this
				.findViewById(R.id.tv_guild_name);
		statView1 = (TextView) this
				.findViewById(R.id.tv_guild_stats);
		statView2 = (TextView) this
				.findViewById(R.id.tv_guild_membercount);
		statView3 = (TextView) this
				.findViewById(R.id.tv_guild_newmembercount);
		statView4 = (TextView) this
				.findViewById(R.id.tv_guild_markcount);
		statView5 = (TextView) this
				.findViewById(R.id.tv_guild_unloginmembercount_07d);
		statView6 = (TextView) this
				.findViewById(R.id.tv_guild_unloginmembercount_30d);
		firstButton = (Button) this
				.findViewById(R.id.btn_first);
		secondButton = (Button) this
				.findViewById(R.id.btn_second);
		thirdButton = (Button) this
				.findViewById(R.id.btn_third);

		backButton.setOnClickListener(this);
		headerView.setOnClickListener(this);

		// guild stays null when the page opens without a parameter, and show2 then skips the stats
		// request.
		if (viewParam != null) {
			guild = (GuildInfo) viewParam.data;
		}

	}

	@Override
	public void show2() {
		super.show2();
		// Draws any earlier result, or zeros, at once; this relies on onInit having bound the
		// labels first.
		refreshStats();
		if (guild != null) {
			GuildApi.getInstance().getGuildStats(guild.guildId, dataCallback);
		}
	}

	@Override
	public String getTag() {
		return "GuildDataView";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back: {
			goBack();
			break;
		}
		// Passes the page's guild, which is null if none was given.
		case R.id.tv_guild_name:
			ViewLauncher.openGuildList(getContext(), guild);
			break;
		default:
			break;
		}

	}
}
