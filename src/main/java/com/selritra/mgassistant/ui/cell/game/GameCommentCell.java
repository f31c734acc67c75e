/*
 * Renders one comment row in a list. After inflation it caches its child views, and each bind
 * fills them from a CommentData item: it loads the avatar with a default image, shows the time as
 * relative text, and shows the content as plain text or as the spannable form from SpannableUtil.
 * It also gives the avatar and the reply button new click listeners that hold this cell, and the
 * reply button carries the comment as its tag.
 */
package com.selritra.mgassistant.ui.cell.game;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.CommentData;
import com.selritra.util.DateUtil;
import com.selritra.util.SpannableUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.ui.roundimg.RoundedImageView;

/**
 * 
 * @description 大家评论CEll
 * 
 */
public class GameCommentCell extends RelativeLayout implements CellBindable {


    /**
     * Stays null until setOnReplyListener is called. It is package-private, so classes in this
     * package can read it.
     */
    OnReplyListener replyListener;
    private RoundedImageView icon;

    private TextView titleView;

    private TextView timeView;

    private TextView contentView;

    private TextView replyButton;

    /**
     * The item from the last non-null bind. A null bind leaves it unchanged.
     */
    private CommentData comment;


    public GameCommentCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object obj, int index, BaseAdapter adapter) {
        // A null item skips every step, so a recycled cell keeps the previous row's texts, image
        // and listeners.
        if (obj != null) {
            // The cast throws ClassCastException if the adapter passes anything other than a
            // CommentData.
            comment = (CommentData) obj;
            ImageRequest request = new ImageRequest(comment.avatarUrl);
            request.setDefaultImage(R.drawable.bg_default_user);
            ImageLoader.getInstance().load(request, icon);
            titleView.setText(comment.userName);
            timeView.setText(DateUtil.formatRelativeTime(comment.time));
            // If conversion throws one of these three types, contentView shows the plain comment
            // text. Any other exception reaches the caller.
            contentView.setText(comment.content);
            try {
                SpannableString spannableString = SpannableUtil.toSpannable(getContext(),
                        comment.content);
                contentView.setText(spannableString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // the avatar carries the commenting user's id
            icon.setTag(Long.valueOf(comment.userId));
            // A new listener is created on every bind, and setOnClickListener replaces the one
            // from the earlier bind.
            icon.setOnClickListener(new AvatarClickListener(this));
            // Unlike the avatar, which is tagged with a user id, the reply button is tagged with
            // the whole comment object.
            replyButton.setTag(comment);
            replyButton.setOnClickListener(new ReplyClickListener(this));
        }

    }

    @Override
    protected void onFinishInflate() {
        // Views are looked up once after inflation, and bind relies on them being non-null.
        super.onFinishInflate();
        icon = (RoundedImageView) findViewById(R.id.iv_heads);
        titleView = (TextView) findViewById(2131099821);
        timeView = (TextView) findViewById(2131099822);
        contentView = (TextView) findViewById(2131099730);
        replyButton = (TextView) findViewById(R.id.tv_comment_reply);
    }

    /**
     * Keeps only one listener at a time; a later call replaces the earlier one, and passing null
     * clears it.
     */
    public void setOnReplyListener(OnReplyListener listener) {
        replyListener = listener;
    }

}
