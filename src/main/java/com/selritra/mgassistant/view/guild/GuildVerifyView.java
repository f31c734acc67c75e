/*
 * Shows one guild's pending join applications and lets the user ignore one or open an applicant's
 * profile. show2 takes the guild and the list from the view parameter and builds a
 * GuildVerifyAdapter over that list. onIgnore sends auditJoinApply with the value 2 and leaves the
 * removal to GuildVerifyDeleteCallback, which drops the row on success. onInit looks up the list
 * view that show2 attaches the adapter to, so it has to run first.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.guild.GuildVerifyIgnoreListener;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.GuildInfo;
import com.selritra.service.model.GuildMember;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;

import java.util.List;

/**
 * 审核视图
 */
public class GuildVerifyView extends SwipeBackView implements View.OnClickListener, AdapterView.OnItemClickListener, GuildVerifyIgnoreListener {

    private ImageButton backButton;

    private View loadingView;
    private View emptyView;
    private ListView listView;

    private Button hiddenButton;
    private Button clearButton;

    /**
     * This list is shared with the adapter and with GuildVerifyDeleteCallback, and its entries are
     * cast to GuildMember.
     */
    List verifyList;

    GuildVerifyAdapter adapter;
    GuildInfo guild;

    public GuildVerifyView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.view_guild_verify);

        backButton = (ImageButton) findViewById(R.id.btn_back);
        clearButton = (Button) findViewById(R.id.btn_clear_msg_count);
        listView = (ListView) findViewById(R.id.list_guild_verify);

        loadingView = findViewById(R.id.layout_guild_loading);
        emptyView = findViewById(R.id.layout_guild_empty);
        hiddenButton = (Button) findViewById(R.id.btn_guild_action);

        // The clear button and hiddenButton both get the click listener but are hidden, and
        // onClick acts only on the back button's id.
        clearButton.setVisibility(View.GONE);

        backButton.setOnClickListener(this);
        hiddenButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        hiddenButton.setVisibility(View.GONE);
    }

    @Override
    public void onIgnore(int position) {
        // Nothing is sent until show2 has supplied both the list and the guild, or while the list
        // is empty.
        if (null != verifyList && verifyList.size() > 0 && null != guild) {
            GuildMember member = (GuildMember) verifyList.get(position);
            // The callback captures this position and its entry now, so a reply that arrives after
            // other removals still deletes the right applicant.
            GuildApi.getInstance().auditJoinApply(guild.guildId, member.uid, 2, new GuildVerifyDeleteCallback(this, position));
        }
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void show2() {
        super.show2();
        // A view parameter whose data is not a GuildVerifyParam makes this cast throw; the list
        // and the guild are kept by reference.
        GuildVerifyParam param = (GuildVerifyParam) this.viewParam.data;
        verifyList = param.guilds;
        guild = param.guild;

        adapter = new GuildVerifyAdapter(this);
        adapter.setIgnoreClickListener(this);
        adapter.setGuilds(verifyList);
        listView.setAdapter(adapter);

    }

    @Override
    public String getTag() {
        return "GuildVerifyView";
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.btn_back:
            this.goBack();
            break;
        default:
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int itemNo, long arg3) {
        // Reading the entry through the tapped list's own adapter ties the position to the entry
        // that row shows; a null entry opens nothing.
        Adapter adapter = adapterView.getAdapter();
        GuildMember member = (GuildMember) adapter.getItem(itemNo);
        if (null != member) {
            ViewLauncher.openPersonal(this.getContext(), member.toUserInfo());
        }
    }
}
