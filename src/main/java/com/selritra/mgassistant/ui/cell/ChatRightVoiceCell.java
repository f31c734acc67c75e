/*
 * Shows an outgoing voice message. bind writes the duration, sizes the length bar in proportion to
 * it between two pixel bounds, registers the cell with AudioPlayer under message.content, and
 * applies the send state. A tap plays the local file at message.extraText, or shows a toast when
 * that file no longer exists. The MessageCallback methods only start or reset the icon animation,
 * and a long press is consumed only for failed sends. onFinishInflate computes the bounds and
 * looks up the views, so it must run before bind.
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
import com.selritra.util.ToastUtil;

import java.io.File;

public class ChatRightVoiceCell extends ChatBaseCell implements View.OnClickListener, View.OnLongClickListener, MessageCallback {
	private TextView durationText;
	private ImageView voiceIcon;
	private View lengthBar;
	private ProgressBar sendingProgress;
	private ImageView failedIcon;
	private View clickArea;
	private AnimationDrawable voiceAnimation;
	
	/**
	 * Pixel bounds for the length bar, computed in onFinishInflate. Before that they are 0.
	 */
	private int maxWidth = 0;
	private int minWidth = 0;

	public ChatRightVoiceCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 0 hides both indicators, 1 shows only the progress bar, and 2 shows only the failure icon.
	 * Any other value keeps the previous visibility.
	 */
	private void setSendStatus(int sendStatus) {
		switch(sendStatus) {
        case 0:
            sendingProgress.setVisibility(View.GONE);
            failedIcon.setVisibility(View.GONE);
            break;
        case 1:
            sendingProgress.setVisibility(View.VISIBLE);
            failedIcon.setVisibility(View.GONE);
            break;
        case 2:
            sendingProgress.setVisibility(View.GONE);
            failedIcon.setVisibility(View.VISIBLE);
            break;
		}
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);
		durationText.setText(message.duration + "''");
		// Bubble length grows with the duration, clamped between the min and max width
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lengthBar.getLayoutParams();
		// Integer math, with the multiply before the divide. With minWidth 100 and maxWidth 500, a
		// duration of 90 gives 100 + 400*90/60 = 700, which the next line clamps to 500. A
		// duration of 15 gives 200 and is kept.
		params.width = minWidth + (maxWidth - minWidth) * message.duration / 60;
	    params.width = Math.min(maxWidth, params.width);
		params.width = Math.max(minWidth, params.width);
		lengthBar.setLayoutParams(params);
		
		// Runs on every bind, so a reused cell registers again for its current message before its
		// send state is set.
		AudioPlayer.getInstance().attachListener(message.content, this);
		setSendStatus(message.textStyle);
	}

	/**
	 * Success changes nothing in this cell.
	 */
	@Override
	public void onSuccess(String token) {
		
	}

	@Override
	public void onFailure(String token) {
		// Starts the icon animation, with no change to the other views.
		voiceAnimation.start();
	}

	@Override
	public void onCancel(String token) {
		// Stops the animation and shows its first frame again, so the icon returns to rest.
		voiceAnimation.stop();
		voiceAnimation.selectDrawable(0);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Logger.logInfo("play", "path:"+message.content);
		
		// The local file path comes from message.extraText, not from the logged content.
		File file = new File(message.extraText);
		if(!file.exists())   //判断语音是否存在,如果不存在了，就不进行播放
        {
            // Playback is skipped and the user is told the sound was deleted.
            ToastUtil.show(getContext().getString(R.string.chat_message_sound_deleted));
            return;
        }
		AudioPlayer.getInstance().play(message.extraText, this);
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
		sendingProgress = (ProgressBar) findViewById(R.id.send_progressbar);
		failedIcon= (ImageView) findViewById(R.id.chat_sendfail_icon);
		clickArea = findViewById(R.id.chat_content_bubble_layout);
		clickArea.setOnClickListener(this);
		clickArea.setOnLongClickListener(this);
		// The icon's background must be an AnimationDrawable, or this cast throws.
		voiceAnimation = (AnimationDrawable) voiceIcon.getBackground();
		float density = AppBootstrap.application.getResources().getDisplayMetrics().density;
		// Screen width minus a fixed dp margin, and a fixed dp minimum, both converted to pixels
		// by density.
		maxWidth = (int) (AppBootstrap.application.getResources().getDisplayMetrics().widthPixels - density * 142.6667);
		minWidth = (int) (density * 68.0F);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View v) {
		switch(v.getId()) {
		case R.id.chat_content_bubble_layout:
			// Only a failed send (state 2) reports action 2 and consumes the press. Otherwise
			// false lets it pass on.
			if (message.textStyle == 2) { balloonListener.onCellLongClick(v, 2, message); return true; }
			break;
		}
		return false;
	}

}
