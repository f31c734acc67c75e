/*
 * Hosts a CropImageDialog view in a dialog window stretched to full height and pinned to the
 * bottom-left, with a blank ColorDrawable as background. The constructor builds and initialises
 * the view with the request code. applyViewParam then hands it a ViewParam and calls show2, so it
 * must come after construction.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.view.CropImageDialog;
import com.selritra.ui.view.manager.ViewParam;

/**
 * <p>剪切对话框</p>
 */
public class CropDialog extends Dialog{
	
	CropImageDialog cropView;
	/**
	 * <p>构造函数</p>
	 * @param context 上下文
	 */
	public CropDialog(Context context, int requestCode) {
		super(context, R.style.crop_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
		window.setBackgroundDrawable(new ColorDrawable());
		window.setAttributes(lp);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// The view receives this dialog before onInit and before it becomes the content view.
		cropView = new CropImageDialog(getContext(), requestCode);
		cropView.setDialog(this);
		cropView.onInit();
		setContentView(cropView);
	}
	
	public void applyViewParam(ViewParam param){
		cropView.setViewParam(param);
		cropView.show2();
	}
}
