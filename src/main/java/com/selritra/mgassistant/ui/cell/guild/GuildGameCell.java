/*
 * Row for a guild game that shows its icon, a shortened name, member and gift counts, a gift
 * button and an unread badge. Only the first entry in the game's groups list is used: if it exists
 * the gift button is shown, and its unread count drives the badge. Tapping the gift button opens
 * the chat view for a group that exists and clears its unread count, or asks GuildApi to join the
 * group. Tapping the detail button opens the gift entry for the game. Both buttons are wired in
 * onFinishInflate and handled in onClick by view id.
 */
package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.view.ChatView;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.GuildGame;
import com.selritra.service.model.GuildGroup;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.NetworkUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GuildGameCell extends RelativeLayout implements View.OnClickListener, CellBindable {
	
	private ImageView icon;
	private TextView nameText;
	private TextView infoText;
	private ImageButton detailButton;
	private ImageButton giftButton;
	private TextView countText;
	TextView giftBadge;

	public GuildGameCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	GuildGame data;

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		this.data = (GuildGame) data;
		
		ImageRequest req = new ImageRequest(this.data.icon,
				2, 2);
		req.setDefaultResId(R.drawable.default_icon_100_100);
		
		ImageLoader.getInstance().load(req, icon);
		
		String gameNameText = this.data.name;
		
		// Long names are cut to seven characters
		if (NetworkUtil.textLength(this.data.name) > 8) {
			gameNameText = gameNameText.substring(0, Math.min(7, gameNameText.length()))+"...";
		}

		nameText.setText(gameNameText);
		// The string resource follows the member count directly, so 12 members gives "[12"
		// followed by that text.
		infoText.setText("[" + this.data.memberCount + getContext().getString(2131231215));
		countText.setText(String.valueOf(this.data.giftCount)
				+ getContext().getString(2131231216));
		
		// Both the button and the badge are set in every branch, so a reused row never keeps the
		// previous game's state.
		if (this.data.groups != null && this.data.groups.size() > 0) {
			giftButton.setVisibility(View.VISIBLE);
			
			if (((GuildGroup) this.data.groups.get(0)).unreadCount > 0) {
				giftBadge.setVisibility(View.VISIBLE);
			} else {
				giftBadge.setVisibility(View.GONE);
			}
		} else {
			giftButton.setVisibility(View.GONE);
			giftBadge.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This is the same numeric id that onFinishInflate uses to find the gift button.
		case 2131099878: {
			if (data.groups != null && data.groups.size() > 0) {
				final GuildGroup item = (GuildGroup) data.groups.get(0);

				if (item.exists) {
					// The count is cleared on the model as well as on the badge, so the next bind
					// keeps the badge hidden.
					item.unreadCount = 0;
					giftBadge.setVisibility(View.GONE);
					
					ChatItem chatItem = new ChatItem();
					chatItem.messageId = item.groupId;
					chatItem.type = 5;
					chatItem.text = item.name;

					// ChatView is opened through the hosting BaseActivity, so this cell's context
					// has to be that activity or the cast fails.
					ViewParam param = new ViewParam();
					param.data = chatItem;

					((BaseActivity) getContext()).showView(ChatView.class, param);
				} else {
					// For a group that does not exist yet, a join request is sent, and the
					// callback gets this cell and the group so it can act on the reply.
					GuildGameCallback callback = new GuildGameCallback(this, item);

					GuildApi.getInstance()
							.joinGroup(item.groupId, callback);
				}
			}
			break;
		}
		case R.id.action_detail: {
			// Before the first bind, data is still null, so a tap on the detail button does
			// nothing.
			if (data != null) {
				ViewLauncher.openGiftEntry(getContext(), data);
			}
			break;
		}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		icon = (ImageView) findViewById(R.id.theme_image_icon);
		nameText = (TextView) findViewById(R.id.theme_text_guild_name);
		infoText = (TextView) findViewById(R.id.theme_text_info);
		detailButton = (ImageButton) findViewById(R.id.action_detail);
		giftButton = (ImageButton) findViewById(2131099878);
		countText = (TextView) findViewById(R.id.theme_text_count);
		giftBadge = (TextView) findViewById(R.id.textview_unread_count);
		
		detailButton.setOnClickListener(this);
		giftButton.setOnClickListener(this);
	}
}
