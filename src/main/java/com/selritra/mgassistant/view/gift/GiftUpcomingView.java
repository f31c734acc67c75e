/*
 * Unpaged list of upcoming game entries. onInit wires up the XListView, the status views and a
 * permanent 62dp spacer footer, and registers one refresh listener on the EventBus for three event
 * ids; onDetachedFromWindow removes it again. show2, onRefresh and those events all fetch the
 * whole list through firstPageCallback, which fills data and attaches the adapter by reaching into
 * this view's package-private fields. Load-more and row taps do nothing here.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.ui.refresh.XHomeFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;

import java.util.ArrayList;
import java.util.List;

public class GiftUpcomingView extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {

	XListView listView;
	GiftUpcomingAdapter adapter;
    View loadingView;
    View emptyView;
    /**
     * Shared with the adapter and the callback, which clear and refill it in place so the adapter
     * keeps the same list object.
     */
    List data = new ArrayList();
    private BaseActivity activity;

	private Button retryButton;
	
    private View footerPlaceholder;
    
    public GiftUpcomingView(Context context) {
		super(context);
	}

	/**
	 * Left empty because onInit disables load-more and the whole list arrives in one response.
	 */
	@Override
	public void onLoadMore() {
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(com.selritra.mgassistant.R.layout.gift_upcoming);
		activity = (BaseActivity)getContext();
		listView = (XListView)findViewById(com.selritra.mgassistant.R.id.list_view);
        loadingView = findViewById(com.selritra.mgassistant.R.id.loading);
		emptyView = findViewById(com.selritra.mgassistant.R.id.empty_view);
		retryButton = (Button)findViewById(com.selritra.mgassistant.R.id.retry_button);

        footerPlaceholder = new View(getContext());
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 
				(int)(getResources().getDisplayMetrics().density * 62.0F));
		footerPlaceholder.setLayoutParams(lp);
		XHomeFooterView footerView = new XHomeFooterView(getContext());
		listView.setFooterView(footerView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setOnItemClickListener(this);
        // The spacer is added once and never removed, since this list has no paging state that
        // would toggle it.
        listView.addFooterView(footerPlaceholder, null, false);
        retryButton.setOnClickListener(this);
        
        // Each registration must be matched by a removal with the same listener object, which
        // onDetachedFromWindow does.
        EventBus.getInstance().addListener(8193, refreshListener);
        EventBus.getInstance().addListener(8194, refreshListener);
        EventBus.getInstance().addListener(8195, refreshListener);
	}
	
	@Override
	public void show2() {
		super.show2();
		if(data==null)
        	data = new ArrayList();
        // The adapter is created here, but firstPageCallback attaches it once the response
        // arrives.
        if(adapter==null){
        	adapter = new GiftUpcomingAdapter(this);
        	adapter.setItems(data);
        }
        emptyView.setVisibility(View.GONE);
        // The loading indicator stays visible until firstPageCallback hides it.
        loadingView.setVisibility(View.VISIBLE);
        
        GiftApi.getInstance().getUpcomingList(firstPageCallback);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case com.selritra.mgassistant.R.id.retry_button:
			show2();
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		GiftApi.getInstance().getUpcomingList(firstPageCallback);
	}
	
	EventListener refreshListener = new GiftUpcomingRefreshListener(this);
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes the three listener registrations made in onInit, so events stop reaching this
		// view once it is detached.
		EventBus.getInstance().removeListener(8193, refreshListener);
		EventBus.getInstance().removeListener(8194, refreshListener);
		EventBus.getInstance().removeListener(8195, refreshListener);
	}
	
	@Override
	public String getTag() {
		return "GiftUpcomingView";
	}

	ApiCallback firstPageCallback = new GiftUpcomingFirstPageCallback(this);

	@Override
	public void onItemClick(AdapterView parent, View view, int postion,
			long id) {
	}

}
