/*
 * Shows one exchangeable entity: a square cover, a title, a time range and an action button whose
 * label and enabled state follow the entity's status. onFinishInflate computes the square image
 * size and attaches click handling. bindData uses that size for the image request and stores the
 * entity on the button tag, so inflation must finish before binding. A click either opens a
 * ProductDetailView through the hosting ViewStackManager or hands the tagged entity to
 * AppLinkOpener.
 */
package com.selritra.mgassistant.ui.cell.found;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppContext;
import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.BindableCell;
import com.selritra.mgassistant.ui.view.fanpai.ProductDetailView;
import com.selritra.service.model.FanPaiEntity;
import com.selritra.util.DateUtil;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import org.lorralix.view.manager.ViewParam;
import org.lorralix.view.manager.ViewStackManager;

/**
 * 分组列表内单个单元
 *
 */
public class FanPaiEntityItemCell extends RelativeLayout implements View.OnClickListener, BindableCell {

    /**
     * Side of the square cover in pixels, set in onFinishInflate; it is still 0 if bindData runs
     * before that.
     */
    private int imageSize = 0;
    
	private ImageView coverImage;
	private Button actionButton;
	private TextView timeView;
	private TextView titleView;
	
	private FanPaiEntity entity;
	
	public FanPaiEntityItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bindData(Object data, int position, BaseAdapter listAdapter) {
		if (data != null) {
			entity = (FanPaiEntity) data;
			
			ImageRequest request = new ImageRequest(entity.imageUrl);
			request.setWidth(imageSize);
			request.setHeight(imageSize);
			request.setType(1);
			request.setDefaultImage(R.drawable.default_image);
			
			ImageLoader.getInstance().display(request, coverImage);
			
			titleView.setText(entity.title);
			
			timeView.setText(DateUtil.formatDate(entity.startTime * 1000l) + " " + AppContext.getResString(R.string.format_time_to) + " " +
					DateUtil.formatDate(entity.endTime * 1000l));
			
			// The action-button handler reads the entity back from this tag.
			actionButton.setTag(entity);
			
			// Status 1 enables the button and status 2 disables it. Any other value keeps the
			// enabled state and label from the previous bind.
			if (entity.status == 1) {
				actionButton.setEnabled(true);
				actionButton.setText(AppContext.getResString(R.string.card_status_conversion));
			} else if (entity.status == 2) {
				actionButton.setEnabled(false);
				actionButton.setText(AppContext.getResString(R.string.card_status_conversion_over));
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		coverImage = (ImageView) findViewById(R.id.cover_image);
		actionButton = (Button) findViewById(R.id.action_button);
		titleView = (TextView) findViewById(R.id.title_view);
		timeView = (TextView) findViewById(R.id.time_view);
		
		actionButton.setOnClickListener(FanPaiEntityItemCell.this);
		
	    // Half of the screen width less 30 dip. For example, 1080 px with 30 dip at 90 px gives
	    // (1080 - 90) / 2 = 495.
	    imageSize = (AppContext.screenWidth - DensityUtil.dip2px(30f, getContext())) / 2;
	    
        // A fresh RelativeLayout.LayoutParams replaces the one from the XML, so any alignment
        // rules declared for the cover are dropped.
        coverImage.setLayoutParams(new RelativeLayout.LayoutParams(imageSize, imageSize));
        
		coverImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cover_image:
			// Only status 1 opens the detail view. The hosting Context must be a ViewStackManager,
			// or the cast throws.
			if(entity.status == 1){
				ViewParam param = new ViewParam();
				param.data = entity;
				((ViewStackManager)getContext()).showView(ProductDetailView.class, param);
			}
			
			break;
		case R.id.action_button:
			AppLinkOpener.open((ViewStackManager)getContext(), (FanPaiEntity)v.getTag());
			
			break;
		default:
			break;
		}
	}
}
