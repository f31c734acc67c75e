/*
 * Page listing the user's gifts. It is fed by two GiftApi requests whose replies go to
 * GiftListCallback for the first load and to GiftListRefreshCallback for pull-to-refresh. Both
 * fill the shared giftList and call refreshGiftList, which chooses between the list and the retry
 * view and creates the adapter on first use. onInit must find the views before show2 or any reply
 * touches them. Tapping a coupon row pushes that coupon's detail page.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.DateTimeUtils;

import java.util.ArrayList;

/**
 * Page listing the user's gifts. It loads once in show2(), reloads on pull-to-refresh, and swaps to
 * a retry view whenever the list comes back empty.
 */
public class MyGiftListView extends SwipeBackView implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener, XListViewListener
{
    private ImageButton backButton;
    private TextView titleText;
    /**
     * Package-visible so the refresh callback can stop its indicators.
     */
    XListView listView;
    private View loadingView;
    private View emptyView;
    private Button retryButton;

    private MyGiftListAdapter adapter;
    
    /**
     * Shared with both callbacks, which clear and refill it in place; it is null until the first
     * reply.
     */
    ArrayList giftList;

    public MyGiftListView(Context context)
    {
        super(context);
    }
    
    ApiCallback listCallback = new GiftListCallback(this);
    
    ApiCallback refreshCallback = new GiftListRefreshCallback(this);

    public void refreshGiftList()
    {
        try
        {
            listView.setRefreshTime(DateTimeUtils.getCurrentTime());
            
            if(giftList == null || giftList.size() == 0)
            {
                showRetryView();
                // With nothing listed, pull-to-refresh is turned off, so the retry button is the
                // only way to load again.
                listView.setPullRefreshEnable(false);
            }else
            {
                hideLoading();
                hideRetryView();
                listView.setPullRefreshEnable(true);
                
                // The adapter receives giftList only when it is first created; later redraws just
                // notify it.
                if(adapter == null)
                {
                    adapter = new MyGiftListAdapter(this);
                    adapter.setItems(giftList);
                }
                
                // The first non-empty result attaches the adapter, and later ones only signal a
                // data change.
                if(listView.getAdapter() == null)
                {
                    listView.setAdapter(adapter);
                }else
                {
                    adapter.notifyDataSetChanged();
                }
            }
        }catch(Exception e)
        {
            // Exceptions are printed and swallowed, so a failing redraw leaves the page as it was.
            e.printStackTrace();
        }
    }

    @Override    
    public void onInit()
    {
        super.onInit();
        setContentView(R.layout.mygift_list_view);
        backButton = (ImageButton)findViewById(R.id.back_btn);
        titleText = (TextView)findViewById(R.id.title_text);
        listView = (XListView)findViewById(R.id.list_view);
        loadingView = findViewById(R.id.ic_loading);
        emptyView = findViewById(R.id.empty_view_wrapper);
        retryButton = (Button)findViewById(R.id.retry_btn);
        backButton.setOnClickListener(this);        
        listView.setOnItemClickListener(this);
        
        XFooterView footerView = new XFooterView(this.getContext());
        listView.setFooterView(footerView);
        listView.setXListViewListener(this);
        // Only pull-to-refresh is enabled; load-more and auto-load are off, which matches the
        // empty onLoadMore.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
    }
    
    @Override    
    public void show2()
    {
        super.show2();
        // The loading view goes up before the request, and GiftListCallback clears it through
        // refreshGiftList.
        showLoading();
        GiftApi.getInstance().getMyGifts(listCallback);        
    }
    
    @Override
    public void onRefresh()
    {
        GiftApi.getInstance().getMyGifts(this.refreshCallback);
    }

    @Override
    public void onLoadMore()
    {
    }

    @Override    
    public String getTag()
    {
        return "MyGiftListView";
    }
    
    public void showLoading()
    {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void hideLoading()
    {
        loadingView.setVisibility(View.GONE);
    }
    
    @Override
    public void onHide()
    {
        super.onHide();
        titleText.setText(AppBootstrap.getResourceString(R.string.my_gift_bag));
    }
    
    public void showRetryView()
    {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // Retry reruns show2(), which brings back the loading view and refetches.
        retryButton.setOnClickListener(new RetryClickListener(this));
    }
    
    public void hideRetryView()
    {
        emptyView.setVisibility(View.GONE);
    }

   

    public void onClick(View v)
    {
        switch(v.getId())
        {
        case R.id.back_btn:
            goBack();
            break;
        }
    }
    
    @Override    
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        GiftListItem item = (GiftListItem)parent.getAdapter().getItem(position);
        // Taps on section rows, and on rows without a coupon, are ignored.
        if(item.type == 1 && item.gift != null)
        {
            ViewParam param = new ViewParam();
            // The coupon is passed in ViewParam.data to the pushed GiftBagInfoView page.
            param.data = item.gift;
            
            ((BaseActivity)this.getContext()).pushPage(GiftBagInfoView.class, param);
        }       
    }
}
