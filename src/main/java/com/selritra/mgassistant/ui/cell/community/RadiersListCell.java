/*
 * Fills a guide list row from an ArticleData: the cover image, the publish date, the cleaned
 * title, and either a tag or a video icon chosen by article type. setIsVideo lets the owner force
 * the video style. bind applies that flag after the type rules and overrides them, so setIsVideo
 * must be called before bind. Views are cached in onFinishInflate, and a null data argument leaves
 * the row unchanged.
 */
package com.selritra.mgassistant.ui.cell.community;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.ArticleData;
import com.selritra.util.DateUtil;
import com.selritra.util.StringUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.DynamicTagView;
import com.selritra.widget.RatioImageView;

import java.text.ParseException;
import java.util.Date;

/**
 * 攻略cell
 */
public class RadiersListCell extends RelativeLayout implements CellBindable {

    private RatioImageView coverImage;
    private ImageView videoIcon;
    private DynamicTagView tagView;
    private TextView titleText;
    private TextView subtitleText;
    private TextView dateText;
    private ArticleData radier;

    /**
     * This is a boxed flag that bind unboxes, so setting it to null makes bind throw
     * NullPointerException.
     */
    private Boolean isVideo = false;

    public RadiersListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {

        if (data != null) {
            radier = (ArticleData) data;

            ImageRequest rq = new ImageRequest(radier.cover, 9, 2);
            rq.setDefaultImage(R.drawable.img_game_default2);

            ImageLoader.getInstance().load(rq, coverImage);

            String date;
            try {
                // publishTime is in seconds, and the 1000L factor turns it into milliseconds as a
                // long. A leading '0' is then removed, so, for example, 0999.01.02 becomes
                // 999.01.02.
                date = DateUtil.format(new Date(radier.publishTime * 1000L),
                        "yyyy.MM.dd");
                if (date.startsWith("0")) {
                    date = date.substring(1, date.length());
                }
                dateText.setText(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The title must be non-null; it is trimmed and then passed through StringUtil.clean.
            titleText.setText(StringUtil.clean(radier.title.toString().trim()));

            // Type 1 shows the tag (if non-empty) without the video icon. Type 3 shows the video
            // icon without a tag. Other types hide both views.
            if (radier.type == 1) {
                videoIcon.setVisibility(View.GONE);

                if (StringUtil.isEmpty(radier.tag)) {
                    tagView.setVisibility(View.GONE);
                } else {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setTagText(radier.tag);
                }

            } else if (radier.type == 3) {
                videoIcon.setVisibility(View.VISIBLE);
                tagView.setVisibility(View.GONE);
            } else {
                videoIcon.setVisibility(View.GONE);
                tagView.setVisibility(View.GONE);
            }

            // The isVideo flag overrides the type rules above: for every article type, the video
            // icon shows and the tag is hidden.
            if (isVideo) {
                videoIcon.setVisibility(View.VISIBLE);
                tagView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        coverImage = (RatioImageView) findViewById(R.id.list_item_image);
        videoIcon = (ImageView) findViewById(R.id.list_item_video_icon);
        titleText = (TextView) findViewById(R.id.list_item_title);
        subtitleText = (TextView) findViewById(R.id.list_item_subtitle);
        dateText = (TextView) findViewById(R.id.community_post_item_mark);
        tagView = (DynamicTagView) findViewById(R.id.tag_dynamic_view);
    }

    public void setIsVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }
}
