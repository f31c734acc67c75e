/*
 * Gift management list for one guild. onInit reads guildId and an optional GuildInfo from the
 * launch parameter and registers giftChangeListener on the event bus. show2 shows the loading view
 * and requests the list with initCallback, while pull-to-refresh uses refreshCallback. updateList
 * redraws from items, showing an error or empty state or handing items to the adapter. needReload
 * makes onResume run show2 again, and the action button opens GuildGiftFuturesView for the same
 * guild.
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
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;

/**
 * 礼包列表视图
 */
public class GiftManageView extends SwipeBackView implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListViewListener {
    /**
     * Guild id from viewParam.dataType; 0 means no guild, so show2 and onRefresh skip the request.
     */
    public int guildId = 0;
    public GuildInfo guildInfo = null;

    private ImageButton backButton;
    private TextView titleText;
    Button actionButton;

    private View loadingView, emptyView;
    private Button retryButton;
    private TextView emptyText;

    private PresidentGiftListAdapter adapter;
    /**
     * null and empty lead to different states in updateList, which replaces either one with a new
     * empty list.
     */
    ArrayList items;
    XListView listView;

    /**
     * When true, the next onResume clears it and reloads the whole list through show2.
     */
    boolean needReload = false;
    EventListener giftChangeListener = new GiftEventListener(this);
    ApiCallback initCallback = new PresidentGiftListCallback(this);
    ApiCallback refreshCallback = new PresidentGiftListRefreshCallback(this);

    public GiftManageView(Context context) {
        super(context);
    }

    /**
     * Redraws from items. null gives the cannot-connect state (-1) and an empty list gives the
     * no-manage-rights state (0); both turn pull-refresh off and swap in a new empty list.
     */
    public void updateList() {
        if (items == null || items.size() == 0) {
            showEmptyState(items == null ? -1 : 0);
            listView.setPullRefreshEnable(false);
            // If no adapter has been created yet, as when the first result is empty, setItems
            // throws; the catch swallows it and no adapter is attached.
            try {
                items = new ArrayList();
                adapter.setItems(items);
                listView.setAdapter(adapter);
            } catch (Exception ex) {

            }
        } else {
            this.hideLoading();
            this.hideEmpty();
            listView.setPullRefreshEnable(true);

            // The adapter is created once, on the first non-empty list; after it is attached,
            // later calls only notify it.
            if (adapter == null) {
                adapter = new PresidentGiftListAdapter(this);
                adapter.setItems(items);
            }

            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        }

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
        actionButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        actionButton.setVisibility(VISIBLE);

        if (viewParam != null) {
            guildId = viewParam.dataType;

            if (viewParam.data != null && (viewParam.data instanceof GuildInfo)) {
                guildInfo = (GuildInfo) viewParam.data;
            }
        }

        needReload = false;

        // Registered here and removed in onDetachedFromWindow; GuildGiftFuturesView listens on the
        // same event id.
        EventBus.getInstance().addListener(12309, giftChangeListener);

        XFooterView footerView = new XFooterView(this.getContext());
        listView.setFooterView(footerView);
        listView.setXListViewListener(this);
        // Only pull-to-refresh is enabled; loading more is switched off.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);

    }

    /**
     * Hides the loading view and shows the empty view. -1 offers a reload button, and 0 shows the
     * no-manage-rights text with an OK button; other codes keep the text and listener the empty
     * view last had.
     */
    public void showEmptyState(int errorCode) {
        this.loadingView.setVisibility(GONE);
        this.emptyView.setVisibility(VISIBLE);

        if (errorCode == -1) {
            emptyText.setText(R.string.err_cannot_connet_server);
            retryButton.setText(R.string.btnReload);
            retryButton.setOnClickListener(new ListRefreshClickListener(this));

        } else if (errorCode == 0) {
            emptyText.setText(R.string.err_not_manage_auth);
            retryButton.setText(R.string.btnOk);
            retryButton.setOnClickListener(new ProxyClickListener(this));
        }

    }

    @Override
    public void show2() {
        super.show2();

        // Without a guild id no request is sent and the cannot-connect state is shown.
        if (guildId != 0) {
            // 显示加载框
            this.showLoading();

            // 提交访问
            GiftApi.getInstance().managePresidentGift(guildId,initCallback);
        } else {
            this.showEmptyState(-1);
        }
    }

    @Override
    public String getTag() {
        return "GiftManageListView";
    }

    @Override
    public void onRefresh() {
        // With no guild no request runs, so the refresh indicator is stopped here directly.
        if (guildId != 0) {
            GiftApi.getInstance().managePresidentGift(guildId,refreshCallback);
        } else {
            listView.stopRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 收到礼包变更事件后重新加载
        if (needReload) {
            needReload = false;
            this.show2();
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

    public void hideEmpty() {
        this.emptyView.setVisibility(GONE);
    }

    @Override
    public void onHide() {
        super.onHide();

        titleText.setText(this.getContext().getString(R.string.gift_manage));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.moverlayBack:
            this.goBack();
            break;
        case R.id.Newinvest: {
            // The next screen opens when the guild info is unknown or the guild has at least 10
            // members; with 9 members, the cannot_to_president toast is shown instead.
            if ((guildInfo != null && guildInfo.memberCount >= 10)
                    || guildInfo == null)
            {
                BaseActivity activity = (BaseActivity) this.getContext();

                // The next view receives the guild id through dataType, which
                // GuildGiftFuturesView.onInit reads back as its guildId.
                ViewParam viewParam = new ViewParam();
                viewParam.dataType = this.guildId;
                activity.showView(GuildGiftFuturesView.class, viewParam);
            } else {
                ToastUtil.show(AppBootstrap
                        .getResourceString(R.string.cannot_to_president));
            }
        }

            break;
        default:
            break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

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
        // Only rows whose itemType is 1 open the gift view, passing the guild id and 3.
        PresidentGiftListItem item = (PresidentGiftListItem) parent.getAdapter().getItem(
                position);
        if (item.itemType == 1) {
            ViewLauncher.openGiftView(this.getContext(), item.gift,
                    this.guildId, 3);
        }

    }

}
