/*
 * Shows one guild member as a list row with manage buttons. bind fills the avatar, name, gender
 * icon, join time and admin icon. It then reads the viewer's role from the adapter and passes it
 * to updateActions, which sets the action label and which buttons show. Clicks on the action and
 * kick buttons forward the last bound member to the listener set by setOnMemberManagerListener.
 * onFinishInflate must run before bind, since bind uses the views it looks up.
 */
package com.selritra.mgassistant.ui.view.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppContext;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.BindableCell;
import com.selritra.service.model.GuildMember;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.TimeFormatter;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildManagerMemberCell extends RelativeLayout implements View.OnClickListener, BindableCell {

	/**
	 * 内容View
	 */
	private RelativeLayout contentLayout;

	/**
	 * 头像
	 */
	private RoundedImageView avatarView;

	/**
	 * 徽章
	 */
	private RoundedImageView badgeView;

	/**
	 * 管理员图标
	 */
	private ImageView adminIcon;

	/**
	 * 动作按钮
	 */
	private Button actionButton;

	/**
	 * 逐出按钮
	 */
	private Button removeButton;

	/**
	 * 信息Layout
	 */
	private LinearLayout infoLayout;

	/**
	 * 昵称
	 */
	private TextView nameView;

	/**
	 * 加入时间
	 */
	private TextView joinTimeView;

	/**
	 * 分隔线
	 */
	private View divider;

	/**
	 * 成员
	 */
	private GuildMember member;

	/**
	 * 监听器
	 */
	private MemberManagerListener listener;

	public GuildManagerMemberCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 更新动作按钮
	 * 
	 * @param m
	 */
	private void updateActions(GuildMember m, int viewerRole) {
		// Both buttons start hidden, so a recycled row never keeps the visibility it had for its
		// previous member.
		actionButton.setVisibility(View.INVISIBLE);
		removeButton.setVisibility(View.INVISIBLE);
		// For example, a role 3 member seen by viewer role 2 shows only the remove button, under
		// the inspector label. Another member role leaves the label as the recycled row last had
		// it.
		switch (m.role) {
		case 0:
		case 3:
			actionButton.setText(AppContext.getString(R.string.guild_inspector));
			// For any other viewer role or member role, both buttons stay hidden.
			if (viewerRole == 1) {
				actionButton.setVisibility(View.VISIBLE);
				removeButton.setVisibility(View.VISIBLE);
			} else if (viewerRole == 2) {
				actionButton.setVisibility(View.INVISIBLE);
				removeButton.setVisibility(View.VISIBLE);
			}
			break;
		// A role 2 member shown to viewer role 2 gets neither button.
		case 2:
			actionButton.setText(AppContext.getString(R.string.guild_steerer));
			if (viewerRole == 1) {
				actionButton.setVisibility(View.VISIBLE);
				removeButton.setVisibility(View.VISIBLE);
			} else if (viewerRole == 2) {
				actionButton.setVisibility(View.INVISIBLE);
				removeButton.setVisibility(View.INVISIBLE);
			}
			break;
		}
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Null data leaves the row showing its previous member.
		if (data != null) {
			member = (GuildMember) data;
			ImageRequest request = new ImageRequest(member.avatarUrl);
			request.setPlaceholder(R.drawable.account_avatar_default);
			ImageLoader.getInstance().load(request, avatarView);
			nameView.setText(member.name);

			setGender(member.gender);

			joinTimeView.setText(TimeFormatter.format(member.joinTime));
				// The adapter must be a MemberListAdapter, or the cast throws.
				MemberListAdapter adp = (MemberListAdapter) adapter; 
				int viewerRole = adp.getViewerRole();
				updateActions(member, viewerRole);

			// GONE rather than INVISIBLE, so a non-admin's row frees the icon's space.
			if (member.isAdmin) {
				adminIcon.setVisibility(View.VISIBLE);
			} else {
				adminIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_action:
			// The action promotes a role 2 member and demotes every other role, including roles 0
			// and 3 under the inspector label.
			if (member.role == 2) {
				listener.onPromoteMember(member);
			} else {
				listener.onDemoteMember(member);
			}
			break;
		case R.id.member_kick:
			// Kick passes the member from the last bind.
			listener.onRemoveMember(member);
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		contentLayout = (RelativeLayout) findViewById(R.id.user_info_content_layout);

		avatarView = (RoundedImageView) findViewById(R.id.user_face);

		badgeView = (RoundedImageView) findViewById(R.id.user_level_iv);
		adminIcon = (ImageView) findViewById(R.id.user_manage_iv);
		actionButton = (Button) findViewById(R.id.member_action);
		removeButton = (Button) findViewById(R.id.member_kick);

		infoLayout = (LinearLayout) findViewById(R.id.user_info_layout);

		nameView = (TextView) findViewById(R.id.user_name);
		joinTimeView = (TextView) findViewById(R.id.user_addtime);

		divider = findViewById(R.id.cell_divider);

		actionButton.setOnClickListener(this);
		removeButton.setOnClickListener(this);
	}

	public void setGender(int gender){
		// 1 shows the male icon and 2 the female icon. Other values show no icon.
		switch (gender) {
		case 1:
			nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.male_ico), null);
			break;
		case 2:
			nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.famale_ico), null);
			break;
		default:
			// Clearing all drawables drops any icon left on the name from a recycled row.
			nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			break;
		}
	}
	
	/**
	 * onClick calls the listener without a null check, so it must be set before any button is
	 * clicked.
	 */
	public void setOnMemberManagerListener(MemberManagerListener l) {
		this.listener = l;
	}

}
