/*
 * Header view for a single video that binds its child views after inflation and routes every child
 * click through one onClick. setVideoInfo stores the QuestionData and the count, then updateViews
 * fills the cover, play count, count label, network hint and collect label from them. Support,
 * collect and share first refuse items whose status is 1 or 2. Support and collect then require a
 * login and start a QuestionApi request whose callback object receives this view, and several
 * fields are package-visible. Tab clicks go through setCurrentItem, which updates the tab
 * highlight and the comment panel and then notifies the HeadClickListener.
 */
package com.selritra.mgassistant.ui.view.video;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.log.Analytics;
import com.selritra.log.AnalyticsEvent;
import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.service.api.QuestionApi;
import com.selritra.service.logic.LoginManager;
import com.selritra.service.model.QuestionData;
import com.selritra.ui.view.manager.ReplyLauncher;
import com.selritra.ui.widget.NetImageView;
import com.selritra.util.NetworkUtil;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import org.lorralix.view.manager.ViewManagerHost;

public class VideoInfoHeader extends LinearLayout implements
		View.OnClickListener {

	private NetImageView coverImage;
	private ImageView playButton;
	private LinearLayout supportLayout;
	TextView playCountText;
	private LinearLayout collectLayout;
	private LinearLayout shareLayout;
	private RelativeLayout relatedTab;
	private View relatedIndicator;
	private TextView relatedTabText;
	private RelativeLayout commentTab;
	private View commentIndicator;
	private TextView commentTabText;
	private RelativeLayout detailsTab;
	private View detailsIndicator;
	private TextView detailsTabText;

	private RelativeLayout commentPanel;
	LinearLayout sendCommentButton;
	private TextView countText;
	private TextView networkText;
	private ImageView supportIcon;
	TextView collectText;

	/**
	 * Set only by setVideoInfo and only with a non-null value, so this class never clears it back
	 * to null.
	 */
	QuestionData videoInfo;
	/**
	 * Number passed in with the video and formatted into the video_count string by updateViews.
	 */
	private int count;
	private HeadClickListener headClickListener;
	/**
	 * Raised before a support or unsupport request is sent and checked by onSupportClick to ignore
	 * further clicks; nothing in this class lowers it, and the request callbacks are given this
	 * view.
	 */
	boolean supportPending = false;

	Context context;

	public VideoInfoHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	private void updateViews() {
		// Does nothing until data with a non-null nested video has been set, since the cover URL
		// comes from that nested object.
		if (videoInfo != null && videoInfo.video != null) {
			ImageRequest request=new ImageRequest(videoInfo.video.coverUrl, 5, 3);
			request.setMode(1);
			request.setDefaultImage(R.drawable.default_picture);
			ImageLoader.getInstance().loadImage(request, coverImage);
			// Concatenating with an empty string turns the play count into text.
			playCountText.setText("" + videoInfo.playCount);
			countText.setText(getResources().getString(R.string.video_count,
					count));
			// the network type decides which hint is shown
			int netStatus = NetworkUtil.getNetworkType(getContext());
			// Status 0 shows the text_nowwifi hint, 4 hides the hint, and every other status shows
			// text_wifi; the check runs again only when updateViews is called again.
			if (netStatus == 0) {
				networkText.setVisibility(View.VISIBLE);
				networkText.setText(AppBootstrap.getResourceString(R.string.text_nowwifi));
			} else if (netStatus == 4) {
				networkText.setVisibility(View.GONE);
			} else {
				networkText.setVisibility(View.VISIBLE);
				networkText.setText(AppBootstrap.getResourceString(R.string.text_wifi));
			}

			// Only collect states 0 and 1 change the label and its left icon; any other value
			// leaves the text and icon the view already had.
			if (videoInfo.collectState == 0) {
				collectText.setText(AppBootstrap.getResourceString(R.string.text_uncollect));
				collectText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.uncollect_video_icon, 0, 0, 0);
			} else if (videoInfo.collectState == 1) {
				collectText.setText(AppBootstrap.getResourceString(R.string.text_collect));
				collectText.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.collect_video_icon, 0, 0, 0);
			}
		}

	}

	private void onCollectClick() {
		// Before setVideoInfo the click is ignored without any feedback.
		if (videoInfo == null) {
			return;
		}
		// Status 1 and status 2 each stop the action with their own toast; the same two checks
		// guard support and share.
		if (videoInfo.status == 1) {
			ToastUtil.show(getContext().getString(R.string.msg_video_unvaliable));
			return;
		} else if (videoInfo.status == 2) {
			ToastUtil.show(getContext().getString(R.string.msg_video_removed));
			return;
		}
		// Without a login a prompt is shown instead, with CollectLoginConfirm and
		// CollectLoginCancel handling its two buttons; no request is sent on this path.
		if (!LoginManager.getInstance().isLogin()) {
			TipDialog dialog = new TipDialog(getContext());
			dialog.setTitle(getContext().getString(R.string.btn_requirelogin));
			dialog.setMessage(getContext().getString(
					R.string.msg_collect_requirelogin));
			dialog.setPositiveButton(getContext().getString(R.string.btn_login),
					new CollectLoginConfirm(this));
			dialog.setNegativeButton(getContext().getString(R.string.btn_cancel),
					new CollectLoginCancel(this));
			dialog.show();
		} else {
			// The loading dialog goes into the field rather than a local, and each logged-in click
			// replaces the reference with a new one.
			loadingDialog = new LoadingDialog(getContext());
			loadingDialog.setMessage(AppBootstrap.getResourceString(R.string.text_doing));
			loadingDialog.show();
			// collectState 1 sends uncollect and any other state sends collect; these calls take
			// the token before the id, the opposite order from support and unsupport.
			if (videoInfo.collectState == 1) {
				QuestionApi.getInstance().uncollect(LoginManager.getInstance().getToken(), videoInfo.id,
						new UncollectCallback(this));
			} else {
				QuestionApi.getInstance().collect(LoginManager.getInstance().getToken(), videoInfo.id,
						new CollectCallback(this));
			}
		}
	}

	/**
	 * Holds the last loading dialog created by onCollectClick; it stays null until the first
	 * logged-in collect click.
	 */
	LoadingDialog loadingDialog;

	private void onSupportClick() {
		if (videoInfo == null) {
			return;
		}
		if (videoInfo.status == 1) {
			ToastUtil.show(getContext().getString(R.string.msg_video_unvaliable));
			return;
		} else if (videoInfo.status == 2) {
			ToastUtil.show(getContext().getString(R.string.msg_video_removed));
			return;
		}
		// The login prompt reuses the collect title and message strings, with support-specific
		// confirm and cancel handlers.
		if (!LoginManager.getInstance().isLogin()) {
			TipDialog dialog = new TipDialog(getContext());
			dialog.setTitle(getContext().getString(R.string.btn_requirelogin));
			dialog.setMessage(getContext().getString(
					R.string.msg_collect_requirelogin));
			dialog.setPositiveButton(getContext().getString(R.string.btn_login),
					new SupportLoginConfirm(this));
			dialog.setNegativeButton(getContext().getString(R.string.btn_cancel),
					new SupportLoginCancel(this));
			dialog.show();
		} else {
			// While a request is pending, further logged-in clicks do nothing.
			if (!supportPending) {
				// An already supported video sends unsupport without the shake; the shake
				// animation on the icon plays only when adding support.
				if (videoInfo.supported) {
					supportPending = true;
					QuestionApi.getInstance().unsupport(videoInfo.id,
							LoginManager.getInstance().getToken(),
							new UnsupportCallback(this));
				} else {
					Animation shake = AnimationUtils.loadAnimation(getContext(),
							R.anim.shake);
					supportIcon.startAnimation(shake);
					supportPending = true;
					QuestionApi.getInstance().support(videoInfo.id, LoginManager.getInstance().getToken(),
							new SupportCallback(this));
				}
			}

		}

	}

	private void onShareClick() {
		if (videoInfo == null) {
			return;
		}
		if (videoInfo.status == 1) {
			ToastUtil.show(getContext().getString(R.string.msg_video_unvaliable));
			return;
		} else if (videoInfo.status == 2) {
			ToastUtil.show(getContext().getString(R.string.msg_video_removed));
			return;
		}
		// Records a separate share event labelled feed, in addition to the VideoShare event that
		// onClick logs before calling here; sharing needs no login.
		Analytics.trackEventWithLabel(AnalyticsEvent.ShareClick, "feed");
		ShareDialog shareDialog = new ShareDialog(getContext(),
				videoInfo);
		shareDialog.setOnShareListener(new ShareResultListener(this));
		shareDialog.show();
	}

	public void setVideoInfo(QuestionData info, int count) {
		// A null info is ignored, so the previous data and count stay on screen and updateViews is
		// not rerun.
		if (info != null) {
			videoInfo = info;
			this.count = count;
			updateViews();
		}
	}

	/**
	 * Support, collect and share read videoInfo and do nothing until setVideoInfo has been called. Tab
	 * and send clicks need the listener from setOnHeadClickListener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The play button and the thumbnail both open the reply screen for the nested video; the
		// context must be a ViewManagerHost or the cast throws.
		case R.id.videoPlayButton:
		case R.id.videoThumb:
		    if(videoInfo!=null){
		        ReplyLauncher.open((ViewManagerHost) getContext(), videoInfo.video);
		    }
			break;
		case R.id.supportLayout:
			Analytics.trackEvent(AnalyticsEvent.VideoSupport);
			onSupportClick();
			break;
		case R.id.collectLayout:
			Analytics.trackEvent(AnalyticsEvent.VideoCollect);
			onCollectClick();
			break;
		case R.id.shareLayout:
			Analytics.trackEvent(AnalyticsEvent.VideoShare);
			onShareClick();
			break;
		case R.id.relatedTab:
			Analytics.trackEvent(AnalyticsEvent.VideoRelated);
			setCurrentItem(0);
			break;
		case R.id.commentTab:
			Analytics.trackEvent(AnalyticsEvent.VideoComment);
			setCurrentItem(1);
			break;
		case R.id.detailsTab:
			Analytics.trackEvent(AnalyticsEvent.VideoDetails);
			setCurrentItem(2);
			break;
		// The button is disabled after the listener is told, and nothing in this class enables it
		// again.
		case R.id.sendCommentButton:
			Analytics.trackEvent(AnalyticsEvent.VideoSendComment);
			headClickListener.onSendComment();
			sendCommentButton.setEnabled(false);
			break;
		default:
			break;
		}
	}

	/**
	 * The layout must contain every id looked up here with a matching view type, because each
	 * reference is cast and later used without a null check; all nine clickable views share this
	 * object as their listener.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		coverImage = (NetImageView) findViewById(R.id.videoThumb);
		playButton = (ImageView) findViewById(R.id.videoPlayButton);
		supportLayout = (LinearLayout) findViewById(R.id.supportLayout);
		playCountText = (TextView) findViewById(R.id.videoPlayCount);
		collectLayout = (LinearLayout) findViewById(R.id.collectLayout);
		shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
		relatedTab = (RelativeLayout) findViewById(R.id.relatedTab);
		relatedIndicator = (View) findViewById(R.id.relatedTabIndicator);
		relatedTabText = (TextView) findViewById(R.id.relatedTabText);
		commentTab = (RelativeLayout) findViewById(R.id.commentTab);
		commentIndicator = (View) findViewById(R.id.commentTabIndicator);
		commentTabText = (TextView) findViewById(R.id.commentTabText);
		detailsTab = (RelativeLayout) findViewById(R.id.detailsTab);
		detailsIndicator = (View) findViewById(R.id.detailsTabIndicator);
		detailsTabText = (TextView) findViewById(R.id.detailsTabText);
		commentPanel = (RelativeLayout) findViewById(R.id.commentPanel);
		sendCommentButton = (LinearLayout) findViewById(R.id.sendCommentButton);
		countText = (TextView) findViewById(R.id.videoCount);
		networkText = (TextView) findViewById(R.id.netTypeText);
		supportIcon = (ImageView) findViewById(R.id.supportImage);
		collectText = (TextView) findViewById(R.id.collectText);

		coverImage.setOnClickListener(this);
		playButton.setOnClickListener(this);
		supportLayout.setOnClickListener(this);
		collectLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		relatedTab.setOnClickListener(this);
		commentTab.setOnClickListener(this);
		detailsTab.setOnClickListener(this);
		sendCommentButton.setOnClickListener(this);
	}

	/**
	 * Each valid index selects exactly one tab text and shows exactly one indicator, and the
	 * comment panel is visible only for index 1. Indexes outside 0 to 2 change nothing and do not
	 * notify the listener, and a listener must be set first or the call throws.
	 */
	public void setCurrentItem(int index) {
		switch (index) {
		case 0:
			relatedTabText.setSelected(true);
			commentTabText.setSelected(false);
			detailsTabText.setSelected(false);
			relatedIndicator.setVisibility(View.VISIBLE);
			commentIndicator.setVisibility(View.INVISIBLE);
			detailsIndicator.setVisibility(View.INVISIBLE);
			commentPanel.setVisibility(View.GONE);
			headClickListener.onTabSelected(index);
			break;
		case 1: {
			// The comment task runs 250 ms later on a Handler bound to the calling thread's
			// looper, so this must be called from a thread that has a looper, such as the UI
			// thread.
			new Handler().postDelayed(new CommentTabTask(this), 250);
			relatedTabText.setSelected(false);
			commentTabText.setSelected(true);
			detailsTabText.setSelected(false);
			relatedIndicator.setVisibility(View.INVISIBLE);
			commentIndicator.setVisibility(View.VISIBLE);
			detailsIndicator.setVisibility(View.INVISIBLE);
			commentPanel.setVisibility(View.VISIBLE);
			headClickListener.onTabSelected(index);
			break; }
		case 2:
			relatedTabText.setSelected(false);
			commentTabText.setSelected(false);
			detailsTabText.setSelected(true);
			relatedIndicator.setVisibility(View.INVISIBLE);
			commentIndicator.setVisibility(View.INVISIBLE);
			detailsIndicator.setVisibility(View.VISIBLE);
			commentPanel.setVisibility(View.GONE);
			headClickListener.onTabSelected(index);
			break;
		default:
			break;
		}
	}

	public void setOnHeadClickListener(HeadClickListener headClickListener2) {
		headClickListener = headClickListener2;

	}

}
