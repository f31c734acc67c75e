/*
 * Fills a list row for an essence forum post from a FeedItem. The row shows the author's avatar
 * and nickname, the time, reply and like counts, either the forum name or a date, a
 * label-plus-subject summary, emoji-rendered body text and a picture grid. bind reads the
 * showAction flag each time, so setShowAction must be called before bind for the choice between
 * forum name and date to apply. Views are looked up once in onFinishInflate, and a null data
 * argument leaves every view as it was.
 */
package com.selritra.mgassistant.ui.cell.community;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.view.feed.FeedPicLayout;
import com.selritra.mgassistant.ui.view.feed.FeedTextBuilder;
import com.selritra.service.model.FeedItem;
import com.selritra.util.DateUtil;
import com.selritra.util.EmojiUtil;
import com.selritra.util.StringUtil;
import com.selritra.util.TextLengthUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 精华帖子
 */
public class CommunityEssenceCell extends RelativeLayout implements CellBindable {
	private TextView titleText;
	private TextView timeText;
	private TextView dateText;
	private TextView summaryText;
	private TextView actionText;
	private TextView contentText;
	private TextView replyCountText;
	private TextView likeCountText;
	FeedItem feed;
	private ImageView avatar;
	private FeedPicLayout picLayout;
	/**
	 * This is a boxed flag that bind auto-unboxes, so setting it to null makes bind throw
	 * NullPointerException.
	 */
	private Boolean showAction = true;

	public CommunityEssenceCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 为true时显示版块名称, 否则显示日期
	 * */
	public void setShowAction(Boolean show) {
		this.showAction = show;
	}
	
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		
		if(data != null) {
			feed = (FeedItem) data;
			ImageRequest rq = new ImageRequest(feed.avatar, 1, 2);
			rq.setDefaultImage(R.drawable.default_avatar_user);
			ImageLoader.getInstance().load(rq, avatar);
			
			String title = feed.nickname;
			// The length test uses TextLengthUtil.getLength, but the cut counts chars. A
			// qualifying name with more than 11 chars keeps its first 11 chars plus "...".
			if (TextLengthUtil.getLength(title) > 12 && title.length() > 11) {
			    title = title.substring(0, 11) + "...";
			}
			
			titleText.setText(title);
			timeText.setText(DateUtil.formatTime(feed.createTime));
			
			// A negative reply count is clamped to 0 in the FeedItem itself, so the model object
			// held by the adapter changes as well.
			if (feed.replyCount < 0) {
				feed.replyCount = 0;
			}
            replyCountText.setText("" + feed.replyCount);
            likeCountText.setText("" + feed.likeCount); 
           
			// When showAction is true the forum name is shown, and feed.forum must be non-null.
			// Otherwise the same formatted creation time moves from timeText to dateText.
			if (showAction) {
				actionText.setText(feed.forum.name);
				actionText.setVisibility(View.VISIBLE);
			} else {
				dateText.setText(DateUtil.formatTime(feed.createTime));
				timeText.setVisibility(View.GONE);
				dateText.setVisibility(View.VISIBLE);
			}
			actionText.setOnClickListener(new ActionClickListener(this));
			
			SpannableString text ;
			// The summary combines the post's label and subject through FeedTextBuilder.
			text = FeedTextBuilder.build(getContext(), feed.label, feed.subject);
			summaryText.setText(text);
            
			
			if (StringUtil.isEmpty(feed.content)) {
				contentText.setVisibility(View.GONE);
			} else {
				// Raw content is set first so that it stays visible if the emoji conversion throws
				// one of the exceptions caught below.
				contentText.setText(feed.content);
				try {
					SpannableString spannableString = EmojiUtil.toSpannable(
							getContext(), feed.content);
					contentText.setText(spannableString);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				contentText.setVisibility(View.VISIBLE);
			}
			
			// The picture grid appears only for a non-null, non-empty image list, and it is hidden
			// otherwise.
			if(feed.images != null && feed.images.size() > 0){
				picLayout.setVisibility(View.VISIBLE);
				picLayout.setImages(feed.images);
			}else{
				picLayout.setVisibility(View.GONE);
			}

		}

	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		titleText = (TextView) findViewById(R.id.community_post_item_name);
		timeText = (TextView) findViewById(R.id.community_post_item_mark);
		dateText = (TextView) findViewById(R.id.community_post_item_date);
		summaryText = (TextView) findViewById(R.id.community_post_item_summary);
		actionText = (TextView) findViewById(R.id.community_post_item_action);
		contentText = (TextView) findViewById(R.id.community_post_item_content);
		replyCountText = (TextView) findViewById(R.id.community_post_item_reply_count);
		likeCountText = (TextView) findViewById(R.id.community_post_item_like_count);
        avatar = (ImageView) findViewById(R.id.avatar);
        picLayout = (FeedPicLayout) findViewById(R.id.post_item_pic_layout);
	}
}
