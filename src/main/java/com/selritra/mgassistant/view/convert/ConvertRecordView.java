/*
 * Screen listing the user's past exchanges, paged ten at a time from ExchangeApi.getMyExchange
 * into the records list. onInit wires the layout, footer and listeners once. show2 then creates
 * records and the adapter and fetches the first page, so onLoadMore relies on show2 having run.
 * First-page requests from show2, pull-to-refresh and the retry button go to
 * RecordFirstPageCallback, which replaces records; load-more requests go to
 * RecordMorePageCallback, which appends.
 */
package com.selritra.mgassistant.view.convert;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.ExchangeApi;
import com.selritra.service.model.GiftItem;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;

import java.util.ArrayList;
import java.util.List;

public class ConvertRecordView extends SwipeBackView implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {

    private ImageButton backButton;
    /**
     * These fields are package-private so the two record callbacks can drive the list, loading and
     * empty views.
     */
    XListView listView;
    View loadingView;
    View emptyView;
    private Button retryButton;

    ConvertRecordAdapter adapter;
    List<GiftItem> records;

    /**
     * One callback instance for each kind of page is shared by every request of that kind.
     */
    ApiCallback firstPageCallback = new RecordFirstPageCallback(this);
    ApiCallback morePageCallback = new RecordMorePageCallback(this);

    public ConvertRecordView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();

        this.setContentView(R.layout.activity_convert_record);


        backButton = (ImageButton) findViewById(R.id.header_back_btn);
        listView = (XListView) findViewById(R.id.convert_pulltorefresh_list_view);
        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.empty_view);
        retryButton = (Button) findViewById(R.id.btnRetry);

        XFooterView footerView = new XFooterView(getContext());
        listView.setFooterView(footerView);

        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Loading more starts off. RecordFirstPageCallback turns it on only after a full page of
        // ten.
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setOnItemClickListener(this);

        backButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        retryButton.setVisibility(View.GONE);
    }

    @Override
    public void show2() {
        super.show2();

        if (records == null) {
            records = new ArrayList<GiftItem>();
        }

        if (adapter == null) {
            adapter = new ConvertRecordAdapter(this);
            adapter.setItems(records);
        }

        // The loading view stays up until RecordFirstPageCallback decides whether the list or the
        // empty view is shown.
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        ExchangeApi.getInstance().getMyExchange(0, 10, firstPageCallback);
    }

    @Override
    public void onRefresh() {
        ExchangeApi.getInstance().getMyExchange(0, 10, firstPageCallback);
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of records already held. For example, after two full pages it
        // is 20, so the request asks for items from 20 onward.
        int start = records.size();

        ExchangeApi.getInstance().getMyExchange(start, 10, morePageCallback);
    }

    @Override
    public String getTag() {
        return "ConvertRecordView";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
                goBack();
                break;
            case R.id.btnRetry:
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                ExchangeApi.getInstance().getMyExchange(0, 10, firstPageCallback);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        GiftItem item = (GiftItem) adapterView.getAdapter().getItem(position);
        // The record's giftId is copied into id, so the item handed to the exchange screen carries
        // the gift's id. This overwrites the field on the shared record object.
        item.id = item.giftId;
        ViewLauncher.openConvertView(getContext(), item);
    }


}
