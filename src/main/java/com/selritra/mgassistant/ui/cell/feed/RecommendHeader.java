/*
 * Shows three recommendation tiles side by side, each with an image and a title, and opens a
 * tile's link when tapped. onFinishInflate sizes each tile to a third of the screen width minus a
 * margin and wires up their clicks. setData fills the images and titles, but only from a list of
 * exactly three RecommendItem entries. On a tap, a missing or wrongly sized list is first replaced
 * with three built-in entries. The tile's URL then goes to UrlRouter.openUrl, with a notice page
 * as the fallback.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.ArrayList;

/**
 * 推荐列表的头部视图
 */
public class RecommendHeader extends LinearLayout implements View.OnClickListener {
    private View firstView;

    private View secondView;

    private View thirdView;

    private ImageView firstImage;

    private ImageView secondImage;

    private ImageView thirdImage;

    private TextView firstTitle;

    private TextView secondTitle;

    private TextView thirdTitle;

    /**
     * Raw list that should hold exactly three RecommendItem objects in left, middle, right order;
     * onClick may replace it.
     */
    public ArrayList items;

    /**
     * 构造新的实例
     *
     * @param context
     * @param attr
     */
    public RecommendHeader(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void onClick(View v) {
        // A null list, or any size other than three, is replaced so the index lookups below stay
        // in range. setData is not called, so the tiles keep their current images and titles.
        if (items == null || items.size() != 3) {
            items = new ArrayList();
            RecommendItem item1 = new RecommendItem();
            item1.title = AppBootstrap.getResourceString(R.string.recommendation_welcome);
            item1.url = "http://share.example/feed?fid=328";
            items.add(item1);
            item1 = new RecommendItem();
            item1.title = AppBootstrap.getResourceString(R.string.recommendation_phonetype);
            item1.url = "http://share.example/feed?fid=326";
            items.add(item1);
            item1 = new RecommendItem();
            item1.title = AppBootstrap.getResourceString(R.string.recommendation_parameter);
            item1.url = "http://share.example/feed?fid=325";
            items.add(item1);
        }
        switch (v.getId()) {
            case R.id.feed_recommend_left: {
                RecommendItem item = (RecommendItem) items.get(0);
                // When openUrl returns false, the item's URL opens in a notice page titled with
                // the item's title.
                if (!UrlRouter.openUrl(getContext(), item.url)) {
                    ViewLauncher.openNotice(getContext(), item.title, item.url);
                }
                break;
            }
            case R.id.feed_recommend_mid: {
                RecommendItem item = (RecommendItem) items.get(1);
                if (!UrlRouter.openUrl(getContext(), item.url)) {
                    ViewLauncher.openNotice(getContext(), item.title, item.url);
                }
                break;
            }
            case R.id.feed_recommend_right: {
                RecommendItem item = (RecommendItem) items.get(2);
                if (!UrlRouter.openUrl(getContext(), item.url)) {
                    ViewLauncher.openNotice(getContext(), item.title, item.url);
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
        if (isInEditMode())
            return;
        firstView = this.findViewById(R.id.feed_recommend_left);
        secondView = this.findViewById(R.id.feed_recommend_mid);
        thirdView = this.findViewById(R.id.feed_recommend_right);

        // Casting to LinearLayout.LayoutParams requires each tile's direct parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LayoutParams) firstView.getLayoutParams();
        float density = this.getResources().getDisplayMetrics().density;
        // Example: 1080 px wide at density 3 gives 1080 - 80.0004 = 999.9996, truncated to 999,
        // then 333 px per tile and a height of 206 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels - density * 4.0F * 6.6667F);
        width = width / 3;
        params.width = width;
        params.height = (int) (width * 0.62f);
        firstView.setLayoutParams(params);

        params = (LayoutParams) secondView.getLayoutParams();
        params.width = width;
        params.height = (int) (width * 0.62);
        secondView.setLayoutParams(params);

        params = (LayoutParams) thirdView.getLayoutParams();
        params.width = width;
        params.height = (int) (width * 0.62);
        thirdView.setLayoutParams(params);

        firstView.setOnClickListener(this);
        secondView.setOnClickListener(this);
        thirdView.setOnClickListener(this);

        this.firstImage = (ImageView) this.findViewById(R.id.feed_recommend_left_image);
        this.secondImage = (ImageView) this.findViewById(R.id.feed_recommend_mid_image);
        this.thirdImage = (ImageView) this.findViewById(R.id.feed_recommend_right_image);

        this.firstTitle = (TextView) this.findViewById(R.id.feed_recommend_left_text);
        this.secondTitle = (TextView) this.findViewById(R.id.feed_recommend_mid_text);
        this.thirdTitle = (TextView) this.findViewById(R.id.feed_recommend_right_text);
    }

    public void setData(ArrayList items) {
        this.items = items;
        // The list is stored even when its size is wrong, but then nothing is redrawn and the
        // tiles keep their earlier content.
        if (items == null || items.size() != 3) {
            return;
        }

        int size = (int) (33 * this.getResources().getDisplayMetrics().density);

        RecommendItem item = (RecommendItem) items.get(0);
        // Each of the three slots uses its own default drawable.
        ImageRequest request = new ImageRequest(item.imageUrl, 8, 3);
        request.setDefaultResId(R.drawable.varity_default_feed);
        ImageLoader.getInstance().load(request, this.firstImage);
        this.firstTitle.setText(item.title);

        item = (RecommendItem) items.get(1);
        request = new ImageRequest(item.imageUrl, 8, 3);
        request.setDefaultResId(R.drawable.varity_default_list);
        ImageLoader.getInstance().load(request, this.secondImage);
        this.secondTitle.setText(item.title);

        item = (RecommendItem) items.get(2);
        request = new ImageRequest(item.imageUrl, 8, 3);
        request.setDefaultResId(R.drawable.varity_default_special);
        ImageLoader.getInstance().load(request, this.thirdImage);
        this.thirdTitle.setText(item.title);
    }
}
