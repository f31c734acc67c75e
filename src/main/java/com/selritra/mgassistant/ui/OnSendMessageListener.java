/*
 * Callback that receives a message type, its content and permeter.
 */
package com.selritra.mgassistant.ui;

public interface OnSendMessageListener {
    void onMessageSend(int messageType, String content, int permeter);
}
