/*
 * Simple cell that shows a Coupon's icon, name and description; the views are found in
 * onFinishInflate and filled in bind, with no click handling.
 */
package com.selritra.mgassistant.ui.cell.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.Coupon;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class MyGiftCell extends LinearLayout implements CellBindable {
	
	private ImageView iconView;
	private TextView titleView;
	private TextView descView;
	
	public MyGiftCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Null data skips binding and leaves the recycled content in place.
		if (data == null) return;
		Coupon gift = (Coupon) data;
		// The icon request uses the rounded no-user placeholder drawable.
		ImageRequest request = new ImageRequest(gift.icon, 3, 2);
        request.setPlaceholder(R.drawable.no_user_rounded);
		ImageLoader.getInstance().load(request, iconView);
		titleView.setText(gift.name);
		descView.setText(gift.description);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.iconView = (ImageView) findViewById(R.id.icon_view);
		this.titleView = (TextView) findViewById(R.id.title_view);
		this.descView = (TextView) findViewById(R.id.desc_view);
	}

}
