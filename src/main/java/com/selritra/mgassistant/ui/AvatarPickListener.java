/*
 * Handles event 4102, whose object carries the picked avatar file path. It removes itself from the
 * event bus, shows the image in the owning MyInfoView, and starts uploading the file behind a
 * loading dialog. The upload reply goes to the owner's uploadHandler, which then saves the profile
 * with the new url.
 */
package com.selritra.mgassistant.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.util.HtmlEntities;

import java.io.File;

public class AvatarPickListener implements EventListener {
	final MyInfoView owner;
	public AvatarPickListener(MyInfoView owner) {
		this.owner=owner;
	}

	@Override
	public void onEvent(int event, int param1, int param2, Object object) {
		// The listener unregisters before doing anything else, so a later 4102 does not reach this
		// instance; MyInfoView adds a new one on each avatar tap.
		EventBus.getInstance().removeListener(event, this);
		switch (event) {
		case 4102:
			if (object != null) {
				String path = object.toString();
				// The path is stored even when empty, which replaces any earlier path.
				this.owner.avatarPath = path;
				if (!TextUtils.isEmpty(path)) {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.outWidth = 200;
					opts.outHeight = 200;
					Bitmap b = BitmapFactory.decodeFile(path, opts);
					this.owner.avatarView.setImageBitmap(b);
					if (!HtmlEntities.isEmptyOrNull(this.owner.avatarPath)) {
						File file = new File(this.owner.avatarPath);
						// The loading dialog is created lazily and stored on the owner, whose
						// upload handler dismisses it when the reply arrives.
						if (this.owner.loadingDialog == null) {
							this.owner.loadingDialog = new LoadingDialog(this.owner.getContext());
						}
						this.owner.loadingDialog.setMessage(this.owner.getContext().getString(R.string.loading_save_profile));
						this.owner.loadingDialog.show();
						ChatUploadApi.getInstance().uploadImage(file, this.owner.uploadHandler);
					}
				}
			}
			break;

		default:
			break;
		}
	}
}
