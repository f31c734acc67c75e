/*
 * Handler whose switch has only a default branch, so every message it receives is dropped.
 */
package com.selritra.mgassistant.wxapi;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        default:
            break;
        }
    }
}
