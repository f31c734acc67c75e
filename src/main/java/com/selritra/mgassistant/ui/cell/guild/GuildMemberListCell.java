/*
 * Row view for a guild's member list that shows one GuildMember and an action panel whose buttons
 * depend on the viewer's role in the guild. bind fills the views and calls updateActions. The
 * adapter's selectedIndex records which row has its panel open, so the open panel survives row
 * recycling. The primary button opens a kick confirmation dialog, and the secondary button sends a
 * role change through GuildApi; both close the panel and refresh the adapter. setGuild must run
 * before bind, because updateActions reads guild.role.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GuildMemberAdapter;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.service.api.GuildApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.GuildInfo;
import com.selritra.service.model.GuildMember;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.ArrayList;

public class GuildMemberListCell extends RelativeLayout implements View.OnClickListener, CellBindable {

	/**
	 * Set in bind from the list's adapter, which must be a GuildMemberAdapter or the cast throws.
	 */
	GuildMemberAdapter adapter;

	/**
	 * This row's list position: -1 until bind runs, then compared with adapter.selectedIndex when
	 * the toggle is clicked.
	 */
	int selectedPosition = -1;
	RoundedImageView avatarView;
	ImageButton menuToggleButton;
	TextView nameView;
	TextView genderView;
	TextView timeView;
	// member actions
	public View actionPanel;
	Button primaryButton;
	Button secondaryButton;

	/**
	 * The guild being viewed. Its role field is the viewer's role, and its guildId goes into the
	 * kick and role-change requests.
	 */
	GuildInfo guild;

	public GuildMemberListCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuildMember member;
	private int position = 0;

	/**
	 * Derives toggle and button visibility from the viewer's role in guild.role and the shown
	 * member's role. For a role 1 viewer, the secondary label reads demote for role 2 members and
	 * promote for the rest. A role 2 viewer may only kick members whose role is neither 1 nor 2,
	 * and never themselves.
	 */
	public void updateActions() {
		switch (guild.role) {
		case 0:
			menuToggleButton.setVisibility(View.GONE);
			break;
		case 1://会长
			if (member.role == 1) {//对方是自己
				menuToggleButton.setVisibility(View.GONE);
			} else if (member.role == 2) {//对方是副会长
				menuToggleButton.setVisibility(View.VISIBLE);
				secondaryButton.setText(getContext().getString(R.string.guild_members_actions_demote));
				secondaryButton.setVisibility(View.VISIBLE);
				primaryButton.setVisibility(View.VISIBLE);
			} else {//对方是普通成员
				menuToggleButton.setVisibility(View.VISIBLE);
				secondaryButton.setText(getContext().getString(R.string.guild_members_actions_promote));
				secondaryButton.setVisibility(View.VISIBLE);
				primaryButton.setVisibility(View.VISIBLE);
			}
			break;
		case 2://副会长
			if (member.role == 1 || member.role == 2 || member.uid == AccountManager.getInstance().getUserId()) {
				menuToggleButton.setVisibility(View.GONE);
			} else {
				menuToggleButton.setVisibility(View.VISIBLE);
				secondaryButton.setVisibility(View.GONE);
				primaryButton.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			menuToggleButton.setVisibility(View.GONE);
			break;
		// Unknown viewer roles change nothing, so a recycled row keeps the visibility set by its
		// previous binding.
		default:
			break;
		}
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {

		if (data != null && data instanceof GuildMember) {
			this.position = position;
			this.adapter = (GuildMemberAdapter) adapter;
			selectedPosition = position;
			member = (GuildMember) data;
			nameView.setText(member.nickname);
			String gName = member.getRoleName(true);
			// An empty role name stays empty; any other name, say X, is shown as (X) beside the
			// gender icon.
			gName = "".equals(gName)?"":"(" + gName + ")";
			genderView.setText(gName);
			timeView.setText((DateTimeUtils.formatRelativeTime(member.lastLoginTime)));
			setGender(member.sex);

			// 头像
			ImageRequest request = new ImageRequest(member.avatar);
			request.setDefaultImage(R.drawable.image_default_avatar);
			ImageLoader.getInstance().displayImage(request, avatarView);

			// Runs after member is set, because updateActions reads member.role and member.uid.
			updateActions();

			// Only the row whose position equals adapter.selectedIndex shows its panel after
			// binding; for example, a selectedIndex of -1 hides the panel of every bound row.
			if (this.adapter.selectedIndex == position) {
				actionPanel.setVisibility(View.VISIBLE);
			} else {
				actionPanel.setVisibility(View.GONE);
			}
		} else {
			// Data that is not a GuildMember leaves the texts unchanged but hides the panel.
			actionPanel.setVisibility(View.GONE);
		}

	}

	/**
	 * Returns the visible action buttons, primary first, while the panel is shown, or null rather
	 * than an empty list when it is hidden.
	 */
	public ArrayList getVisibilityBtn() {
		if (actionPanel.getVisibility() == View.VISIBLE) {
			ArrayList<Button> btnList = new ArrayList<Button>();
			if(primaryButton.getVisibility() == View.VISIBLE){
				btnList.add(primaryButton);
			}
			if(secondaryButton.getVisibility() == View.VISIBLE){
				btnList.add(secondaryButton);
			}
			return btnList;
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guild_member_list_action_toggle:
			if (actionPanel.getVisibility() == View.VISIBLE) {
				actionPanel.setVisibility(View.GONE);
				if (adapter.selectedIndex == selectedPosition) {
					adapter.selectedIndex = -1;
				}
			} else {
				actionPanel.setVisibility(View.VISIBLE);
				// Opening records this row as selected. Closing clears adapter.selectedIndex
				// when it points at this row.
				adapter.selectedIndex = selectedPosition;
			}
			break;
		case R.id.btn_guild_member_list_action:
			// Without a guild no dialog appears, but the panel still closes and the selection is
			// cleared.
			if (guild != null) {

				TipDialog tipDialog = new TipDialog(this.getContext());
				tipDialog.setTitleText(this.getContext().getString(R.string.guild_members_actions_kick));
				tipDialog.setMessageText(this.getContext().getString(R.string.guild_members_actions_kick_alert));
				tipDialog.setConfirmButton(this.getContext().getString(R.string.guild_members_actions_kick_button), new GuildMemberKickDialogListener(this));
				tipDialog.setCancelButton(getContext().getString(R.string.cancel), new GuildMemberKickCancelListener(this));
				tipDialog.show();

			}
			adapter.selectedIndex = -1;
			actionPanel.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			
			break;

		// A member with role 2 is sent to role 3 and answered by GuildMemberPromoteCallback;
		// anyone else is sent to role 2 with GuildMemberDemoteCallback. Each callback captures the
		// member when it is built, so a later rebinding of this row does not change which member
		// its event names.
		case R.id.btn_guild_member_list_action_secondary:
			if(member.role == 2){
				GuildApi.getInstance().changeMemberRole(guild.guildId,member.uid, 3, new GuildMemberPromoteCallback(this));
			}else{
				GuildApi.getInstance().changeMemberRole(guild.guildId, member.uid, 2, new GuildMemberDemoteCallback(this));
			}
			// The panel closes and the adapter refreshes at once, without waiting for the server's
			// reply.
			adapter.selectedIndex = -1;
			actionPanel.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (RoundedImageView) findViewById(R.id.guild_member_avatar);
		menuToggleButton = (ImageButton) findViewById(R.id.btn_guild_member_list_action_toggle);
		// Keeps the button from taking focus: a focusable child in a list row stops the row itself
		// from receiving item clicks.
		menuToggleButton.setFocusable(false);
		nameView = (TextView) findViewById(R.id.guild_member_name);
		genderView = (TextView) findViewById(R.id.guild_member_gender);
		timeView = (TextView) findViewById(R.id.guild_member_time);
		actionPanel = findViewById(R.id.guild_member_actions);
		primaryButton = (Button) findViewById(R.id.btn_guild_member_list_action);
		secondaryButton = (Button) findViewById(R.id.btn_guild_member_list_action_secondary);
		// Listeners are attached and the panel hidden only outside the layout editor.
		if (!isInEditMode()) {
			menuToggleButton.setOnClickListener(this);
			primaryButton.setOnClickListener(this);
			secondaryButton.setOnClickListener(this);
			actionPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Values other than 1 and 2 clear the drawable.
	 */
	public void setGender(int gender) {
		switch (gender) {
		case 1:
			genderView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_male), null);
			break;
		case 2:
			genderView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_female), null);
			break;
		default:
			genderView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			break;
		}
	}

	public void setGuild(GuildInfo guild) {
		this.guild = guild;
	}
	
}
