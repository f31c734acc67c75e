/*
 * Shows a list of friends passed in as the view parameter's data, with a title, a back button and
 * an empty-state view. onInit inflates the layout and wires the listeners, onResume applies the
 * parameter's title, and onShow binds the list to a single adapter. Tapping a row opens
 * FriendInfoView with that row's item as its parameter data.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.FriendsAdapter;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.List;

public class FriendListView2 extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageButton backButton;

    private TextView titleView;

    private View dataNullView;
    
    private ListView friendsListView;

    private FriendsAdapter friendsAdapter;

    /**
     * Holds the list taken from viewParam.data; it is reassigned on every show.
     */
    private List friends;

    public FriendListView2(Context context) {
        super(context);
    }

    @Override
    public String getTag() {
        return "FriendListView2";
    }

    @Override
    public void onInit() {
        super.onInit();
        this.setContentView(R.layout.user_list);

        dataNullView = findViewById(R.id.data_null);
        friendsListView = (ListView) findViewById(R.id.my_friends_listview);

        titleView = (TextView) findViewById(R.id.title);

        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        friendsListView.setOnItemClickListener(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (this.viewParam != null && this.viewParam.title != null) {
            titleView.setText(this.viewParam.title);            
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Data that is null or not a List falls through to the empty-state branch.
        if (viewParam.data != null && viewParam.data instanceof List) {
            this.friends = (List) viewParam.data;
            // The adapter is created once, from the list given on the first show; later shows
            // reuse that adapter.
            if (this.friendsAdapter == null) {
                this.friendsAdapter = new FriendsAdapter(this.friends);
            }
            // Attaching the adapter the first time displays the data; after that only a change
            // notification is needed.
            if (this.friendsListView.getAdapter() == null) {
                this.friendsListView.setAdapter(this.friendsAdapter);
            } else {
                this.friendsAdapter.notifyDataSetChanged();
            }
            // For example, an empty list shows the empty-state view, and a list of three friends
            // hides it.
            if (this.friends.size() > 0) {
                dataNullView.setVisibility(View.GONE);
            } else {
                dataNullView.setVisibility(View.VISIBLE);
            }
        } else
            dataNullView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                goBack();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items must be UserInfo2 objects. The context must be a BaseActivity for show() to be
        // reachable.
        UserInfo2 friend = (UserInfo2) parent.getAdapter().getItem(position);
        // The tapped friend reaches the next view through the parameter's data field.
        ViewParam param = new ViewParam();
        param.data = friend;
        ((BaseActivity)this.getContext()).show(FriendInfoView.class, param);
    }

}
