/*
 * Shows a full-screen GuideMaskView that highlights an anchor view with a guide image, once per
 * guide key. Callers first call showGuide, which checks SettingsStore for the key, stores the
 * anchor and configures the mask. Only when showGuide returns true should they call show, which
 * displays the popup in the anchor's window and records the key as shown. Any tap on the mask
 * dismisses it.
 */
package com.selritra.mgassistant.ui.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selritra.app.SettingsStore;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.ui.widget.GuideMaskView;

public class GuideMaskPopup extends PopupWindow implements View.OnClickListener,
		PopupWindow.OnDismissListener {

	Context context;
	GuideMaskView maskView;
	View anchor;
	String guideKey = "";
	private PopupWindow.OnDismissListener dismissListener;

	public GuideMaskPopup(Context context) {
		super(context);
		this.context = context;
		maskView = new GuideMaskView(context);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setContentView(maskView);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable());
		this.update();
		maskView.setOnClickListener(this);
	}

	/**
	 * Needs anchor to have been set by showGuide. Failures while showing or storing are swallowed,
	 * so the key may stay unrecorded and the guide can appear again.
	 */
	public void show() {
		try {
			this.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, 0, 0);
			if (guideKey != null) {
				// 记录该引导已显示过
				SettingsStore.getInstance().putBoolean(guideKey, true);
				SettingsStore.getInstance().commit();
			}
		} catch (Exception e) {
		}
	}

	public boolean showGuide(View anchor, String guideKey) {
		float x = -0.5f;
		float height = -1f;
		boolean show = true;
		this.guideKey = guideKey;
		// A key already stored as true returns false without touching the mask or the anchor.
		// Otherwise each known key picks a drawable and offsets for setGuide, and a key that
		// assigns no value keeps the default. For example, ic_guide_mask_feedinfofollow passes
		// height -1 and ic_guide_mask_task passes x -0.5.
		if (SettingsStore.getInstance().getBoolean2(guideKey, false)) {
			show = false;
		} else {
			this.anchor = anchor;
			int way;
			int drawableId;
			int y;
			float width;
			if ("ic_guide_mask_convertrecord".equals(guideKey)) {
				way = 2;
				drawableId = R.drawable.ic_guide_mask_convertrecord;
				y = -10;
				height = 0f;
				width = 0f;
			} else if ("ic_guide_mask_feedinfofollow".equals(guideKey)) {
				way = 2;
				drawableId = R.drawable.ic_guide_mask_feedinfofollow;
				y = -1;
				x = -1f;
				width = 0f;
			} else if ("ic_guide_mask_gamezonefollow".equals(guideKey)) {
				drawableId = R.drawable.ic_guide_mask_gamezonefollow;
				y = 8;
				x = -1f;
				width = 0f;
				way = 1;
				height = 0f;
			} else if ("ic_guide_mask_giftfanpai".equals(guideKey)) {
				drawableId = R.drawable.ic_guide_mask_giftfanpai;
				y = 10;
				height = -0.4f;
				x = 0f;
				width = 0f;
				way = 1;
			} else if ("ic_guide_mask_startgame".equals(guideKey)) {
				drawableId = R.drawable.ic_guide_mask_startgame;
				height = 0f;
				x = 0f;
				width = 0f;
				y = 1;
				way = 1;
			} else if ("ic_guide_mask_task".equals(guideKey)) {
				drawableId = R.drawable.ic_guide_mask_task;
				height = 0f;
				width = 0f;
				y = 1;
				way = 1;
			} else {
				// An unknown key returns false after anchor has already been replaced but before
				// setGuide runs, so show must not follow.
				if (!"ic_guide_mask_userduihuanzhongxin".equals(guideKey)) {
					return false;
				}
				y = 10;
				drawableId = R.drawable.ic_guide_mask_userduihuanzhongxin;
				width = 0.2f;
				x = -2f;
				way = 1;
				height = 0f;
			}
			maskView.setGuide(anchor, way, y, drawableId, width, x, 0f, height);
		}
		return show;
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}

	@Override
	public void onDismiss() {
		Logger.logInfo("GuideMaskPop", "onDismiss");
		if (dismissListener != null)
			dismissListener.onDismiss();
	}

}
