/*
 * Cell for an app whose gifts can be subscribed to. bind shows the app icon and name, and the
 * subscribe button reports the bound app id to the listener set through setOnSubcribeListener.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.AppInfo2;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class SubscribeGiftCell extends LinearLayout implements View.OnClickListener, CellBindable {

    private AppInfo2 giftInfo;
    /**
     * Must be set before the button is clicked, since onClick calls it without a null check.
     */
    private OnGiftSelectedListener listener;
	private ImageView iconView;
	private TextView titleView;
	private Button subscribeButton;
	
	public SubscribeGiftCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Null data returns early, so giftInfo keeps the previous app and a click would report
		// that app's id.
		if (data == null) return;
		this.giftInfo = (AppInfo2) data;
		ImageRequest request = new ImageRequest(giftInfo.appIcon, 2, 2);
        request.setPlaceholder(R.drawable.no_user_rounded);
		ImageLoader.getInstance().load(request, iconView);
		titleView.setText(giftInfo.appName);
	}

    public void setOnSubcribeListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subscribe_button:
			// A click before the first bind, while giftInfo is still null, does nothing.
			if (this.giftInfo != null) {
				listener.onSelected(this.giftInfo.appId);
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.iconView = (ImageView) findViewById(R.id.icon_view);
		this.titleView = (TextView) findViewById(R.id.title_view);
		this.subscribeButton = (Button) findViewById(R.id.subscribe_button);
		subscribeButton.setOnClickListener(this);
	}

}
