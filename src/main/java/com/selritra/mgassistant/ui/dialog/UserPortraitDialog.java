/*
 * Shows a user's portrait in a centered square window. The constructor first sets up a centered
 * wrap-content window and inflates the layout, then measures the screen and sizes the window to
 * 90% of its shorter side, placed by explicit x and y. showPortrait hands a non-null request to
 * ImageLoader for the portrait view.
 */
package com.selritra.mgassistant.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.util.DensityUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class UserPortraitDialog extends Dialog {
	
	private ImageView portraitView;
	private ImageView iconView;

	@SuppressLint("NewApi")
	public UserPortraitDialog(Context context) {
		super(context, R.style.halfscreen_dialog_style);
        setCanceledOnTouchOutside(false);
        int dialogHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = dialogHeight;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(getWindow().getAttributes());
        setContentView(R.layout.user_portrait_dialog);

		Window window = getWindow();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		int screenWidth;
		int screenHeight;
		// Tablets read the size through Display.getSize; other devices use the older getWidth and
		// getHeight.
		if (DensityUtil.isTablet()) {
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		} else {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}

		WindowManager.LayoutParams wl = window.getAttributes();
		// Top-left gravity makes x and y offsets from the screen corner, which the centering below
		// depends on.
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		
		// 设置窗口大小为ratio*(屏幕大小)
		double ratio = 0.9d;
		int winLength = (int) (screenHeight * ratio);
		int winWidth = (int) (screenWidth * ratio);
		
		// Both sides take the smaller scaled length: a 1080 by 1920 screen gives 972 and 1728, so
		// the window is 972 square.
		wl.height = winLength > winWidth ? winWidth : winLength;
		wl.width = winLength > winWidth ? winWidth : winLength;
		
		// Half the spare space on each axis centers it: (1080 - 972) / 2 = 54 and (1920 - 972) / 2
		// = 474.
		wl.x = (screenWidth - wl.width) / 2;
		wl.y = (screenHeight - wl.height) / 2;
		wl.alpha = 1.0f;
		window.setAttributes(wl);
		
		portraitView = (ImageView)findViewById(R.id.portrait);
		iconView = (ImageView)findViewById(R.id.background);
	}
	
	public void showPortrait(ImageRequest request) {
		if (request != null) {
			ImageLoader.getInstance().load(request, portraitView);
		}
	}

}
