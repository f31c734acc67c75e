/*
 * Builds the exchange ad header from four image slots: a banner, a square left tile and two
 * stacked right tiles. The constructor derives the tile sizes from the screen width, and
 * onFinishInflate applies them to the tiles' layout params before the first layout. setData loads
 * each ShareInfo's image into the slot chosen by its sign and keeps the ShareInfo in that slot's
 * tag. onClick reads the tag back to open the info's url.
 */
package com.selritra.mgassistant.ui.cell.convert;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.service.model.ShareInfo;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.List;

/**
 * 兑换广告栏
 */
public class ConvertHeader extends RelativeLayout implements View.OnClickListener {

	/**大图*/
	private NetImageView banner;
	/**左侧*/
	private NetImageView leftImage;
	/**右上角*/
	private NetImageView rightTopImage;
	/**右下角*/
	private NetImageView rightBottomImage;

	private int itemWidth = 0;
	
	private int smallHeight = 0;
	
	public ConvertHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each tile takes half of the screen width left after subtracting 21dp. For a 1080px
		// screen where dipToPx(21f) returns 63, the width is (1080 - 63) / 2 = 508 with integer
		// division.
		itemWidth = (getResources().getDisplayMetrics().widthPixels - DensityUtil.dipToPx(21f, context)) / 2;
		// The two right tiles share the left tile's height, minus 7dp, split in half. In the same
		// example, with 7dp as 21px, the height is (508 - 21) / 2 = 243.
		smallHeight = (itemWidth - DensityUtil.dipToPx(7f, context)) / 2;
	}

	//---------------------- Event Handler ----------------------//

	@Override
	public void onClick(View v) {
		ShareInfo info = (ShareInfo) v.getTag();
		// a slot without data has no tag
		if (info == null) {
			return;
		}
		UrlRouter.openUrl(getContext(), info.url);
	}

	//---------------------- UI Handler ----------------------//
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		banner = (NetImageView) findViewById(R.id.imageConvertBanner);
		leftImage = (NetImageView) findViewById(R.id.imageConvertLeft);
		rightTopImage = (NetImageView) findViewById(R.id.imageConvertRightTop);
		rightBottomImage = (NetImageView) findViewById(R.id.imageConvertRightBottom);
		
		// The layout params are changed in place before the first layout pass, so the new sizes
		// take effect when the header is first laid out.
		leftImage.getLayoutParams().width = itemWidth;
		leftImage.getLayoutParams().height =  itemWidth;
		rightTopImage.getLayoutParams().width = itemWidth;
		rightTopImage.getLayoutParams().height = smallHeight;
		rightBottomImage.getLayoutParams().width = itemWidth;
		rightBottomImage.getLayoutParams().height = smallHeight;
		
		banner.setOnClickListener(this);
		leftImage.setOnClickListener(this);
		rightTopImage.setOnClickListener(this);
		rightBottomImage.setOnClickListener(this);
	}
	
	public void setData(List infos) {
		// A null or empty list leaves every slot as it was. An entry with an unrecognised sign is
		// skipped, and a later entry with the same sign replaces the earlier one's image and tag.
		if(infos != null && infos.size() > 0) {
			for(int i = 0; i < infos.size(); i++) {
				// Every element must be a ShareInfo, because the raw List is cast without a check.
				ShareInfo info = (ShareInfo)infos.get(i);
				
				ImageRequest request = new ImageRequest(info.img, 5, 3);
				request.setMode(1);
				request.setPlaceholder(R.drawable.ic_image_default);
				if("ex_banner".equals(info.sign)) {
					ImageLoader.getInstance().load(request, banner);
					banner.setTag(info);
				} else if("ex_left".equals(info.sign)) {
					ImageLoader.getInstance().load(request, leftImage);
					leftImage.setTag(info);
				} else if("ex_right_1".equals(info.sign)) {
					ImageLoader.getInstance().load(request, rightTopImage);
					rightTopImage.setTag(info);
				} else if("ex_right_2".equals(info.sign)) {
					ImageLoader.getInstance().load(request, rightBottomImage);
					rightBottomImage.setTag(info);
				}
			}
		}
	}
	
}
