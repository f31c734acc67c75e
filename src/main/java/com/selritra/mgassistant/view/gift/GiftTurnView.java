/*
 * Paged list of gift-turn activities. onInit wires up the XListView, the status views and a 62dp
 * spacer footer. show2 and onRefresh request offset 0 through firstPageCallback, while onLoadMore
 * requests from the current data size through morePageCallback. The callbacks read and write this
 * view's package-private fields (data, adapter, listView, footerPlaceholder, footerAdded)
 * directly, so those fields are state shared by all three classes. Tapping an entry whose status
 * is 1 pushes GiftTurnInfoView with that entry.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.FeedApi;
import com.selritra.service.model.ActivityInfo;
import com.selritra.ui.refresh.XHomeFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

public class GiftTurnView extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {

	GiftTurnAdapter adapter;
    List data;
    XListView listView;
    View loadingView;
    View emptyView;

    /**
     * Entries requested per page; a response with at least this many is taken to mean more pages
     * may follow.
     */
    static int pageSize = 10;

	private Button retryButton;
	
    /**
     * Blank spacer row that is added only when no more pages can load; footerAdded records whether
     * it is currently in the list.
     */
    View footerPlaceholder;
    boolean footerAdded = false;

	public GiftTurnView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(com.selritra.mgassistant.R.layout.cell_list_with_status);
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
        // Loading more starts off; only a callback that receives a full page turns it on.
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setOnItemClickListener(this);
        retryButton.setOnClickListener(this);
	}
	
	@Override
	public void show2() {
		super.show2();
        // data is created before the first request because the callbacks and onLoadMore use it
        // without a null check.
        if(data==null)
        	data = new ArrayList();
        if(adapter==null){
        	adapter = new GiftTurnAdapter(this);
        	adapter.setItems(data);
        	listView.setAdapter(adapter);
        }
        emptyView.setVisibility(View.GONE);
        // The spinner shows until firstPageCallback answers; the retry button calls this method
        // again.
        loadingView.setVisibility(View.VISIBLE);
        
		FeedApi.getInstance().loadFanpaiList(0, pageSize, firstPageCallback );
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
		FeedApi.getInstance().loadFanpaiList(0, pageSize, firstPageCallback );
	}
	
	@Override
	public void onLoadMore() {
		// The offset is the number of entries already held, for example 20 after two full pages,
		// so the next page starts with the 21st entry.
		int offset = data.size();
		FeedApi.getInstance().loadFanpaiList(offset, pageSize, morePageCallback );
	}
	
	@Override
	public String getTag() {
		return "GiftTurnView";
	}
	
	
    ApiCallback firstPageCallback = new GiftTurnFirstPageCallback(this);

	ApiCallback morePageCallback = new GiftTurnMorePageCallback(this);


	@Override
	public void onItemClick(AdapterView parent, View view, int postion,
			long id) {
		ActivityInfo info = (ActivityInfo)parent.getAdapter().getItem(postion);
		// Only entries with status 1 open the detail page; taps on other entries do nothing.
		if(info.status==1){
			ViewParam param = new ViewParam();
			param.data = info;
			((BaseActivity)getContext()).pushPage(GiftTurnInfoView.class, param );
		}
	}


}
