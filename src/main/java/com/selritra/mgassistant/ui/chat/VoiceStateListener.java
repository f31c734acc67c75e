/*
 * Switches the voice row's indicators during playback that playVoice starts. playVoice must set
 * voiceAnimation first, because onFailure and onCancel use it.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.mgassistant.chat.store.MessageCallback;

class VoiceStateListener implements MessageCallback {
    final FloatShortcutChatView chatView;

    VoiceStateListener(FloatShortcutChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onSuccess(String filePath) {
        chatView.loadingBar.setVisibility(View.VISIBLE);
        // onSuccess shows the loading bar in place of the duration.
        chatView.durationText.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String filePath) {
        chatView.voiceAnimation.start();
        chatView.loadingBar.setVisibility(View.GONE);
        chatView.durationText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel(String filePath) {
        chatView.voiceAnimation.stop();
        // Returns the animation to its first frame after stopping it, and the duration label comes
        // back.
        chatView.voiceAnimation.selectDrawable(0);
        chatView.loadingBar.setVisibility(View.GONE);
        chatView.durationText.setVisibility(View.VISIBLE);
    }
}
