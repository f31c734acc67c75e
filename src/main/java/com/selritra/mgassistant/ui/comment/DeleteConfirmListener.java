/*
 * Handles the confirm button of the delete popup. It closes the popup, then asks ThreadApi to
 * remove the thread whose topicId is held in the view's feed detail, and DeleteCallback receives
 * the reply.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.View;

import com.selritra.mgassistant.ui.pop.ButtonClickListener;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.service.api.ThreadApi;

class DeleteConfirmListener implements ButtonClickListener {

    final FloatFeedInfoView view;
    DeleteConfirmListener(FloatFeedInfoView listener){
        this.view = listener;
    }

    @Override
    public void onButtonClick(View view, ConfirmPopup confirmPopup) {
        confirmPopup.dismiss();
        ThreadApi.getInstance().removeThread(this.view.feedDetail.topicId, new DeleteCallback(this));
    }
}
