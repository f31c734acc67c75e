/*
 * Dismisses the avatar dialog and launches GetPhotoActivity with the take_photo action and
 * cropping requested. It relies on showAvatarDialog having set avatarDialog first.
 */
package com.selritra.mgassistant.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selritra.mgassistant.GetPhotoActivity;

class TakePhotoListener implements OnClickListener {
	final MyInfoView owner;
	TakePhotoListener(MyInfoView owner){
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.avatarDialog.dismiss();
		Intent intent = new Intent(this.owner.getContext(), GetPhotoActivity.class);
		intent.setAction("take_photo");
		intent.putExtra("need_crop", true);
		this.owner.getContext().startActivity(intent);
	}
	
	
}
