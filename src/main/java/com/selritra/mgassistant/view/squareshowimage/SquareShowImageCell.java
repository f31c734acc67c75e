/*
 * List cell for a two-column picture feed. It shows a topic's title, view count, like count,
 * optional author avatar and first picture. onFinishInflate finds the child views and fixes
 * cellWidth from the screen width. bind then fills the texts, starts the image loads, and sets the
 * cover's height from the picture's proportions or, when those are missing, from the position's
 * parity to give a staggered layout.
 */
package com.selritra.mgassistant.view.squareshowimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.HtmlEntities;

public class SquareShowImageCell extends LinearLayout implements CellBindable {

    private RoundedImageView coverImage;
    private View infoLayout;
    private RoundedImageView avatarImage;
    private TextView countText;
    private TextView likeCountText;
    private TextView titleText;

    /**
     * Four times the padding dimension; it is subtracted from half the screen width to give
     * cellWidth.
     */
    float padding = 0.0f;
    int cellWidth = 0;
    int cellHeight = 0;
    /**
     * Only when true does bind show and load the author avatar; otherwise the avatar view is gone.
     */
    boolean showAvatar = false;

    com.selritra.service.model.TopicDetail feedItem = null;

    public SquareShowImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void findViews()
    {
        coverImage = (RoundedImageView)findViewById(R.id.largeimage);
        infoLayout = findViewById(R.id.infolayout);
        avatarImage = (RoundedImageView)findViewById(R.id.avatarimage);
        countText = (TextView)findViewById(R.id.count);
        likeCountText = (TextView)findViewById(2131099932);
        titleText = (TextView)findViewById(2131099776);
    }

    @Override
    public void bind(Object item, int pos, BaseAdapter adapter) {
        if (item != null && item instanceof com.selritra.service.model.TopicDetail)
        {
            feedItem = (com.selritra.service.model.TopicDetail)item;

            titleText.setText(feedItem.title);
            countText.setText("" + feedItem.views);
            likeCountText.setText("" + feedItem.recommends);

            com.selritra.util.image.ImageRequest req;
            if (showAvatar)
            {
                avatarImage.setVisibility(View.VISIBLE);
                String avatar = null;
                // The topic's avatar is its author's.
                if(HtmlEntities.isEmptyOrNull(avatar) && feedItem.author != null)
                {
                    avatar = feedItem.author.avatar;
                }
                req = new com.selritra.util.image.ImageRequest(avatar, 2, 2);
                req.setDefaultImage(R.drawable.dm_rec_def_avatar);
                com.selritra.util.image.ImageLoader.getInstance().loadImage(req, avatarImage);
            }
            else
            {
                avatarImage.setVisibility(View.GONE);
            }

            // Cleared first so a cover left from an earlier bind is not shown while the new
            // picture loads.
            coverImage.setImageDrawable(null);
            if (feedItem.pics != null && feedItem.pics.size() > 0)
            {
                req = new com.selritra.util.image.ImageRequest((String) feedItem.pics.get(0), 6, 2);
                req.setDisplayType(1);
                com.selritra.util.image.ImageLoader.getInstance().loadImage(req, coverImage);

                // A missing width is replaced by cellWidth and written back into the topic item,
                // so later binds find it set.
                if (feedItem.firstPicWidth <= 0)
                {
                    feedItem.firstPicWidth = cellWidth;
                }
                if (feedItem.firstPicHeight <= 0)
                {
                    // With no known height the cell alternates by position: even positions are
                    // square, odd ones 1.5 times as tall. For example, a cellWidth of 508 gives
                    // 508 or 762.
                    if (pos % 2 == 0)
                    {
                        cellHeight = cellWidth;
                    }
                    else
                    {
                        cellHeight = (int) (cellWidth * 1.5);
                    }
                }
                else
                {
                    // Keeps the picture's aspect ratio at the cell width, capped at 2.5 times the
                    // width. Example: cellWidth 508 and a 400x1200 picture give 508*1200/400 =
                    // 1524, which is above 1270 and so becomes 1270.
                    cellHeight = cellWidth * feedItem.firstPicHeight / feedItem.firstPicWidth;

                    if(cellHeight > (int)(cellWidth*2.5f))
                    {
                        cellHeight = (int)(cellWidth*2.5f);
                    }
                }
            }
            else
            {
                if (pos % 2 == 0)
                {
                    cellHeight = cellWidth;
                }
                else
                {
                    cellHeight = (int) (cellWidth * 1.5);
                }
            }

            com.selritra.log.Logger.logInfo("cccmax","feedwcell  position="+pos+" w="+cellWidth+" h="+cellHeight);
            android.view.ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            params.height = cellHeight;
            coverImage.setLayoutParams(params);
            coverImage.invalidate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) return;

        this.findViews();
        padding = this.getResources().getDimension(R.dimen.dm_multicol_padding)*4;
        // Example: a 1080-pixel-wide screen and an 8 px padding dimension give padding 32 and
        // cellWidth 540 - 32 = 508. It is computed once here, so every bind uses the same width.
        cellWidth=(int) ((this.getResources().getDisplayMetrics().widthPixels)/2-padding);
    }

}
