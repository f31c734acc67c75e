/*
 * Shows one user search result with an avatar and nickname. Tapping its action button opens the
 * send-request window for that user.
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
import com.selritra.mgassistant.ui.chat.FloatSendRequestView;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class FloatUserSearchCell extends RelativeLayout implements CellBindable, View.OnClickListener {

    private TextView nameView;
    private ImageView avatarView;
    private Button actionButton;

    /**
     * Last bound user. It stays from an earlier bind when later data is not a UserInfo2.
     */
    private UserInfo2 userItem;

    public FloatUserSearchCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarView = (ImageView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.nickname);
        actionButton = (Button) findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        if (data != null && data instanceof UserInfo2) {
            userItem = (UserInfo2) data;
            ImageRequest request = new ImageRequest(userItem.avatar, 1, 2);
            request.setDefaultImage(2130837858);
            ImageLoader.getInstance().display(request, avatarView);
            nameView.setText(userItem.nickname);
        }
    }

    @Override
    public void onClick(View v) {
        // The window gets the bound user through ViewParam.data. Before any bind, that value is
        // null.
        ViewParam param = new ViewParam();
        param.data = userItem;
        MFWindowManager.getInstance().open(FloatSendRequestView.class, param);
    }
}
