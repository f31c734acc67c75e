/*
 * Lists the guilds of the current game in a paging XListView. show2 takes the current game from
 * GameManager and requests the first page through loadCallback. Pull-to-refresh repeats that
 * request, and load-more asks for the next page through loadMoreCallback. Those handlers write
 * straight into the package-visible fields, so onInit must have bound the views and show2 must
 * have created the guilds list before any request returns. Tapping a row toggles a confirm popup
 * whose buttons either open the guild's link or simply close the popup.
 */
package com.selritra.mgassistant.ui.chat.guild;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GuildApi;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppInfo2;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public class GuildListView extends BaseView implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListViewListener {
    XListView listView;
    View loadingView;
    View emptyView;
    /**
     * Holds GuildInfo items. show2 replaces the list, the refresh handler clears and refills it,
     * and the load-more handler appends to it.
     */
    List guilds;
    GuildListAdapter adapter;
    private ImageButton backButton;
    private Button refreshButton;
    private AppInfo2 currentGuild;
    private ConfirmPopup popup;
    ApiCallback loadCallback = new GuildListRefreshHandler(
            this);
    ApiCallback loadMoreCallback = new GuildListLoadMoreHandler(
            this);

    public GuildListView(Context context) {
        super(context);
    }

    private void createPopup(GuildInfo info) {
        popup = new ConfirmPopup(getContext());
        popup.setTitle(AppBootstrap
                .getResourceString(R.string.ui_guild_leave_title));
        popup.setMessage(AppBootstrap
                .getResourceString(R.string.ui_guild_leave_message));
        popup.setNegativeButton(
                AppBootstrap.getResourceString(R.string.ui_guild_leave_enter),
                new GuildLinkCallback(this, info));
        popup.setPositiveButton(
                AppBootstrap.getResourceString(R.string.ui_guild_leave_cancel),
                new GuildDismissCallback(this));
    }

    /**
     * A tap while the popup is showing only dismisses it; otherwise a popup is rebuilt for the
     * tapped guild and shown centred on the root view.
     */
    private void togglePopup(GuildInfo info) {
        // 弹出前按当前点击的公会重建pop
        if (popup == null || !popup.isShowing()) {
            createPopup(info);
        }
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            popup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.rx_guildlist);

        backButton = (ImageButton) this.findViewById(R.id.backButton);
        listView = (XListView) this.findViewById(R.id.guildList);
        loadingView = findViewById(R.id.loadingLayout);
        emptyView = findViewById(R.id.emptyView);
        refreshButton = (Button) this.findViewById(R.id.refreshButton);

        listView.setFooterView(new XFooterView(getContext()));
        listView.setXListViewListener(this);

        // Paging starts enabled. The handlers switch loading off once the reported total is
        // reached, and switch pull refresh off when the list comes back empty.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);

        listView.setOnItemClickListener(this);

        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    @Override
    public void show2() {
        super.show2();
        // The refresh button also lands here, so each show starts again from a new empty list.
        guilds = new ArrayList();

        currentGuild = GameManager.getInstance().currentGame;
        // With no current game, nothing is requested, and the loading and empty views keep their
        // previous state.
        if (currentGuild != null) {
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            GuildApi.getInstance().getGameGuilds(currentGuild.appId, 0,
                    30, loadCallback);
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void onRefresh() {
        if (currentGuild == null) {
            return;
        }
        GuildApi.getInstance().getGameGuilds(currentGuild.appId, 0,
                30, loadCallback);
    }


    @Override
    public void onLoadMore() {
        if (currentGuild == null) {
            return;
        }
        // The offset is the number of guilds already held: after a first page of 30, this asks for
        // entries from 30 onward.
        GuildApi.getInstance().getGameGuilds(currentGuild.appId,
                guilds.size(), 30,
                loadMoreCallback);
    }

    @Override
    public String getTag() {
        return "GuildListView";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                this.goBack();
                break;
            case R.id.refreshButton:
                this.show2();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        togglePopup((GuildInfo) parent.getAdapter().getItem(position));
    }
}
