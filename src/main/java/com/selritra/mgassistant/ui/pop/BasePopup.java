/*
 * Wraps a PopupWindow that a subclass supplies in popupWindow, showing it as a drop-down beside
 * anchorView and tracking in showing whether it is up. show registers this object as the window's
 * dismiss listener, so a later dismissal of any kind clears showing and is passed on to the
 * listener from setDismissListener.
 */
package com.selritra.mgassistant.ui.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selritra.mgassistant.R;

public class BasePopup implements PopupWindow.OnDismissListener{
	/**
	 * Never assigned in this class, so a subclass must create it before show or dismiss is called.
	 */
	protected PopupWindow popupWindow;
	protected ViewGroup container;
	protected LayoutInflater inflater;
	protected boolean showing = false;
	protected View anchorView;
	protected Context context;
	private PopupWindow.OnDismissListener dismissListener;

	public BasePopup(Context context, View anchorView) {
		this.context = context;
		this.anchorView = anchorView;
		inflater = LayoutInflater.from(context);
	}

	public void setDismissListener(PopupWindow.OnDismissListener listener) {
		this.dismissListener = listener;
	}

	/**
	 * With no anchor nothing is shown, but true is still returned. The offsets place the window at
	 * the anchor's right edge and header_height below the anchor's top.
	 */
	public boolean show() {
		popupWindow.setOnDismissListener(this);
		if (anchorView != null) {
			showing = true;
			popupWindow.showAsDropDown(anchorView, anchorView.getRight(),
					anchorView.getTop()
							+ context.getResources().getDimensionPixelSize(
									R.dimen.header_height));
		}
		return true;
	}

	public boolean dismiss() {
		popupWindow.dismiss();
		return true;
	}

	@Override
	public void onDismiss() {
		this.showing = false;
		if(dismissListener != null){
			dismissListener.onDismiss();
		}
	}
}
