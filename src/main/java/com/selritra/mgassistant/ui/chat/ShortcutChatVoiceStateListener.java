/*
 * Updates the owner's voice card from AudioPlayer callbacks. onSuccess shows the progress bar in
 * place of the duration, and onFailure starts the voice animation and shows the duration again.
 * onCancel stops the animation at its first frame and restores the duration. playVoice must set
 * voiceAnimation first.
 */
package com.selritra.mgassistant.ui.chat;

import android.view.View;

import com.selritra.mgassistant.chat.store.MessageCallback;

class ShortcutChatVoiceStateListener implements MessageCallback {
	final ShortcutChatView owner;

	ShortcutChatVoiceStateListener(ShortcutChatView view) {
		owner = view;
	}

	@Override
	public void onSuccess(String data) {
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.voiceDuration.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String vals) {
		owner.voiceAnimation.start();
		owner.progressBar.setVisibility(View.GONE);
		owner.voiceDuration.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCancel(String data) {
		owner.voiceAnimation.stop();
		owner.voiceAnimation.selectDrawable(0);
		owner.progressBar.setVisibility(View.GONE);
		owner.voiceDuration.setVisibility(View.VISIBLE);
	}
}
