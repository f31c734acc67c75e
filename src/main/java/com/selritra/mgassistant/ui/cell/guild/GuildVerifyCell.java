/*
 * Row view for one guild join application, held as a GuildMember. Accept calls
 * GuildApi.auditJoinApply with 1, and GuildVerifyAcceptCallback then switches the row to its
 * handled label. Ignore hands the row's position to the listener set by setOnIgnoreClickListener.
 * setGuild must be called before accept can send anything.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.GuildInfo;
import com.selritra.service.model.GuildMember;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildVerifyCell extends RelativeLayout implements View.OnClickListener, CellBindable {

	private RoundedImageView avatarView;
	private TextView nameView;
	private ImageView genderIcon;
	private TextView infoView;
	private Button acceptButton;
	private Button ignoreButton;
	LinearLayout actionPanel;
	TextView handledView;

	GuildMember member;
	/**
	 * Set through setGuild; while it is null, accept clicks do nothing.
	 */
	GuildInfo guild;
	private GuildVerifyIgnoreListener ignoreListener;

	public GuildVerifyCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void requestAccept() {
		// member must already be bound, because its uid is read here.
		if (guild != null) {
			GuildApi.getInstance().auditJoinApply(guild.guildId, member.uid, 1, new GuildVerifyAcceptCallback(this));
		}
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data != null) {
			// The cast requires data to be a GuildMember; null data leaves the row as it was.
			member = (GuildMember) data;
			ImageRequest request = new ImageRequest(member.avatar);
			request.setDefaultImage(R.drawable.image_default_avatar);
			ImageLoader.getInstance().displayImage(request, avatarView);
			nameView.setText(member.nickname);
			infoView.setText(member.postscript);
			// Status 0 shows the accept and ignore buttons and status 1 shows the handled label;
			// any other status keeps whatever the recycled row showed before.
			if (member.status == 0) {
				actionPanel.setVisibility(View.VISIBLE);
				handledView.setVisibility(View.GONE);
				// the ignore button MUST be set tag!!!
				ignoreButton.setTag(position);
			} else if (member.status == 1) {
				actionPanel.setVisibility(View.GONE);
				handledView.setVisibility(View.VISIBLE);
			}

			// Any sex other than 1, including 0, shows the female icon.
			if (member.sex == 1) {
				genderIcon.setImageResource(R.drawable.icon_male);
			} else {
				genderIcon.setImageResource(R.drawable.icon_female);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_guild_verify_accept:
			requestAccept();
			break;
		// Reads the position that bind stored in the button's tag; an untagged button would make
		// the Integer unboxing throw NullPointerException.
		case R.id.btn_guild_verify_ignore:
			if (ignoreListener != null) {
				ignoreListener.onIgnore((Integer) v.getTag());
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (RoundedImageView) findViewById(R.id.guild_verify_avatar);
		nameView = (TextView) findViewById(R.id.guild_verify_name);
		genderIcon = (ImageView) findViewById(R.id.guild_verify_gender);
		infoView = (TextView) findViewById(R.id.tv_desc);

		actionPanel = (LinearLayout) findViewById(R.id.guild_verify_actions);
		acceptButton = (Button) findViewById(R.id.btn_guild_verify_accept);
		ignoreButton = (Button) findViewById(R.id.btn_guild_verify_ignore);
		handledView = (TextView) findViewById(R.id.guild_verify_handled);

		// Both buttons route to onClick, which tells them apart by view id.
		acceptButton.setOnClickListener(this);
		ignoreButton.setOnClickListener(this);
	}

	public void setGuild(GuildInfo guild) {
		this.guild = guild;

	}

	/**
	 * Without a listener, ignore clicks do nothing.
	 */
	public void setOnIgnoreClickListener(GuildVerifyIgnoreListener listener) {
		this.ignoreListener = listener;
	}
}
