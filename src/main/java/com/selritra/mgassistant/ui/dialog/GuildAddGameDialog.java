/*
 * Wraps a GuildAddGameView in a full-height dialog pinned to the bottom-left. It forwards a
 * maximum count, an initial game list and a ViewParam to the view, and applyViewParam also calls
 * show2 on it. addListener is public and also has a getter and setter; this class only stores it.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.view.guild.GuildAddGameView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;

/**
 * <p>添加自己常玩游戏的弹窗</p>
 */
public class GuildAddGameDialog extends Dialog{
	
	GuildAddGameView addView;

	public ListResultCallback addListener;
	/**
	 * <p>构造函数</p>
	 * @param context 上下文
	 */
	public GuildAddGameDialog(Context context) {
		super(context, R.style.base_full_window_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
		window.setBackgroundDrawable(new ColorDrawable());
		window.setAttributes(lp);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		addView = new GuildAddGameView(getContext());
		// The view receives this dialog before onInit and before it is set as the content view.
		addView.setDialog(this);
		addView.onInit();
		setContentView(addView);
	}
	
	public void setMaxGames(int max){
		// Forwarded as it stands; how the view uses it is decided in GuildAddGameView.
		addView.setMax(max);
	}
	
	public ListResultCallback getAddListener() {
		return addListener;
	}
	
	public void setAddListener(ListResultCallback listener){
		this.addListener = listener;
	}

	public void applyViewParam(ViewParam param){
		addView.setViewParam(param);
		addView.show2();
	}
	
	public void setInitialGames(ArrayList games){
		addView.setInitGames(games);
	}
}
