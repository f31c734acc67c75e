/*
 * Screen listing a guild's gift coupons in sections. onInit reads guildId from the launch
 * parameter, relabels the action button and registers giftChangeListener. show2 shows the loading
 * view and calls getPresidentHall with FirstLoadCallback, while pull-to-refresh and a resume after
 * a gift-change event use RefreshLoadCallback. Both callbacks rebuild items and call updateList,
 * which shows an empty or error state or feeds GiftListAdapter. The action button and the no-gift
 * state's button both open the introduction dialog.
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
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.DateTimeUtils;

import java.util.ArrayList;

/**
 * 公会礼包入库视图
 */
public class GuildGiftFuturesView extends SwipeBackView implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListViewListener {
    /**
     * Taken from viewParam.dataType; 0 means no guild, so show2 shows the cannot-connect state and
     * refresh requests are skipped.
     */
    private int guildId = 0;

    private ImageButton backButton;
    private TextView titleText;
    Button actionButton;

    private View loadingView, emptyView;
    private Button retryButton;
    private TextView emptyText;

    private GiftListAdapter adapter;
    ArrayList items;
    XListView listView;

    /**
     * Set by GiftChangeListener on any gift-change event and cleared by onResume when it triggers
     * a reload.
     */
    boolean dataChanged = false;
    EventListener giftChangeListener = new GiftChangeListener(this);
    ApiCallback initCallback = new FirstLoadCallback(this);
    ApiCallback loadMoreCallback = new RefreshLoadCallback(this);

    public GuildGiftFuturesView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();

        setContentView(R.layout.to_buy_cion_list);

        backButton = (ImageButton) this.findViewById(R.id.moverlayBack);
        titleText = (TextView) this.findViewById(R.id.movelay_title);
        actionButton = (Button) this.findViewById(R.id.Newinvest);
        listView = (XListView) this.findViewById(R.id.expandable);
        loadingView = this.findViewById(R.id.loadingData);
        emptyView = this.findViewById(R.id.nochicken);
        retryButton = (Button) this.findViewById(R.id.button_again);
        emptyText = (TextView) this.findViewById(R.id.textView2);

        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        actionButton.setText(this.getContext().getString(R.string.noticeTitle));
        actionButton.setOnClickListener(this);

        if (viewParam != null) {
            guildId = viewParam.dataType;
        }

        XFooterView footerView = new XFooterView(this.getContext());
        listView.setFooterView(footerView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);

        dataChanged = false;
        EventBus.getInstance().addListener(12309, giftChangeListener);

    }

    /**
     * Builds and shows the gift introduction dialog, whose single button uses
     * DismissIntroductionDialogListener.
     */
    private void showTipDialog() {
        TipDialog tipdialog = new TipDialog(this.getContext());
        tipdialog.setTitle(this.getContext().getString(R.string.gift_introduce_title));
        tipdialog.setContent(this.getContext().getString(R.string.gift_introduce_content));
        tipdialog.setButton(this.getContext().getString(R.string.iknow),
                new DismissIntroductionDialogListener(this));
        tipdialog.show();
    }

    /**
     * Stamps the refresh time, then redraws from items: null shows the cannot-connect state with a
     * reload button and an empty list the no-gift state; both turn pull-refresh off and swap in a
     * new empty list.
     */
    public void updateList() {
        listView.setRefreshTime(DateTimeUtils.getCurrentTime());

        if (items == null || items.size() == 0) {
            showEmptyState(items == null ? -1 : 0);
            listView.setPullRefreshEnable(false);
            // Throws if the adapter was never created, which happens when the first result is
            // empty; the exception is swallowed and no adapter is attached.
            try {
                items = new ArrayList();
                adapter.setItems(items);
                listView.setAdapter(adapter);
            } catch (Exception ex) {

            }
        } else {
            this.hideLoading();
            this.hideEmpty();

            // GiftListAdapter is created on the first non-empty result; later calls reuse it and,
            // once it is attached, only notify it.
            if (adapter == null) {
                adapter = new GiftListAdapter(this);
                adapter.setItems(items);
            }

            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Codes other than -1 and 0 leave the empty view's text and button as they were.
     */
    public void showEmptyState(int errorCode) {
        this.loadingView.setVisibility(GONE);
        this.emptyView.setVisibility(VISIBLE);

        if (errorCode == -1) {
            emptyText.setText(R.string.err_cannot_connet_server);
            retryButton.setText(R.string.btnReload);
            retryButton.setOnClickListener(new ReloadClickListener(this));

        } else if (errorCode == 0) {
            emptyText.setText(R.string.err_no_gift);
            retryButton.setText(R.string.noticeTitle);
            // The button's listener clicks actionButton, so it opens the same dialog as the header
            // button.
            retryButton.setOnClickListener(new TipButtonClickListener(this));

        }

    }

    @Override
    public void show2() {
        super.show2();

        if (guildId != 0) {
            // 显示加载框
            this.showLoading();

            // 提交访问
            GiftApi.getInstance().getPresidentHall(guildId, initCallback);
        } else {
            this.showEmptyState(-1);
        }
    }

    @Override
    public String getTag() {
        return "GuildGiftFuturesListView";
    }

    @Override
    public void onRefresh() {
        if (guildId != 0) {
            // 添加网络访问
            GiftApi.getInstance().getPresidentHall(guildId, loadMoreCallback);
        } else {
            listView.stopRefresh();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only after a gift-change event, clearing the flag first so that one event causes
        // one reload; otherwise any refresh indicator is stopped.
        if (guildId != 0 && dataChanged) {
            dataChanged = false;
            // 添加网络访问
            GiftApi.getInstance().getPresidentHall(guildId, loadMoreCallback);
        } else {
            listView.stopRefresh();
        }
    }

    @Override
    public void onLoadMore() {

    }

    public void showLoading() {
        this.loadingView.setVisibility(VISIBLE);
        this.emptyView.setVisibility(GONE);
    }

    public void hideLoading() {
        this.loadingView.setVisibility(GONE);
    }

    @Override
    public void onHide() {
        super.onHide();

        titleText.setText(getContext().getString(
                R.string.err_no_to_buy_gift_coupon));

    }

    public void hideEmpty() {
        this.emptyView.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.moverlayBack:
            this.goBack();
            break;
        case R.id.Newinvest: {

            showTipDialog();
        }

            break;
        default:
            break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removes the listener added in onInit, so the event bus no longer holds this view through
        // it.
        EventBus.getInstance().removeListener(12309, giftChangeListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean ret = super.onInterceptTouchEvent(ev);

        return ret;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Header rows (type 0) ignore clicks; gift rows open the gift view with the guild id and
        // 3.
        ListItem item = (ListItem) parent.getAdapter().getItem(position);
        if (item.type == 1) {
            ViewLauncher.openGiftView(this.getContext(), item.gift,
                    this.guildId, 3);
        }
    }

}
