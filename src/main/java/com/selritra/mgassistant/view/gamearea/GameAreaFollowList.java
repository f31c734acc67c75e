/*
 * Swipe-back page that lists the game areas in AreaManager whose recommended flag is 0. onInit
 * inflates the layout, binds views, wires the back and retry buttons and adds a spacer footer.
 * show2 creates followedList on the first show, shows the loading layout and asks AreaApi for the
 * area list through networkCallback. refreshList fills a reused adapter from AreaManager.
 * followedList is created in show2 and read by refreshList, so show2 has to run before
 * refreshList.
 */
package com.selritra.mgassistant.view.gamearea;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.model.Community;
import com.selritra.ui.view.SwipeBackView;

import java.util.ArrayList;
import java.util.List;

public class GameAreaFollowList extends SwipeBackView implements View.OnClickListener {

    private RelativeLayout headerLayout;
    private ImageButton backButton;
    private TextView titleText;
    private ListView followListView;
    private LinearLayout loadingLayout;
    private TextView emptyText;

    LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyHintText;
    private Button retryButton;

    SimpleListAdapter followAdapter;
    /**
     * Stays null until the first show2, and that null state is what tells show2 to show the
     * loading layout.
     */
    ArrayList followedList = null;

    public GameAreaFollowList(Context context) {
        super(context);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    public void findViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.page_header);
        backButton = (ImageButton) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.title_text);
        followListView = (ListView) findViewById(R.id.gamearea_follow_list);

        loadingLayout = (LinearLayout) findViewById(R.id.progress_layout);
        emptyText = (TextView) findViewById(R.id.empty_hint);

        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        emptyHintText = (TextView) findViewById(R.id.empty_hint_text);
        retryButton = (Button) findViewById(R.id.empty_op_button);

    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.gamearea_follow_list);
        findViews();
        backButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // A blank footer 7 dp tall, for example 21 px at density 3, is added as a non-selectable
        // footer so the last row keeps some space below it.
        View v = new View(getContext());
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int) (7 * getResources().getDisplayMetrics().density)));
        followListView.addFooterView(v, null, false);

    }

    /**
     * Built with this page so the AreaListCallback can reach it, and the same instance serves
     * every request.
     */
    ApiCallback networkCallback = new AreaListCallback(this);

    @Override
    public void show2() {
        super.show2();
        // Only the first show creates the list and shows the loading layout; later shows reuse the
        // list and fetch again without showing it.
        if (followedList == null) {
            followedList = new ArrayList();
            showLoading();
        }
        com.selritra.service.api.AreaApi.getInstance().listAreas(0, 0, networkCallback);
    }

    @Override
    public String getTag() {
        return "GameAreaFollowList";
    }

    public void refreshList() {
        // The adapter is made once and reused on every refresh.
        if (followAdapter == null) {
            followAdapter = new SimpleListAdapter();
        }
        // Each call appends matching areas to the items already in followedList and skips null
        // entries; followedList must already exist, so this has to be called after show2.
        if (com.selritra.service.logic.AreaManager.getInstance().areas != null) {
            for (Community community : (List<Community>) com.selritra.service.logic.AreaManager.getInstance().areas) {
                if (community != null && community.recommended == 0) {
                    followedList.add(community);
                }
            }
        }

        // The adapter is attached again each time, which makes the list view rebind to the
        // refreshed items.
        followAdapter.setItems(followedList);
        followListView.setAdapter(followAdapter);
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                goBack();
                break;
            case R.id.empty_op_button:// 重试
                // show2 only shows loading while followedList is null, which it no longer is at
                // retry time, so the loading layout is made visible here before the request goes
                // out again.
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                this.show2();
                break;
        }
    }
}
