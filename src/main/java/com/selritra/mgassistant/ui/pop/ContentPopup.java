/*
 * Shows the fixed view_content_popup layout sized to its content, focusable and closable by
 * outside touches. The empty ColorDrawable background is set because, on older platform versions,
 * PopupWindow needs a non-null background to dismiss on an outside touch or Back. The passed
 * context reaches only the superclass.
 */
package com.selritra.mgassistant.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;

public class ContentPopup extends PopupWindow{

	public ContentPopup(Context context) {
		super(context);
		LayoutInflater layoutInflater = LayoutInflater.from(AppBootstrap.application);
		View container = layoutInflater.inflate(R.layout.view_content_popup, null, false);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(container);
		this.setFocusable(true);
		setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable());
		this.update();
	}
}
