/*
 * Dialog that lists the moderator conditions the user has not met, using a
 * ModeratorConditionsCell. The constructor stores the context and the caller's conditions list.
 * onCreate sets the layout and binds that list into the cell, or clears the cell when the list is
 * null or empty. Both the close view and the confirm button dismiss the dialog and empty the
 * conditions list.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;

import com.selritra.mgassistant.ui.view.gamearea.ModeratorConditionsCell;

import java.util.ArrayList;

public class ModeratorConditionsNotMeetDialog extends Dialog implements android.view.View.OnClickListener {

	private ImageView closeButton;
	private Button confirmButton;
	private ModeratorConditionsCell conditionsCell;
	private Context context;

	private ArrayList conditions;

	public ModeratorConditionsNotMeetDialog(Context context, ArrayList conditions) {
		super(context, 2131492887);
		setCanceledOnTouchOutside(true);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
		this.context = context;
		this.conditions = conditions;
	}

	public void initViews() {
		closeButton = (ImageView) findViewById(2131099745);

		confirmButton = (Button) findViewById(2131100102);

		closeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		conditionsCell = (ModeratorConditionsCell) this.findViewById(2131100120);

		// The cell is bound with position 0 and no adapter, since it stands alone here rather than
		// in a list.
		if (this.conditions != null && this.conditions.size() > 0) {
			conditionsCell.bind(this.conditions, 0, null);
		} else {
			conditionsCell.clear();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case 2131099745:
		// The close view and the confirm button share one path.
		case 2131100102:
			this.dismiss();

			// The stored list is the caller's own object, so clearing it here also empties the
			// list the caller still holds.
			if (this.conditions != null) {
				this.conditions.clear();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903177);
		initViews();
	}
}
