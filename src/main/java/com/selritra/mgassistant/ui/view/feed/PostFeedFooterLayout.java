/*
 * Footer for composing a post, with an emoji button and a picture button that toggle a shared
 * panel holding the face layout and the picture chooser. Every press first calls the hide-input
 * listener. If the panel is open, the press closes it when its own content is showing, or switches
 * content otherwise. If the panel is hidden, the press posts ShowFooterViewsRunnable or
 * ShowFooterDetailRunnable to run 200 ms later. setHideInputMethodListener must be called before
 * any press, and onFinishInflate must have found the children.
 */
package com.selritra.mgassistant.ui.view.feed;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.view.feed.FeedChangeListener;
import com.selritra.mgassistant.ui.emoji.FaceLayout;

import java.util.ArrayList;

/***
 * 发帖界面底部的view
 *
 */
public class PostFeedFooterLayout extends LinearLayout implements View.OnClickListener {

	private ImageButton emojiButton;
	private ImageButton pictureButton;
	
	FaceLayout faceLayout;
	ChosePicLayout picLayout;
	RelativeLayout panel;
	private FeedChangeListener hideInputListener;
	
	
	public PostFeedFooterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * panel is looked up in onFinishInflate, so this method and hidePanels need inflation to have
	 * run first.
	 */
	public boolean isPanelVisible() {
		return panel.getVisibility() == View.VISIBLE;
	}
	public void hidePanels() {
		panel.setVisibility(View.GONE);
		faceLayout.setVisibility(View.GONE);
		picLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Returns null only when the picture layout was not found. Otherwise it returns the copy made
	 * by ChosePicLayout.getChosePic.
	 */
	public ArrayList getChosePics() {
		return picLayout!=null?picLayout.getChosePic():null;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.emoji_button:
			// If no hide-input listener was set, this call throws NullPointerException.
			hideInputListener.onFeedChanged();
			// There are three cases: with emoji showing, the whole panel closes; with pictures
			// showing, it swaps to emoji; with the panel hidden, it opens after a delay.
			if (panel.getVisibility() == View.VISIBLE) {
				if (faceLayout.getVisibility() == View.VISIBLE) {
					faceLayout.setVisibility(View.GONE);
					panel.setVisibility(View.GONE);

				} else {
					picLayout.setVisibility(View.GONE);
					faceLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// The Handler binds to the looper of the thread running onClick, which is the UI
				// thread, so the runnable runs there 200 ms later.
				final Handler handler = new Handler();
				handler.postDelayed(new ShowFooterViewsRunnable(this), 200L);
			}
			
			break;
		case R.id.picture_button:
			hideInputListener.onFeedChanged();
			// This mirrors the emoji case with the two layouts swapped.
			if (panel.getVisibility() == View.VISIBLE) {
				if (picLayout.getVisibility() == View.VISIBLE) {
					picLayout.setVisibility(View.GONE);
					panel.setVisibility(View.GONE);
				} else {
					faceLayout.setVisibility(View.GONE);
					picLayout.setVisibility(View.VISIBLE);
				}
			} else {
				final Handler handler = new Handler();
				handler.postDelayed(new ShowFooterDetailRunnable(this), 200L);
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// In the layout editor nothing is looked up, so the fields stay null there.
		if (!isInEditMode()) {
			emojiButton = (ImageButton) findViewById(R.id.emoji_button);
			pictureButton = (ImageButton) findViewById(R.id.picture_button);
			faceLayout = (FaceLayout) findViewById(R.id.face_layout);
			picLayout = (ChosePicLayout) findViewById(R.id.pic_layout);
			panel = (RelativeLayout) findViewById(R.id.panel_layout);
			emojiButton.setOnClickListener(this);
			pictureButton.setOnClickListener(this);
		}
	}

	/***
	 * 设置关联的内容输入框
	 * 
	 * @param edit
	 */
	public void setEditText(EditText edit) {
		// faceLayout is only set by onFinishInflate, so call this after inflation.
		faceLayout.setEditText(edit);

	}

	/***
	 * 设置点击表情或图片按钮时用于隐藏输入法的监听
	 */
	public void setHideInputMethodListener(FeedChangeListener listener) {
		hideInputListener = listener;
	}

	/**
	 * 设置图片按钮的可见性
	 * @param visibility
	 */
	public void setImageVisibility(int visibility) {
		pictureButton.setVisibility(visibility);
	}
}
