/*
 * Shows a guild's members and returns the one the user taps. onInit reads the listener and the
 * guild id from viewParam. Each show2 requests the members, and MemberListCallback fills members
 * and calls showMembers, which switches between the empty view and the list. Tapping a member
 * closes the view and passes a one-element list to the listener.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.GuildMember;
import com.selritra.ui.view.SwipeBackView;

import java.util.ArrayList;

public class SelectMemberView extends SwipeBackView implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button refreshButton;
	private ImageButton backButton;
	private ListView memberListView;
	private View loadingView;
	private View emptyView;

	ArrayList<GuildMember> members;
	private MemberListAdapter adapter;

	/**
	 * Zero means no guild was given, and getMemberData then shows the empty view without sending a
	 * request.
	 */
	private int guildId = 0;

	private MemberSelectListener listener;

	public SelectMemberView(Context context) {
		super(context);
	}

	ApiCallback memberCallback = new MemberListCallback(this);

	private void getMemberData() {
		if (guildId != 0) {
			showLoading();
			GuildApi.getInstance().getGuildMembers(guildId, memberCallback);
		} else {
			showEmpty();
		}
	}

	public void showMembers() {
		if (members == null || members.size() == 0) {
			showEmpty();
			return;
		}
		hideLoading();
		hideEmpty();

		// The adapter is created once around members. MemberListCallback clears and refills that
		// same list, so later loads only need a notify.
		if (adapter == null) {
			adapter = new MemberListAdapter(this, getContext());
			adapter.setItems(members);
		}

		if (memberListView.getAdapter() == null) {
			memberListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.guild_select_member_view);

		backButton = (ImageButton) findViewById(R.id.btn_back);
		memberListView = (ListView) findViewById(R.id.lv_members);
		loadingView = findViewById(R.id.layout_loading);
		emptyView = findViewById(R.id.layout_empty);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		memberListView.setOnItemClickListener(this);

		// viewParam.data carries the listener and dataType carries the guild id. Without a
		// viewParam, guildId stays 0 and there is no listener.
		if (this.viewParam != null) {
			if (viewParam.data instanceof MemberSelectListener) {
				listener = (MemberSelectListener) viewParam.data;
			}
			this.guildId = this.viewParam.dataType;
		}

	}

	@Override
	public void show2() {
		super.show2();
		getMemberData();
	}

	@Override
	public String getTag() {
		return "SelectMemberView";
	}

	/**
	 * 显示正在加载UI
	 */
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}

	/**
	 * 隐藏正在加载UI
	 */
	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * 显示空试图
	 */
	public void showEmpty() {
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏空试图
	 */
	public void hideEmpty() {
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.goBack();
			break;
		case R.id.btn_refresh:
			// Refresh repeats the request for the same guild.
			this.getMemberData();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		GuildMember member = (GuildMember) parent.getAdapter()
				.getItem(position);
		// A null member means the position was out of range, and the tap is then ignored.
		if (member != null) {
			// The view closes before the listener is called. The listener gets the member
			// converted by toUserInfo, not the GuildMember itself.
			goBack();
			if (listener != null) {
				ArrayList mList = new ArrayList();
				mList.add(member.toUserInfo());
				listener.onMembersSelected(mList);
			}
		}
	}

}
