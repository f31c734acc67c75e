/*
 * Progress snapshot that ProgressTimerTask fills on each moving tick and hands over with message
 * 3; it holds positions, preformatted text and the buffered share scaled to duration.
 */
package com.selritra.mgassistant.activity;

class PlaybackProgress {
    final VideoPlayerActivity owner;
    public int duration;
    public int position;
    public String positionText;
    public String durationText;
    public int totalPercent;
    public int bufferPercent;
    public int secondaryProgress;

    PlaybackProgress(final VideoPlayerActivity owner) {
        this.owner = owner;
        duration = 0;
        position = 0;
        positionText = "";
        durationText = "";
    }
}
