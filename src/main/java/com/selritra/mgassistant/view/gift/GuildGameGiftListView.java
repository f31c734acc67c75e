/*
 * Swipe-back page listing the gift coupons for one guild's game, taken from the GuildGame passed
 * in viewParam. show2 loads the list through firstPageCallback behind a loading indicator.
 * Pull-to-refresh, and an onResume that follows a refresh event, reload it through
 * morePageCallback. Both callbacks rebuild the shared gifts list and call refreshList, which
 * either shows the rows or shows the error view whose retry button runs show2 again. Tapping a
 * coupon row opens that gift's view for this guild.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.service.model.GuildGame;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GuildGameGiftListView extends SwipeBackView implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
    private TextView titleView;
	private ImageButton backButton;
	private Button rightButton;
	
    XListView listView;
    /**
     * Shared with both callbacks and the adapter; holds header rows (viewType 0) and coupon rows
     * (viewType 1), rebuilt in place on each response.
     */
    ArrayList gifts;
    private GuildGame guild;
    private GuildGameGiftListAdapter adapter;

    private View loadingView;
    private View emptyView;
    private Button retryButton;
	
	public GuildGameGiftListView(Context context) {
		super(context);
	}

	/**
	 * A non-empty list hides the status views, enables pull-to-refresh and shows the rows. A null
	 * or empty list notifies any existing adapter so stale rows go away, then shows the error view
	 * and disables pull-to-refresh.
	 */
	public void refreshList(){
		listView.setRefreshTime(DateTimeUtils.getCurrentTime());
		if(gifts!=null&&gifts.size()!=0){
			hideLoading();
			hideError();
			listView.setPullRefreshEnable(true);
			if(adapter==null){
				adapter = new GuildGameGiftListAdapter(this);
				adapter.setItems(gifts);
			}
			if(listView.getAdapter()==null){
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}else{
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			showError();
			listView.setPullRefreshEnable(false);
		}
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(com.selritra.mgassistant.R.layout.yx_information);
		backButton = (ImageButton)findViewById(com.selritra.mgassistant.R.id.back_button);
		titleView = (TextView)findViewById(com.selritra.mgassistant.R.id.title_view);
		rightButton = (Button)findViewById(com.selritra.mgassistant.R.id.right_button);
		
		listView = (XListView)findViewById(2131099727);
		loadingView = findViewById(com.selritra.mgassistant.R.id.loading);
		emptyView = findViewById(com.selritra.mgassistant.R.id.empty_view);
		retryButton = (Button)findViewById(com.selritra.mgassistant.R.id.retry_button);
		
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		rightButton.setVisibility(View.GONE);
		
		// 获取参数
		if(viewParam!=null&&viewParam.data!=null){
			// guild stays null for any other data type, and show2 then goes straight to the error
			// view.
			if(viewParam.data instanceof GuildGame){
				this.guild = (GuildGame)viewParam.data;
			}
		}
		XFooterView footerView = new XFooterView(getContext());
		listView.setFooterView(footerView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        
        // Only GuildGameRefreshListener sets this flag; onResume reloads once when it is set and
        // clears it again.
        needRefresh = false;
        
        // The registration is removed in onDetachedFromWindow with the same listener object.
        EventBus.getInstance().addListener(12309, refreshListener);
	}

	@Override
	public void show2() {
		super.show2();
		if(guild!=null){
			showLoading();
			HashMap map = new HashMap();
			map.put("guild_id", ""+guild.guildId);
			GiftApi.getInstance().getGuildGameGiftList(guild.guildId, guild.gameId, firstPageCallback);
		} else {
			showError();
		}
	}

	@Override
	public void onRefresh() {
		if(guild!=null){
			// Pull-to-refresh goes through morePageCallback, which stops the refresh animation
			// itself; without a guild the animation is stopped here instead.
			GiftApi.getInstance().getGuildGameGiftList(guild.guildId, guild.gameId, morePageCallback);
		} else {
			listView.stopRefresh(new int[0]);
		}
	}

	boolean needRefresh = false;
	
	@Override
	public void onResume() {
		super.onResume();
		// A refresh event that arrived while the page was away triggers one reload on return;
		// otherwise any running refresh animation is stopped.
		if(guild!=null&&needRefresh){
			needRefresh = false;
			GiftApi.getInstance().getGuildGameGiftList(guild.guildId, guild.gameId, morePageCallback);
		} else {
			listView.stopRefresh(new int[0]);
		}
	}

	@Override
	public void onLoadMore() {}
	
	@Override
	public String getTag() {
		return "GuildGameGiftListView";
	}

	public void showLoading(){
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}
	
	public void hideLoading(){
		loadingView.setVisibility(View.GONE);
	}
	
	public void initTitle() {
		titleView.setText(getContext().getString(com.selritra.mgassistant.R.string.text_guild_continue_send_gift));
	}

	public void showError(){
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		// The retry listener is replaced on each call; a tap runs show2 again.
		retryButton.setOnClickListener(new GuildGameRetryClickListener(this));
	}
	
	public void hideError(){
		emptyView.setVisibility(View.GONE);
	}

	ApiCallback firstPageCallback = new GuildGameFirstPageCallback(this);

	ApiCallback morePageCallback = new GuildGameMorePageCallback(this);

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case com.selritra.mgassistant.R.id.back_button:
			goBack();
			break;
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}
	
    EventListener refreshListener = new GuildGameRefreshListener(this);

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getInstance().removeListener(12309, refreshListener);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		GiftItem item = (GiftItem)parent.getAdapter().getItem(position);
		// Header rows (viewType 0) ignore taps; coupon rows open the gift view with this guild's
		// id.
		if(item.viewType==1){
			ViewLauncher.openGiftView(getContext(), item.gift, guild.guildId, 2);
		}
	}

}
