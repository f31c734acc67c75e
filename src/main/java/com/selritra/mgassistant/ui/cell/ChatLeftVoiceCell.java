/*
 * Shows an incoming voice message. bind writes the duration, sizes the length bar by duration
 * between minWidth and maxWidth, and registers this cell with the shared AudioPlayer under
 * message.content. A tap asks AudioPlayer to play message.content with this cell as callback, and
 * the three MessageCallback methods switch the progress bar, duration text and icon animation. The
 * width bounds are computed once in onFinishInflate from display metrics, so bind relies on
 * inflation having finished.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.store.AudioPlayer;
import com.selritra.mgassistant.chat.store.MessageCallback;
import com.selritra.util.StringUtil;

public class ChatLeftVoiceCell extends ChatBaseCell implements View.OnClickListener, MessageCallback {
	private TextView durationText;
	private ImageView voiceIcon;
	private View lengthBar;
	private ProgressBar loadingProgress;
	private View clickArea;
	private AnimationDrawable voiceAnimation;
	
	/**
	 * Pixel bounds for the length bar. Both stay 0 until onFinishInflate computes them.
	 */
	private int maxWidth = 0;
	private int minWidth = 0;

	public ChatLeftVoiceCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);
		durationText.setText(message.duration + "''");
		// Bubble length grows with the duration, clamped between the min and max width
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lengthBar.getLayoutParams();
		// Uses integer math, with the multiply done before the divide. With minWidth 100, maxWidth
		// 500 and duration 30: 100 + 400*30/60 = 300. A duration of 90 gives 700, and the next
		// line clamps it to 500. A negative duration falls below minWidth and is raised back to
		// it.
		params.width = minWidth + (maxWidth - minWidth) * message.duration / 60;
	    params.width = Math.min(maxWidth, params.width);
		params.width = Math.max(minWidth, params.width);
		lengthBar.setLayoutParams(params);
		
		// Repeated on every bind, so a recycled cell registers again for the message it now shows.
		AudioPlayer.getInstance().attachListener(message.content, this);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		durationText = (TextView) findViewById(R.id.chatmessage_text_content);
		voiceIcon = (ImageView) findViewById(R.id.chat_voice_icon);
		lengthBar = findViewById(R.id.chat_voice_length_bar);
		loadingProgress = (ProgressBar) findViewById(R.id.chat_voice_progressbar);
		clickArea = findViewById(R.id.chat_content_bubble_layout);
		clickArea.setOnClickListener(this);
		// The icon's background must be an AnimationDrawable, or this cast throws.
		voiceAnimation = (AnimationDrawable) voiceIcon.getBackground();
		float density = AppBootstrap.application.getResources().getDisplayMetrics().density;
		// maxWidth is the screen width minus a fixed dp margin converted to pixels. minWidth is a
		// fixed dp size converted the same way.
		maxWidth = (int) (AppBootstrap.application.getResources().getDisplayMetrics().widthPixels - density * 142.6667);
		minWidth = (int) (density * 68.0F);
	}

	@Override
	public void onSuccess(String url) {
		// Swaps the duration text for the progress bar.
		loadingProgress.setVisibility(View.VISIBLE);
		durationText.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String url) {
		// Starts the icon animation and puts the duration text back in place of the progress bar.
		voiceAnimation.start();
		loadingProgress.setVisibility(View.GONE);
		durationText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCancel(String url) {
		// selectDrawable(0) returns the stopped icon to its first frame, so it does not freeze
		// mid-animation.
		voiceAnimation.stop();
		voiceAnimation.selectDrawable(0);
		loadingProgress.setVisibility(View.GONE);
		durationText.setVisibility(View.VISIBLE);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// With empty content there is nothing to play, so the tap is ignored and nothing is
		// logged.
		if(StringUtil.isEmpty(message.content)) return;
		Logger.logInfo("content", "content:"+message.content);
		AudioPlayer.getInstance().play(message.content, this);
	}
	
	
}
