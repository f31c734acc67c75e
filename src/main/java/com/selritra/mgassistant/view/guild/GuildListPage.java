/*
 * Lists guilds for one game, given as an AppInfo2 in viewParam, in a pull-to-refresh XListView.
 * show2 resets the guild list, shows the loading view and requests the first 30 guilds. A pull
 * refresh repeats that request through refreshCallback. Load more asks for the next 30, starting
 * from the current list size, through loadMoreCallback. Both callbacks hold this page, and tapping
 * a row opens that guild.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.AppInfo2;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;

import java.util.ArrayList;
import java.util.List;

public class GuildListPage extends SwipeBackView implements View.OnClickListener,AdapterView.OnItemClickListener, XListViewListener {

	private ImageButton backButton;

	XListView listView;

	View loadingView;
	View contentView;
	private Button retryButton;

	/**
	 * Reset to an empty list on each show2; its size is the offset for the next page.
	 */
	List guilds;

	private AppInfo2 guildInfo;

	GuildListAdapter pageHost;

	ApiCallback refreshCallback = new GuildListCallback(this);

	ApiCallback loadMoreCallback = new GuildMoreListCallback(this);

	public GuildListPage(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.com_cm_guild_listview_page);
		this.backButton = (ImageButton)this.findViewById(R.id.back);
		this.loadingView = findViewById(R.id.loading);
		this.contentView = findViewById(R.id.list_view);
		this.retryButton = (Button)findViewById(R.id.retry);
		this.listView = (XListView) this.findViewById(R.id.lv_gift);
		XFooterView footerView = new XFooterView(getContext());
		this.listView.setFooterView(footerView);
		this.listView.setXListViewListener(this);
		this.listView.setPullRefreshEnable(true);
		this.listView.setPullLoadEnable(true);
		this.listView.setAutoLoadEnable(true);
		this.listView.setOnItemClickListener(this);
		this.backButton.setOnClickListener(this);
		this.retryButton.setOnClickListener(this);
	}

	@Override
	public void show2() {
		super.show2();
		this.guilds = new ArrayList();
		if (this.viewParam != null && this.viewParam.data != null) {
			// guildInfo must be set by now, here or in an earlier show2, because the request below
			// reads its appId.
			this.guildInfo = ((AppInfo2)this.viewParam.data);
		}
		// Shows the loading view in place of the list before the request is sent.
		this.contentView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.VISIBLE);
		GuildApi.getInstance().getGameGuilds(this.guildInfo.appId, 0, 30, this.refreshCallback);
	}

	@Override
	public void pause() {
		super.pause();
	}

	@Override
	public void onRefresh() {
		GuildApi.getInstance().getGameGuilds(this.guildInfo.appId, 0, 30, this.refreshCallback);
	}


	@Override
	public void onLoadMore() {
		// The offset is the number already loaded, e.g. after 30 guilds the next request starts at
		// row 30.
		GuildApi.getInstance().getGameGuilds(this.guildInfo.appId, this.guilds.size(), 30, this.loadMoreCallback);
	}

	@Override
	public String getTag() {
		return "GuildListView";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				this.goBack();
				break;
            case R.id.retry:
                // Retry reruns show2, which clears guilds and requests the first page again.
                this.show2();
                break;
            default:
                break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the row through the list's adapter rather than from guilds, and casts it to
		// GuildInfo.
		GuildInfo guildInfo = (GuildInfo)parent.getAdapter().getItem(position);
		ViewLauncher.openGuildView(this.getContext(), guildInfo);
	}

}
