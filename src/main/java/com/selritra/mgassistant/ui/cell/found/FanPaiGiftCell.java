/*
 * Shows a group's gift entity with a cover, a title, tag chips, a highlighted price, a time range
 * and an action button. bindData takes the gift out of a FanPaiGroup, sets the FanPaiTagCell's
 * width and centering before handing it the tags, and stores the gift on the button tag. A button
 * click passes that tag to AppLinkOpener. A cover click opens ProductDetailView only for status 1
 * and reads the gift field set by bindData.
 */
package com.selritra.mgassistant.ui.cell.found;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppContext;
import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.BindableCell;
import com.selritra.mgassistant.ui.view.fanpai.FanPaiGroup;
import com.selritra.mgassistant.ui.view.fanpai.ProductDetailView;
import com.selritra.service.model.FanPaiEntity;
import com.selritra.util.DateUtil;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.RatioImageView;

import org.lorralix.view.manager.ViewParam;
import org.lorralix.view.manager.ViewStackManager;

/**
 * 礼品单元
 *
 */
public class FanPaiGiftCell extends RelativeLayout implements View.OnClickListener, BindableCell {

	private RatioImageView coverImage;
	private FanPaiTagCell tagCell;
	private Button actionButton;
	private TextView titleView;
	private TextView priceView;
	private TextView timeView;
	
	private FanPaiEntity gift;
	
	public FanPaiGiftCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bindData(Object data, int position, BaseAdapter listAdapter) {
		if (data != null) {
			// The bound object is a FanPaiGroup, not the entity itself; only its gift field is
			// used.
			gift = ((FanPaiGroup)data).gift;
			
			ImageRequest request = new ImageRequest(gift.imageUrl, 8, 3);
            request.setType(1);
            request.setDefaultImage(R.drawable.default_image);
            
            ImageLoader.getInstance().display(request, coverImage);
			
			titleView.setText(gift.title);
			
			// setLayoutWidth and setCenter must come before setdata, because setdata lays out the
			// tags at once using both values. The width is the screen width less 90 dip.
			tagCell.setLayoutWidth(getResources().
					getDisplayMetrics().widthPixels - DensityUtil.dip2px(90f, getContext()));
			tagCell.setCenter(true);
			tagCell.setdata(gift.tags);
			
			String priceString = 
					getResources().getString(R.string.format_fan_pai_price, 
							gift.price);
			
			SpannableString pricespanString = new SpannableString(priceString);
			
			// Colours the text from index 2 up to, but not including, the last character, so the
			// first two characters and the last one stay plain. For a 7-character string that
			// covers indices 2 through 5. A string shorter than 3 characters makes end smaller
			// than start, and setSpan throws.
			pricespanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_7bb700)), 2, priceString.length() - 1, 
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			priceView.setText(pricespanString);
			
			timeView.setText(DateUtil.formatDate(gift.startTime * 1000l) 
					+ " " + AppContext.getResString(R.string.format_time_to) + " " +
					DateUtil.formatDate(gift.endTime * 1000l));
			
			actionButton.setTag(gift);

            // Status 1 enables the button and status 2 disables it. Any other status keeps the
            // previous button state.
            if (gift.status == 1) {
                actionButton.setEnabled(true);
                actionButton.setText(AppContext.getResString(R.string.card_status_conversion));
            } else if (gift.status == 2) {
                actionButton.setEnabled(false);
                actionButton.setText(AppContext.getResString(R.string.card_status_conversion_over));
            }
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		coverImage = (RatioImageView) findViewById(R.id.cover_image);
		tagCell = (FanPaiTagCell) findViewById(R.id.tag_cell);
		actionButton = (Button) findViewById(R.id.action_button);
		titleView = (TextView) findViewById(R.id.title_view);
		priceView = (TextView) findViewById(R.id.price_view);
		timeView = (TextView) findViewById(R.id.time_view);
		
		actionButton.setOnClickListener(FanPaiGiftCell.this);
		coverImage.setOnClickListener(FanPaiGiftCell.this);
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_button:
                AppLinkOpener.open((ViewStackManager)getContext(), (FanPaiEntity)v.getTag());
                
                break;
            case R.id.cover_image:
                // Reads gift, so it needs an earlier bind with non-null data. Only status 1
                // navigates, and the Context must be a ViewStackManager.
                if (gift.status == 1) {
                    ViewParam param = new ViewParam();
                    param.data = gift;

                    ((ViewStackManager) getContext()).showView(ProductDetailView.class,
                            param);
                }
                break;
            default:
                break;
        }
    }
}
