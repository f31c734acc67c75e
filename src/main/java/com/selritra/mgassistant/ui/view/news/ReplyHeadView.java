/*
 * Header row for one comment: setFeedFloor fills the avatar, nickname, floor label, relative time
 * and text from a CommentData. It uses child views that onFinishInflate looks up by id, so it must
 * be called after inflation.
 */
package com.selritra.mgassistant.ui.view.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.service.model.CommentData;
import com.selritra.util.DateUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.ui.roundimg.RoundedImageView;

public class ReplyHeadView extends RelativeLayout{
	private RoundedImageView avatarView;
	private TextView nameView;
	private TextView contentView;
	private TextView floorView;
	private TextView timeView;

	public ReplyHeadView(Context context, AttributeSet attr) {
		super(context,attr);
		
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (RoundedImageView) findViewById(R.id.avatar_view);
		nameView = (TextView) findViewById(R.id.name_view);
		timeView = (TextView) findViewById(R.id.time_view);
		contentView=(TextView) findViewById(R.id.comment_content_view);
		floorView = (TextView) findViewById(R.id.floor_count);
	}
	public void setFeedFloor(CommentData data) {
		// A null comment leaves every view as it was.
		if (data != null) {
			ImageRequest request = new ImageRequest(data.avatarUrl,1,2);
			request.setDefaultImage(R.drawable.default_avatar);
			ImageLoader.getInstance().load(request, avatarView);
			nameView.setText(data.nickname);
			// The floor number comes before the localized floor string, so floor 3 becomes "3"
			// followed by that string.
			String sourceString = data.floor+AppBootstrap.getResourceString(R.string.floor);
			floorView.setText(sourceString);
			// The raw time goes through DateUtil's relative formatter instead of being shown
			// directly.
			timeView.setText(DateUtil.formatRelativeTime(data.time));
			contentView.setText(data.content);
			
		}
	}

	
}
