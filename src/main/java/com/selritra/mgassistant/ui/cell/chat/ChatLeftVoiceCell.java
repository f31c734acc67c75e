/*
 * An incoming voice bubble. On bind the bubble width grows with the clip duration between a
 * minimum and a maximum width, and the cell registers with the VoicePlayer singleton under the
 * message content. The player then drives the cell through its callbacks: download start shows the
 * progress bar, play start runs the icon animation, and play stop resets it. A tap logs the
 * content to Analytics and asks the player to play it.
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
import com.selritra.base.AppContext;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.VoicePlayListener;
import com.selritra.mgassistant.chat.VoicePlayer;
import com.selritra.util.StringUtil;

public class ChatLeftVoiceCell extends ChatBaseCell implements View.OnClickListener, VoicePlayListener {

    private TextView durationText;
    private ImageView voiceIcon;
    private View container;
    private View bubble;
    private ProgressBar progressBar;

    private AnimationDrawable voiceAnimation;

    private int maxWidth = 0;
    private int minWidth = 0;

    public ChatLeftVoiceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        super.bind(data, position, adapter);

        // The duration in seconds followed by two apostrophes, for example 12''.
        durationText.setText(message.duration + "\'\'");
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubble.getLayoutParams();
        // At 1080 px wide and density 3, maxWidth = 651 and minWidth = 204. A 12-second clip gives
        // 12 * 447 / 60 + 204 = 89 + 204 = 293 px. The multiplication comes before the integer
        // division to keep precision.
        params.width = message.duration * (maxWidth - minWidth) / 60 + minWidth;
        // Clips longer than 60 seconds clamp to maxWidth. Applying max after min means a negative
        // duration, or a screen where maxWidth falls below minWidth, ends at minWidth.
        params.width = Math.min(maxWidth, params.width);
        params.width = Math.max(minWidth, params.width);
        bubble.setLayoutParams(params);

        // Registering under the content on every bind makes a recycled row receive the callbacks
        // for the clip it now shows.
        VoicePlayer.getInstance().register(message.content, this);
    }

    @Override
    public void onDownloadStart(String filePath) {
        progressBar.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.GONE);
    }

    @Override
    public void onPlayStart(String filePath) {
        voiceAnimation.start();
        progressBar.setVisibility(View.GONE);
        durationText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlayStop(String filePath) {
        // Selecting frame 0 after stopping returns the icon to its first frame.
        voiceAnimation.stop();
        voiceAnimation.selectDrawable(0);
        progressBar.setVisibility(View.GONE);
        durationText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Empty content logs nothing and never reaches the player.
        if (StringUtil.isEmpty(message.content)) {
            return;
        } else {
            Analytics.log("content", "content:" + message.content);
        }
        VoicePlayer.getInstance().play(message.content, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode())return;

        durationText = (TextView)findViewById(R.id.content2);
        voiceIcon = (ImageView)findViewById(R.id.voice);
        bubble = findViewById(R.id.voice_bubble);
        progressBar = (ProgressBar)findViewById(R.id.voice_progressbar);
        container = findViewById(R.id.inner_container);
        container.setOnClickListener(this);

        // The voice icon's background must be an AnimationDrawable, or this cast throws.
        voiceAnimation = (AnimationDrawable)voiceIcon.getBackground();

        // The widths come from the application context's screen metrics. The maximum is the screen
        // width minus 142.6667 dp and the minimum is 68 dp, both truncated to whole pixels.
        maxWidth = (int)(AppContext.context.getResources().getDisplayMetrics().widthPixels
                - 142.6667 * AppContext.context.getResources().getDisplayMetrics().density);
        minWidth = (int)(68 * AppContext.context.getResources().getDisplayMetrics().density);
    }

}
