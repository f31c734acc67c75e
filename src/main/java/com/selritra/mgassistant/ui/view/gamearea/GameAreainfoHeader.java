/*
 * Shows the header of a game area page and routes its taps to other screens. After inflation it
 * binds its child views, sizes the two recommendation images from the screen width and sends every
 * tap to one onClick. setData fills the banner, icon, name, counts and follow state from a
 * GameAreaInfo. It also looks up the matching local GameInfo, which decides whether the launch
 * button shows, and stores the actions of types 1, 2, 6 and 8 for the four tabs. Tab taps pass the
 * stored GameAction to handleAction, which opens a screen by action type on the Context, cast to
 * ViewHost. setFeedTopObj builds the top-feed rows separately.
 */
package com.selritra.mgassistant.ui.view.gamearea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.log.Analytics;
import com.selritra.log.AnalyticsEvent;
import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.entity.ChatRoom;
import com.selritra.mgassistant.link.LinkHandler;
import com.selritra.mgassistant.ui.EvaluationListView;
import com.selritra.mgassistant.ui.GameNewsListView;
import com.selritra.mgassistant.ui.VideoListView;
import com.selritra.mgassistant.ui.WebViewPage;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.pop.ActionPopup;
import com.selritra.mgassistant.ui.view.ChatRoomView;
import com.selritra.mgassistant.ui.view.feed.ForumView;
import com.selritra.mgassistant.ui.view.guild.GuildListView;
import com.selritra.mgassistant.ui.widget.RatioImageView;
import com.selritra.service.api.GameApi;
import com.selritra.service.logic.GameManager;
import com.selritra.service.logic.LoginManager;
import com.selritra.service.model.FeedInfo;
import com.selritra.service.model.FeedTopInfo;
import com.selritra.service.model.GameAction;
import com.selritra.service.model.GameAreaInfo;
import com.selritra.service.model.GameInfo;
import com.selritra.service.model.GameLink;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.ui.view.manager.ReplyLauncher;
import com.selritra.util.AppLauncher;
import com.selritra.util.StrUtil;
import com.selritra.util.TextUtil;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.lorralix.view.manager.ViewHost;
import org.lorralix.view.manager.ViewParam;

@SuppressLint("NewApi")
public class GameAreainfoHeader extends RelativeLayout implements View.OnClickListener {

	private RatioImageView bannerImage;
	private RelativeLayout bannerLayout;
	private TextView nameText;
	private TextView levelText;
	private TextView followerText;
	private TextView scoreText;
	private TextView countText;

	private Button gameButton;

	public RoundedImageView coverImage;
	public Button followButton;
	private TextView followedText;

	private RelativeLayout actionLayout;

	private RelativeLayout chatLayout;
	private View chatDivider;
	private TextView chatText;
	private TextView chatCountText;

	private RelativeLayout recommendLayout;
	private View recommendDivider;
	private TextView recommendText;
	private TextView recommendCountText;

	private RelativeLayout videoLayout;
	private View videoDivider;
	private TextView giftText;
	private TextView giftCountText;

	private RelativeLayout rootLayout;
	private TextView videoText;

	private LinearLayout feedLayout;
	private RelativeLayout feedItem1;
	private ImageView feedImage1;
	private TextView feedText1;
	private RelativeLayout feedItem2;
	private ImageView feedImage2;
	private TextView feedText2;

	private LinearLayout feedTopContainer;

	boolean initialized = false;

	/**
	 * Area from the last setData call; null until then, so the click and action paths check it
	 * before use.
	 */
	GameAreaInfo data;

	/**
	 * Pixel width read once in onFinishInflate; imageHeight below is the height derived from it
	 * for both feed images.
	 */
	private int screenWidth = 0;
	private int imageHeight = 0;

	public GameAreainfoHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows either the follow button or the followed label, where followStatus 1 means already
	 * followed; with no data it leaves both views as they are.
	 */
	final void refreshFollowButton() {
		if (data != null) {
			if (data.followStatus == 1) {
				followButton.setVisibility(View.GONE);
				followedText.setVisibility(View.VISIBLE);
			} else {
				followButton.setText(AppBootstrap.getResourceString(R.string.follow));
				followButton.setVisibility(View.VISIBLE);
				followedText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Nothing in this class assigns it, so followGame schedules the delayed loading task on each
	 * call while it stays null.
	 */
	LoadingDialog loadingDialog;

	/**
	 * Must only run with data set, which the follow-button branch of onClick checks. The loading
	 * task is posted 500 ms later, and the follow request for data.areaId goes out at once, with
	 * its result handled by FollowCallback.
	 */
	private void followGame() {
		if (loadingDialog == null) {
			// A Handler made with no arguments posts to the calling thread's looper, which is the
			// UI thread when reached from onClick.
			android.os.Handler h = new Handler();
			h.postDelayed(new LoadingDelayTask(this), 500L);
		}

		GameApi.getInstance().follow(Long.valueOf(data.areaId), true, true,
				new FollowCallback(this));
	}

	/**
	 * Built on first use by togglePopup and reused after that.
	 */
	ActionPopup popup;

	/**
	 * Prompt for users who tap follow while logged out, with one OK button whose action is
	 * ConfirmClickListener's.
	 */
	private void createPopup() {
		popup = new ActionPopup(this.getContext());
		popup.setTitle(getContext().getString(R.string.game_follow_title));
		popup.setContent(getContext().getString(R.string.game_follow_text));
		popup.setButton(getContext().getString(R.string.ok),
				new ConfirmClickListener(this));
	}

	/**
	 * Creates the popup if needed, then hides it if it is showing or shows it centred over the
	 * root view.
	 */
	private void togglePopup() {
		if (popup == null) {
			createPopup();
		}

		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			popup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Must run before any other method touches these fields, which onFinishInflate ensures. Field
	 * names do not always match ids: giftText and giftCountText hold the video_tv views, and
	 * videoText sits under rootLayout.
	 */
	public void bindViews() {

		bannerImage = (RatioImageView) findViewById(R.id.gameareainfo_header_banner_img);
		bannerLayout = (RelativeLayout) findViewById(R.id.gameareainfo_header_banner_layout);
		nameText = (TextView) findViewById(R.id.gameareainfo_header_name_tv);
		levelText = (TextView) findViewById(R.id.gameareainfo_header_level_tv);
		followerText = (TextView) findViewById(R.id.gameareainfo_header_follow_tv);
		scoreText = (TextView) findViewById(R.id.gameareainfo_header_score_tv);
		countText = (TextView) findViewById(R.id.gameareainfo_header_count_tv);
		gameButton = (Button) findViewById(R.id.gameareainfo_header_game_btn);
		followedText = (TextView) findViewById(R.id.gameareainfo_header_isfollow_tv);
		followButton = (Button) findViewById(R.id.gameareainfo_header_btns_btn);
		coverImage = (RoundedImageView) findViewById(R.id.game_information_small_img);

		actionLayout = (RelativeLayout) findViewById(R.id.gameareainfo_header_action_layut);
		chatLayout = (RelativeLayout) findViewById(R.id.gameareainfo_header_chat_layut);
		chatDivider = (View) findViewById(R.id.gameareainfo_header_line_center2_view);
		chatText = (TextView) findViewById(R.id.gameareainfo_header_chat_tv);
		chatCountText = (TextView) findViewById(R.id.gameareainfo_header_chat_count_tv);

		recommendLayout = (RelativeLayout) findViewById(R.id.gameareainfo_header_recommend_layut);
		recommendDivider = (View) findViewById(R.id.gameareainfo_header_line_center3_view);
		recommendText = (TextView) findViewById(R.id.gameareainfo_header_recommend_tv);
		recommendCountText = (TextView) findViewById(R.id.gameareainfo_header_recommend_count_tv);

		videoLayout = (RelativeLayout) findViewById(R.id.gameareainfo_header_video_layut);
		videoDivider = (View) findViewById(R.id.gameareainfo_header_line_center4_view);
		giftText = (TextView) findViewById(R.id.gameareainfo_header_video_tv);
		giftCountText = (TextView) findViewById(R.id.gameareainfo_header_video_count_tv);

		rootLayout = (RelativeLayout) findViewById(R.id.gameareainfo_header_root_layut);
		videoText = (TextView) findViewById(R.id.gameareainfo_header_video2_tv);

		feedLayout = (LinearLayout) findViewById(R.id.gameareainfo_header_feed_layout);
		feedItem1 = (RelativeLayout) findViewById(R.id.game_information_info1_layout);
		feedImage1 = (ImageView) findViewById(R.id.game_information_small_img1);
		feedText1 = (TextView) findViewById(R.id.game_information_info1_tv);
		feedItem2 = (RelativeLayout) findViewById(R.id.game_information_info2_layout);
		feedImage2 = (ImageView) findViewById(R.id.game_information_small_img2);
		feedText2 = (TextView) findViewById(R.id.game_information_info2_tv);

		feedTopContainer = (LinearLayout) findViewById(R.id.gameinfo_header_feed_container);
	}

	/**
	 * A null action does nothing. The title uses the local gameInfo name when one is known and
	 * falls back to data.name otherwise. That is why the guard gameInfo != null || data != null is
	 * enough: the ternary only reads data when gameInfo is null.
	 */
	public void handleAction(GameAction action) {
		if (action != null) {
			switch (action.type) {
			// Type 0 and any unknown type open action.url in a web page titled with action.title.
			case 0:
			default:
				ViewParam p = new ViewParam();
				p.title = action.title;
				p.data = action.url;
				((ViewHost) this.getContext()).showView(
						WebViewPage.class, p);
				break;
			// Opens the public chat room whose id is action.targetId.
			case 1:
				if (this.data != null) {
					ViewParam param = new ViewParam();
					param.type = "pub_chat";
					ChatRoom chat = new ChatRoom();
					chat.roomId = action.targetId;
					param.title = this.gameInfo == null ? this.data.name
							: this.gameInfo.name;
					param.data = chat;
					((ViewHost) this.getContext()).showView(
							ChatRoomView.class, param);
				}
				break;
			// Opens the reply screen for a minimal GameInfo holding only the area's gameId and
			// name.
			case 2:
				if (this.data != null) {
					GameInfo gameInfo = new GameInfo();
					gameInfo.gameId = this.data.gameId;
					gameInfo.name = this.data.name;
					ReplyLauncher.openReply(
							(ViewHost) this.getContext(),
							gameInfo);
				}
				break;
			// Opens the news list at action.url, titled with the game name plus a suffix string.
			case 3:
				if (this.gameInfo != null || this.data != null) {
					ViewParam param2 = new ViewParam();
					param2.title = (this.gameInfo == null ? this.data.name
							: this.gameInfo.name)
							+ getContext().getString(R.string.game_act_str);
					param2.data = action.url;
					((ViewHost) this.getContext()).showView(
							GameNewsListView.class, param2);
				}
				break;
			// Opens the video list for action.targetId.
			case 4:
				if (this.gameInfo != null || this.data != null) {
					ViewParam param = new ViewParam();
					param.data = action.targetId;
					param.title = this.gameInfo == null ? this.data.name
							: this.gameInfo.name;
					((ViewHost) this.getContext()).showView(
							VideoListView.class, param);
				}
				break;
			// Opens the evaluation list at action.url, with the game name plus a suffix as title.
			case 5:
				if (this.gameInfo != null || this.data != null) {
					ViewParam param4 = new ViewParam();
					param4.title = (this.gameInfo == null ? this.data.name
							: this.gameInfo.name)
							+ getContext().getString(R.string.feed_type_pj);
					param4.data = action.url;
					((ViewHost) this.getContext()).showView(
							EvaluationListView.class, param4);
				}
				break;
			// The guild list gets the full local GameInfo when known, otherwise one carrying only
			// gameId.
			case 6:
				if (this.gameInfo != null || this.data != null) {
					ViewParam p2 = new ViewParam();
					if (this.gameInfo != null) {
						p2.data = this.gameInfo;
					} else {
						GameInfo gameInfo = new GameInfo();
						gameInfo.gameId = this.data.gameId;
						p2.data = gameInfo;
					}
					((ViewHost) this.getContext()).showView(
							GuildListView.class, p2);
				}
				break;
			// targetId is turned into an Integer through its string form; a non-numeric id throws
			// before showView, is caught and printed, and no screen opens.
			case 7:
				if (this.data != null) {
					try {
						ViewParam p2 = new ViewParam();
						FeedInfo feed = new FeedInfo();
						feed.id = Integer.valueOf("" + action.targetId);
						feed.iconUrl = this.gameInfo == null ? this.data.iconUrl
								: this.gameInfo.iconUrl;
						feed.name = this.gameInfo == null ? this.data.name
								: this.gameInfo.name;
						p2.data = feed;
						((ViewHost) this.getContext()).showView(
								ForumView.class, p2);

						Map<String, String> map = new HashMap<String, String>();
						map.put("fid", "" + feed.id);
						map.put("fname", feed.name);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			// Opens GameGuildPage with the whole GameAreaInfo.
			case 8:
				if (this.data != null) {
					ViewParam p2 = new ViewParam();
					p2.data = this.data;
					((ViewHost) this.getContext()).showView(
							GameGuildPage.class, p2);
				}
				break;
			}

		}
	}

	/**
	 * Ignores a null link, which happens before setData has seen two links.
	 */
	public void openLink(GameLink link) {
		if (link != null) {
			LinkHandler.open(getContext(), link.linkUrl);
		}
	}

	/**
	 * Filled by setData from data.actions by type: chat 1, gift 2, recommend 6, video 8. Each is
	 * null when the area has no action of that type.
	 */
	private GameAction chatAction;
	private GameAction recommendAction;
	private GameAction giftAction;
	private GameAction videoAction;

	/**
	 * The first two entries of data.links. They are set only when at least two exist and are
	 * otherwise kept from an earlier setData, while the feed row is hidden.
	 */
	private GameLink feedLink1;
	private GameLink feedLink2;

	/**
	 * Local game for data.gameId; null hides the launch button and makes titles fall back to
	 * data.name.
	 */
	private GameInfo gameInfo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With no action a toast is shown, then handleAction still runs and does nothing for null.
		case R.id.gameareainfo_header_root_layut:
			Analytics.onEvent(AnalyticsEvent.GameZoneVideo);
			if (videoAction == null) {
				ToastUtil.show(AppBootstrap.getResourceString(R.string.game_area_dialog));
			}
			handleAction(videoAction);
			break;
		case R.id.gameareainfo_header_chat_layut:
			handleAction(chatAction);
			break;
		case R.id.gameareainfo_header_recommend_layut:
			if (recommendAction == null) {
				ToastUtil.show(AppBootstrap.getResourceString(R.string.game_area_dialog2));
			}
			handleAction(recommendAction);
			break;
		case R.id.gameareainfo_header_video_layut:
			if (giftAction == null) {
				ToastUtil.show(AppBootstrap.getResourceString(R.string.game_area_dialog3));
			}
			handleAction(giftAction);
			break;
		// Only acts when not yet followed: logged-in users follow directly, others get the popup.
		case R.id.gameareainfo_header_btns_btn:
			if (data != null && data.followStatus != 1) {
				Analytics.onEvent(AnalyticsEvent.GameZoneFollow);
				if (LoginManager.getInstance().isLogin()) {
					followGame();
				} else {
					togglePopup();
				}
			}
			break;
		case R.id.game_information_info1_layout:
			openLink(feedLink1);
			break;
		case R.id.game_information_info2_layout:
			openLink(feedLink2);
			break;
		// Opens the banner link only when data.linkUrl is non-empty.
		case R.id.gameareainfo_header_banner_img:
			if (data != null && !TextUtil.isEmpty(data.linkUrl)) {
				LinkHandler.open(getContext(), data.linkUrl);
			}
			break;
		// Launches the installed game by package name; any Throwable is swallowed, so a failed
		// launch changes nothing on screen.
		case R.id.gameareainfo_header_game_btn:
			if (gameInfo != null) {
				try {
					AppLauncher.launchApp(gameInfo.packageName);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("gameid", "" + gameInfo.gameId);
					map.put("gamename", gameInfo.name);
					map.put("uid", "" + LoginManager.getInstance().getUserId());
				} catch (Throwable e) {

				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();

		screenWidth = getResources().getDisplayMetrics().widthPixels;
		if (screenWidth > 0) {
			// 两张推荐图并排显示，按屏幕宽度计算图片高度
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			float density = metrics.density;
			// Example: 1080 px wide at density 3 gives (1080 − 59.4) / 2 = 510, and 510 × 0.423
			// gives a height of 215 px.
			int realWidth = (int) ((screenWidth - 19.8f * density) / 2);
			imageHeight = (int) (realWidth * 0.423f);
			feedImage1.getLayoutParams().height = imageHeight;
			feedImage2.getLayoutParams().height = imageHeight;
		}

		// A clickable view consumes touches on its own area, so taps on empty parts of the header
		// do not reach views behind it.
		this.setClickable(true);

		bannerImage.setOnClickListener(this);
		gameButton.setOnClickListener(this);
		followButton.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		recommendLayout.setOnClickListener(this);
		videoLayout.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		feedItem1.setOnClickListener(this);
		feedItem2.setOnClickListener(this);
		// Hidden here, and no code in this class shows them again.
		chatCountText.setVisibility(View.GONE);
		recommendCountText.setVisibility(View.GONE);
		giftCountText.setVisibility(View.GONE);
	}

	/**
	 * A null argument clears data but leaves every view showing the previous area.
	 */
	public void setData(GameAreaInfo data) {

		this.data = data;
		if (data != null) {
			ImageRequest request = new ImageRequest(data.bannerUrl, 5, 3);
			request.setDefaultResId(R.drawable.gameareainfo_header_top_bg);
			ImageLoader.getInstance().display(request, bannerImage);
			bannerImage.setScaleType(ScaleType.CENTER_CROP);
			ImageRequest imageRequest = new ImageRequest(data.iconUrl);
			imageRequest.setDefaultResId(R.drawable.common_material_loading);
			ImageLoader.getInstance().display(imageRequest, coverImage);
			String name = data.name;
			// 名称过长且多于6个字符时截断为前6个字符并加省略号
			if (StrUtil.getLength(name) > 7 && name.length() > 6) {
				name = name.substring(0, 6) + "...";
			}
			nameText.setText(name);
			followerText.setText("" + data.followCount);
			countText.setText("" + data.postCount);

			refreshFollowButton();

			gameInfo = GameManager.getInstance().getGame(data.gameId);
			if (gameInfo != null) {
				gameButton.setVisibility(View.VISIBLE);
			} else {
				gameButton.setVisibility(View.GONE);
			}

			actionLayout.setVisibility(View.VISIBLE);

			// initial state
			{
				chatText.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.area_bar_bottom_1, 0, 0);
				giftText.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.area_bar_bottom_2, 0, 0);
				recommendText.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.area_bar_bottom_3, 0, 0);
				videoText.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.area_bar_bottom_4, 0, 0);

				chatText.setTextColor(0xFFB4B4B4);
				giftText.setTextColor(0xFFB4B4B4);
				recommendText.setTextColor(0xFFB4B4B4);
				videoText.setTextColor(0xFFB4B4B4);
			}

			// Clearing first keeps a previous area's action from surviving. A later action of the
			// same type replaces an earlier one, and types other than 1, 2, 6 and 8 are ignored.
			chatAction = recommendAction = giftAction = videoAction = null;
			if (data.actions != null && data.actions.size() > 0) {
				for (GameAction a : (List<GameAction>) data.actions) {
					switch (a.type) {
					case 1:
						chatAction = a;
						chatText.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.area_bar_bottom_1_selected, 0, 0);
						chatText.setTextColor(0xFF8C8C8C);
						actionLayout.setVisibility(View.VISIBLE);
						break;
					case 2:
						giftAction = a;
						giftText.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.area_bar_bottom_2_selected, 0, 0);
						giftText.setTextColor(0xFF8C8C8C);
						actionLayout.setVisibility(View.VISIBLE);
						break;
					case 6:
						recommendAction = a;
						recommendText.setCompoundDrawablesWithIntrinsicBounds(
								0, R.drawable.area_bar_bottom_3_selected, 0, 0);
						recommendText.setTextColor(0xFF8C8C8C);
						actionLayout.setVisibility(View.VISIBLE);
						break;
					case 8:
						videoAction = a;
						videoText.setCompoundDrawablesWithIntrinsicBounds(0,
								R.drawable.area_bar_bottom_4_selected, 0, 0);
						videoText.setTextColor(0xFF8C8C8C);
						actionLayout.setVisibility(View.VISIBLE);
						break;
					}
				}
			}

			// The row shows only with at least two links; entries past the second are ignored.
			feedLayout.setVisibility(View.GONE);
			if (data.links != null && data.links.size() >= 2) {
				feedLayout.setVisibility(View.VISIBLE);

				feedLink1 = (GameLink) data.links.get(0);
				feedLink2 = (GameLink) data.links.get(1);

				request = new ImageRequest(feedLink1.imageUrl, 5, 3);
				request.setDefaultResId(R.drawable.area_top_rec_bg);
				ImageLoader.getInstance().display(request, feedImage1);
				request = new ImageRequest(feedLink2.imageUrl, 5, 3);
				request.setDefaultResId(R.drawable.area_top_rec_bg);
				ImageLoader.getInstance().display(request, feedImage2);
				feedText1.setText(feedLink1.title);
				feedText2.setText(feedLink2.title);
			}
		}
	}

	/**
	 * Shared by every row that setFeedTopObj adds; each row carries its FeedTopInfo as its tag.
	 */
	View.OnClickListener feedClickListener = new FeedItemClickListener(this);

	/**
	 * Rebuilds the rows from scratch. A null or empty list hides the container but keeps the old
	 * rows inside it. An element that is not a FeedTopInfo throws inside the try and is skipped.
	 */
	public void setFeedTopObj(List objs) {
		if (objs != null && objs.size() != 0) {
			feedTopContainer.removeAllViews();
			feedTopContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < objs.size(); i++) {
				try {
					FeedTopInfo item = (FeedTopInfo) objs.get(i);
					View view = LayoutInflater.from(getContext()).inflate(
							R.layout.layout_game_info_header_item, null);
					TextView tv = (TextView) view
							.findViewById(R.id.game_info_item_name_tv);
					tv.setText(item.title);
					ImageView iv = (ImageView) view
							.findViewById(R.id.game_information_small_img);
					// Type "5" and type "1" get their own icons; every other type gets the default
					// icon.
					if ("5".equals(item.type)) {
						iv.setImageResource(R.drawable.game_info_item_img5);
					} else if ("1".equals(item.type)) {
						iv.setImageResource(R.drawable.game_info_item_img2);
					} else {
						iv.setImageResource(R.drawable.game_info_item_img1);
					}
					// INVISIBLE rather than GONE keeps the last row's height while hiding its
					// divider.
					if (i == objs.size() - 1) {
						view.findViewById(R.id.game_info_item_line_v)
								.setVisibility(View.INVISIBLE);
					}
					view.setTag(item);
					view.setOnClickListener(feedClickListener);
					feedTopContainer.addView(view);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} else {
			feedTopContainer.setVisibility(View.GONE);
		}
	}

}
