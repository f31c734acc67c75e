/*
 * Renders a sent voice message as a right-hand bubble whose width grows with the clip's duration.
 * onFinishInflate caches the views and computes the pixel bounds for the bubble. bind sizes the
 * bar and registers the cell with the VoicePlayer singleton, keyed by the message content. A tap
 * asks the player to play the local file, and the player calls back through onPlayStart and
 * onPlayStop, which run and rewind the frame animation taken from the play icon's background.
 */
package com.selritra.mgassistant.ui.cell.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.analytics.Analytics;
import com.selritra.app.AppContext;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.VoicePlayListener;
import com.selritra.mgassistant.chat.VoicePlayer;
import com.selritra.util.ToastUtil;

import java.io.File;

/**
 * 发送语音的气泡Cell
 */
public class ChatRightVoiceCell extends ChatBaseCell implements View.OnClickListener,
		View.OnLongClickListener, VoicePlayListener {
	private View voiceLayout;
	private ImageView voiceIcon;
	private View voiceBar;
	private TextView durationText;
	private ProgressBar sendProgress;
	private ImageView sendFailIcon;
	private AnimationDrawable voiceAnimation;
	private int maxBubbleWidth = 0;
	private int minBubbleWidth = 0;

	public ChatRightVoiceCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setSendStatus(int status) {
		// 0：已经发送，1：发送中，2：发送失败
		switch (status) {
		case 0:
			sendProgress.setVisibility(View.GONE);
			sendFailIcon.setVisibility(View.GONE);
			break;
		case 1:
			sendProgress.setVisibility(View.VISIBLE);
			sendFailIcon.setVisibility(View.GONE);
			break;
		case 2:
			sendProgress.setVisibility(View.GONE);
			sendFailIcon.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);

		// Appends two single-quote characters, so a duration of 12 reads 12''.
		durationText.setText(message.duration + "'\'");

		// 气泡宽度按语音时长（最长60秒）在最小和最大宽度之间缩放
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voiceBar
				.getLayoutParams();
		// Integer math multiplies before dividing by 60. With min 136 px, max 434 px and a 15 s
		// clip, 15 * 298 / 60 = 74, giving a width of 210 px. Clips of 60 s or longer reach the
		// maximum, and the next two lines clamp any result into [min, max].
		layoutParams.width = message.duration * (maxBubbleWidth - minBubbleWidth)
				/ 60 + minBubbleWidth;
		layoutParams.width = Math.min(maxBubbleWidth, layoutParams.width);
		layoutParams.width = Math.max(minBubbleWidth, layoutParams.width);
		voiceBar.setLayoutParams(layoutParams);

		// Registration is keyed by message.content, while onClick plays message.localPath.
		VoicePlayer.getInstance().registerListener(message.content, this);
		setSendStatus(message.sendStatus);
	}

	@Override
	public void onPlayPrepare(String path) {
	}

	@Override
	public void onPlayStart(String path) {
		voiceAnimation.start();
	}

	@Override
	public void onPlayStop(String path) {
		voiceAnimation.stop();
		// Rewinds to the first frame so that the icon returns to its idle image instead of
		// stopping mid-animation.
		voiceAnimation.selectDrawable(0);
	}

	@Override
	public void onClick(View v) {

		Analytics.log("play", "path:" + message.content);

		// When the voice file is not on local storage, only a toast is shown and nothing is
		// played.
		File sourceFile = new File(message.localPath);
		if (!sourceFile.exists()) {
			ToastUtil.show(getContext().getString(R.string.voice_not_load_tip));
		} else {
			VoicePlayer.getInstance().play(message.localPath, this);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// In the layout editor no lookups run, so the views stay null and both widths stay 0.
		if (!isInEditMode()) {
			durationText = (TextView) findViewById(R.id.chat_item_message_text);
			voiceIcon = (ImageView) findViewById(R.id.chat_item_voice_play_frame);
			voiceBar = findViewById(R.id.chat_item_voice_bar);
			sendProgress = (ProgressBar) findViewById(R.id.chat_item_send_progress);
			sendFailIcon = (ImageView) findViewById(R.id.chat_item_send_fail_icon);
			voiceLayout = findViewById(R.id.chat_item_bubble);
			voiceLayout.setOnClickListener(this);
			voiceLayout.setOnLongClickListener(this);
			voiceAnimation = (AnimationDrawable) voiceIcon.getBackground();

			// The maximum is the screen width in pixels less 142.6667 dp, and the minimum is 68
			// dp. At density 2 on a 720 px screen these are 720 - 285.33, truncated to 434, and
			// 136.
			maxBubbleWidth = (int) (AppContext.context.getResources().getDisplayMetrics().widthPixels 
					- 142.6667 * AppContext.context.getResources().getDisplayMetrics().density);
			minBubbleWidth = (int) (68 * AppContext.context.getResources().getDisplayMetrics().density);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.chat_item_bubble:
			// Only a failed message (status 2) opens a menu on long press; for other statuses the
			// long press shows nothing.
			if (message.sendStatus == 2) {
				LongClickMenu.showResendMenu(v, 2, message);
			}
			break;
		}
		return false;
	}
}
