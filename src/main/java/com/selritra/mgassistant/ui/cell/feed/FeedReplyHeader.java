/*
 * Shows the header of a reply list: a post's author avatar and nickname, an owner badge, floor,
 * time, link-enabled content and a column of images. onFinishInflate looks up the child views and
 * must run before bindData. bindData fills the views from a PostInfo and keeps a BaseView host for
 * opening overlays. setOwnerID sets the uid that is compared with the author to show the badge, so
 * it takes effect only on binds made after it. A tap on the avatar opens the author's personal
 * page: as an Activity page when the context is an Activity, otherwise as an overlay through the
 * host's manager.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.LinkTextView;
import com.selritra.mgassistant.link.LinkTouchMethod;
import com.selritra.mgassistant.window.manager.WindowLauncher;
import com.selritra.service.model.PostInfo;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.OnLinkClickListener;
import com.selritra.util.SpannableUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 回复列表的头部视图
 */
public class FeedReplyHeader extends LinearLayout implements View.OnClickListener {
    private ImageView avatar;

    private TextView nameText;

    BaseView windowHost;//需要打开Overlay的时候用的。

    private ImageView ownerBadge;

    private TextView titleText;

    private TextView timeText;

    private LinkTextView contentText;

    private LinearLayout imageContainer;

    /**
     * Uid whose posts get the owner badge; it stays 0 until setOwnerID is called.
     */
    private long ownerId = 0;

    /**
     * Post from the last bindData; it is null before the first bind, and onClick reads its author.
     */
    private PostInfo item;

    /**
     * 链接回调
     */
    OnLinkClickListener linkListener = new FeedReplyHeaderLinkListener(this);

    /**
     * 构造新的实例
     *
     * @param context
     * @param attr
     */
    public FeedReplyHeader(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * 绑定数据
     *
     * @param item
     * @param host
     */
    public void bindData(PostInfo item, BaseView host) {
        // host may be null; only an avatar tap outside an Activity reads it.
        this.item = item;
        this.windowHost = host;
        ImageRequest request;
        request = new ImageRequest(item.author.avatar, 1, 2);
        request.setDefaultResId(R.drawable.global_default_avatar);
        ImageLoader.getInstance().load(request, avatar);

        nameText.setText(item.author.nickname);
        // The badge shows only when the author's uid equals ownerId; with ownerId left at 0 it
        // shows only for an author uid of 0.
        if (item.author.uid == ownerId) {
            ownerBadge.setVisibility(View.VISIBLE);
        } else {
            ownerBadge.setVisibility(View.GONE);
        }
        titleText.setText(item.floor);
        // createTime is in seconds and the formatter takes milliseconds. The long literal keeps
        // the product in long arithmetic, so 2000000000 becomes 2000000000000 without int
        // overflow.
        timeText.setText(DateTimeUtils.formatChatTime(item.createTime * 1000L));

        // If building the spans throws, the error is only printed and contentText shows the
        // item's plain content.
        contentText.setText(item.content);
        try {
            SpannableString spantmp = SpannableUtil.toSpannable(getContext(), item.content);
            SpannableString span = SpannableUtil.addLinks(getContext(), spantmp, linkListener);
            contentText.setText(span);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Images from an earlier bind are cleared first, because each bind adds one view per
        // picture.
        imageContainer.removeAllViews();
        if (item.pics != null && item.pics.size() > 0) {
            for (int i = 0; i < item.pics.size(); i++) {
                NetImageView view;
                view = new NetImageView(getContext());
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each pics element is cast to String, so the list must hold URL strings or the
                // cast throws.
                request = new ImageRequest((String) item.pics.get(i), 6, 2);
                request.setDefaultResId(R.drawable.global_feed_comment_image_default);
                request.setSizeType(1);
                ImageLoader.getInstance().load(request, view);
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // A 14 dp top gap converted to pixels and truncated: at density 2.75 it is 38.5,
                // giving 38 px.
                params.topMargin = (int) (14 * getResources().getDisplayMetrics().density);
                imageContainer.addView(view, params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feeddetail_replies_header_avatar: {
                // Taps before bindData, or on a post with no author, are ignored.
                if (item != null && item.author != null) {
                    // Outside an Activity the profile opens as an overlay, which needs windowHost
                    // and its manager; the tap is dropped if either is missing.
                    if (getContext() instanceof Activity) {
                        ViewLauncher.openPersonal(getContext(), item.author);
                    } else if (windowHost != null && windowHost.getManager() != null) {
                        WindowLauncher.openItemView(windowHost.getManager(), item.author);
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor the view lookups and listeners are skipped.
        if (isInEditMode())
            return;

        this.avatar = (ImageView) this.findViewById(R.id.feeddetail_replies_header_avatar);
        this.nameText = (TextView) this.findViewById(R.id.feeddetail_replies_header_name);
        this.ownerBadge = (ImageView) this.findViewById(R.id.feeddetail_replies_header_badge);

        this.titleText = (TextView) this.findViewById(R.id.feeddetail_replies_header_title);
        this.contentText = (LinkTextView) this.findViewById(R.id.feeddetail_replies_header_content);
        this.imageContainer = (LinearLayout) this.findViewById(R.id.feeddetail_replies_header_images);
        this.timeText = (TextView) this.findViewById(R.id.feeddetail_replies_header_time);

        // Only the avatar is given this listener, so onClick handles only its id.
        avatar.setOnClickListener(this);

        // Setting a movement method on a TextView makes it focusable and clickable again, so the
        // three setters must come after it.
        contentText.setMovementMethod(LinkTouchMethod.getInstance());
        contentText.setFocusable(false);
        contentText.setClickable(false);
        contentText.setLongClickable(false);
    }

    /**
     * 设置ownerid
     */
    public void setOwnerID(long id) {
        // Only later bindData calls use the new id; a badge already shown is not updated.
        this.ownerId = id;
    }
}
