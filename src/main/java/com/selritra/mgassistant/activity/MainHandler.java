package com.selritra.mgassistant.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 65536 comes when the start-up check-in step is over; the update prompt follows it.
 * VideoPlayerActivity shares this handler class on the main looper for messages 5 and 6.
 */
class MainHandler extends Handler {

    MainHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 65536:
                MainActivity.showTipDialog();
                break;
            // 5 and 6 come from VideoPlayerActivity with itself as obj: pause in onPause,
            // release the player in onDestroy.
            case 5:
                ((VideoPlayerActivity) msg.obj).pausePlayback();
                break;
            case 6:
                ((VideoPlayerActivity) msg.obj).releaseMediaPlayer();
                break;
        }
    }
}
