package com.selritra.mgassistant.ui.cell.guild;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.view.ChatView;
import com.selritra.mgassistant.view.guild.MyGuildListAdapter;
import com.selritra.service.api.GuildApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.CheckInManager;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.HtmlEntities;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * List card for one guild: logo, counts, owner controls, daily check-in state, unread chat count
 * and an expandable list of its games.
 */
public class GuildCell extends RelativeLayout implements View.OnClickListener, CellBindable {
	private ImageView logo;
	private View actionView;
	private TextView nameText;
	private TextView levelText;
	private TextView descText;
	private TextView memberCountText;
	private TextView gameCountText;
	private View tagLayout;
	private TextView tagText;
	private ImageView badge;
	private Button checkButton;
	private Button editButton;
	private Button giftButton;
	TextView unreadCountText;
	private TextView countText;
	private TextView expandButton;
	private LinearLayout actionLayout;
	private TextView timeText;
	private LinearLayout gameContainer;
	GuildInfo data;
	MyGuildListAdapter adapter;
	private int position;
	private GuildItemBinder checkListener;

	public GuildCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// The adapter must be a MyGuildListAdapter, since its selectedPosition marks which card is
		// expanded.
		this.adapter = (MyGuildListAdapter) adapter;
		this.position = position;
		this.data = (GuildInfo) data;

		ImageRequest req = new ImageRequest(this.data.avatar, 5, 2);
		req.setDefaultResId(2130837862);
		
		ImageLoader.getInstance().load(req, logo);
		
		nameText.setText(this.data.name);
		levelText.setText("LV" + this.data.level);
		descText.setText(this.data.intro);

		memberCountText.setText(this.data.memberCount
				+ "/" + this.data.upperCount);

		gameCountText.setText(this.data.giftCount + "");

		if (this.data.giftCount > 0) {
			gameCountText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.guild_card_gift_icon, 0, 0, 0);
		} else {
			gameCountText.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.guild_card_ungift_icon, 0, 0, 0);
		}

		// Edit button and badge appear only for the guild's chairman, compared against the
		// logged-in user id.
		if (this.data.chairman != null
				&& this.data.chairman.uid == AccountManager.getInstance()
						.getUserId()) {
			editButton.setVisibility(View.VISIBLE);
			badge.setVisibility(View.VISIBLE);
		} else {
			editButton.setVisibility(View.GONE);
			badge.setVisibility(View.GONE);
		}

		// A check-in counts only if its stored day equals today in the same compact day format; an
		// older one shows the check-in button again.
		String now = DateTimeUtils.formatCompactDay(System.currentTimeMillis());

		String checkInDate = CheckInManager.getInstance().getCheckInDate(
				this.data.guildId);

		if (CheckInManager.getInstance().isCheckedInByCurrentUser(
				this.data.guildId)
				&& now.equals(checkInDate)) {
			actionLayout.setVisibility(View.VISIBLE);

			checkButton.setVisibility(View.GONE);

			// A mark count of zero gets its own text; otherwise the count is appended to a label.
			if (this.data.markCount == 0) {
				timeText.setText(getContext().getString(2131231021));
			} else {
				timeText.setText(getContext().getString(2131231213)
						+ this.data.markCount);
			}
		} else {
			actionLayout.setVisibility(View.GONE);
			checkButton.setVisibility(View.VISIBLE);
		}

		if (this.data.group != null) {
			String unreadCountTextContent = "";

			// Counts above 99 show as 99, but visibility follows the real count, so zero hides the
			// badge.
			if (this.data.group.unreadCount > 99) {
				unreadCountTextContent = "99";
			} else {
				unreadCountTextContent = this.data.group.unreadCount + "";
			}
			
			unreadCountText.setText(String.valueOf(unreadCountTextContent));
			unreadCountText.setVisibility(this.data.group.unreadCount > 0 ? VISIBLE : GONE);
		} else {
			unreadCountText.setVisibility(View.GONE);
		}

		if (HtmlEntities.isEmptyOrNull(this.data.notice)) {
			tagLayout.setVisibility(View.GONE);
		} else {
			tagLayout.setVisibility(View.VISIBLE);
			tagText.setText(this.data.notice);
		}
		
		if (this.data.games != null) {
			// A single game leaves the count empty; e.g. three games show 3.
			if (this.data.games.size() > 1) {
				countText.setText(String.valueOf(this.data.games.size()));
			} else {
				countText.setText("");
			}
		}
		
		// Old game rows are cleared first, since recycled cells would otherwise stack rows from
		// earlier binds.
		gameContainer.removeAllViews();
		
		// The expand button appears only when there are more than two games.
		if (this.data.games.size() <= 2) {
			expandButton.setVisibility(View.GONE);
		} else {
			expandButton.setVisibility(View.VISIBLE);
		}
		
		int size = this.data.games.size();
		
		// The expanded cell shows all games, the others at most two
		if (this.adapter.selectedPosition == position) {
			expandButton.setText(getContext().getString(2131231214));
			size = this.data.games.size();
		} else {
			expandButton.setText(getContext().getString(R.string.show_more));
			// e.g. five games give size 2, one game gives 1.
			size = this.data.games.size() > 2 ? 2 : this.data.games.size();
		}
		
		for (int i = 0; i < size; i++) {
			// A new row is inflated for every game on every bind; none are reused.
			GuildGameCell cell = (GuildGameCell) inflate(getContext(), R.layout.list_item_guild_game, null);
			
			cell.bind(this.data.games.get(i), i, null);
			
			gameContainer.addView(cell);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_action:
		{
			// Only one position is stored, so tapping the expanded card collapses it (-1 means
			// none), and tapping another moves the expansion there.
			if (adapter.selectedPosition == position) {
				adapter.selectedPosition = -1;
				Handler handler = new Handler();
				handler.post(new GuildCellRefreshTask(this));
			} else {
				adapter.selectedPosition = position;
				Handler handler = new Handler();
				handler.post(new GuildCellRefreshTaskAlt(this));
			}
			break;
		}
		case R.id.button_gift:
		{
			// An existing group opens its chat and clears the unread count locally; an unjoined
			// group is joined through the API; no group does nothing.
			if (data.group != null && data.group.exists) {
				data.group.unreadCount = 0;
				unreadCountText.setVisibility(View.GONE);
				
				ChatItem item = new ChatItem();
				
				item.messageId = data.group.groupId;
				item.type = 5;
				item.text = data.group.name;
				
				ViewParam param = new ViewParam();
				param.data = item;
				
				((BaseActivity)getContext()).showView(ChatView.class, param);
			} else if (data.group != null) {
				GuildJoinCallback callback = new GuildJoinCallback(this);
				
				GuildApi.getInstance().joinGroup(data.group.groupId,
						callback);
			}
			break;
		}
		case R.id.button_check_in:
		{
			// Check-in is handed to the listener with the views it updates; setOnCheckListener
			// must have been called before a click.
			checkListener.bindItem(data, checkButton, actionLayout, timeText);
			break;
		}
		case R.id.button_edit:
		{
			ViewLauncher.openGiftDetail(getContext(), data);
			break;
		}
		case R.id.guild_card_layout:
		{
			ViewLauncher.openGuildView(getContext(), data);
			break;
		}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Views are looked up and listeners attached only outside the layout editor preview.
		if (!this.isInEditMode()) {
			actionView = findViewById(R.id.guild_card_layout);
			logo = (ImageView) findViewById(R.id.theme_image_guild_card_logo);
			nameText = (TextView) findViewById(R.id.theme_text_guild_name);
			levelText = (TextView) findViewById(R.id.theme_text_guild_level);
			descText = (TextView) findViewById(R.id.theme_text_guild_desc);
			memberCountText = (TextView) findViewById(R.id.member_count_text);
			gameCountText = (TextView) findViewById(R.id.game_count_text);

			countText = (TextView) findViewById(R.id.textview_count);
			
			tagText = (TextView) findViewById(R.id.promote_info);
			badge = (ImageView) findViewById(R.id.badge);
			tagLayout = findViewById(R.id.imageview_promote);

			checkButton = (Button) findViewById(R.id.button_check_in);
			editButton = (Button) findViewById(R.id.button_edit);
			giftButton = (Button) findViewById(R.id.button_gift);
			
			unreadCountText = (TextView) findViewById(R.id.textview_unread_count);
			
			expandButton = (TextView) findViewById(R.id.textview_action);
			gameContainer = (LinearLayout) findViewById(R.id.layout_game_container);

			actionLayout = (LinearLayout) findViewById(R.id.action_receive_check_in_result);
			timeText = (TextView) findViewById(R.id.lastCheckInTime);

			// All these clicks route to onClick, which switches on the view id.
			checkButton.setOnClickListener(this);
			editButton.setOnClickListener(this);
			giftButton.setOnClickListener(this);
			expandButton.setOnClickListener(this);
			actionView.setOnClickListener(this);
		}
	}
	
	public void setOnCheckListener(GuildItemBinder listener) {
		this.checkListener = listener;
	}
}
