/*
 * An AlertDialog with two buttons whose click listeners come from the caller. They are stored at
 * construction and attached in onCreate once the layout is set. The dialog neither dismisses
 * itself nor handles clicks; that is left to the listeners.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selritra.mgassistant.R;

public class ModifyAvatarDialog extends AlertDialog{

	private View.OnClickListener firstListener;
	private View.OnClickListener secondListener;
	
	private Button firstButton;
	private Button secondButton;
	
	public ModifyAvatarDialog(Context context, View.OnClickListener first, View.OnClickListener second) {
		super(context);
		this.firstListener = first;
		this.secondListener = second;
	}
	
	@Override
	protected void onCreate(Bundle savedState)
	{
	    super.onCreate(savedState);
	    setContentView(R.layout.pp_dialog_modify_avatar);
	    this.firstButton = ((Button)findViewById(R.id.button1));
	    this.secondButton = ((Button)findViewById(R.id.button2));

	    this.firstButton.setOnClickListener(firstListener);
	    this.secondButton.setOnClickListener(secondListener);
	}

}
