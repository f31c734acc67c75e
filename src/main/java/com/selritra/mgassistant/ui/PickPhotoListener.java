/*
 * Closes the avatar dialog and starts GetPhotoActivity with the pick_photo action and cropping
 * requested. MyInfoView has already registered an AvatarPickListener for event 4102 before this
 * dialog opens.
 */
package com.selritra.mgassistant.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selritra.mgassistant.GetPhotoActivity;

class PickPhotoListener implements OnClickListener {
	final MyInfoView owner;
	PickPhotoListener(MyInfoView owner){
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.avatarDialog.dismiss();
		Intent intent = new Intent(owner.getContext(), GetPhotoActivity.class);
		intent.setAction("pick_photo");
		intent.putExtra("need_crop", true);
		owner.getContext().startActivity(intent);
	}
}
