/*
 * Renders one row of the gift exchange list from a GiftItem. onFinishInflate looks up the child
 * views and registers the cell as the convert button's click listener, so it must run before bind.
 * bind then fills the views from the item and stores the item on the button. A button click reads
 * that item back and opens the convert screen for it.
 */
package com.selritra.mgassistant.ui.cell.convert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.GiftItem;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class ConvertCell extends RelativeLayout implements View.OnClickListener,CellBindable {
	
	/**商品封面*/
	private NetImageView cover;
	/**商品名称*/
	private TextView titleText;
	/**价格*/
	private TextView amountText;
	/**库存*/
	private TextView detailText;
	/**按钮*/
	private Button actionButton;
	
	private TextView badge;
	
	private ImageView statusIcon;
	
	private GiftItem item;

	public ConvertCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 绑定元素
	 */
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if(data != null){
			item = (GiftItem) data;
			// onClick takes the item from this tag, so when the row is reused the button always
			// opens the item from the latest bind.
			actionButton.setTag(item);
			ImageRequest request = new ImageRequest(item.icon, 7, 2);
			request.setPlaceholder(R.drawable.ic_image_default);
			 ImageLoader.getInstance().load(request, cover);
			 titleText.setText(item.name);
			 // A priceType of 1 shows the gold icon and unit, and 2 shows the coupon ones. Any
			 // other value leaves the icon and amount text from an earlier bind unchanged.
			 if(item.priceType == 1) {
				 statusIcon.setImageResource(R.drawable.ic_status_gold);
				 amountText.setText(item.price + getResources().getString(R.string.gift_unit_gold));
			 } else if(item.priceType == 2) {
				 statusIcon.setImageResource(R.drawable.ic_status_ticket2);
				 amountText.setText(item.price + getResources().getString(R.string.gift_unit_coupon));
			 }
			 // Shows leftQuantity between the leftover-stock and stock strings.
			 detailText.setText(getResources().getString(R.string.gift_leftover_stock) + item.leftQuantity + getResources().getString(R.string.gift_stock));
			 // An isLittle of 0 hides the badge and 1 shows it. Any other value keeps the badge's
			 // current visibility.
			 if(item.isLittle == 0) {
				 badge.setVisibility(View.GONE);
			 } else if(item.isLittle==1) {
				 badge.setVisibility(View.VISIBLE);
			 }
		}
	}
	
	//---------------------- Event Handler ----------------------//

	@Override
	public void onClick(View v) {
		// Only the convert button is wired to this listener; clicks from any other id fall through
		// and do nothing.
		switch (v.getId()) {
			case R.id.buttonGiftConvert:
				ViewLauncher.openConvertView(getContext(), (GiftItem)v.getTag());
				break;
		}
	}

	//---------------------- UI Handler ----------------------//
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		cover = (NetImageView) findViewById(R.id.imageGiftIcon);
		actionButton = (Button) findViewById(R.id.buttonGiftConvert);
		titleText = (TextView) findViewById(R.id.textGiftTitle);
		amountText =(TextView)findViewById(R.id.textGiftValue);
		detailText =(TextView)findViewById(R.id.textGiftDetail);
		badge = (TextView) findViewById(R.id.textGiftBadge);
		statusIcon = (ImageView)findViewById(R.id.imageConvertStatus);
		// The listener is set once per inflated cell rather than on every bind, because the item
		// travels in the button's tag.
		actionButton.setOnClickListener(this);
	}
	
}
