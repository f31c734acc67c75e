/*
 * A two-column grid cell for one topic with pictures. onFinishInflate binds the child views and
 * works out itemWidth from the screen width. bind fills the title, view count and time, loads the
 * poster's avatar when showAvatar is set, loads the first picture and gives the cover a height
 * from that picture's aspect ratio. When a picture has a known size its height is capped at 2.5
 * times the width. When the size is unknown, or there are no pictures, even positions get a square
 * cover and odd positions get one 1.5 times as tall.
 */
package com.selritra.mgassistant.ui.view.squareshowimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.log.Analytics;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.TopicDetail;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.TextUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 秀图单元格。
 */
public class SquareShowImageCell extends LinearLayout implements CellBindable {

	private RoundedImageView coverImage;
	private View badgeView;
	private RoundedImageView avatarImage;
	private TextView countText;
	private TextView timeText;
	private TextView titleText;
	float spacing = 0;
	int itemWidth = 0;
	int itemHeight = 0;
	boolean showAvatar = false;

	TopicDetail item = null;

	public SquareShowImageCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindViews(){
		coverImage = (RoundedImageView) findViewById(2131099854);
		badgeView = findViewById(2131099991);
		avatarImage = (RoundedImageView)findViewById(2131099772);
		countText = (TextView) findViewById(2131099992);
		timeText = (TextView) findViewById(2131099993);
		titleText = (TextView) findViewById(2131099775);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			bindViews();
			// The dimension is multiplied by four and taken from half the screen width. With a
			// 1080 px screen and a 5 px dimension, itemWidth is 540 - 20 = 520.
			spacing = getResources().getDimension(2131427492)*4; //双列则间隔一下
			itemWidth = (int) ( (getResources().getDisplayMetrics().widthPixels)/2-spacing );
		}
	}

	@Override
	public void bind(Object data, int position, BaseAdapter owner) {
		// Data that is not a TopicDetail leaves the cell as it was.
		if (data != null && data instanceof TopicDetail) {
			item = (TopicDetail) data;
			titleText.setText(item.title);
			countText.setText(item.views + "");
			timeText.setText(item.updateTime + "");

			if (showAvatar) {
				avatarImage.setVisibility(View.VISIBLE);
				// avatarUrl starts as null, so the emptiness check below always passes and the
				// author's avatar is used whenever an author exists.
				String avatarUrl = null;
				// A topic's avatar is its poster's.
				if(TextUtil.isEmpty(avatarUrl) && item.author!=null){
					avatarUrl = item.author.avatar;
				}
				ImageRequest req_head = new ImageRequest(avatarUrl, 2, 2);
				req_head.setDefaultImage(2130837927);
				ImageLoader.getInstance().load(req_head, avatarImage);
			} else {
				avatarImage.setVisibility(View.GONE);
			}

			// The old drawable is cleared first, so a recycled cell does not show the previous
			// topic's cover while the new one loads.
			coverImage.setImageDrawable(null);
			if (item.pics != null && item.pics.size() > 0) {
				ImageRequest req = new ImageRequest((String) item.pics.get(0), 6, 2);
				req.setMode(1);
				ImageLoader.getInstance().load(req, coverImage);
				// This writes into the shared TopicDetail, so later binds of the same item see the
				// filled-in width. It also keeps the division below off a zero width.
				if(item.firstPicWidth <= 0 ){
					//秀图未标注宽高的统一展示
					item.firstPicWidth = itemWidth;
				}
				// Without a known height the layout alternates by position. With itemWidth 520,
				// position 2 gets 520 and position 3 gets 780.
				if(item.firstPicHeight <= 0 ){
					itemHeight = position % 2 == 0 ? itemWidth : (int)(itemWidth *1.5);
				}else{
					// A 800x1200 picture at width 520 gives 520*1200/800 = 780. The cap is 520*2.5
					// = 1300, so a 400x2000 picture, which would give 2600, is cut to 1300.
					itemHeight = itemWidth*item.firstPicHeight/item.firstPicWidth;
					//秀图最高展示比例为横:纵 =1:2.5
					int maxH = (int)(itemWidth*2.5f);
					if(itemHeight>maxH){
						itemHeight = maxH;
					}
				}
			} else {
				// Cells with no pictures use the same parity rule as pictures of unknown height.
				itemHeight=position%2==0?itemWidth:(int)(itemWidth*1.5);
			}
			Analytics.log("cccmax", "feedwcell  position="+position+" w="+itemWidth+" h="+itemHeight );
			// set height
			android.view.ViewGroup.LayoutParams parms = coverImage.getLayoutParams();
			parms.height = itemHeight;
			coverImage.setLayoutParams(parms);
			coverImage.invalidate();
		}

	}

}
