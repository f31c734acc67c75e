/*
 * Shows a single preview image for a FanPaiEntity, loading it through ImageLoader with a default
 * placeholder. The image view is looked up in onFinishInflate and registered for clicks, which
 * land in onClick.
 */
package com.selritra.mgassistant.ui.cell.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.BindableCell;
import com.selritra.service.model.FanPaiEntity;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.RatioImageView;

/**
 * 预告单元
 *
 */
public class FanPaiForeshowCell extends RelativeLayout implements View.OnClickListener, BindableCell {

	private RatioImageView coverImage;
	
    private FanPaiEntity item;
    
	public FanPaiForeshowCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bindData(Object data, int position, BaseAdapter listAdapter) {
		// A null item keeps the previously displayed image and the stored item.
		if (data != null) {
		    item = (FanPaiEntity) data;
            
            // Unlike the entity item cell, this request sets no pixel width or height. It is built
            // from the URL and two integer arguments.
            ImageRequest request = new ImageRequest(item.imageUrl, 8, 3);
            request.setType(1);
            request.setDefaultImage(R.drawable.default_image);
            
            ImageLoader.getInstance().display(request, coverImage);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.foreshow_image:
		    
		    break;
		default:
			break;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		coverImage = (RatioImageView) findViewById(R.id.foreshow_image);
		
		coverImage.setOnClickListener(FanPaiForeshowCell.this);
	}
}
