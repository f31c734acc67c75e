/*
 * Handles the 4102 avatar-picked event. It stores the image path on PersonalInfoView, shows the
 * decoded image in the avatar view, then opens the loading dialog and uploads the file, with
 * AvatarUploadCallback handling the reply. It unregisters itself on its first event, so each
 * avatar tap handles a single pick.
 */
package com.selritra.mgassistant.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.selritra.event.EventListener;
import com.selritra.event.EventBus;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.util.StringUtil;

import java.io.File;

/**
 * 头像选择后的回调，包含拍照或者从已有图片中选择头像事件
 *
 */
public class PhotoPickListener implements EventListener {
    final com.selritra.mgassistant.ui.PersonalInfoView owner;

    public PhotoPickListener(com.selritra.mgassistant.ui.PersonalInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int t, int arg1, int arg2, Object e) {
        // Removed before anything else, so even a null or empty path ends this listener's
        // registration.
        EventBus.getInstance().removeListener(t, this);

        switch (t) {
            case 4102: // 头像选取
                if (e != null) {
                    // The event object is turned into a file path with toString.
                    String path = e.toString();
                    owner.avatarPath = path;
                    if (!TextUtils.isEmpty(path)) {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.outWidth = 200;
                        opts.outHeight = 200;

                        // 编辑后的头像显示
                        Bitmap bmp = BitmapFactory.decodeFile(path, opts);
                        owner.userIcon.setImageBitmap(bmp);

                        if (!StringUtil.isEmpty(owner.avatarPath)) {
                            File avatarFile = new File(owner.avatarPath);

                            // Created once and reused across uploads; the message is set again on
                            // each one.
                            if (owner.loadingDialog == null) {
                                owner.loadingDialog = new LoadingDialog(owner.getContext());
                            }
                            owner.loadingDialog.setMessage("正在上传头像");
                            owner.loadingDialog.show();

                            // The reply arrives in owner.avatarUploadCallback, which dismisses
                            // this dialog.
                            ChatUploadApi.getInstance().uploadImage(avatarFile, owner.avatarUploadCallback);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
