/*
 * Shows one past exchange record from a GiftItem: icon, name, price with a gold or coupon unit,
 * exchange date, code and expiry. It also wires a copy button. onFinishInflate looks up the views,
 * so it must run before bind. orderNumberText is package-visible so that OrderCopyListener can
 * read the code that is on screen when the button is clicked.
 */
package com.selritra.mgassistant.ui.cell.convert;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.GiftItem;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class ConvertRecordCell extends RelativeLayout implements CellBindable {

	/**商品封面*/
	private NetImageView icon;
	/**名称*/
	private TextView titleText;
	/**商品日期*/
	private TextView dateText;
	/**订单编号*/
	TextView orderNumberText;
	/**价格*/
	private TextView statusText;
	/**有效期*/
	private TextView priceText;
	/**复制按钮*/
	private TextView copyButton;
	
	private ImageView statusIcon;
	
	private GiftItem item;
	
	public ConvertRecordCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 绑定元素
	 */
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if(data != null){
			item = (GiftItem)data;
			ImageRequest request = new ImageRequest(item.icon, 7, 2);
			request.setPlaceholder(R.drawable.ic_image_default);
			 ImageLoader.getInstance().load(request, icon);
			 titleText.setText(item.name);
			 // This follows the same rule as the gift list row: type 1 is gold and type 2 is
			 // coupon. Any other value keeps the previous icon and text.
			 if(item.priceType == 1) {
				 statusIcon.setImageResource(R.drawable.ic_status_gold);
				 statusText.setText(item.price + getResources().getString(R.string.gift_unit_gold));
			 } else if(item.priceType == 2) {
				 statusIcon.setImageResource(R.drawable.ic_status_ticket2);
				 statusText.setText(item.price + getResources().getString(R.string.gift_unit_coupon));
			 }
			 // Only the first ten characters of exchangeTime are shown. A value such as
			 // "2020-05-01 12:30:00" displays as "2020-05-01". exchangeTime must be non-null and
			 // at least ten characters long, or substring throws.
			 dateText.setText(AppBootstrap.getResourceString(R.string.exchange_time)+": " + item.exchangeTime.substring(0,10));
			 orderNumberText.setText(item.codeName);
			 priceText.setText(AppBootstrap.getResourceString(R.string.expire_time)+" " + item.validTime);
			 // Each bind installs a new listener that replaces the previous one. The listener
			 // copies the text view's current content, not the item field.
			 copyButton.setOnClickListener(new OrderCopyListener(this));
		}
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		icon = (NetImageView) findViewById(R.id.imageGiftIcon);
		dateText = (TextView) findViewById(R.id.textGiftDate);
		titleText = (TextView) findViewById(R.id.textGiftTitle);
		statusText =(TextView)findViewById(R.id.textGiftValue);
		priceText =(TextView)findViewById(R.id.textGiftPrice);
		orderNumberText =(TextView)findViewById(R.id.textGiftOrder);
		copyButton = (TextView)findViewById(R.id.buttonGiftOrderCopy);
		statusIcon = (ImageView)findViewById(R.id.imageConvertStatus);
	}
	
}
