/*
 * Shows guild recruitment banners in a ViewSwitcher whose two cells come from makeView.
 * setGuildRecruits stores the list and puts the first guild in the current cell, or hides the
 * pager when the list is empty. showBanner loads a guild into the hidden cell and animates it in.
 * Auto-scroll posts a delayed message 0 to a BannerHandler and is guarded by autoScrolling;
 * tapping the pager opens the guild in the current cell.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.guild.GuildBannerCell;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.view.manager.ViewLauncher;

import java.util.ArrayList;

public class GuildBannerHeader extends RelativeLayout implements
		View.OnClickListener, ViewSwitcher.ViewFactory {

	ArrayList recruits;
	private ViewSwitcher switcher;

	private ImageView emptyView;

	boolean autoScrolling = false;
	int currentIndex = 0;

	Handler scrollHandler = new BannerHandler(this);

	public GuildBannerHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Fills the switcher's off-screen view before showNext, so the new guild is in place when the
	 * slide-in animation starts; position must be a valid index into recruits.
	 */
	final void showBanner(int position) {
		GuildInfo guild = (GuildInfo) recruits.get(position);
		Logger.logInfo("guildbanner", "banner show guild=" + guild.name + "  position="+position);
		((GuildBannerCell)switcher.getNextView()).setBanner(guild);
		switcher.showNext();
	}

	public void refreshBanner() {
		if (recruits != null) {
			GuildBannerCell cell = (GuildBannerCell) switcher.getCurrentView();
			cell.setBanner((GuildInfo) recruits.get(currentIndex));
		}
	}

	public void startAutoScroll() {
		// Needs at least two banners; the flag keeps repeated calls from queuing a second message
		// 3000 ms later.
		if (recruits == null || recruits.size() <= 1 || autoScrolling) {
			return;
		}
		autoScrolling = true;
		scrollHandler.sendEmptyMessageDelayed(0, 3000);
	}

	public void stopAutoScroll() {
		autoScrolling = false;
		scrollHandler.removeMessages(0);
	}

	@Override
	public View makeView() {
		return inflate(getContext(), R.layout.com_cm_guild_banner_item, null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The listener is set only on the switcher, so here view is that ViewSwitcher and the cast
		// holds.
		case R.id.recruit_pager: {
			GuildBannerCell cur = (GuildBannerCell) ((ViewSwitcher) view)
					.getCurrentView();
			if (cur.banner != null) {
				ViewLauncher.openGuildView(getContext(), cur.banner);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Must run before setGuildRecruits, refreshBanner or showBanner, which all read switcher;
		// setFactory builds both child cells here, so getCurrentView and getNextView return cells
		// from then on.
		switcher = (ViewSwitcher) findViewById(R.id.recruit_pager);
		emptyView = (ImageView) findViewById(R.id.recruit_pager_empty);
		switcher.setFactory(this);
		switcher.setInAnimation(getContext(), R.anim.bottom_slide_in);
		switcher.setOutAnimation(getContext(), R.anim.fade_out);
		switcher.setOnClickListener(this);
	}

	public void setGuildRecruits(ArrayList data) {
		recruits = data;

		if (recruits != null && recruits.size() > 0) {
			Logger.logInfo("guildbanner", "banner setguild count=" + recruits.size());
			switcher.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.VISIBLE);
			GuildBannerCell cell = (GuildBannerCell) switcher.getCurrentView();
			cell.setBanner((GuildInfo) recruits.get(0));
		} else {
			switcher.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}

}
