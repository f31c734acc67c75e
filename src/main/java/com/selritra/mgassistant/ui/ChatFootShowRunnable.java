/*
 * Runnable that makes the chat footer's bottom panel and more panel visible together.
 */
package com.selritra.mgassistant.ui;

import android.view.View;

class ChatFootShowRunnable implements Runnable {
    
    final ChatFootLayout footLayout;

    ChatFootShowRunnable(ChatFootLayout footLayout) {
        this.footLayout = footLayout;
    }

    @Override
    public void run() {
        this.footLayout.bottomPanel.setVisibility(View.VISIBLE);
        this.footLayout.morePanel.setVisibility(View.VISIBLE);
    }    
}
