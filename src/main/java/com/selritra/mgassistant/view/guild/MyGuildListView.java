/*
 * Displays the signed-in user's guilds in a pull-to-refresh list and starts guild sign-in from its
 * rows. Its package-visible fields are state shared with four helpers. MyGuildListCallback fills
 * the list on the first load, on retry and on event reloads. GuildRefreshCallback fills it on pull
 * refresh, MyGuildListSignInCallback updates the sign-in row, and GuildListEventListener reloads
 * or empties the list on bus events. onInit looks up the widgets and registers for events, show2
 * replays any cached list before fetching, and detaching from the window unregisters the listener.
 */
package com.selritra.mgassistant.view.guild;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.guild.GuildItemBinder;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.CheckinApi;
import com.selritra.service.api.GuildApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.CheckInManager;
import com.selritra.service.model.GuildInfo;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGuildListView extends BaseView implements View.OnClickListener, GuildItemBinder, XListViewListener {

    View loadingView;
    View emptyView;
    private TextView titleText;
    private Button actionButton;

    XListView listView;

    MyGuildListAdapter adapter;
    /**
     * This one list is cleared and refilled in place by the callbacks, and the adapter and
     * AdRepository.ads point at it once they are set.
     */
    ArrayList guilds = new ArrayList();
    LoadingDialog loadingDialog;

    Button signInButton;
    LinearLayout signInLayout;
    TextView signInText;

    /**
     * Each helper is built once with this view, so registerEvents and unregisterEvents add and
     * remove the same listener instance.
     */
    EventListener eventListener = new GuildListEventListener(this);
    ApiCallback loadCallback = new MyGuildListCallback(this);
    ApiCallback signInCallback = new MyGuildListSignInCallback(this);
    /**
     * onRefresh sends its request with this GuildRefreshCallback rather than with loadCallback.
     */
    ApiCallback moreCallback = new GuildRefreshCallback(this);

    public MyGuildListView(Context context) {
        super(context);
    }

    /**
     * A linear search of guilds by id that returns that guild's markCount; a null or empty list,
     * or no match, gives 0, which callers show as the plain sign-in tag.
     */
    int getMemberCount(int guildId) {
        if (null != guilds && guilds.size() > 0) {
            for (int i = 0; i < guilds.size(); i++) {
                GuildInfo l_info = (GuildInfo) guilds.get(i);
                if (l_info.guildId == guildId) {
                    return l_info.markCount;
                }
            }
        }
        return 0;
    }

    private void onSignInRequest(GuildInfo info) {
        // A signed-out user is sent to login and nothing else happens.
        if (!AccountManager.getInstance().isLoggedIn()) {
            ViewLauncher.openLogin(getContext());
            return;
        }
        if (null != info) {
            // A guild with role 0 cannot be signed into; the toast appends the guild name to the
            // no-qualification text.
            if (info.role == 0) {
                ToastUtil.show(this.getContext().getString(R.string.guild_no_qualification_desc) + info.name);
                return;
            }

            String date = DateTimeUtils.formatCompactDay(System.currentTimeMillis());
            String checkInDate = CheckInManager.getInstance().getCheckInDate(info.guildId);
            // A request is sent unless the current user is marked as checked in for this guild and
            // the stored date equals today's compact day, so a check-in stored for an earlier day
            // allows a new request.
            if (!CheckInManager.getInstance().isCheckedInByCurrentUser(info.guildId) || !date.equals(checkInDate)) {
                // The request goes out before the dialog appears; the dialog is created once,
                // reused across taps, and dismissed first if it is still showing.
                CheckinApi.getInstance().checkin(AccountManager.getInstance().getUserId(), "guild", info.guildId, signInCallback);
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this.getContext());
                    loadingDialog.setMessage(this.getContext().getString(R.string.msg_loading_sign_in));
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog.show();
            } else {
                ToastUtil.show(this.getContext().getString(R.string.msg_sign_in_already));
                int markCount = getMemberCount(info.guildId);
                signInLayout.setVisibility(View.VISIBLE);
                signInButton.setVisibility(View.GONE);
                if (markCount == 0) {
                    signInText.setText(getContext().getString(R.string.tag_sign_in));
                } else {
                    signInText.setText(getContext().getString(R.string.tag_signed_in) + markCount);
                }
            }
        }
    }

    private void registerEvents() {
        // These codes must match unregisterEvents one for one, or the listener stays on the bus
        // after this view is detached.
        EventBus.getInstance().addListener(12305, eventListener);
        EventBus.getInstance().addListener(8193, eventListener);
        EventBus.getInstance().addListener(8194, eventListener);
        EventBus.getInstance().addListener(12308, eventListener);
        EventBus.getInstance().addListener(4116, eventListener);
    }

    private void unregisterEvents() {
        EventBus.getInstance().removeListener(12305, eventListener);
        EventBus.getInstance().removeListener(8193, eventListener);
        EventBus.getInstance().removeListener(8194, eventListener);
        EventBus.getInstance().removeListener(12308, eventListener);
        EventBus.getInstance().removeListener(4116, eventListener);
    }

    /**
     * The prompt text depends on login state, and onClick later tells the cases apart by comparing
     * the button text.
     */
    final void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        if (AccountManager.getInstance().isLoggedIn()) {
            titleText.setText(R.string.empty_guild_ignore);
            actionButton.setText(R.string.btn_guild_create);
        } else {
            titleText.setText(R.string.my_guild_login_in_desc);
            actionButton.setText(R.string.my_guild_login_in);
        }
    }

    /**
     * The spinner is hidden here as well, because this is called while the first load is still
     * showing it.
     */
    final void showLoadFailed() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        titleText.setText(R.string.guild_load_error);
        actionButton.setText(R.string.guild_refresh);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.view_my_guild_list);

        listView = (XListView) findViewById(R.id.list_guild);

        loadingView = findViewById(R.id.layout_guild_loading);
        emptyView = findViewById(R.id.layout_guild_empty);
        titleText = (TextView) findViewById(R.id.txtv_guild_desc);
        actionButton = (Button) findViewById(R.id.btn_guild_action);
        actionButton.setOnClickListener(this);

        // Paired with unregisterEvents in onDetachedFromWindow.
        this.registerEvents();

        XFooterView footer = new XFooterView(this.getContext());
        listView.setFooterView(footer);
        listView.setXListViewListener(this);

        // Initial state: pull refresh is on, paging is off, and the loading view is shown until a
        // reply hides it.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        loadingView.setVisibility(View.VISIBLE);

    }

    /**
     * Stores the row widgets on the view, so only the last row passed here is kept.
     * MyGuildListSignInCallback updates that row.
     */
    @Override
    public void bindItem(GuildInfo pInfo, Button signInButton, LinearLayout signInLayout, TextView signInText) {
        this.signInButton = signInButton;
        this.signInLayout = signInLayout;
        this.signInText = signInText;
        onSignInRequest(pInfo);
    }

    @Override
    public void show2() {
        super.show2();
        // The callbacks clear and fill guilds without a null check; it is made with the view, as a
        // login event can reload the list before the page is first shown.
        if (null == guilds) {
            guilds = new ArrayList();
        }
        // A cached reply goes through loadCallback with code 0 and the cache flag set. It is
        // parsed like a network reply but not saved again; autoRefresh then fetches the list.
        String content = SettingsStore.getInstance().readCachedString("my_guild_list", false);
        // An empty or missing cached string goes straight to the network with loadCallback.
        if (!HtmlEntities.isEmptyOrNull(content)) {
            try {
                JSONObject json = new JSONObject(content);
                loadCallback.onResponse(json, 0, "ok", 0, true);
                listView.autoRefresh();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            GuildApi.getInstance().getMyGuilds(loadCallback);
        }
    }

    @Override
    public void onRefresh() {
        if (null == guilds) {
            guilds = new ArrayList();
        }
        // A failed pull refresh only toasts and keeps the current rows, unlike a failed load
        // through loadCallback.
        GuildApi.getInstance().getMyGuilds(moreCallback);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public String getTag() {
        return "MyGuildListView";
    }

    @Override
    public void onClick(View view) {
        ViewParam param;

        switch (view.getId()) {
        case R.id.btn_guild_action:
            // The action is chosen by matching the button's trimmed text against the three labels
            // set by showEmptyState and showLoadFailed; text that matches none does nothing.
            if (this.getResources().getString(R.string.my_guild_login_in).equals(actionButton.getText().toString().trim())) {
                ViewLauncher.openLogin(this.getContext());
            } else if (this.getResources().getString(R.string.btn_guild_create).equals(actionButton.getText().toString().trim())) {
                param = new ViewParam();
                param.type = "create";
                ((BaseActivity) this.getContext()).pushPage(GuildCreateView.class, param);
            } else if (this.getResources().getString(R.string.guild_refresh).equals(actionButton.getText().toString().trim())) {
                // Retry swaps the failure screen for the spinner and reloads through loadCallback,
                // whose failure path can show the failure screen again.
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                GuildApi.getInstance().getMyGuilds(loadCallback);
            }
            break;
        default:
            break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listener here stops the bus from calling back into a detached view.
        this.unregisterEvents();
    }

}
