/*
 * Dialog dismiss callback that stops the owning button's poller and recorder. It does not notify
 * the listener or delete the file.
 */
package com.selritra.ui;

import android.content.DialogInterface;

class StopOnDismissListener implements DialogInterface.OnDismissListener
{

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		owner.releaseRecorder();
	}
	
	final RecordButton	owner;
	
	StopOnDismissListener(RecordButton recordbutton)
	{
		super();
		owner = recordbutton;
	}
}
