/*
 * Header for a video article page. setData fills the cover, title, source, view count and summary
 * from an ArticleData, and onClick handles taps on the play, comment, favorite and share controls.
 * onFinishInflate must run before setData or onClick, because it looks up the child views and
 * registers this view as their click listener. The article and origin string kept by setData drive
 * later actions: the favorite toggle picks the feed or article API by origin, and an empty play
 * URL triggers a video info reload instead of playback.
 */
package com.selritra.mgassistant.ui.view.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.log.Analytics;
import com.selritra.log.AnalyticsEvent;
import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.LoginHelper;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.adapter.video.RelationVideoAdapter;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.net.http.ResponseCallback;
import com.selritra.service.api.ArticleApi;
import com.selritra.service.api.FeedApi;
import com.selritra.service.api.VideoApi;
import com.selritra.service.logic.UserSession;
import com.selritra.service.model.ArticleData;
import com.selritra.service.model.ShareInfo;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.RatioImageView;
import org.lorralix.view.manager.ViewStackManager;

public class HotspotVideoInfoHeader extends LinearLayout implements
		View.OnClickListener {

	private RatioImageView coverView;
	private ImageView videoButton;
	private TextView infoView;
	private LinearLayout commentLayout;
	private ImageView commentButton;
	private TextView commentCountView;
	private RelativeLayout favoriteLayout;
	ImageView favoriteButton;
	private RelativeLayout shareLayout;
	private ImageView shareButton;
	private TextView titleView;
	private TextView subtitleView;
	TextView viewCountView;
	private TextView summaryView;
	private TextView relationView;
	private ListView relationList;
	private LinearLayout relationContainer;

	ArticleData article;
	private String from;

	/**
	 * Passed to ArticleApi.cancelFavorite when an article-origin or link-origin favorite is
	 * removed.
	 */
	ResponseCallback refreshCallback = new ArticleUnfavoriteCallback(this);

	/**
	 * Receives the result of recordPlay, which is sent each time a play tap leads to playback.
	 */
	ResponseCallback recordCallback = new PlayRecordCallback(this);

	/**
	 * Passed to ArticleApi.addFavorite when an article-origin or link-origin item is added as a
	 * favorite.
	 */
	ResponseCallback relatedPageCallback = new ArticleFavoriteCallback(this);

	private RelationVideoAdapter adapter = new RelationVideoAdapter();

	public HotspotVideoInfoHeader(Context context, AttributeSet attr) {
		super(context, attr);
		adapter.setShowDivider(true);
	}

	/**
	 * Requests video details by the current video id, with VideoInfoCallback handling the reply;
	 * it does nothing when no article or video is set.
	 */
	private void loadVideoInfo() {
		if (article != null && article.video != null) {
			VideoApi.getInstance().getVideoInfo(article.video.id, new VideoInfoCallback(this));
		}
	}

	// Toggles the favorite state: favorite == 1 means the item is already a favorite
	private void loadRelated() {
		// The origin stored by setData selects the API. "from_feed" works by feed id, while
		// "from_article" and "from_link" send the user id plus article fields. Any other origin,
		// including null, sends no request.
		if ("from_feed".equals(from)) {

			if (article.favorite==1) {
				FeedApi.getInstance().cancelFavorite(article.feedId, new FeedUnfavoriteCallback(this));
			} else {
				FeedApi.getInstance().addFavorite(article.feedId, new FeedFavoriteCallback(this));

			}
		} else if ("from_article".equals(from)||"from_link".equals(from)) {
			if (article.favorite==1) {
				ArticleApi.getInstance().cancelFavorite(
						UserSession.getInstance().getUserId(),
						article.id,
						article.type,
						refreshCallback);
			} else {
				// Adding sends more fields than cancelling does: the category id and the url as
				// well.
				ArticleApi.getInstance().addFavorite(UserSession.getInstance().getUserId(),
						article.id, article.categoryId,
						article.type, article.url, relatedPageCallback);
			}

		}
	}

	/**
	 * A null argument is ignored and keeps the earlier article and origin. This writes into child
	 * views, so it must follow onFinishInflate.
	 */
	public void setData(ArticleData data, String from) {
		if (data != null) {
			this.article = data;
			this.from = from;

			ImageRequest request = new ImageRequest(data.coverUrl, 5,3);
			request.setLoadMode(1);
			request.setDefaultImage(R.drawable.video_biglist_default1);
			ImageLoader.getInstance().load(request, coverView);
			titleView.setText(data.title);
			subtitleView.setText(getResources().getString(R.string.source,
					data.source));
			// viewCount is boxed to fill the placeholder in the view_count_layout format string.
			viewCountView.setText(getResources().getString(R.string.view_count_layout, Integer.valueOf(data.viewCount)));
			summaryView.setText(data.summary);
			if (article != null && article.tags != null&&!StringUtil.isEmpty(article.tags)) {
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each layout and its icon share a case, so a tap on either does the same thing.
		switch (v.getId()) {
		case R.id.comment_layout:
		case R.id.comment_button:
			if (UserSession.getInstance().isLogin()) {
				// A comment page opens only for a set article with a positive feedId; otherwise an
				// illegal-data toast shows.
				if (article != null && article.feedId > 0L) {
					// The context is cast to ViewStackManager, so this header must be hosted in a
					// context of that type.
					AppLinkOpener.openComment((ViewStackManager) getContext(), article);
				} else {
					ToastUtil.show(AppBootstrap.getResourceString(R.string.error_illegal_data));
				}
			} else {
				LoginHelper.showLogin(getContext());
			}
			// The analytics event fires whether or not the user was logged in or the comment page
			// opened.
			if (article != null) {
				Analytics.onEvent(AnalyticsEvent.NewsComment,
						String.valueOf(article.id));

			}
			break;
		case R.id.play_button:
			if(article!=null){
				// A video with an empty play URL shows a toast and requests fresh video info
				// instead; the break leaves the switch, so neither recordPlay nor openVideo runs.
				// With a null video this check is skipped and playback proceeds.
				if (article.video != null && StringUtil.isEmpty(article.video.playUrl)) {
					ToastUtil.show(AppBootstrap.getResourceString(R.string.break_web_site));
					loadVideoInfo();
					break;
				}
				if (article != null) {
					// The play is recorded before the video opens.
					ArticleApi.getInstance().recordPlay(article.id, article.type,recordCallback);

				}
				AppLinkOpener.openVideo((ViewStackManager) getContext(), article.video);

			}
			break;
		case R.id.favorite_layout:
		case R.id.favorite_button:
			if (UserSession.getInstance().isLogin()) {
				// Same login gate as for comments, and the favorite event below still fires for
				// taps made while logged out.
				loadRelated();
			} else {
				LoginHelper.showLogin(getContext());
			}
			if (article != null) {
				Analytics.onEvent(
						AnalyticsEvent.NewsFavorite,
						String.valueOf(article.id));
			}
			break;
		case R.id.share_button:
		case R.id.share_layout:
			if (article != null) {
				// The share content is built from the article's cover, title, summary and url, and
				// nothing happens without an article.
				ShareInfo info = new ShareInfo();
				info.imageUrl = article.coverUrl;
				info.title = article.title;
				info.content = article.summary;
				info.url = article.url;
				ShareDialog dialog = new ShareDialog(getContext(), info);
				dialog.show();
				Analytics.onEvent(AnalyticsEvent.NewsShare,
						String.valueOf(article.id));
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setData and onClick rely on these fields, so they are looked up here before either can
		// run.
		coverView = (RatioImageView) findViewById(R.id.cover);
		videoButton = (ImageView) findViewById(R.id.play_button);
		infoView = (TextView) findViewById(R.id.info_view);
		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		commentButton = (ImageView) findViewById(R.id.comment_button);
		commentCountView = (TextView) findViewById(R.id.comment_count);
		favoriteLayout = (RelativeLayout) findViewById(R.id.favorite_layout);
		favoriteButton = (ImageView) findViewById(R.id.favorite_button);
		shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		shareButton = (ImageView) findViewById(R.id.share_button);
		titleView = (TextView) findViewById(R.id.title_view);
		subtitleView = (TextView) findViewById(R.id.subtitle_view);
		viewCountView=(TextView) findViewById(R.id.relation_view_count);
		summaryView = (TextView) findViewById(R.id.summary_view);
		relationView = (TextView) findViewById(R.id.relation_title);
		relationList = (ListView) findViewById(R.id.relation_grid);
		relationContainer = (LinearLayout) findViewById(R.id.relation_container);
		// Only the play, comment, favorite and share controls get this listener, which matches the
		// cases handled in onClick.
		videoButton.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	/**
	 * Only the relation title's visibility changes; the relation list and container keep theirs.
	 */
	public void setShowRelationVideo(boolean isShow) {
		if (isShow) {
			relationView.setVisibility(View.VISIBLE);
		} else {
			relationView.setVisibility(View.GONE);
		}
	}
}
