/*
 * Builds a home-page header from a banner carousel, three RecyclerView sections and six fixed
 * image slots (an advert, three games, a video and a "ground" item). onFinishInflate looks up
 * every child view, wires clicks, sizes the image slots from the screen width and installs the
 * layout managers. Only after that can the setters be called; each one either fills its section or
 * hides it. Each single-item setter also stores its RecommendItem in a field, and onClick reads
 * that field to open the link either as an app link or through LinkRouter.
 */
package com.selritra.mgassistant.ui.view.fancy;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.analytics.Analytics;
import com.selritra.analytics.AnalyticsEvent;
import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.LinkRouter;
import com.selritra.mgassistant.ui.adapter.fancy.ChannelAdapter;
import com.selritra.mgassistant.ui.adapter.fancy.EditorRecommendAdapter;
import com.selritra.mgassistant.ui.adapter.fancy.ForumAdapter;
import com.selritra.mgassistant.ui.view.photo.BannerHeadView;
import com.selritra.service.model.RecommendItem;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.DividerDecoration;
import com.selritra.widget.DynamicTagView;
import com.selritra.widget.HorizontalLayoutManager;
import com.selritra.widget.SpanLayoutManager;

import java.util.List;

public class FancyHeadView extends LinearLayout implements View.OnClickListener {

    private BannerHeadView bannerView;
    private TextView editorTitle;
    private RecyclerView editorRecyclerView;
    private RecyclerView channelRecyclerView;
    private RecyclerView forumRecyclerView;

    private ImageButton prevButton;
    private ImageButton nextButton;

    private ImageView advertImage;
    private ImageView gameImage1, gameImage2, gameImage3;
    private TextView gameName1, gameName2, gameName3;
    private ImageView videoImage, groundImage;
    private TextView videoTitle;

    /**
     * The three adapters are replaced by a new instance on every non-empty call to their setter,
     * so nothing carries over between calls.
     */
    private EditorRecommendAdapter editorAdapter;
    private ChannelAdapter channelAdapter;
    private ForumAdapter forumAdapter;

    /**
     * The slot items below stay null until their setter runs with a non-null item; onClick checks
     * each one for null before routing.
     */
    private RecommendItem advertRecommend;
    private RecommendItem gameRecommend1;
    private RecommendItem gameRecommend2;
    private RecommendItem gameRecommend3;
    private RecommendItem videoRecommend;
    private RecommendItem groundRecommend;
    private DynamicTagView tagView;

    public FancyHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bannerView = (BannerHeadView) findViewById(R.id.banner);
        editorTitle = (TextView) findViewById(R.id.editorTitle);
        editorRecyclerView = (RecyclerView) findViewById(R.id.editorList);
        channelRecyclerView = (RecyclerView) findViewById(R.id.channelList);
        forumRecyclerView = (RecyclerView) findViewById(R.id.forumList);

        prevButton = (ImageButton) findViewById(R.id.prevButton);
        nextButton = (ImageButton) findViewById(R.id.nextButton);

        advertImage = (ImageView) findViewById(R.id.advertImage);
        gameImage1 = (ImageView) findViewById(R.id.gameRecommend1);
        gameImage2 = (ImageView) findViewById(R.id.gameRecommend2);
        gameImage3 = (ImageView) findViewById(R.id.gameRecommend3);
        gameName1 = (TextView) findViewById(R.id.gameName1);
        gameName2 = (TextView) findViewById(R.id.gameName2);
        gameName3 = (TextView) findViewById(R.id.gameName3);
        videoImage = (ImageView) findViewById(R.id.videoRecommend);
        groundImage = (ImageView) findViewById(R.id.groundRecommend);
        videoTitle = (TextView) findViewById(R.id.videoTitle);
        tagView = (DynamicTagView) findViewById(R.id.tagView);
        tagView.setTagText(AppBootstrap.getResourceString(R.string.fancy_ranking_list));
        tagView.setTagBackgroundColor(0xFFF74C31);
        tagView.setCornerDistance(35);

        // Only the six image views are clickable; their ids are what onClick switches on, while
        // the name and title TextViews pass touches through.
        advertImage.setOnClickListener(this);
        gameImage1.setOnClickListener(this);
        videoImage.setOnClickListener(this);
        groundImage.setOnClickListener(this);
        gameImage2.setOnClickListener(this);
        gameImage3.setOnClickListener(this);

        // Sizing happens once here from AppContext.screenWidth, so the slots keep these pixel
        // sizes even if the screen width changes later.
        adjustImageSizes();

        // The editor list scrolls sideways, while the channel and forum lists below are vertical
        // two-column grids.
        HorizontalLayoutManager manager = new HorizontalLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        editorRecyclerView.setLayoutManager(manager);
        SpanLayoutManager layoutManager = new SpanLayoutManager(getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        channelRecyclerView.setLayoutManager(layoutManager);
        // Two DividerDecoration instances are added, differing only in their second argument, 0
        // and 1.
        channelRecyclerView.addItemDecoration(new DividerDecoration(getContext(),
                0));
        channelRecyclerView.addItemDecoration(new DividerDecoration(getContext(),
                1));

        // The forum list gets its own SpanLayoutManager because a RecyclerView layout manager can
        // be attached to only one RecyclerView at a time.
        SpanLayoutManager layoutManager2 = new SpanLayoutManager(getContext(), 2);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        forumRecyclerView.setLayoutManager(layoutManager2);

        // The prev and next buttons are hidden here, and nothing in this class shows them again.
        prevButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
    }

    /**
     * Derives every slot size from the screen width, with integer division truncating each result.
     * Example with a width of 1080 where dpToPx(20) gives 60 and dpToPx(10) gives 30: itemWidth
     * 480 and itemWidth1 510, so game 1 is 480x480.
     */
    private void adjustImageSizes() {
        int itemWidth = AppContext.screenWidth / 2 - DensityUtil.dpToPx(20.0F, getContext());
        int itemWidth1 = AppContext.screenWidth / 2 - DensityUtil.dpToPx(10.0F, getContext());

        // These RelativeLayout params replace any size set in the layout, so each image's parent
        // has to be a RelativeLayout for them to apply.
        RelativeLayout.LayoutParams gameParams = new RelativeLayout.LayoutParams(itemWidth,
                itemWidth);
        gameImage1.setLayoutParams(gameParams);

        // Games 2 and 3 are itemWidth1 wide, but their height comes from itemWidth: with the
        // numbers above, 480*36/77 truncates to 224, giving 510x224.
        gameParams = new RelativeLayout.LayoutParams(itemWidth1, itemWidth * 36 / 77);
        gameImage2.setLayoutParams(gameParams);

        gameParams = new RelativeLayout.LayoutParams(itemWidth1, itemWidth * 36 / 77);
        gameImage3.setLayoutParams(gameParams);

        // The video slot leaves a margin: 1080-60 = 1020 wide and 1020*34/77 = 450 high. The
        // ground slot below spans the full width at 1080*34/77 = 476.
        int videoWidth1 = AppContext.screenWidth - DensityUtil.dpToPx(20.0F, getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(videoWidth1, videoWidth1 * 34 / 77);
        videoImage.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(AppContext.screenWidth, AppContext.screenWidth * 34 / 77);
        groundImage.setLayoutParams(params);
    }

    /**
     * 设置 轮播图
     */
    public void setBannerData(List data) {
        // Both a null list and an empty list clear the banner, so the previous images are never
        // left showing.
        if (data != null && data.size() > 0) {
            bannerView.setData(data);
        } else {
            bannerView.clear();
        }
    }

    /**
     * 设置 编辑推荐
     */
    public void setEditorRecommendData(List data) {
        // The title and the list are shown or hidden together, so the heading never appears over
        // an empty list.
        if (data != null && data.size() > 0) {
            editorTitle.setVisibility(View.VISIBLE);
            editorRecyclerView.setVisibility(View.VISIBLE);
            editorAdapter = new EditorRecommendAdapter(getContext(), data);
            editorRecyclerView.setAdapter(editorAdapter);
        } else {
            editorTitle.setVisibility(View.GONE);
            editorRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置 频道分类
     */
    public void setChannelData(List data) {
        // An empty or null list hides the channel grid but leaves its old adapter attached, so the
        // grid reappears with stale data if it is shown by other means.
        if (data != null && data.size() > 0) {
            channelRecyclerView.setVisibility(View.VISIBLE);
            channelAdapter = new ChannelAdapter(getContext(), data);
            channelRecyclerView.setAdapter(channelAdapter);
        } else {
            channelRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * 设置 论坛数据
     */
    public void setForumData(List data) {
        // Behaves like setChannelData, but for the forum grid.
        if (data != null && data.size() > 0) {
            forumRecyclerView.setVisibility(View.VISIBLE);
            forumAdapter = new ForumAdapter(getContext(), data);
            forumRecyclerView.setAdapter(forumAdapter);
        } else {
            forumRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * A null item hides the advert slot but does not clear advertRecommend.
     */
    public void setAdvertRecomment(RecommendItem item) {
        if (item == null) {
            advertImage.setVisibility(View.GONE);
        } else {
            advertImage.setVisibility(View.VISIBLE);
            advertRecommend = item;
            ImageRequest request = new ImageRequest(item.imageUrl);
            request.setPlaceholder(R.drawable.home_game_place_holder);
            ImageLoader.getInstance().display(request, advertImage);
        }
    }

    /**
     * Fills game slot 1; setGameRecomment1 and setGameRecomment2 fill slots 2 and 3. A null item
     * changes nothing, so the slot keeps its previous image, name and item rather than hiding.
     */
    public void setGameRecomment(RecommendItem item) {
        if (item != null) {
            gameRecommend1 = item;
            ImageRequest request = new ImageRequest(item.imageUrl);
            request.setPlaceholder(R.drawable.game_avatar_default);
            ImageLoader.getInstance().display(request, gameImage1);
            gameName1.setText(item.title);
        }
    }

    public void setGameRecomment1(RecommendItem item) {
        if (item != null) {
            gameRecommend2 = item;
            ImageRequest request = new ImageRequest(item.imageUrl);
            request.setPlaceholder(R.drawable.game_avatar_default);
            ImageLoader.getInstance().display(request, gameImage2);
            gameName2.setText(item.title);
        }
    }

    public void setGameRecomment2(RecommendItem item) {
        if (item != null) {
            gameRecommend3 = item;
            ImageRequest request = new ImageRequest(item.imageUrl);
            request.setPlaceholder(R.drawable.game_avatar_default);
            ImageLoader.getInstance().display(request, gameImage3);
            gameName3.setText(item.title);
        }
    }

    /**
     * Unlike the game slots, the video caption shows item.description rather than item.title.
     */
    public void setVideoRecomment(RecommendItem item) {
        if (item != null) {
            videoRecommend = item;
            ImageRequest request = new ImageRequest(item.imageUrl);
            request.setPlaceholder(R.drawable.game_avatar_default);
            ImageLoader.getInstance().display(request, videoImage);
            videoTitle.setText(item.description);
        }
    }

    /**
     * The ground slot has no caption; only its image and its stored item change.
     */
    public void setGroundRecomment(RecommendItem item) {
        if (item != null) {
            groundRecommend = item;
            ImageRequest request = new ImageRequest(item.imageUrl);
            request.setPlaceholder(R.drawable.game_avatar_default);
            ImageLoader.getInstance().display(request, groundImage);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advertImage:
                if (advertRecommend != null) {
                    if (advertRecommend.isAppLink) {
                        AppLinkOpener.open(getContext(), advertRecommend.link);
                    } else {
                        LinkRouter.route(getContext(), advertRecommend.link, true);
                    }
                }
                break;
            // This case and the next two repeat the same routing for the three game items.
            case R.id.gameRecommend1:
                Analytics.logEvent(AnalyticsEvent.TodayRecommend);
                if (gameRecommend1 != null) {
                    if (gameRecommend1.isAppLink) {
                        AppLinkOpener.open(getContext(), gameRecommend1.link);
                    } else {
                        LinkRouter.route(getContext(), gameRecommend1.link, true);
                    }
                }
                break;
            case R.id.gameRecommend2:
                Analytics.logEvent(AnalyticsEvent.TodayRecommend);
                if (gameRecommend2 != null) {
                    if (gameRecommend2.isAppLink) {
                        AppLinkOpener.open(getContext(), gameRecommend2.link);
                    } else {
                        LinkRouter.route(getContext(), gameRecommend2.link, true);
                    }
                }
                break;
            case R.id.gameRecommend3:
                Analytics.logEvent(AnalyticsEvent.TodayRecommend);
                if (gameRecommend3 != null) {
                    if (gameRecommend3.isAppLink) {
                        AppLinkOpener.open(getContext(), gameRecommend3.link);
                    } else {
                        LinkRouter.route(getContext(), gameRecommend3.link, true);
                    }
                }
                break;
            case R.id.videoRecommend:
                Analytics.logEvent(AnalyticsEvent.HotVideo);
                if (videoRecommend != null) {
                    if (videoRecommend.isAppLink) {
                        AppLinkOpener.open(getContext(), videoRecommend.link);
                    } else {
                        LinkRouter.route(getContext(), videoRecommend.link, true);
                    }
                }
                break;
            case R.id.groundRecommend:
                Analytics.logEvent(AnalyticsEvent.WeekGround);
                if (groundRecommend != null) {
                    if (groundRecommend.isAppLink) {
                        AppLinkOpener.open(getContext(), groundRecommend.link);
                    } else {
                        LinkRouter.route(getContext(), groundRecommend.link, true);
                    }
                }
                break;
            default:
        }
    }
}
