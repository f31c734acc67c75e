package com.selritra.mgassistant.ui;

import android.view.View;

/**
 * Shows the bottom layout and the tool layout together.
 */
class ChatFootShowRunnable implements Runnable {
    
    final ChatFootLayout footLayout;

    ChatFootShowRunnable(ChatFootLayout footLayout) {
        this.footLayout = footLayout;
    }

    @Override
    public void run() {
        this.footLayout.bottomLayout.setVisibility(View.VISIBLE);
        this.footLayout.toolLayout.setVisibility(View.VISIBLE);
    }    
}
