/*
 * Lists related gifts as a vertical set of rows, each with an icon loaded through ImageLoader, a
 * name and a divider. bindGifts rebuilds every row from the given list and hides the whole view
 * when the list is null or empty. Each row carries its Coupon as its tag and gets a
 * GiftClickListener for taps.
 */
package com.selritra.mgassistant.view.convert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.Coupon;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.List;

public class RelateGiftView extends LinearLayout {

	Context context;
	private LayoutInflater inflater;

	public RelateGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Every item must be a Coupon; any other type fails at the cast.
	 */
	public void bindGifts(Context ctx, List items) {
		context = ctx;
		
		if (items != null && items.size() > 0) {
			setVisibility(View.VISIBLE);
			
			int count = items.size();
			Coupon item;
			View itemView;
			NetImageView iconView;
			TextView nameView;
			View divider;
			
			// Clears old rows so that repeated binds replace the list rather than adding to it.
			this.removeAllViews();
			
			// The inflater uses the view's own context, not the ctx argument.
			inflater = LayoutInflater.from(getContext());
			
			for (int i = 0; i < count; i++) {
				item = (Coupon) items.get(i);
				
				itemView = inflater.inflate(R.layout.layout_list_gift, null);
				
				// 取得界面控件
				iconView = (NetImageView) itemView.findViewById(R.id.iv_icon);
				nameView = (TextView) itemView.findViewById(R.id.tv_name);
				divider = itemView.findViewById(R.id.v_divider);
				
				// 填充数据
				nameView.setText(item.name);
				
				ImageRequest avatarReq = new ImageRequest(item.icon);
				avatarReq.setDefaultImage(R.drawable.default_icon_c);
				ImageLoader.getInstance().displayImage(avatarReq, iconView);
				
				itemView.setTag(item);
				itemView.setOnClickListener(new GiftClickListener(this));
				
				// With three items, rows 0 and 1 keep their divider and row 2 hides it, so no line
				// appears under the last gift.
				if (i == count - 1) {
					divider.setVisibility(View.GONE);
				} else {
					divider.setVisibility(View.VISIBLE);
				}
				
				addView(itemView);				
			}
		} else {
			setVisibility(View.GONE);
		}
	}
}
