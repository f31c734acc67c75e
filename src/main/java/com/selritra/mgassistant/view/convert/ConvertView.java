/*
 * Exchange shop screen: a pull-to-refresh list of exchangeable gifts under a banner header, with
 * the user's avatar, name and balances at the top. onInit builds the views once, registers
 * ConvertReloadEventListener on the event bus and schedules the guide mask. show2 creates the
 * shared records and bannerItems lists and the adapter, then requests the first page and the four
 * banner ads. The callbacks write their results back through the package-private fields, so those
 * lists, the adapter and the views must exist before any response arrives. The listeners are
 * removed when the view leaves the window.
 */
package com.selritra.mgassistant.view.convert;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.ConvertGiftAdapter;
import com.selritra.mgassistant.ui.cell.convert.ConvertHeader;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.ExchangeApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.GiftItem;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class ConvertView extends SwipeBackView implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
    /**
     * Used as the count for each search request, and by both page callbacks as the full-page
     * threshold.
     */
    static int PAGE_SIZE = 10;
    private RoundedImageView headerImage;
    private TextView nameText;
    TextView goldText;
    TextView coinText;
    Button recordButton;
    XListView listView;
    View loadingView;
    View emptyView;
    private Button refreshButton;

    /**
     * Inflated and added to the list in onInit. ConvertBannerCallback fills it or removes it from
     * the list.
     */
    ConvertHeader header;
    ConvertGiftAdapter adapter;
    /**
     * Raw-typed list handed to the adapter through setItems. The first-page callback clears and
     * refills it, the more-page callback appends to it, and onLoadMore uses its size as the next
     * offset.
     */
    List records;
    private ImageButton backButton;
    private BaseActivity activity;

    /**
     * Holds the four banner slots in the order the ad keys are requested.
     */
    List bannerItems;
    /**
     * Checked by ConvertBannerCallback before it removes the header from the list.
     */
    boolean showHeader = true;

    /**
     * A single listener instance serves both event ids, so onDetachedFromWindow can remove exactly
     * what onInit added.
     */
    EventListener eventListener = new ConvertReloadEventListener(this);

    ApiCallback firstPageCallback = new ConvertFirstPageCallback(this);
    ApiCallback morePageCallback = new ConvertMorePageCallback(this);
    ApiCallback bannerCallback = new ConvertBannerCallback(this);

    public ConvertView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();

        this.setContentView(R.layout.activity_convert);
        // The hosting context must be a BaseActivity or this cast throws. The record button uses
        // the activity for pushPage.
        activity = (BaseActivity) getContext();
        backButton = (ImageButton) findViewById(R.id.header_back_btn);
        headerImage = (RoundedImageView) findViewById(R.id.header_avatar_img);
        nameText = (TextView) findViewById(R.id.header_name_text);
        goldText = (TextView) findViewById(R.id.convert_gold_text);
        coinText = (TextView) findViewById(R.id.convert_coin_text);
        recordButton = (Button) findViewById(R.id.convert_record_btn);

        listView = (XListView) findViewById(R.id.convert_pulltorefresh_list_view);
        loadingView = findViewById(R.id.loading_view);
        emptyView = findViewById(R.id.empty_view);
        refreshButton = (Button) findViewById(R.id.btnRetry);

        header = (ConvertHeader) LayoutInflater.from(
                getContext()).inflate(R.layout.layout_convert_header, null);
        // The header is added as not selectable, so taps on the banner area are not delivered as
        // item clicks.
        listView.addHeaderView(header, null, false);

        XFooterView footerView = new XFooterView(getContext());
        listView.setFooterView(footerView);

        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        // Loading more stays off until ConvertFirstPageCallback sees a full page.
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setOnItemClickListener(this);

        backButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);

        // 12313: convert page closed, 8195: wallet changed
        EventBus.getInstance().addListener(12313,
                eventListener);
        EventBus.getInstance().addListener(8195,
                eventListener);

        // The Handler belongs to the thread running onInit. The 250 ms delay shows the guide after
        // onInit returns, anchored to recordButton.
        Handler handler = new Handler();
        Runnable runnable = new GuideMaskRunnable(this);
        handler.postDelayed(runnable, 250);
    }


    @Override
    public void show2() {
        super.show2();

        if (records == null) {
            records = new ArrayList<>();
        }

        if (bannerItems == null) {
            bannerItems = new ArrayList<>();
        }

        // The adapter is created and attached once. Later show2 calls, such as from the retry
        // button, reuse it.
        if (adapter == null) {
            adapter = new ConvertGiftAdapter();
            adapter.setItems(records);
            listView.setAdapter(adapter);
        }

        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // An empty keyword with offset 0 fetches the first page. The gift list and the banners are
        // requested separately, and their callbacks can arrive in either order.
        ExchangeApi.getInstance().searchExchangeList("", 0, PAGE_SIZE,
                firstPageCallback);
        // The comma-separated keys match the four fields that ConvertBannerCallback reads from the
        // data object.
        ExchangeApi
                .getInstance()
                .getAds("ex_banner,ex_left,ex_right_1,ex_right_2", bannerCallback);
    }

    @Override
    public void onRefresh() {
        // Refresh repeats show2's two requests without changing the loading or empty views.
        ExchangeApi.getInstance().searchExchangeList("", 0, PAGE_SIZE, firstPageCallback);
        ExchangeApi
                .getInstance()
                .getAds("ex_banner,ex_left,ex_right_1,ex_right_2", bannerCallback);
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of gifts already held. For example, after one full page it is
        // 10, so the next request starts at item 10.
        int start = records.size();

        ExchangeApi.getInstance().searchExchangeList("", start, PAGE_SIZE, morePageCallback);
    }

    @Override
    public String getTag() {
        return "ConvertView";
    }

    @Override
    public void onHide() {
        super.onHide();

        // The avatar, name and balances at the top are reloaded from AccountManager each time
        // onHide runs.
        ImageRequest request = new ImageRequest(
                AccountManager.getInstance().loginUser.avatar, 1, 2);
        request.setDefaultImage(R.drawable.avatar_default);
        ImageLoader.getInstance().displayImage(request, headerImage);

        nameText.setText(AccountManager.getInstance().getUserAvatar());
        goldText.setText(String.valueOf(AccountManager.getInstance().loginUser.diamond));
        coinText.setText(String.valueOf(AccountManager.getInstance().loginUser.coin));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_btn:
                goBack();
                break;
            case R.id.convert_record_btn:
                ViewParam params = new ViewParam();
                // Pushes the record screen through the activity captured in onInit, with an empty
                // ViewParam.
                activity.pushPage(ConvertRecordView.class, params);
                break;
            case R.id.btnRetry:
                // Retry reruns show2, which shows the loading view again and refetches both the
                // gifts and the banners.
                this.show2();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removing both ids stops bus events from reaching the views after they leave the window.
        EventBus.getInstance().removeListener(12313,
                eventListener);
        EventBus.getInstance().removeListener(8195,
                eventListener);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // The item is read through the list's own adapter, so a position that counts the header
        // still maps to the right gift.
        GiftItem item = (GiftItem) adapterView.getAdapter().getItem(position);
        ViewLauncher.openConvertView(activity, item);
    }


}
