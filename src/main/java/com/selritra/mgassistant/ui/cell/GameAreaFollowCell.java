/*
 * Shows a followed game area's logo and name, with a button that unfollows it. The callback is
 * created once per cell and passed to every follow request, so responses are handled with this
 * cell.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.view.gamearea.SimpleListAdapter;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.AreaApi;
import com.selritra.service.model.Community;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GameAreaFollowCell extends LinearLayout implements CellBindable, View.OnClickListener {

    private NetImageView logoView;
    private TextView nameView;
    private TextView followButton;

    Community areaItem;
    SimpleListAdapter adapter;

    /**
     * Built when the cell is constructed, with this cell passed in.
     */
    ApiCallback followCallback = new GameAreaFollowResponseHandler(this);

    public GameAreaFollowCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        followButton.setOnClickListener(this);
    }

    /**
     * Called from onFinishInflate before the click listener is set on the follow button found
     * here.
     */
    public void bindViews(){
        logoView = (NetImageView) findViewById(R.id.logo);
        nameView = (TextView) findViewById(R.id.name);
        followButton = (TextView) findViewById(R.id.follow_button);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        if(data != null && (data instanceof Community)) {
            areaItem = (Community) data;
            // The cast needs the adapter to be a SimpleListAdapter, or bind throws
            // ClassCastException.
            this.adapter = (SimpleListAdapter) adapter;
            ImageRequest request = new ImageRequest(areaItem.icon, 2, 2);
            request.setDefaultImage(2130837861);
            ImageLoader.getInstance().display(request, logoView);
            nameView.setText(areaItem.name);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a visible area triggers the call. It logs the unfollow event, then calls followArea
        // with the id widened to long and the flags false then true. A tap on an area that is not
        // visible does nothing.
        if(areaItem.visible){
            Logger.logEvent(AnalyticsEvent.GameZoneUnFollow);
            AreaApi.getInstance().followArea((long) areaItem.id, false, true, followCallback);
        }
    }
}
