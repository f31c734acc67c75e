/*
 * Handles taps in the footer's photo menu: position 0 launches GetPhotoActivity with the
 * pick_photo action, and position 1 launches it with take_photo. Each tap registers the footer's
 * photoResultListener for event 4102. When the footer runs under the Application context, the
 * dismiss action is first sent to OverlaysService.
 */
package com.selritra.mgassistant.ui;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.GetPhotoActivity;
import com.selritra.mgassistant.window.OverlaysService;

class PhotoPickItemClickListener implements AdapterView.OnItemClickListener {
    
    final ChatFootLayout footLayout;

    PhotoPickItemClickListener(ChatFootLayout footLayout) {
        this.footLayout = footLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int p_position, long id) {
        
        if(footLayout.getContext() instanceof Application){
            Intent intent  = new Intent();
            intent.setClass(footLayout.getContext(), OverlaysService.class);
            intent.setAction("com.selritra.all.dismiss");
            footLayout.getContext().startService(intent);
        }
        
        Intent intent = null;
        // Other positions start nothing, though the overlay dismiss above has already run.
        switch (p_position) {
            //从相册选择图片
            case 0:{
                // Clearing this event's existing listeners first leaves photoResultListener as the
                // only one registered for it.
                EventBus.getInstance().removeListeners(4102);
                EventBus.getInstance().addListener(4102, this.footLayout.photoResultListener);
                intent = new Intent(this.footLayout.getContext(),
                        GetPhotoActivity.class);
                intent.setAction("pick_photo");
                // NEW_TASK is required when starting an activity from a non-activity context such
                // as the Application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.footLayout.getContext().startActivity(intent);
            }
                break;
            //拍照
            case 1:{
                EventBus.getInstance().addListener(4102, this.footLayout.photoResultListener);
                intent = new Intent(this.footLayout.getContext(),
                        GetPhotoActivity.class);
                intent.setAction("take_photo");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.footLayout.getContext().startActivity(intent);
            }
                break;
        }
    }
}
