/*
 * Opens an image preview when a picture in a comment row is tapped. It gathers the pictures of
 * every PostInfo row into one list, so the preview can page across all posts.
 */
package com.selritra.mgassistant.ui.comment;

import android.view.Gravity;

import java.util.ArrayList;

import com.selritra.mgassistant.ui.cell.feed.PositionCallback;
import com.selritra.mgassistant.ui.pop.ImagePreviewPopup;
import com.selritra.mgassistant.view.feed.CommentItem;
import com.selritra.service.model.PostInfo;

class CommentImageClickListener implements PositionCallback {
    final FloatFeedInfoView view;
    CommentImageClickListener(FloatFeedInfoView listener){
        this.view = listener;
    }
    @Override
    public void onPosition(int pos, int index) {
        final CommentAdapter adapter = view.adapter;
        if(adapter!=null){
            ArrayList combinePics = new ArrayList();
            int initIndex = 0;
            for (int i=0;i<adapter.getCount();i++){
                CommentItem item = adapter.getComment(i);
                if (item.data==null || !(item.data instanceof PostInfo))
                    continue;
                PostInfo post = (PostInfo) item.data;
                if (post.pics==null || post.pics.size()<=0)
                    continue;
                // The start index is the number of pictures gathered before this row plus index.
                // For example, if rows 0 and 2 hold 2 and 3 pictures, tapping the second picture
                // of row 2 gives 2 + 1 = 3.
                if (i==pos)
                    initIndex = combinePics.size()+index;
                combinePics.addAll(post.pics);
            }

            ImagePreviewPopup previewPopup = new ImagePreviewPopup(view.getContext());
            previewPopup.setImages(combinePics, initIndex);
            previewPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
}
