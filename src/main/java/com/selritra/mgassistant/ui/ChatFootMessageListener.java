/*
 * Receives a finished recording, logs its message and hands the message and duration to the
 * footer's send listener with type code 2.
 */
package com.selritra.mgassistant.ui;

import com.selritra.log.AppLog;
import com.selritra.ui.OnFinishedRecordListener;

class ChatFootMessageListener implements OnFinishedRecordListener {
    
    final ChatFootLayout footLayout;

    ChatFootMessageListener(ChatFootLayout footLayout) {
        this.footLayout = footLayout;
    }
    
    @Override
    public void onRecordFinished(String message, int duration) {
        AppLog.log("ChatFootFragment", message);
        
        // With no send listener registered, the recording is only logged.
        if (this.footLayout.sendListener != null) {
            this.footLayout.sendListener.onSend(2, message, duration);
        }
    }
    
}
