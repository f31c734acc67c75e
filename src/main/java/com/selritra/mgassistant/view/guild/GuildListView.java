/*
 * Guild tab page that shows one guild list under a banner header in an XListView. On show2 or
 * retry, getGuildData gives the banner the parent GuildView's recruits, replays any cached
 * response for the hot or new type through refreshCallback, then requests the first 30 guilds;
 * pull-to-refresh reloads from offset 0 and load-more requests from the current list size.
 * RefreshGuildListCallback and LoadMoreGuildListCallback write back into the package-private
 * fields adapter, guildList, footerView and footerAdded, while GuildListScrollListener, pause and
 * onResume start or stop the banner's auto scroll.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.selritra.app.SettingsStore;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.GuildListAdapter;
import com.selritra.mgassistant.home.GuildView;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GuildApi;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.refresh.XHomeFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guild tab page with a banner header. viewParam.type chooses between hot and new guilds.
 */
public class GuildListView extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {

	/**
	 * Created by whichever callback answers first; it shares guildList through setItems.
	 */
	GuildListAdapter adapter;

	XListView listView;

	GuildBannerHeader banner;

	/**
	 * Created in getGuildData and filled by both callbacks; onLoadMore uses its size as the next
	 * offset, so it must exist before a load-more.
	 */
	List guildList;

	View loadingView, emptyView;

	private Button retryButton;

	/**
	 * Tracks whether footerView is attached, so the callbacks add it once when the list is
	 * complete and remove it when more pages exist.
	 */
	boolean footerAdded = false;

	View footerView;

	/**
	 * Passed as the first argument of getGuildList: getGuildData sets 1 for hot_guilds and 2 for
	 * new_guilds, and RefreshGuildListCallback hands it to the adapter's setType.
	 */
	int pageIndex = 1 ;

	public GuildListView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();

		setContentView(R.layout.layout_guild_page);

		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.empty);

		retryButton = (Button) findViewById(R.id.action_retry);

		listView = (XListView) findViewById(R.id.list_guild);

		banner = (GuildBannerHeader) inflate(getContext(), R.layout.layout_guild_banner, null);
		listView.addHeaderView(banner, null, false);
		// 列表底部的留白占位视图
		footerView = new View(getContext());
		// Converts 62dp to pixels, e.g. 124 px at density 2.0; the spacer is attached only once no
		// more pages remain.
		int footerHeight = (int) (62 * getResources().getDisplayMetrics().density);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,footerHeight);
		footerView.setLayoutParams(params);

		XHomeFooterView footer = new XHomeFooterView(getContext());
		listView.setFooterView(footer);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setOnItemClickListener(this);

		retryButton.setOnClickListener(this);
		emptyView.setVisibility(View.GONE);
		// The loading view stays up until RefreshGuildListCallback hides it after its first reply.
		loadingView.setVisibility(View.VISIBLE);

		listView.setOnScrollListener(new GuildListScrollListener(this));
	}

	@Override
	public void show2() {
		super.show2();

		getGuildData();
	}

	@Override
	public void pause() {
		super.pause();

		if (null != banner){
			banner.stopAutoScroll();
		}
	}

	@Override
	public void onRefresh() {
		if (getParentView()!=null&&getParentView() instanceof GuildView){
			GuildView view =  (GuildView) getParentView();
			view.unregisterRecruitsCallback();
		}
		// Refresh always asks for offset 0 and 30 items, so the callback replaces the list rather
		// than appending.
		GuildApi.getInstance().getGuildList( pageIndex, 0, 30, refreshCallback);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Restarts the banner only when the list is at one of its top two positions, the same rule
		// GuildListScrollListener uses.
		if (null != banner &&
				(0 == listView.getFirstVisiblePosition() || 1 == listView.getFirstVisiblePosition())) {
			banner.startAutoScroll();
		}
	}

	@Override
	public void onLoadMore() {
		// The held count is the offset, e.g. with 30 guilds held the request starts at item 30 and
		// the callback appends the result.
		GuildApi.getInstance().getGuildList( pageIndex, guildList.size(), 30, loadMoreCallback);
	}

	@Override
	public String getTag() {
		return "GuildListView";
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.action_retry:
				getGuildData();
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// parent.getAdapter() is the list's header-wrapping adapter, so positions that count the
		// header rows still resolve to the right GuildInfo.
		GuildInfo guildInfo = (GuildInfo) parent.getAdapter().getItem(position);
		ViewLauncher.openGuildView(getContext(), guildInfo);
	}

	private void getGuildData() {
		if(null != getParentView()
				&& getParentView() instanceof GuildView) {
			GuildView guild = (GuildView) getParentView();
			banner.setGuildRecruits(guild.getRecruits());
			banner.startAutoScroll();
		}
		if(null == guildList) {
			guildList = new ArrayList();
		}
		if("hot_guilds".equals(viewParam.type)){
			pageIndex = 1;
			// A saved response is replayed first with isCache true, so rows appear at once and the
			// callback does not save them again; the network reply then replaces them.
			String responseStrings = SettingsStore.getInstance().getCachedStringOrEmpty("hot_guilds", false);
			if(!HtmlEntities.isEmptyOrNull(responseStrings)){
				try {
					JSONObject response = new JSONObject(responseStrings);
					refreshCallback.onResponse(response, 0, "OK", pageIndex, true);
				} catch (JSONException e) {
					// An unparseable cache entry is only logged; the network request below still
					// goes out.
					e.printStackTrace();
				}
			}
			GuildApi.getInstance().getGuildList( pageIndex, 0, 30, refreshCallback);
		}else if("new_guilds".equals(viewParam.type)){
			pageIndex = 2;
			String responseStrings = SettingsStore.getInstance().getCachedStringOrEmpty("new_guilds", false);
			if(!HtmlEntities.isEmptyOrNull(responseStrings)){
				try {
					JSONObject response = new JSONObject(responseStrings);
					refreshCallback.onResponse(response, 0, "OK", pageIndex, true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			GuildApi.getInstance().getGuildList( pageIndex, 0, 30, refreshCallback);
		}
	}



	public void pauseBanner() {
		if (null != banner) {
			banner.stopAutoScroll();
		}
	}

	public void refreshBanner() {
		if (null != banner) {
			banner.refreshBanner();
			banner.startAutoScroll();
		}
	}

	/**
	 * One callback instance per page, bound to this view, is reused for every refresh and cache
	 * replay.
	 */
	ApiCallback refreshCallback = new RefreshGuildListCallback(this);

	ApiCallback loadMoreCallback = new LoadMoreGuildListCallback(this);

	/**
	 * Ignored until onInit has created the banner.
	 */
	public void setRecruits(ArrayList recruits){
		if(null != banner){
			banner.setGuildRecruits(recruits);
			banner.startAutoScroll();
		}
	}
}
