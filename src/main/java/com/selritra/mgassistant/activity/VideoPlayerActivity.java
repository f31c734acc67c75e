/*
 * Plays a video whose URL arrives in the intent extras, either directly through a MediaPlayer
 * drawn on a SurfaceView or by loading the URL into an embedded web view, depending on the "media"
 * extra. For direct playback, startPlayback builds a fresh player and prepares it asynchronously;
 * onPrepared and onVideoSizeChanged each set a flag, and whichever arrives second hands playback
 * to the UI thread. playerLock guards the player and that gate, while playState tracks the
 * lifecycle (1 preparing, 2 prepared, 4 paused, -1 error). Control visibility, post-seek work and
 * error follow-up are queued as playerHandler messages, and a 200 ms timer task runs alongside
 * playback.
 */
package com.selritra.mgassistant.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selritra.log.Analytics;
import com.selritra.mgassistant.R;
import com.selritra.net.core.NetworkMonitor;
import com.selritra.net.core.NetworkStatus;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.DensityUtil;
import com.selritra.util.ToastUtil;
import com.selritra.ui.view.MFWebView;
import com.stats.session.StatsAgent;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Acts as its own listener for every MediaPlayer, surface, click and seek bar event, so each
 * player callback compares its argument with mediaPlayer to ignore callbacks from a player that
 * has already been replaced.
 */
public class VideoPlayerActivity extends FragmentActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
MediaPlayer.OnErrorListener,MediaPlayer.OnInfoListener,MediaPlayer.OnPreparedListener,
MediaPlayer.OnSeekCompleteListener,MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback,
View.OnClickListener,
SeekBar.OnSeekBarChangeListener {

	/**
	 * Bound to the main looper; this activity sends it message 5 from onPause and message 6 from
	 * onDestroy, with itself as obj.
	 */
	private static Handler mainHandler = new MainHandler(Looper.getMainLooper());
	// 1: hide controls, 2: show (arg1 == 1) or hide controls, 4: after seek, 8/9: error handling
	static Handler playerHandler = new PlayerHandler();


	private SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	/**
	 * Last nonzero size reported by the player; resetState puts both back to 0.
	 */
	int videoWidth;
	int videoHeight;

	/**
	 * Recorded in surfaceChanged on every surface resize.
	 */
	private int surfaceWidth;
	private int surfaceHeight;

	MediaPlayer mediaPlayer;

	String videoUrl;
	private Timer progressTimer;
	private boolean autoStart = true;
	
	/**
	 * Serializes creating, releasing, seeking and the prepared-and-size check, so two callbacks
	 * cannot both start playback or use a player while it is released.
	 */
	Object playerLock = new Object();

	private boolean videoSizeKnown = false;//视频大小
	private boolean prepared = false;//是否完成信号准备
	/**
	 * Set when controls are asked to show; while it is true, buffering reaching 100% hides them
	 * again.
	 */
	boolean bufferWaiting = false;
	ImageView playButton;
	/**
	 * Values seen here: 0 initial, 1 preparing, 2 prepared, 3 checked as playing, 4 paused, -1
	 * error.
	 */
	int playState = 0;//当前状态
	private int previousState = 0;//前一个状态
	public  int bufferPercent;
	public int savedState;
	View loadingView;
	View mediaControls;

	private RelativeLayout webContainer;
	private FrameLayout videoContainer;
	MFWebView webView;
	/**
	 * Lets hideControls act at most once a second while the player is playing.
	 */
	private long lastToggleTime;
	private View controlBar;

	private Bundle intentExtras;
	protected SeekBar progressBar;
	protected TextView currentTimeText;
	protected TextView totalTimeText;
	protected TextView closeButton;
	protected int duration;
	int videoDuration;
	PlaybackProgress progress;
	protected int playPosition;
	protected boolean userSeeking = false;
	/**
	 * Starts true; onPause hides the controls at once when it is true, and hideControls queues an
	 * extra immediate hide when it is false.
	 */
	protected boolean isFullscreen = true;
	protected String sourceTag = "";
	int pendingState;
	AssistantController helper;

	/**
	 * Applied to the extra code in onError; only IO, malformed and timed-out errors count.
	 */
	private boolean isNetworkError(int errorCode){
		return errorCode == MediaPlayer.MEDIA_ERROR_IO||errorCode == MediaPlayer.MEDIA_ERROR_MALFORMED||errorCode == MediaPlayer.MEDIA_ERROR_TIMED_OUT;
	}
	
	/**
	 * The four cases fall through to one assignment, so any of these codes returns true and every
	 * other code returns false.
	 */
	private boolean isBenignError(int errorCode){
		boolean benign = false;
		switch (errorCode){
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
		case MediaPlayer.MEDIA_ERROR_UNKNOWN: 
			benign = true;
		}
		return benign;
	}
	
	private void handleNetworkError(int errorCode){
		NetworkStatus connStatus = NetworkMonitor.getNetworkState();
		if (connStatus == NetworkStatus.NO_AVALIABLE_NETWORK||errorCode == MediaPlayer.MEDIA_ERROR_IO||
				errorCode == MediaPlayer.MEDIA_ERROR_MALFORMED|| errorCode != MediaPlayer.MEDIA_ERROR_TIMED_OUT){
		}
	}
	/**
	 * A media value of 0 plays the URL directly, 1 loads it in the web view, and any other value
	 * does neither; surfaceCreated repeats the direct case once a surface exists.
	 */
	private void parseIntentData() {
		if (intentExtras != null) {

			videoUrl = intentExtras.getString("url");
			//媒体资源区分单独的video，或者跳本页web
			int t = intentExtras.getInt("media");
			//0link  直接播放原地址
			if (t == 0) {
				playDirectSource();
			} else if (t == 1) {
				webView.loadUrl(videoUrl);
			}

			Map<String, String> event = new HashMap<String, String>();
			event.put("url", (""+videoUrl));
			Analytics.debug("videoplay", "parseIntentData path="+videoUrl);
		}
	}

	/**
	 * Clearing the size and prepared flags first makes the start gate wait for both callbacks from
	 * the new player rather than trusting flags left by an old one.
	 */
	final void playDirectSource() {
		resetState();
		startPlayback();
	}

	/**
	 * True for every state other than 0 and 1, so prepared, paused and error states all count as
	 * started.
	 */
	final boolean hasStarted(){
		return playState!= 1&&playState!= 0;
	}

	/**
	 * Queues message 2 with arg1 = 1 only when the controls are not already visible.
	 */
	final void showControls(){
		if (mediaControls.getVisibility() != View.VISIBLE) {
			bufferWaiting = true;
			playerHandler.sendMessage(playerHandler.obtainMessage(2,1,0,this));
		}
	}
	final void hideControls(){
		if (mediaControls.getVisibility() != View.GONE) {
			synchronized(playerLock){
				// Example: a call 400 ms after the last toggle while playing does nothing, but the
				// same call with the player paused goes through; Math.abs keeps a clock moved
				// backwards from blocking it.
				if(Math.abs(System.currentTimeMillis()-lastToggleTime)>1000L||!mediaPlayer.isPlaying()){
					lastToggleTime = System.currentTimeMillis();
					bufferWaiting = false;
					playerHandler.sendMessage(playerHandler.obtainMessage(2,0,0,this));
					if(!isFullscreen){
						scheduleControlHide(false);
					}
				}
			}
		}
	}

	/**
	 * The progress timer is cancelled before the player is released, and mediaPlayer is set to
	 * null, so later callbacks from the old player fail the identity checks.
	 */
	final void releaseMediaPlayer() {
		Analytics.error("videoplay",
				"releaseMediaPlayer mCurrentState>>STATE_PLAYING>>"+(playState == 3)+" state>>"+playState);
		cancelProgressTimer();
		synchronized(playerLock){
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	final void resetState() {
		videoWidth = 0;
		videoHeight = 0;
		prepared = false;
		videoSizeKnown = false;
	}
	/**
	 * Player callbacks call this, so the actual start is posted to the UI thread.
	 */
	private void startVideoPlayback() {
		Analytics.error("videoplay", "startVideoPlayback");
		runOnUiThread(new StartPlaybackRunnable(this));
	}

	/**
	 * Returns the named attribute of the root element, or an empty string when the attribute is
	 * absent or parsing throws. DOCTYPE declarations are refused when the parser supports that
	 * feature; otherwise parsing goes ahead with default settings.
	 */
	public String getXmlAttribute(String tag, String xmlStr) {
		String ret = "";
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// not every parser supports this feature
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(xmlStr)));
			Element root = doc.getDocumentElement();
			ret = root.getAttribute(tag);
			Analytics.debug("VIDEO", ret);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	//显示网页播放
	@SuppressLint("NewApi")
	public void showWebPlayer() {
		// Brings the web container above the video, swaps in a WebPlayerClient, drops the HTML
		// source listener and loads the URL; any exception is only printed.
		try {
			webContainer.bringToFront();
			webContainer.setVisibility(View.VISIBLE);
			webView.setVisibility(View.VISIBLE);//显示网页控件
			loadingView.setVisibility(View.GONE);

			webView.setWebViewClient(new WebPlayerClient(this));
			webView.setOnHtmlSourceListener(null);
			webView.clearHistory();
			webView.loadUrl(videoUrl);
			webView.resumeTimers();
			if(DensityUtil.hasHoneycomb()){
				webView.onResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	//根据视频大小调整方向
	public void adjustOrientation(int width,int height){

		// Rotations 0 and 180 count as portrait. Example: a 1280x720 video at rotation 0 posts a
		// switch to landscape, while a square video never changes orientation.
		int orientation = this.getWindowManager().getDefaultDisplay().getRotation();
		if (orientation == Surface.ROTATION_0
				|| orientation == Surface.ROTATION_180) {
			//竖屏
			if(width>height){
				playerHandler.post(new LandscapeOrientationRunnable(this));
			}

		}else{
			if(height>width){
				playerHandler.post(new PortraitOrientationRunnable(this));
			}
		}

	}
	/**
	 * Removing any pending message 1 first leaves at most one hide queued; delayed means 5000 ms,
	 * otherwise the hide is sent at once.
	 */
	public void scheduleControlHide(boolean delayed){
		if(playerHandler.hasMessages(1)){
			playerHandler.removeMessages(1);
		}
		if(delayed){
			playerHandler.sendMessageDelayed(playerHandler.obtainMessage(1, this), 5*1000);
		}else{
			playerHandler.sendMessage(playerHandler.obtainMessage(1, this));
		}

	}
	public void cancelProgressTimer() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
	}
	/**
	 * Showing re-arms the 5 s hide unless the state is 4 or 5, so the controls stay up in those
	 * states.
	 */
	public void setControlsVisible(boolean vibible){
		if(vibible){
			controlBar.setVisibility(View.VISIBLE);
			//5s后控制条消失
			if(playState!= 5&&playState!= 4){
				if(playerHandler.hasMessages(1)){
					playerHandler.removeMessages(1);
				}
				playerHandler.sendMessageDelayed(playerHandler.obtainMessage(1, this), 5*1000);
			} 
		}else{
			controlBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Any previous player is released first, and the new one routes every listener to this
	 * activity. prepareAsync returns at once, and onPrepared follows later. On failure the state
	 * becomes -1, the play icon is restored and a toast is shown before returning, so the timer is
	 * not started and the state does not become 1.
	 */
	public void startPlayback() {
		Analytics.error("videoplay", "play video>>"+videoUrl);
		releaseMediaPlayer();
		synchronized(playerLock){
			playPosition = 0;
			try {
				mediaPlayer = new MediaPlayer();
				Uri uri = Uri.parse(videoUrl);
				mediaPlayer.setDataSource(this, uri);
				mediaPlayer.setDisplay(surfaceHolder);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setScreenOnWhilePlaying(true);
				mediaPlayer.setOnBufferingUpdateListener(this);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setOnPreparedListener(this);//视频文件加载完
				mediaPlayer.setOnVideoSizeChangedListener(this);
				mediaPlayer.setOnErrorListener(this);
				mediaPlayer.setOnSeekCompleteListener(this);
				mediaPlayer.setOnInfoListener(this);
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				e.printStackTrace();
				releaseMediaPlayer();
				playState = -1;
				loadingView.setVisibility(View.GONE);
				playButton.setImageResource(R.drawable.common_play_btn_state);
				ToastUtil.show(this, R.string.mf_error_video_failed);
				return;
			}
		}

		// Only one timer exists at a time; it runs on a daemon thread and fires every 200 ms
		// starting immediately.
		if (progressTimer == null) {
			progressTimer = new Timer(true);
			ProgressTimerTask task = new ProgressTimerTask(this);
			progressTimer.schedule(task, 0, 200);
		}

		playState = 1;
	}
	/**
	 * The player is paused only in state 3, yet the state becomes 4 in every case, which sends a
	 * later surfaceCreated with a live player down the resume path.
	 */
	public void pausePlayback() {
		synchronized(playerLock){
			if(mediaPlayer!=null&&playState == 3){
				mediaPlayer.pause();
				playButton.setImageResource(R.drawable.common_play_btn_state);
			}

		}
		playState = 4;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Analytics.debug("videoplay", "onBackPressed");
		// Loading a blank page stops any web playback that is still running as the activity
		// finishes.
		webView.loadUrl("about:blank");
	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
		// The percentage is stored on every update; the controls are hidden only when buffering
		// completes while bufferWaiting is set.
		this.bufferPercent = percent;
		if(percent>=100&&bufferWaiting){
			Analytics.debug("videoplay", "onBufferingUpdate percent:"+percent+" "+(!bufferWaiting));
			hideControls();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_close:
			finish();
			break;
		case R.id.iv_start:
			if(mediaPlayer!= null&&mediaPlayer.isPlaying()){
				pausePlayback();
			}else{
				synchronized(playerLock){
					// A player that exists is started unless it is in state 0 or 3, so prepared,
					// paused and errored players can all be started here.
					if(mediaPlayer!= null&&playState != 0&&playState!= 3){
						startVideoPlayback();
					}
				}
			}
			break;
		case R.id.surface:
			Analytics.error("videoplay", "cancel surface>>>>>>>>>>>>>>>>>>");
			// Tapping the video hides the controls immediately.
			scheduleControlHide(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		Analytics.debug("videoplay", "onCompletion called--isfullscreen>>"+isFullscreen);
		synchronized(playerLock){
			// Only the current player's completion runs CompletionRunnable; completions from a
			// replaced player run StaleCompletionRunnable.
			if(mediaPlayer== player){
				runOnUiThread(new CompletionRunnable(this));
			}else{
				runOnUiThread(new StaleCompletionRunnable(this));
			}
		}}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only logs the new orientation; no layout is rebuilt.
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			Analytics.debug("videoplay", "onConfigurationChanged ORIENTATION_LANDSCAPE");
		}else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
			Analytics.debug("videoplay", "onConfigurationChanged ORIENTATION_PORTRAIT");
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Analytics.debug("videoplay", "onCreate this="+this);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(params);
		// Fullscreen, no-limits layout and keep-screen-on flags are applied before setContentView.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持亮度亮屏
		setContentView(R.layout.activity_tvassistant_video);
		videoContainer = (FrameLayout) findViewById(R.id.videoGroup);
		webView = (MFWebView) findViewById(R.id.webview);
		surfaceView = (SurfaceView) findViewById(R.id.surface);
		surfaceView.setOnClickListener(this);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		currentTimeText = (TextView) findViewById(R.id.tv_currentTime);
		totalTimeText = (TextView) findViewById(R.id.tv_totalTime);
		closeButton= (TextView) findViewById(R.id.tv_close);
		controlBar= findViewById(R.id.controlBar);
		progressBar= (SeekBar) findViewById(R.id.progress);
		progressBar.setOnSeekBarChangeListener(this);
		playButton= (ImageView) findViewById(R.id.iv_start);
		mediaControls= findViewById(R.id.progress_bar);
		loadingView =  findViewById(R.id.loading_view);
		webContainer= (RelativeLayout) findViewById(R.id.webGroup);

		mediaControls.setOnClickListener(this);
		playButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		intentExtras = getIntent().getExtras();
		// The web client and HTML source listener are installed before parseIntentData, so a media
		// value of 1 loads with them in place.
		webView.setWebViewClient(new VideoWebViewClient(this));
		webView.setOnHtmlSourceListener(new VideoHtmlSourceListener(this));

		parseIntentData();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		Analytics.debug("videoplay", "onDestroy called");
		// The web view is stopped, cleared and removed from its container before destroy, then set
		// to null.
		mainHandler.sendMessage(mainHandler.obtainMessage(6,this));

		try {
			webView.stopLoading();
			webView.clearHistory();
			webView.clearCache(false);
			webContainer.removeView(webView);
			webView.destroy();
			webView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Analytics.error("videoplay", "error : what>>"+what+" extra>>"+extra);
		if(mediaPlayer== player){
			// Read before the state is overwritten with -1, because the started check depends on
			// the earlier state.
			boolean started =hasStarted();
			playState = -1;
			// When a started player has stopped on a network-type error, message 9 (arg1 = 1) is
			// queued after 4 s and message 8 after 5 s, each only if none is already pending.
			// Returning false makes MediaPlayer go on to call onCompletion.
			if(!player.isPlaying()&&started&&isNetworkError(extra)){	
				playButton.setImageResource(R.drawable.common_play_btn_state);
				handleNetworkError(extra);
				if(!playerHandler.hasMessages(9)){
					playerHandler.sendMessageDelayed(playerHandler.obtainMessage(9, 1, 0,this), 4000L);
				}
				if(!playerHandler.hasMessages(8)){
					playerHandler.sendMessageDelayed(playerHandler.obtainMessage(8,this), 5000L);
				}
			}else if (!isBenignError(extra)&&isBenignError(what)){
			}
		}

		return false;
	}

	/**
	 * Starts at 0; onInfo logs only when the info code differs from the previous one.
	 */
	private int lastInfoWhat;
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if(lastInfoWhat!=what){
			lastInfoWhat = what;
			Analytics.info("videoplay", "onInfo >>what:"+what+" extra:"+extra);
		}
		return false;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.debug("videoplay", "onPause called>>"+isFullscreen);
		// A visible web view is paused; where hasHoneycomb() is false it is stopped and given
		// placeholder HTML instead, and onResume reloads the content in that case.
		mainHandler.sendMessage(mainHandler.obtainMessage(5,this));
		if(isFullscreen){
			scheduleControlHide(false);
			Analytics.debug("videoplay", "onPause called 2>>"+isFullscreen);
		}
		if(webView.getVisibility()==View.VISIBLE){
			if(DensityUtil.hasHoneycomb()){
				webView.onPause();
			}else{
				webView.stopLoading();
				webView.loadData("<a></a>", "text/html", "utf-8");
			}
		}

		StatsAgent.onPause(this);
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		Analytics.debug("videoplay", "onPrepared called>>"+(mediaPlayer== player));
		// Sets its half of the start gate; playback starts here only if the video size is already
		// known.
		if(mediaPlayer== player){
			prepared = true;	
			playState = 2;
			synchronized(playerLock){
				if(prepared&&videoSizeKnown){
					startVideoPlayback();
				}
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags update the time preview and store seekPosition; the seek itself waits
		// for onStopTrackingTouch.
		if(fromUser){
			userSeeking = true;
			currentTimeText.setText(DateTimeUtils.formatDuration(progress));
			seekPosition = progress;
		}

	}
	int seekPosition;
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.debug("videoplay", "onResume");
		if(webView.getVisibility()==View.VISIBLE){
			webView.resumeTimers();
			if(DensityUtil.hasHoneycomb()){
				webView.onResume();
			}else{
				webView.loadUrl("about:blank");
				webView.loadContent(videoUrl);
			}
		}
		StatsAgent.onResume(this);
	}
	@Override
	public void onSeekComplete(MediaPlayer player) {
		Analytics.info("videoplay", "onSeekComplete call >>");
		if(mediaPlayer==player){
			runOnUiThread(new SeekCompleteRunnable(this));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	protected void onStop() {
		super.onStop();
		Analytics.debug("videoplay", "onStop");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(playerHandler.hasMessages(2)){
			playerHandler.removeMessages(2);
		}
		synchronized(playerLock){
			if(seekPosition>0&&seekPosition<duration&&mediaPlayer!=null){
				mediaPlayer.seekTo(seekPosition);
			}
		}
		Message msg = playerHandler.obtainMessage(4,this);
		playerHandler.sendMessageDelayed(msg, 200);

	}
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Analytics.verbose("videoplay", "onVideoSizeChanged called");
		// A zero dimension is ignored without setting the size flag, so playback cannot start
		// until a real size arrives.
		if (width == 0 || height == 0) {
			Analytics.error("videoplay", "invalid video width(" + width + ") or height("
					+ height + ")");
			return;
		}
		// The orientation is requested from the new size before the size flag is set and the start
		// gate is checked.
		adjustOrientation(width,height);
		videoSizeKnown = true;
		videoWidth = width;
		videoHeight = height;
		synchronized(playerLock){
			if(prepared&&videoSizeKnown){
				startVideoPlayback();
			}
		}
	}
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int format, int width, int height) {
		Analytics.debug("videoplay", "surfaceChanged called>>"+width+ " "+height+" "+videoWidth+" "+videoHeight);
		// Records the new surface size.
		surfaceWidth = width; 
		surfaceHeight = height;
		boolean mIsVideoReadyToBePlayed = previousState== 3;
		boolean sizeMatches = (videoWidth == width && videoHeight == height);

		if (mediaPlayer != null && mIsVideoReadyToBePlayed && sizeMatches) {
		}

	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Analytics.debug("videoplay", "surfaceCreated called");
		// Without extras nothing happens.
		if(holder==null||intentExtras==null){
			return;
		}

		surfaceHolder = holder;
		// A paused player is re-attached to the new surface and resumed; otherwise a direct-source
		// video is rebuilt from position 0.
		if(mediaPlayer!= null&&playState == 4){
			Analytics.error("videoplay", "surfaceCreated>>isplaying>"+mediaPlayer.isPlaying()+" isPaused>>"+playState);
			mediaPlayer.setDisplay(holder);
			scheduleControlHide(false);
			startVideoPlayback();

		}else{
			if(intentExtras.getInt("media") == 0){
				playDirectSource();
			}
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Analytics.debug("videoplay", "surfaceDestroyed called");
		// The holder is dropped and both start flags are cleared, but the player is kept, so the
		// paused branch in surfaceCreated can re-attach it.
		surfaceHolder = null;
		videoSizeKnown = false;
		prepared = false;
	}
}
