/*
 * Friend request page. show2 creates the request list and its adapter once, shows the loading view
 * and asks FriendApi for the requests; FriendApplyLoadHandler later fills friendApplies and
 * updates the list, loading and empty views. onInit clears AccountManager's friendCountDelta and
 * posts two EventBus events. The refresh button sends the same request again, and tapping a row
 * opens FriendInfoView for that request's user.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.SimpleCellAdapter;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请页面
 */
public class FriendApplyView extends SwipeBackView implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ImageButton backButton;
    ListView listView;
    View loadingView;
    View emptyView;
    private Button refreshButton;
    SimpleCellAdapter applyAdapter;
    /**
     * Shared with FriendApplyLoadHandler and the adapter; it is created once in show2, so every
     * later load mutates the same list the adapter holds.
     */
    List friendApplies;

    /**
     * A single handler instance serves both the request from show2 and the one from the refresh
     * button.
     */
    JsonCallback responseHandler = new FriendApplyLoadHandler(this);

    public FriendApplyView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.view_friend_apply);
        loadingView = findViewById(R.id.main_empty);
        emptyView = findViewById(R.id.main_empty);
        refreshButton = (Button) findViewById(R.id.btn_reset);
        listView = (ListView) findViewById(R.id.lv_friend_apply);
        backButton = (ImageButton) findViewById(R.id.ibtn_back);
        backButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        // Resets the pending request count when the page opens; FriendsListView reads this value
        // in onInit to decide whether to show its new-friend badge.
        AccountManager.getInstance().friendCountDelta = 0;
        listView.setOnItemClickListener(this);
        // Event 8197 is also one of the two ids FriendsListView registers its badge listener for.
        EventBus.getInstance().postEvent(8197, 0, 0,
                null);
        EventBus.getInstance()
                .postEvent(4114, 0, 0,
                        "friend");
    }

    @Override
    public void show2() {
        super.show2();
        // The null checks keep the list and adapter across repeated show2 calls, so the loader and
        // the adapter keep referring to one list.
        if (friendApplies == null) {
            friendApplies = new ArrayList();
        }
        if (applyAdapter == null) {
            applyAdapter = new SimpleCellAdapter(friendApplies);
        }
        loadingView.setVisibility(View.VISIBLE);
        FriendApi.getInstance().listFriendRequests(responseHandler);
        listView.setAdapter(applyAdapter);
    }

    @Override
    public String getTag() {
        return "MyFriendApplyView";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                goBack();
                break;
            // Refresh hides the empty view and shows the loading view until FriendApplyLoadHandler
            // sets them again from the result.
            case R.id.btn_reset:
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                FriendApi.getInstance().listFriendRequests(responseHandler);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The cast relies on the adapter returning the FriendApplyItem objects that
        // FriendApplyLoadHandler adds.
        FriendApplyItem item = (FriendApplyItem) parent.getAdapter().getItem(position);
        ViewParam param = new ViewParam();
        // FriendInfoView reads this UserInfo2 back from viewParam.data in onInit and needs it to
        // be set.
        param.data = item.user;
        ((BaseActivity) getContext()).pushPage(FriendInfoView.class, param);
    }
}
