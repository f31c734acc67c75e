/*
 * Takes the guild view back once the creation-success tip is dismissed, reaching the view through
 * the parent callback.
 */
package com.selritra.mgassistant.view.guild;

import android.content.DialogInterface;

class CreateGuildDismissListener implements DialogInterface.OnDismissListener{

	final CreateGuildCallback parent;

	CreateGuildDismissListener(CreateGuildCallback parent){
		this.parent = parent;
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		parent.outer.goBack();
	}

}
