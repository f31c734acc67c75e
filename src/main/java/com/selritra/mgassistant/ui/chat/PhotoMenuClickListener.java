/*
 * Handles a photo-source menu. Each tap first sends OverlaysService the dismiss action. Position 0
 * then opens GetPhotoActivity to pick a photo and position 1 to take one, with the view's
 * photoResultListener waiting on event 4102.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selritra.event.EventBus;
import com.selritra.mgassistant.GetPhotoActivity;
import com.selritra.mgassistant.window.OverlaysService;

//选择图片来源的菜单
class PhotoMenuClickListener implements AdapterView.OnItemClickListener {

    final ChatInputView chatView;

    PhotoMenuClickListener(ChatInputView view) {
        this.chatView = view;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Unlike the buttons in ChatInputView, this sends dismiss whatever the context type; a tap
        // on any position other than 0 or 1 only dismisses.
        Intent intent = new Intent();//调用浮窗Intent
        intent.setClass(this.chatView.getContext(), OverlaysService.class);
        intent.setAction("com.selritra.all.dismiss");
        this.chatView.getContext().startService(intent);
        switch (position) {
            case 0:
                // Removing all 4102 listeners first leaves the shared listener as the only
                // receiver.
                EventBus.getInstance().removeListeners(4102);
                EventBus.getInstance().addListener(4102, this.chatView.photoResultListener);
                Intent photoIntent = new Intent(this.chatView.getContext(), GetPhotoActivity.class);
                photoIntent.setAction("pick_photo");
                photoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.chatView.getContext().startActivity(photoIntent);
                break;
            case 1:
                EventBus.getInstance().addListener(4102, this.chatView.photoResultListener);
                Intent cameraIntent = new Intent(this.chatView.getContext(), GetPhotoActivity.class);
                cameraIntent.setAction("take_photo");
                cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.chatView.getContext().startActivity(cameraIntent);
                break;
        }
    }
}
