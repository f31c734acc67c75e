/*
 * Shows one guild's page: a list header, a list of recruit rows, a top toolbar, a bottom join bar
 * and a pop-up menu that depends on the user's role. onInit wires up the views and takes the
 * initial GuildInfo from viewParam. show2 binds that copy at once and asks the server for fresh
 * details, whose reply in GuildDetailsCallback replaces guild and calls bindGuild again. The guild
 * field is shared state that the package's listener and callback classes read and write through
 * their outer reference, and its role value, 0 to 3, decides the menu, the bottom bar and the join
 * behaviour.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.EditDialog;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.ui.pop.MenuItem2;
import com.selritra.mgassistant.ui.pop.PopMenuListener;
import com.selritra.mgassistant.ui.pop.PopMenuWindow;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.CheckinApi;
import com.selritra.service.api.GuildApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.AdRepository;
import com.selritra.service.logic.CheckInManager;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;

public class GuildDetailsView extends SwipeBackView implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private BaseActivity activity;
	View overlayView;
	ImageButton backButton;
	ImageButton searchButton;
	ImageButton shareButton;
	ImageButton noticeButton;
	ImageButton moreButton;
	RelativeLayout bottomBar;
	Button joinButton;
	ListView contentList;

	GuildRecruitAdapter itemAdapter;
	View footerSpacer;
	
	GuildDetailsHeader headerView;
	TextView signInDaysText;
	Button signInButton;
	LoadingDialog loadingDialog;
	
	private ImageView coverImage;
	
	/**
	 * Set from viewParam in onInit and replaced on each successful details reply. The join and
	 * more branches of onClick and the dialog builders read it directly, so they need it set
	 * first.
	 */
	GuildInfo guild;

	/**
	 * Each callback and listener is made once per view and reused for every request, and each
	 * keeps this view as its outer.
	 */
	EventListener broadcastListener = new GuildBroadcastListener(this);
	ApiCallback detailsCallback = new GuildDetailsCallback(this);
	/**
	 * The reply handler that GuildRemarkInputListener passes to publishRecruit.
	 */
	ApiCallback renameCallback = new GuildJoinCallback(this);
	ApiCallback signInCallback = new GuildSignInCallback(this);
	PopMenuListener menuListener = new GuildMenuItemListener(this);

	public GuildDetailsView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();

		setContentView(R.layout.guild_details_view);
		// The cast needs the hosting Context to be a BaseActivity; any other Context throws
		// ClassCastException here.
		activity = (BaseActivity) getContext();
		overlayView = findViewById(R.id.guild_details_overlay);
		backButton = (ImageButton) findViewById(R.id.guild_details_top_back);
		searchButton = (ImageButton) findViewById(R.id.guild_details_add_btn);
		shareButton = (ImageButton) findViewById(R.id.guild_details_share_btn);
		noticeButton = (ImageButton) findViewById(R.id.guild_details_message_btn);
		moreButton = (ImageButton) findViewById(R.id.guild_details_more_btn);
		joinButton = (Button) findViewById(R.id.guild_details_join_btn);
		bottomBar = (RelativeLayout) findViewById(R.id.guild_details_bottom_bar);
		coverImage = (ImageView) findViewById(R.id.guild_details_cover);
		contentList = (ListView) findViewById(R.id.guild_details_content_list);
		// The header is inflated with no parent and added as a list header, so it scrolls with the
		// list; onScroll reads its top offset.
		headerView = (GuildDetailsHeader) inflater.inflate(
				R.layout.guild_details_header, null);
		// The sign-in button and the day text live in the header, so they are looked up on
		// headerView rather than on the page.
		signInButton = (Button) headerView.findViewById(R.id.sign_in_button);
		signInDaysText = (TextView) headerView.findViewById(R.id.guild_details_sign_days);
		contentList.addHeaderView(headerView);
		contentList.setOnScrollListener(this);
		
		moreButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		noticeButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		joinButton.setOnClickListener(this);
		signInButton.setOnClickListener(this);

		// The spacer is 55 dp converted to pixels, e.g. 55 at density 2.0 gives 110 px. It stays
		// only as long as the bottom bar does, because updateBottomBar removes it when it hides
		// the bar.
		float utilDensity = getResources().getDisplayMetrics().density;
		footerSpacer = new View(getContext());
		footerSpacer.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int) (55 * utilDensity)));
		contentList.addFooterView(footerSpacer);
		contentList.setOnItemClickListener(this);
		
		// Only a GuildInfo payload is accepted. Otherwise guild stays null, and show2 neither
		// binds nor fetches anything.
		if (viewParam != null && viewParam.data != null && (viewParam.data instanceof GuildInfo)) {
			guild = (GuildInfo)viewParam.data;
		}
		
		// onDetachedFromWindow removes this registration. The listener holds this view, so the add
		// and the remove must stay paired.
		EventBus.getInstance().addListener(12306, broadcastListener);
	}

	@Override
	public void show2() {
		super.show2();
		
		// Binding the passed-in copy first fills the page at once; the fetch at the end then
		// refreshes it through detailsCallback.
		if (guild != null) {
			bindGuild(guild);
			
			// The button reads done only when a local check-in exists for this guild and its
			// stored date equals today's compact date string. A check-in from an earlier day shows
			// the plain sign-in label.
			String currentDay = DateTimeUtils.formatCompactDay(System.currentTimeMillis());
			String signInDay = CheckInManager.getInstance().getCheckInDate(guild.guildId);
			if (CheckInManager.getInstance().isCheckedInByCurrentUser(guild.guildId) && currentDay.equals(signInDay)) {
				signInButton.setText(getContext().getString(R.string.guild_sign_in_done));
			} else {
				signInButton.setText(getContext().getString(R.string.guild_sign_in));
			}
			
			GuildApi.getInstance().getGuildInfo(guild.guildId, detailsCallback);
		}
	}

	@Override
	public String getTag() {
		return "GuildDetailsView";
	}
	
	@Override
	public void onHide() {
		super.onHide();
	}

	/**
	 * Rebuilds the list from this.guild, not from the parameter, so callers must set the field
	 * first, as GuildDetailsCallback and GuildEditCallback do. Rows go in a fixed order: the
	 * chairman row (type 0), then the notice row (type 2) only when the notice is non-empty, then
	 * the games row (type 1). The list therefore holds two or three items.
	 */
	void bindGuild(GuildInfo guild) {
		if (itemAdapter == null) {
			itemAdapter = new GuildRecruitAdapter(getContext());
		}
		
		headerView.setGuild(this.guild);
		
		itemAdapter.clear();
		
		GuildRecruitItem item = new GuildRecruitItem(this);
		item.viewType = 0;
		item.recruit = this.guild.chairman;
		itemAdapter.addItem(item);
		
		if (!HtmlEntities.isEmptyOrNull(this.guild.notice)) {
			item = new GuildRecruitItem(this);
			item.viewType = 2;
			item.title = this.guild.notice;
			itemAdapter.addItem(item);
		}
		
		item = new GuildRecruitItem(this);
		item.viewType = 1;
		item.guilds = this.guild.games;
		itemAdapter.addItem(item);
		
		// The adapter is attached on the first bind only; later binds refresh the same adapter in
		// place.
		if (contentList.getAdapter() == null)
			contentList.setAdapter(itemAdapter);
		else
			itemAdapter.notifyDataSetChanged();
		
		updateBottomBar();
	}

	/**
	 * Role 0 keeps the bar and gives the button the apply label. Roles 1 to 3 hide the bar and
	 * drop the footer spacer, and other role values leave both as they are. No branch here makes
	 * the bar visible again or re-adds the spacer.
	 */
	private void updateBottomBar() {
		if (guild != null) {
			switch (guild.role) {
			case 0:
				joinButton.setText(getContext().getString(R.string.guild_recruit_apply));
				break;
			case 1:
			case 2:
			case 3:
				bottomBar.setVisibility(View.GONE);
				contentList.removeFooterView(footerSpacer);
				break;
			}
		}
	}
	
	/**
	 * Checks run in order. A logged-out user is sent to login. Role 0 gets a toast with the guild
	 * name appended. Otherwise the same today test as show2 decides between sending a check-in
	 * request and just showing the done state.
	 */
	private void onSignInClick() {
		if (!AccountManager.getInstance().isLoggedIn()) {
			ViewLauncher.openLogin(getContext(), new ActionListener[0]);
		} else if (guild != null) {
			if (guild.role == 0) {
				ToastUtil.show(getContext().getString(R.string.guide_sign_not_guild_member_tip)+guild.name);
			} else {
				String currentDay = DateTimeUtils.formatCompactDay(System.currentTimeMillis());
				String signInDay = CheckInManager.getInstance().getCheckInDate(guild.guildId);
				if (!CheckInManager.getInstance().isCheckedInByCurrentUser(guild.guildId) || !currentDay.equals(signInDay)) {
					// The request is sent before the loading dialog appears; GuildSignInCallback
					// dismisses loadingDialog when the reply arrives.
					CheckinApi.getInstance().checkin(AccountManager.getInstance().getUserId(), "guild", guild.guildId, signInCallback);
					
					// One LoadingDialog is created on first use and then reused. If it is still
					// showing from an earlier tap, it is dismissed and shown again rather than
					// stacked.
					if (loadingDialog == null) {
						loadingDialog = new LoadingDialog(getContext());
						loadingDialog.setMessage(getContext().getString(R.string.guide_sign_posting));
					}
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}

					loadingDialog.show();
				} else {
					signInButton.setText(getContext().getString(R.string.guild_sign_in_done));
					ToastUtil.show(getContext().getString(R.string.user_checked_in_prompt));
				}
			}
		}
	}
	
	/**
	 * The analytics event is logged on every tap, whether or not the user is logged in. For a
	 * logged-in user, a countOtherUserAds result of 2 or more gives a toast. A lower result, e.g.
	 * 1, opens the EditDialog, whose confirmed text goes to GuildApplyInputListener. A logged-out
	 * user gets a prompt whose positive button opens login.
	 */
	private void onJoinClick() {
		Logger.logEvent(AnalyticsEvent.GuildJoin);
		if (AccountManager.getInstance().isLoggedIn()) {
			if (AdRepository.getInstance().countOtherUserAds() >= 2) {
				ToastUtil.showWithIcon(getContext().getString(R.string.guild_cannot_apply_tip), R.drawable.icon_prompt_info);
			} else {
				EditDialog dialog = new EditDialog(getContext());
				dialog.setMessage(getContext().getString(R.string.guild_recruit_display_edit_title));
				dialog.setHint(getContext().getString(R.string.guild_recruit_edit_hint));
				dialog.setConfirmListener(new GuildApplyInputListener(this));
				dialog.show();
			}
		} else {
			TipDialog dialog = new TipDialog(getContext());
			dialog.setTitleText(getContext().getString(R.string.prompt_ask));
			dialog.setContentText(getContext().getString(R.string.guild_go_to_login_prompt));
			dialog.setPositiveButton(getContext().getString(R.string.guild_goto_login_button), new LoginPromptDismissListener(this));
			dialog.setNegativeButton(getContext().getString(R.string.guide_no_button), new TipDismissListener(this));
			dialog.show();
		}
	}
	
	/**
	 * Builds the body from five resource fragments with memberCount, the size of games and
	 * giftCount between them. For example, counts 12, 3 and 5 give
	 * before+12+middle+3+middle_after+5+after. It needs guild and its games list to be non-null.
	 * Yes leads to the second confirmation in QuitConfirmDismissListener. GuildMenuItemListener
	 * opens this dialog for menu id 7.
	 */
	final void showLeaveDialog() {
		TipDialog dialog = new TipDialog(getContext());
		dialog.setTitleText(getContext().getString(R.string.guild_details_disband_title));
		String content = getContext().getString(R.string.guild_details_quit_tip_before) + guild.memberCount + getContext().getString(R.string.guild_details_quit_tip_middle)
				+guild.games.size()+getContext().getString(R.string.guild_details_quit_tip_middle_after)+guild.giftCount+getContext().getString(R.string.guild_details_quit_tip_after);
		dialog.setContentText(content);
		dialog.setPositiveButton(getContext().getString(R.string.guide_question_mark_yes), new QuitConfirmDismissListener(this));
		dialog.getPositiveButton().setTextColor(0xff8c8c8c);
		dialog.setNegativeButton(getContext().getString(R.string.guide_no_button), new DismissGuildDialogListener(this));
		dialog.getNegativeButton().setTextColor(0xff00a414);
		dialog.show();
	}
	
	/**
	 * Opened for menu id 6. The ok button goes to ConfirmGuildActionListener and the no button to
	 * DismissRecruitDialogListener.
	 */
	final void showDisbandDialog() {
		TipDialog dialog = new TipDialog(getContext());
		dialog.setTitleText(getContext().getString(R.string.guild_details_quit_title));
		dialog.setContentText(getContext().getString(R.string.guild_details_disband_prompt));
		dialog.setPositiveButton(getContext().getString(R.string.ok), new ConfirmGuildActionListener(this));
		dialog.getPositiveButton().setTextColor(0xffff5635);
		dialog.setNegativeButton(getContext().getString(R.string.guide_no_button), new DismissRecruitDialogListener(this));
		dialog.show();
	}
	
	/**
	 * The confirmed text goes to GuildRemarkInputListener, which sends it through publishRecruit
	 * with renameCallback as the reply handler.
	 */
	final void showRenameDialog() {
		EditDialog dialog = new EditDialog(getContext());
		dialog.setMessage(getContext().getString(R.string.guild_details_rename_prompt));
		dialog.setHint(getContext().getString(R.string.guild_details_rename_hint));
		dialog.setMaxLength(50);
		dialog.setConfirmListener(new GuildRemarkInputListener(this));
		dialog.show();
	}
	
	/**
	 * Its cap is 40, against 50 in showRenameDialog. GuildEditInputListener sends the text, and
	 * GuildEditCallback writes it into guild.notice and rebinds only after the server accepts it.
	 */
	public void showEditNoticeDialog() {
		EditDialog dialog = new EditDialog(getContext());
		dialog.setMessage(getContext().getString(R.string.guild_details_more_edit_notice_text));
		dialog.setHint(getContext().getString(R.string.guild_details_more_edit_notice_text));
		dialog.setMaxLength(40);
		dialog.setConfirmListener(new GuildEditInputListener(this));
		dialog.show();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		// Matches the addListener call in onInit, with the same event type and the same listener
		// instance.
		EventBus.getInstance().removeListener(12306, broadcastListener);
	}
	
	@Override
	public void onClick(View v) {
		// The join and more branches switch on guild.role and rely on guild being set; only the
		// share branch checks it for null.
		switch(v.getId()) {
		case R.id.guild_details_top_back:
			goBack();
			break;
		case R.id.guild_details_share_btn:
			if (guild != null) {
				Logger.logEvent(AnalyticsEvent.ShareClick, "guild");
				new ShareDialog(getContext(), guild).show();
			}
			break;
		case R.id.sign_in_button:
			onSignInClick();
			break;
		case R.id.guild_details_join_btn:
			// Only role 0 acts here. For roles 1 to 3, updateBottomBar has already hidden the bar
			// that holds this button.
			switch (guild.role) {
			case 0:
				onJoinClick();
				break;
			}
			break;
		case R.id.guild_details_more_btn:
			// Item ids are the keys GuildMenuItemListener switches on. Role 0 gets ids 1 and 5.
			// Role 1 gets 0, 1, 2, 3, 4 and 7. Role 2 gets 1, 3, 5 and 6. Role 3 gets 1, 5 and 6.
			// Any other role still gets an empty menu shown.
			PopMenuWindow popmenu = new PopMenuWindow(getContext(),v);
			ArrayList<MenuItem2> menuItems = new ArrayList<MenuItem2>();
			
			switch (guild.role) {
			case 0:
				menuItems.add(new MenuItem2(getContext().getString(R.string.guide_share), null, null, 1));
				menuItems.add(new MenuItem2(getContext().getString(R.string.guide_report), null, null, 5));
				break;
			case 1:
				menuItems.add(new MenuItem2(getContext().getString(R.string.guild_details_more_edit), null, null, 0));
				menuItems.add(new MenuItem2(getContext().getString(R.string.guide_share), null, null, 1));
				menuItems.add(new MenuItem2(getContext().getString(R.string.guild_details_more_edit_notice), null, null, 2));
				menuItems.add(new MenuItem2(getContext().getString(R.string.guild_details_more_assign), null, null, 3));
				menuItems.add(new MenuItem2(getContext().getString(R.string.guild_details_more_rename), null, null, 4));
				menuItems.add(new MenuItem2(getContext().getString(R.string.guild_details_more_disband), null, null, 7));
				break;
			case 2:
				menuItems.add(new MenuItem2(getContext().getString(R.string.guide_share), null, null, 1));
				menuItems.add(new MenuItem2(getContext().getString(R.string.guild_details_more_assign), null, null, 3));
				menuItems.add(new MenuItem2(getContext().getString(R.string.guide_report), null, null, 5));
				menuItems.add(new MenuItem2(getContext().getString(R.string.guild_details_more_quit), null, null, 6));
				break;
			case 3:
				menuItems.add(new MenuItem2(getContext().getString(R.string.guide_share), null, null, 1));
				menuItems.add(new MenuItem2(getContext().getString(R.string.guide_report), null, null, 5));
				menuItems.add(new MenuItem2(getContext().getString(R.string.guild_details_more_quit), null, null, 6));
				break;
			}
			popmenu.setMenuItems(menuItems);
			popmenu.setItemClickListener(menuListener);
			popmenu.show();
			
			break;
	}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// While the header's top is at or below the list top, the color's top byte is zero, so the
		// overlay is fully transparent. Once the list scrolls up, alpha is half the scrolled
		// distance capped at 0x99 (153). For example, a top of -100 gives alpha 50, and a top of
		// -400 gives 153.
		if (headerView.getTop() >= 0) {
			overlayView.setBackgroundColor(0x181818);
		} else {
			int alpha = Math.abs(headerView.getTop()) / 2;
			if (alpha < 0)
				alpha = 0;
			if (alpha > 0x99)
				alpha = 0x99;
			overlayView.setBackgroundColor(Color.argb(alpha, 0x18, 0x18, 0x18));
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position counts the header, so the item is taken from the list's own adapter, which maps
		// past the header and footer. Those were added without a data object, so their positions
		// give null and are skipped. Of the real rows, only the chairman row (type 0) opens a user
		// page.
		GuildRecruitItem item = (GuildRecruitItem)parent.getAdapter().getItem(position);
		if (item != null) {
			if (item.viewType == 0) {
				ViewLauncher.openUserView(getContext(), item.recruit);
			}
		}
	}
}
