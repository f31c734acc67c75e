/*
 * Builds one clickable row per gift and hides itself when the gift list is null or empty. setGifts
 * rebuilds every row on each call and loads each gift's icon, with a default image until it
 * arrives. Each row is tagged with its GiftInfo and gets its own GiftClickListener.
 */
package com.selritra.mgassistant.ui.view.convert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.service.model.GiftInfo;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.List;

public class RelateGiftView extends LinearLayout{

	private LayoutInflater inflater;
	
	Context context;
	
	public RelateGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Removes all children before adding rows, so repeated calls replace the old rows instead of
	 * stacking them. The passed context is only stored; inflation uses getContext().
	 */
	public void setGifts(Context context, List giftList){
		this.context = context;
		
		if(giftList == null || giftList.size() <= 0){
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		
		int count = giftList.size();
		removeAllViews();
		inflater = LayoutInflater.from(getContext());
		
		for (int i = 0; i < count; i++) {
			GiftInfo info = (GiftInfo)giftList.get(i);
			
			View view = inflater.inflate(R.layout.gift_list_cell, null);
			NetImageView icon = (NetImageView) view.findViewById(R.id.gift_icon);
			TextView title = (TextView) view.findViewById(R.id.gift_name);
			View line = view.findViewById(R.id.horizontal_line);
			title.setText(info.name);
			ImageRequest request = new ImageRequest(info.iconUrl);
			request.setDefaultResId(R.drawable.ic_gift_default);
			ImageLoader.getInstance().displayImage(request, icon);
			
			view.setTag(info);
			view.setOnClickListener(new GiftClickListener(this));
			
			// Only the last row hides its divider. For example, with 3 gifts, rows 0 and 1 show
			// the line and row 2 does not.
			if (i == count - 1) {
				line.setVisibility(GONE);
			}
			else {
				line.setVisibility(VISIBLE);
			}
			
			addView(view);
		}
		
	}
}
