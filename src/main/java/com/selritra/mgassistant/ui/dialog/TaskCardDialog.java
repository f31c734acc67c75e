/*
 * Centered, wrap-content dialog that shows a task's name, reward and description from a TaskInfo.
 * The window is set up in the constructor, while the layout, views and texts are filled in
 * onCreate. Only the close view has a click listener, and it dismisses the dialog. Touching
 * outside the dialog also closes it.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.service.model.TaskInfo;

public class TaskCardDialog extends Dialog implements android.view.View.OnClickListener {

	private ImageView closeButton;
	private TextView titleView;
	private TextView rewardView;
	private TextView descView;

	private TaskInfo task;

	public TaskCardDialog(Context context, TaskInfo task) {
		super(context, 2131492887);
		this.task = task;
		setCanceledOnTouchOutside(true);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case 2131099745:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2130903188);
		closeButton = (ImageView) findViewById(2131099745);
		titleView = (TextView) findViewById(2131100083);
		rewardView = (TextView) findViewById(2131100085);
		descView = (TextView) findViewById(2131099881);

		closeButton.setOnClickListener(this);
		// With a null task, every text keeps its layout value.
		if (task != null) {
			titleView.setText(task.name);
			// Both reward checks write to rewardView. When points and exp are both positive, the
			// exp text is appended after the points text.
			if (task.coin > 0) {
				rewardView.setText(task.coin + AppBootstrap.getResourceString(2131231568));
			}
			// When neither coin nor exp is positive, rewardView keeps its layout text.
			if (task.exp > 0) {
				if (task.coin > 0) {
					rewardView.append(" " + task.exp + AppBootstrap.getResourceString(2131231569));
				} else {
					// With coin 0 and exp 5, the text becomes just "5" plus the exp suffix string.
					rewardView.setText(task.exp + AppBootstrap.getResourceString(2131231569));
				}
			}
			// The description is set as given, with no check for empty text.
			descView.setText(task.description);
		}
	}

}
