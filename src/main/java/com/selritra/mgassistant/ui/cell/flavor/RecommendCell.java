/*
 * Sizes and wires a fixed grid of network images: one banner, one square feature image and seven
 * thumbnails. The constructor derives two pixel sizes from the screen width. onFinishInflate,
 * which runs once the XML children exist, looks the images up, applies those sizes to the feature
 * and thumbnail images, and routes clicks from all nine images to this cell's own onClick. The
 * banner keeps whatever size its layout declares.
 */
package com.selritra.mgassistant.ui.cell.flavor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.util.DensityUtil;
import com.selritra.widget.NetImageView;

/**
 * 推荐列表单元
 *
 */
public class RecommendCell extends RelativeLayout implements View.OnClickListener {

	// 宽度
	private int cellWidth = 0;
	// 高度
	private int cellHeight = 0;
	
	private NetImageView featureImage;
	private NetImageView bannerImage;
	private NetImageView thumbImage1;
	private NetImageView thumbImage2;
	private NetImageView thumbImage3;
	private NetImageView thumbImage4;
    private NetImageView thumbImage5;
    private NetImageView thumbImage6;
    private NetImageView thumbImage7;
	
	/**
	 * Runs before inflation finishes, so cellWidth and cellHeight are already set when
	 * onFinishInflate resizes the children.
	 */
	public RecommendCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		int marginTotal = DensityUtil.dip2px(21f, context);
		
		// Half of the screen width left after a 21 dip total margin. For example, on a 1080 px
		// screen where 21 dip converts to 63 px, (1080 - 63) / 2 = 508 px, and integer division
		// drops the remainder.
		cellWidth = (getResources().getDisplayMetrics().widthPixels - marginTotal) / 2;
		
		// The variable is reused for a 7 dip gap that has nothing to do with the horizontal margin
		// above.
		marginTotal = DensityUtil.dip2px(7f, context);
		
		// Two thumbnail heights plus the 7 dip gap add up to about cellWidth, the feature image's
		// side. With 508 px and a 21 px gap, (508 - 21) / 2 = 243, and 243 * 2 + 21 = 507.
		cellHeight = (cellWidth - marginTotal) / 2;
	}
	
	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        bannerImage = (NetImageView) findViewById(R.id.banner_image);
        featureImage = (NetImageView) findViewById(R.id.feature_image);
        thumbImage1 = (NetImageView) findViewById(R.id.thumb_image_1);
        thumbImage2 = (NetImageView) findViewById(R.id.thumb_image_2);
        thumbImage3 = (NetImageView) findViewById(R.id.thumb_image_3);
        thumbImage4 = (NetImageView) findViewById(R.id.thumb_image_4);
        thumbImage5 = (NetImageView) findViewById(R.id.thumb_image_5);
        thumbImage6 = (NetImageView) findViewById(R.id.thumb_image_6);
        thumbImage7 = (NetImageView) findViewById(R.id.thumb_image_7);
        
        // The feature image is square, with cellWidth on both sides. The thumbnails share its
        // width but take cellHeight.
        featureImage.getLayoutParams().width = cellWidth;
        featureImage.getLayoutParams().height = cellWidth;
        
        thumbImage1.getLayoutParams().width = cellWidth;
        thumbImage1.getLayoutParams().height = cellHeight;
        
        thumbImage2.getLayoutParams().width = cellWidth;
        thumbImage2.getLayoutParams().height = cellHeight;
        
        thumbImage3.getLayoutParams().width = cellWidth;
        thumbImage3.getLayoutParams().height = cellHeight;
        
        thumbImage4.getLayoutParams().width = cellWidth;
        thumbImage4.getLayoutParams().height = cellHeight;
        
        thumbImage5.getLayoutParams().width = cellWidth;
        thumbImage5.getLayoutParams().height = cellHeight;
        
        thumbImage6.getLayoutParams().width = cellWidth;
        thumbImage6.getLayoutParams().height = cellHeight;
        
        thumbImage7.getLayoutParams().width = cellWidth;
        thumbImage7.getLayoutParams().height = cellHeight;
        
        bannerImage.setOnClickListener(RecommendCell.this);
        featureImage.setOnClickListener(RecommendCell.this);
        thumbImage1.setOnClickListener(RecommendCell.this);
        thumbImage2.setOnClickListener(RecommendCell.this);
        thumbImage3.setOnClickListener(RecommendCell.this);
        thumbImage4.setOnClickListener(RecommendCell.this);
        thumbImage5.setOnClickListener(RecommendCell.this);
        thumbImage6.setOnClickListener(RecommendCell.this);
        thumbImage7.setOnClickListener(RecommendCell.this);
	}
	
	@Override
	public void onClick(View v) {
	}
}
