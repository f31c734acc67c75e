/*
 * Shows a list of guild entries one at a time in a ViewSwitcher, with a click on the visible entry
 * opening that guild. onFinishInflate wires the switcher with this view as its view factory and
 * click listener. setGuildRecruits then stores the list and binds the first entry, or hides the
 * banner when the list is empty. showGuildAt binds an entry to the off-screen cell and flips to
 * it. startAutoScroll and stopAutoScroll set the scrolling flag and queue or remove message 0 on a
 * handler built with this view.
 */
package com.selritra.mgassistant.ui.view.guild;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.selritra.log.Analytics;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.guild.GuildBannerCell;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.view.manager.ViewLauncher;

import java.util.ArrayList;

/**
 * 帮派BannerHeader
 * 
 */
public class GuildBannerHeader extends RelativeLayout implements View.OnClickListener, ViewSwitcher.ViewFactory {

	/**
	 * 帮会列表
	 */
	ArrayList guildList;

	/**
	 * banner viewSwitcher
	 */
	private ViewSwitcher bannerSwitcher;

	/**
	 * placeholder
	 */
	private ImageView placeholder;


	/**
	 * 是否转播中
	 */
	boolean scrolling = false;


	/**
	 * 当前条目下标
	 */
	int currentIndex = 0;


	/**
	 * 滚动handler
	 */
	Handler handler = new GuildBannerHandler(this);


	public GuildBannerHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}




	/**
	 * 显示帮会数据
	 * @param position
	 */
	final void showGuildAt(int position) {
		// Needs setGuildRecruits to have stored a non-null list with an entry at position.
		GuildInfo info = (GuildInfo) guildList.get(position);
		Analytics.log("devlog", "banner show guild=" + info.name + "  position=" + position);
		((GuildBannerCell) bannerSwitcher.getNextView()).setBanner(info);
		// The next view is bound before showNext, so the incoming cell already shows the new guild
		// while its slide-in animation runs.
		bannerSwitcher.showNext();
	}


	/**
	 * 刷新当前
	 */
	public void refreshCurrent() {
		// Rebinds the visible cell in place from currentIndex, without flipping.
		if (guildList != null) {
			((GuildBannerCell) bannerSwitcher.getCurrentView()).setBanner((GuildInfo) guildList.get(currentIndex));
		}
	}


	/**
	 * 开始滚动
	 */
	public void startAutoScroll() {
		// A list of one entry never scrolls. The flag stops a second delayed message from being
		// queued while one is already pending.
		if (guildList != null && guildList.size() > 1 && !scrolling) {
			scrolling = true;
			handler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	/**
	 * 停止滚动
	 */
	public void stopAutoScroll() {
		scrolling = false;
		// Removing message 0 drops any pending delayed tick, so no flip happens after stopping.
		handler.removeMessages(0);
	}

	@Override
	public View makeView() {
		// ViewSwitcher calls this for each of its two children when setFactory runs.
		View view = View.inflate(getContext(), R.layout.com_cm_guild_banner_item, null);
		return view;
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guild_room_banner_switcher:
			// The flip target is the switcher's visible cell, so the guild opened is the one on
			// screen.
			GuildBannerCell cell = (GuildBannerCell) ((ViewSwitcher) v).getCurrentView();
			if (cell.banner != null) {
				ViewLauncher.openGuildView(getContext(), cell.banner);
			}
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

		bannerSwitcher = (ViewSwitcher) findViewById(R.id.guild_room_banner_switcher);
		placeholder = (ImageView) findViewById(R.id.guild_room_bannder_placeholder);
		// setFactory creates both cells, so it must come before any getCurrentView or getNextView
		// cast.
		bannerSwitcher.setFactory(this);
		bannerSwitcher.setInAnimation(getContext(), R.anim.bottom_slide_in);
		bannerSwitcher.setOutAnimation(getContext(), R.anim.fade_out);
		bannerSwitcher.setOnClickListener(this);
	}

	public void setGuildRecruits(ArrayList list) {
		this.guildList = list;
		// A null or empty list hides both the switcher and the placeholder.
		if (list != null && list.size() > 0) {
			Analytics.log("devlog", "banner setguild count=" + this.guildList.size());
			bannerSwitcher.setVisibility(View.VISIBLE);
			placeholder.setVisibility(View.VISIBLE);
			GuildInfo info = (GuildInfo) list.get(0);
			((GuildBannerCell) bannerSwitcher.getCurrentView()).setBanner(info);
		} else {
			bannerSwitcher.setVisibility(View.GONE);
			placeholder.setVisibility(View.GONE);
		}
	}

}
