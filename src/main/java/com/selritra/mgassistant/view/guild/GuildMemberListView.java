/*
 * Shows a guild's members in three tabs (all, male, female), with a side bar of section letters
 * and a pending-applicant summary for guild role 1 or 2. show2 clears the lists and requests the
 * members. GuildMemberListCallback fills unsortedMembers, sortedMembers and applicants and calls
 * setupMemberList. GuildMemberEventListener edits those same lists when members change. The side
 * bar and MemberScrollListener share suppressSectionUpdate so that a jump from the side bar does
 * not immediately overwrite the selected letter.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GuildMemberAdapter;
import com.selritra.mgassistant.adapter.SectionAdapter;
import com.selritra.mgassistant.ui.cell.SideBar;
import com.selritra.mgassistant.ui.cell.StringIntCallback;
import com.selritra.mgassistant.ui.cell.guild.GuildMemberListCell;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.GuildInfo;
import com.selritra.service.model.GuildMember;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.widget.MFTabHost;
import com.selritra.ui.widget.PinnedHeaderListView;
import com.selritra.ui.widget.TabCheckListener;
import com.selritra.util.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;

public class GuildMemberListView extends SwipeBackView
		implements View.OnClickListener, AdapterView.OnItemClickListener,
		StringIntCallback, TabCheckListener {
	private static final String TAG = "GuildMemberListView";

	LoadingDialog loadingDialog;

	View headerView;
	ImageButton backButton;
	TextView titleText;

	MFTabHost tabHost;

	View summaryContainer;
	View manageButton;
	TextView countText;
	TextView summaryText;

	private GuildMemberAdapter memberAdapter;

	PinnedHeaderListView memberList;

	SectionAdapter sectionAdapter;

	SideBar sideBar;

	/**
	 * Taken from viewParam in show2; updateSummary and onTabChecked read guild.role and expect it
	 * to be set.
	 */
	GuildInfo guild;

	/**
	 * Unsorted items carry the guild_action string as their section key and are listed first.
	 * Sorted items are keyed by nickname initial and ordered by memberKeyProvider. Applicants are
	 * pending members, used only for the summary and the manage action.
	 */
	ArrayList<MemberItem> unsortedMembers = new ArrayList<MemberItem>();
	ArrayList<MemberItem> sortedMembers = new ArrayList<MemberItem>();
	ArrayList<GuildMember> applicants = new ArrayList<GuildMember>();

	/**
	 * Field initializers run after super(context), so getContext() already works here. Index 0 is
	 * all, 1 male and 2 female; onTabChecked passes 1 and 2 straight on as the gender value.
	 */
	public final String[] tabTitles = new String[] {
			this.getContext().getString(R.string.guild_members_title_all),
			this.getContext().getString(R.string.guild_members_male),
			this.getContext().getString(R.string.guild_members_female) };

	EventListener eventListener = new GuildMemberEventListener(this);

	int maleCount = 0;
	int femaleCount = 0;

	ApiCallback memberListCallback = new GuildMemberListCallback(this);

	public PinyinComparator memberKeyProvider = new MemberKeyProvider(this);

	public GuildMemberListView(Context context) {
		super(context);
	}

	/**
	 * The tab last drawn by onTabChecked; -1 forces the next call to redraw.
	 */
	int currentTab = 0;

	/**
	 * onResult sets this to false before a side bar jump; the scroll listener then skips one side
	 * bar update and sets it back to true.
	 */
	boolean suppressSectionUpdate = true;

	/**
	 * Set by the event listener for action 4 and consumed in onResume.
	 */
	boolean needsReload = false;

	/**
	 * Moves v's drawing rectangle to v's screen position and tests the event's raw screen
	 * coordinates against it. A null view or event counts as outside.
	 */
	private boolean isPointInView(MotionEvent ev, View v) {

		if (v == null || ev == null)
			return false;

		boolean result = false;

		float x = ev.getRawX();
		float y = ev.getRawY();

		int[] location = new int[2];
		Rect rect = new Rect();

		v.getLocationOnScreen(location);
		v.getDrawingRect(rect);

		// 将绘制区域移到屏幕坐标
		rect.offsetTo(location[0], location[1]);

		result = rect.contains((int) x, (int) y);

		return result;
	}

	/**
	 * Needs guild set. For roles other than 1 and 2 the summary stays hidden. Otherwise it is
	 * shown only while there are pending applicants.
	 */
	public void updateSummary() {

		if (guild.role == 1 || guild.role == 2) {
			summaryContainer.setVisibility(View.VISIBLE);
		} else {
			summaryContainer.setVisibility(View.GONE);
			return;
		}

		if (applicants != null && applicants.size() > 0) {
			summaryContainer.setVisibility(View.VISIBLE);
			countText.setText(String.valueOf(applicants.size()));

			// For example, three applicants whose first nickname is A produce "A" + join_begin +
			// "3" + join_end; a single applicant uses guild_add_end instead.
			if (applicants.size() > 1) {
				String name = applicants.get(0).nickname;
				summaryText
						.setText(name
								+ this.getContext().getString(
										R.string.guild_members_join_begin)
								+ applicants.size()
								+ this.getContext().getString(
										R.string.guild_members_join_end));
			} else {
				String name = applicants.get(0).nickname;
				summaryText.setText(name
						+ this.getContext().getString(R.string.guild_add_end));
			}

		} else {
			summaryContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onInit() {
		super.onInit();

		needsReload = false;

		this.setContentView(R.layout.guild_members);

		this.headerView = this.findViewById(R.id.guild_members_header);

		this.backButton = (ImageButton) this
				.findViewById(R.id.guild_members_back);
		this.backButton.setOnClickListener(this);

		this.titleText = (TextView) this.findViewById(R.id.guild_members_title);

		this.tabHost = (MFTabHost) findViewById(R.id.guild_members_tab);
		this.tabHost.setOnTabCheckedChangeListener(this);
		this.tabHost.setTitles(tabTitles);
		this.tabHost.setCheckedItem(0);

		this.summaryContainer = this
				.findViewById(R.id.guild_members_join_summary);
		this.manageButton = this.findViewById(R.id.summary_join_button);
		this.countText = (TextView) this.findViewById(R.id.summary_join_count);
		this.summaryText = (TextView) this.findViewById(R.id.summary_join_text);

		this.manageButton.setOnClickListener(this);

		this.memberList = (PinnedHeaderListView) this
				.findViewById(R.id.guild_members_list);
		this.sideBar = (SideBar) findViewById(R.id.member_side_bar);
		this.sideBar.setOnIndexSelectListener(this);
		this.memberList.setOnItemClickListener(this);

		// The listener registered here is removed for event type 12307 in onDetachedFromWindow.
		EventBus.getInstance().addListener(12307, eventListener);
	}

	@Override
	public void onTabChecked(int index) {
		if (currentTab != index) {

			tabHost.setCheckedItem(index);

			tabHost.scrollToTab(index, 0f);

			switch (index) {
			case 0:
				if (this.applicants.size() > 0) {
					if (guild.role == 1 || guild.role == 2) {
						summaryContainer.setVisibility(View.VISIBLE);
					} else {
						summaryContainer.setVisibility(View.GONE);
					}

				} else {
					summaryContainer.setVisibility(View.GONE);
				}

				setupMemberList(unsortedMembers, sortedMembers);

				break;
			case 1:
				summaryContainer.setVisibility(View.GONE);

				loadMembersByGender(1);
				break;
			case 2:
				summaryContainer.setVisibility(View.GONE);

				loadMembersByGender(2);
				break;
			}

			currentTab = index;

		}
	}

	@Override
	public void onResult(String index, int state) {

		try {
			String tempIndex = "";
			if ("+".equals(index)) {
				tempIndex = this.getContext().getString(R.string.guild_action);
			} else {
				tempIndex = index;
			}

			int section = sectionAdapter.getSectionIndex(tempIndex);

			if (section != -1) {
				int position = sectionAdapter.getPositionForSection(section);
				suppressSectionUpdate = false;
				memberList.setSelection(position);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Removes only the first item whose payload equals gmb; when none matches, the list is
	 * unchanged.
	 */
	public void removeMember(ArrayList<MemberItem> memberList, GuildMember gmb) {
		if (memberList == null || gmb == null) {
			return;
		}
		int position = -1;
		for (int i = 0; i < memberList.size(); i++) {
			MemberItem temp = memberList.get(i);
			if (temp != null && temp.payload != null
					&& gmb.equals(temp.payload)) {
				position = i;
				break;
			}
		}
		if (position > -1) {
			memberList.remove(position);
		}
	}

	/**
	 * Builds a fresh member adapter and section adapter on every call, with the unsorted rows
	 * placed before the sorted ones. Each call also installs a new pinned header and a new scroll
	 * listener.
	 */
	public void setupMemberList(ArrayList<MemberItem> unsortedMembers,
			ArrayList<MemberItem> sortedMembers) {

		memberAdapter = new GuildMemberAdapter(this.getContext());
		memberAdapter.setGuild(guild);
		memberAdapter.addMembers(unsortedMembers, -1);
		memberAdapter.addMembers(sortedMembers, -1);

		sectionAdapter = new SectionAdapter(inflater, memberAdapter);
		memberList.setAdapter(sectionAdapter);

		View headerView = inflater.inflate(
				R.layout.guild_members_section_header, memberList, false);

		memberList.setPinnedHeaderView(headerView);
		memberList.setOnScrollListener(new MemberScrollListener(this));
	}

	@Override
	public void show2() {
		super.show2();

		unsortedMembers.clear();
		sortedMembers.clear();
		applicants.clear();

		if (this.viewParam != null && this.viewParam.data != null) {
			guild = (GuildInfo) this.viewParam.data;
		}

		if (guild != null) {
			// The dialog is created and shown only when none exists yet.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(this.getContext());
				loadingDialog.setMessage(this.getContext().getString(
						R.string.loading));
				loadingDialog.show();
			}
			GuildApi.getInstance().getGuildMembers(guild.guildId,
					memberListCallback);
		}
	}

	/**
	 * Copies the items whose member sex equals gender, keeping the unsorted list's order. The
	 * sorted copy is sorted again with memberKeyProvider before being shown.
	 */
	public void loadMembersByGender(int gender) {
		ArrayList<MemberItem> unsorted = new ArrayList<MemberItem>();
		if (this.unsortedMembers != null && this.unsortedMembers.size() > 0) {
			for (MemberItem item : this.unsortedMembers) {
				if (item.payload != null
						&& item.payload instanceof GuildMember) {
					GuildMember m = (GuildMember) item.payload;
					if (m.sex == gender) {
						unsorted.add(item);
					}
				}
			}

		}
		ArrayList<MemberItem> sorted = new ArrayList<MemberItem>();
		if (this.sortedMembers != null && this.sortedMembers.size() > 0) {
			for (MemberItem item : this.sortedMembers) {

				if (item.payload != null
						&& item.payload instanceof GuildMember) {
					GuildMember m = (GuildMember) item.payload;
					if (m.sex == gender) {
						sorted.add(item);
					}
				}

			}
		}
		Collections.sort(sorted, memberKeyProvider);

		this.setupMemberList(unsorted, sorted);
	}

	@Override
	public void onResume() {
		super.onResume();

		// The flag is cleared before show2 so the reload runs once per flagged change. Event 12306
		// is posted with the guild first.
		if (this.needsReload) {
			if (guild != null) {
				EventBus.getInstance().postEvent(12306, 0, 0, guild);
			}

			this.needsReload = false;
			this.show2();
		}
	}

	@Override
	public String getTag() {
		return TAG;
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guild_members_back:
			this.goBack();
			break;
		case R.id.summary_join_button:
			ViewLauncher.openGuildMembers(this.getContext(), this.applicants,
					this.guild);
		default:
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		EventBus.getInstance().removeListeners(12307);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		try {
			if (memberAdapter != null && memberAdapter.selectedIndex != -1) {

				int first = memberList.getFirstVisiblePosition();
				int count = memberList.getChildCount();

				// For example, with first 10 and count 6, rows 10 to 15 are on screen, so a
				// selectedIndex of 16 is treated as off screen.
				if (first > memberAdapter.selectedIndex
						|| memberAdapter.selectedIndex >= first + count) {
					return super.onInterceptTouchEvent(ev);
				}
				Logger.logInfo("cccmax",
						"first=" + first + "  count=" + count);

				// getChildAt takes an index relative to the first visible row, hence the
				// subtraction.
				View temp = memberList.getChildAt(memberAdapter.selectedIndex
						- first);

				if (temp != null && temp instanceof GuildMemberListCell) {
					GuildMemberListCell cell = (GuildMemberListCell) temp;
					if (cell.actionPanel != null
							&& cell.actionPanel.getVisibility() != View.GONE) {
						ArrayList<View> visibilityBtn = cell
								.getVisibilityBtn();

						// When the cell reports no visible buttons, the panel stays open.
						if (visibilityBtn != null && visibilityBtn.size() > 0) {
							boolean isInbtn = false;
							for (View v : visibilityBtn) {
								isInbtn = isPointInView(ev, v);
								if (isInbtn) {
									break;
								}
							}
							if (!isInbtn) {
								cell.actionPanel.setVisibility(View.GONE);
								memberAdapter.selectedIndex = -1;
								return true;
							}
						}
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		MemberItem mi = (MemberItem) parent.getAdapter().getItem(position);

		if (mi != null && mi.payload instanceof GuildMember) {

			GuildMember member = (GuildMember) mi.payload;

			ViewLauncher.openPersonal(this.getContext(), member.toUserInfo());
		}

	}

}
