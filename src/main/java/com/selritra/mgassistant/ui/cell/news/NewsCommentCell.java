/*
 * Renders one comment in an article's comment list: avatar, nickname, floor label, relative time,
 * reply and like counts, expandable content, up to five inline replies, and the like state.
 * onFinishInflate finds the views and wires the avatar. bind fills everything and wires the like
 * area, comment area and more-replies link to onClick. onClick opens the author's profile, opens
 * the comment detail, or sends a like after checking login. The liked field and the comment's own
 * liked flag together block a second like request while one is pending or after one has succeeded.
 */
package com.selritra.mgassistant.ui.cell.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.base.AppContext;
import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.LoginHelper;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.mgassistant.ui.cell.feed.FeedReplyCell;
import com.selritra.net.http.ResponseCallback;
import com.selritra.service.api.FeedApi;
import com.selritra.service.logic.UserSession;
import com.selritra.service.model.CommentData;
import com.selritra.service.model.ShareData;
import com.selritra.util.DateUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.ExpandableTextView;
import com.selritra.ui.roundimg.RoundedImageView;
import com.nineoldandroids.animation.ObjectAnimator;

import org.lorralix.view.manager.ViewStackManager;

/**
 * 资讯详情
 * 新闻评论
 * 评论列表单元
 */
public class NewsCommentCell extends RelativeLayout implements View.OnClickListener, CellBindable {
	private RoundedImageView avatar;
	private TextView nickText;
	private TextView timeText;
	private LinearLayout likeLayout;
	private LinearLayout userLayout;
	TextView replyCountText;
	private TextView likeCountText;
	ImageView likeIcon;
	private ExpandableTextView contentView;
	TextView expandText;
	private ImageView replyDivider;
	private LinearLayout replyContainer;
	private LinearLayout replyList;
	private TextView moreRepliesText;
	private TextView floorText;

	/**
	 * The comment from the latest bind. onClick uses it for the profile, detail and like actions.
	 */
	CommentData comment;
	
	/**
	 * Set once a like request is sent. bind resets it for each comment, and a failed request
	 * clears it.
	 */
	boolean liked = false;

	public NewsCommentCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data == null) return;
		
		this.comment = (CommentData) data;
		// Reset so that a reused cell does not inherit a pending like from its previous comment.
		liked = false;
		// 作者头像
		ImageRequest request = new ImageRequest(this.comment.avatarUrl, 1, 2);
		request.setDefaultImage(R.drawable.default_placeholder_avatar);
		ImageLoader.getInstance().display(request, avatar);
		nickText.setText(this.comment.nickname);
		// Shows floor minus one followed by the floor string. For example, floor 3 shows 2
		// followed by the text of R.string.floor.
		String floor = (this.comment.floor-1) + AppContext.getResString(R.string.floor);
		floorText.setText(floor);
		timeText.setText(DateUtil.formatRelativeTime(this.comment.time));
		// Counts become strings by concatenation. The like handler later parses likeCountText back
		// to an int.
		replyCountText.setText(""+this.comment.replyCount);
		likeCountText.setText(""+this.comment.likeCount);
		
		// 文字内容
		contentView.setOnExpandableListener(new ExpandableTextView.OnExpandableListener() {
			@Override
			public void onExpand(final boolean isExpand) {
			    if(isExpand){
			        expandText.setText(R.string.collapse);
			    }else{
			        expandText.setText(R.string.expand);
			    }
			}
		});
		contentView.setText(this.comment.content);
		// Forces a wrap_content height on the content view. If getting or setting the layout
		// params throws, the exception is printed and binding continues.
		try{
			ViewGroup.LayoutParams params = contentView.getLayoutParams();
	    	params.height = LayoutParams.WRAP_CONTENT;
	    	contentView.setLayoutParams(params);
		} catch(Exception e){
			e.printStackTrace();
		}
		likeLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		moreRepliesText.setOnClickListener(this);

		// A null reply list and an empty one are treated alike: the reply area is hidden and its
		// old views are cleared.
		if (this.comment.replies != null && this.comment.replies.size() > 0) {
			replyDivider.setVisibility(View.VISIBLE);
			replyContainer.setVisibility(View.VISIBLE);
			// Cleared first because the cell may be reused, and it would otherwise stack replies
			// from earlier comments.
			replyList.removeAllViews();
			// At most five replies are inflated. For example, 8 replies show only the first 5.
			for (int i = 0; i < this.comment.replies.size() && i < 5; i++) {
				FeedReplyCell replyCell = (FeedReplyCell) (View.inflate(getContext(), R.layout.feed_reply_cell, null));
				// Each FeedReplyCell receives the outer adapter and its index within the reply
				// list.
				replyCell.bind(this.comment.replies.get(i), i, adapter);
				replyList.addView(replyCell);
				// Setting a listener makes the reply row clickable, so it takes the tap itself.
				// The empty body means the tap does nothing.
				replyCell.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view) {
					}
				});
			}
			// Uses replyCount rather than the list size. The more link appears whenever the
			// reported count is above five, even if fewer replies arrived in the list.
			if (this.comment.replyCount > 5) {
				moreRepliesText.setVisibility(View.VISIBLE);
			} else {
				moreRepliesText.setVisibility(View.GONE);
			}
		} else {
			replyList.removeAllViews();
			replyDivider.setVisibility(View.GONE);
			replyContainer.setVisibility(View.GONE);
		}
		
		// The unliked icon comes from the theme attribute feedLikeIcon, so it follows the current
		// theme.
		if(this.comment.liked){
			likeIcon.setImageResource(R.drawable.ic_liked);
		} else {
			// 获取资源文件中的点赞图标
			TypedValue typedValue = new TypedValue();
			getContext().getTheme().resolveAttribute(R.attr.feedLikeIcon, typedValue, true);
			likeIcon.setImageResource(typedValue.resourceId);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.avatar:
				// Builds a ShareData holding only the user id, nickname and avatar URL, and opens
				// that user's profile with it.
				ShareData share = new ShareData();
				share.userId = this.comment.userId;
				share.nickname = this.comment.nickname;
				share.avatarUrl = this.comment.avatarUrl;
				AppLinkOpener.openUserInfo((ViewStackManager) getContext(), share);
				break;
			// Both the more-replies link and the comment body, which is the view behind
			// userLayout, open the comment detail page.
			case R.id.moreReplies:
			case R.id.commentLayout:
				// 跳转到评论详情
				AppLinkOpener.openCommentDetail((ViewStackManager)getContext(), comment);
				break;
			case R.id.likeLayout:
				// When the user is not logged in, this starts login and returns without animating
				// or sending anything.
				if(!UserSession.getInstance().isLoggedIn()){
					LoginHelper.startLogin(getContext());
					return;
				}
				// 点赞
				if(!this.comment.liked && !liked){
					// Spins the icon once around its vertical axis over one second, before the
					// server answers.
					ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(likeIcon, "rotationY", 0.0f, 360f); 
					objectAnimator.setDuration(1000L);
					objectAnimator.start();
					liked = true;
					// Captured so the callback updates the comment that was clicked, even if the
					// cell is rebound in the meantime.
					final CommentData likedComment = this.comment;
					FeedApi.getInstance().likeComment(this.comment.id, new ResponseCallback(){
						@Override
						public void onSuccess(int requestCode, int resultType, String obj) {
							likedComment.liked = true;
							likedComment.likeCount++;
							// 更新点赞数
							likeCountText.setText((Integer.parseInt(likeCountText.getText().toString()) + 1) + "");
							likeIcon.setImageResource(R.drawable.ic_liked);
						}

						@Override
						public void onFailure(int errCode, int requestCode, String errorString) {
							// Clears the guard so the user can try again. The icon and count were
							// not changed.
							liked = false;
						}
					});
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		avatar = (RoundedImageView) findViewById(R.id.avatar);
		nickText = (TextView) findViewById(R.id.nickname);
		floorText = (TextView) findViewById(R.id.floor);
		timeText = (TextView) findViewById(R.id.time);
		likeLayout = (LinearLayout) findViewById(R.id.likeLayout);
		userLayout = (LinearLayout) findViewById(R.id.commentLayout);

		replyCountText = (TextView) findViewById(R.id.replyCount);
		likeCountText = (TextView) findViewById(R.id.likeCount);
		contentView = (ExpandableTextView) findViewById(R.id.content);
		expandText = (TextView)findViewById(R.id.expand_collapse);
		replyDivider = (ImageView) findViewById(R.id.replyDivider);
		replyContainer = (LinearLayout) findViewById(R.id.replyContainer);
		replyList = (LinearLayout) findViewById(R.id.replyList);
		moreRepliesText = (TextView) findViewById(R.id.moreReplies);
		likeIcon = (ImageView)findViewById(R.id.likeIcon);
		
		// Only the avatar is wired here. bind wires the remaining clickable views.
		avatar.setOnClickListener(this);
	}
}
