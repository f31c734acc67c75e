/*
 * Receives the saved audio file path and the recording's length in whole seconds.
 */
package com.selritra.ui;

/**
 * 语音录制完成监听器
 *
 */
public interface OnFinishedRecordListener {

	public abstract void onRecordFinished(String audioPath, int audioDuration);
}
