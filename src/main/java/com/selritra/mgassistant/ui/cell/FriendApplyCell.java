/*
 * Shows one friend request with the requester's avatar, nickname and message, plus either a status
 * label or an accept button. Which one shows depends on whether the current account sent the
 * request and whether its status is 0. Tapping the button sends an accept call through FriendApi,
 * with a response handler built around this cell.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.FriendApplyItem;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class FriendApplyCell extends RelativeLayout implements CellBindable, View.OnClickListener {

    private ImageView avatarView;
    private TextView nameView;
    private TextView subtitleView;
    Button actionButton;
    TextView statusView;

    FriendApplyItem applyItem;

    public FriendApplyCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.nickname);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        actionButton = (Button) findViewById(R.id.action_button);
        statusView = (TextView) findViewById(R.id.status);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        if(data != null && (data instanceof FriendApplyItem)) {
            applyItem = (FriendApplyItem) data;
            ImageRequest request = new ImageRequest(applyItem.user.avatar, 1, 2);
            request.setDefaultImage(2130837858);
            ImageLoader.getInstance().display(request, avatarView);
            nameView.setText(applyItem.user.nickname);
            // The message is shown after a fixed string prefix.
            subtitleView.setText(getContext().getString(2131231227) + applyItem.message);

            // Requests sent by the current user never show the button: status 0 shows one label
            // and any other status shows a second label. Received requests show the accept button
            // only at status 0, and otherwise show the second label.
            if(applyItem.fromUid == AccountManager.getInstance().getUserId()) {
                if(applyItem.status == 0) {
                    statusView.setText(getContext().getString(2131231228));
                    statusView.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                } else {
                    statusView.setText(getContext().getString(2131231111));
                    statusView.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                }
            } else {
                if (applyItem.status == 0) {
                    statusView.setText(2131231228);
                    statusView.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);

                } else {
                    statusView.setText(getContext().getString(2131231111));
                    statusView.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the uid of the bound item's user, so bind must have run first, because applyItem
        // starts null. The button is only visible for received requests with status 0.
        FriendApplyItem item = applyItem;
        FriendApi.getInstance().acceptFriendRequest(item.user.uid, new FriendApplyResponseHandler(this));
    }
}
