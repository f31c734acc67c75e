/*
 * Community header made of a banner, a horizontal list of areas and entry buttons. Callers push
 * data through setBannerData and setAreaData, and the HeadCallback and AreaCallback fields are
 * built with this view. Clicks open pages through the host context, which must implement
 * ViewStackManager because onClick casts it.
 */
package com.selritra.mgassistant.ui.view.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.analytics.Analytics;
import com.selritra.analytics.AnalyticsEvent;
import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.view.photo.BannerHeadView;
import com.selritra.net.http.ResponseCallback;
import com.selritra.widget.HorizontalLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.lorralix.view.manager.ViewParam;
import org.lorralix.view.manager.ViewStackManager;

/**
 * 社区头部导航
 */

public class CommunityHeadView extends LinearLayout implements View.OnClickListener {

	private BannerHeadView bannerView;

	private HorizontalLayoutManager layoutManager;

	RecyclerView areaRecyclerView;

	TextView moreAttentionText;

	TextView headerTitle;

	LinearLayout leftEntry;

	LinearLayout rightEntry;

	AreaAdapter areaAdapter;

	List data;

	boolean hasHide = false;

	/**
	 * Chooses which page the more-attention text opens in onClick.
	 */
	boolean isAttentionAll = false;

	public CommunityHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		bannerView = (BannerHeadView) findViewById(R.id.banner_head_view);
		areaRecyclerView = (RecyclerView) findViewById(R.id.listview_areas);
		moreAttentionText = (TextView) findViewById(R.id.community_header_big_tv_1);
		headerTitle = (TextView) findViewById(R.id.text_header_title);
		leftEntry = (LinearLayout) findViewById(R.id.buttom_left);
		rightEntry = (LinearLayout) findViewById(R.id.buttom_right);

		layoutManager = new HorizontalLayoutManager(getContext());
		layoutManager.setOrientation(HorizontalLayoutManager.HORIZONTAL);

		areaRecyclerView.setLayoutManager(layoutManager);

		// 事件
		leftEntry.setOnClickListener(this);
		rightEntry.setOnClickListener(this);
		moreAttentionText.setOnClickListener(this);
	}

	public void setBannerData(List list) {
		// A null list empties the banner rather than keeping old items.
		if (list == null) {
			bannerView.clear();
		} else {
			bannerView.setData(list);

		}
	}

	public void setAreaData(List list) {
		// A null list is ignored and leaves the previous adapter; otherwise a new adapter is built
		// on every call.
		if (list != null) {
			areaRecyclerView.setVisibility(View.VISIBLE);
			areaAdapter = new AreaAdapter(this, truncateList(list));
			areaRecyclerView.setAdapter(areaAdapter);
		}
	}
	
	public void setHasHide(boolean hasHide) {
		this.hasHide = hasHide;
	}

	ResponseCallback headCallback = new HeadCallback(this);

	ResponseCallback areaCallback = new AreaCallback(this);

	// 最多保留前 20 项，列表为空时返回空列表
	final List truncateList(List list) {

		// A list of 20 or fewer is returned as the same instance, not a copy; 35 items give a new
		// list holding indexes 0 to 19; null gives a new empty list.
		final int MAX_SIZE = 20;

		List theList = new ArrayList();

		if (list == null) {
			return theList;
		}

		if (list.size() <= MAX_SIZE) {
			return list;
		}

		for (int i = 0; i < MAX_SIZE; i++) {
			theList.add(list.get(i));
		}

		return theList;
	}

	@Override
	public void onClick(View v) {
		// The cast runs before the switch, so any click fails if the host context is not a
		// ViewStackManager.
		ViewStackManager stackManager = (ViewStackManager) getContext();
		switch (v.getId()) {
		// entry
		case R.id.buttom_left:
			AppLinkOpener.openMyAttention(stackManager);
			break;
		case R.id.buttom_right:
			AppLinkOpener.openPage(stackManager);
			break;
		case R.id.community_header_big_tv_1:
			// When true the AppLinkOpener route is used; otherwise MyAttentionView is pushed
			// directly and the analytics event is logged.
			if (isAttentionAll) {
				AppLinkOpener.openMyAttention(stackManager);
			} else {
				stackManager.showView(MyAttentionView.class, new ViewParam());
				Analytics.logEvent(AnalyticsEvent.MyAttentionAll);
			}
			break;
		default:
			break;
		}
	}
}
