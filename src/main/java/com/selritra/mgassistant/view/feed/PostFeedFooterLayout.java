package com.selritra.mgassistant.view.feed;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.emoji.FaceLayout;

import java.util.ArrayList;

/**
 * Sits under the post form with an emoji button and a picture button that share one panel
 * container; at most one of the two panels is shown. Each tap first makes the listener hide the
 * keyboard, so setHideInputMethodListener must be called before any tap. With the container open,
 * the shown panel's button closes it and the other button swaps panels. With it closed, opening
 * waits 200ms. Views are found in onFinishInflate, which the other methods need first.
 */
public class PostFeedFooterLayout extends LinearLayout implements View.OnClickListener {

	private ImageButton faceButton;

	private ImageButton pictureButton;

	FaceLayout faceLayout;

	ChosePicLayout chosePicLayout;

	RelativeLayout panelContainer;

	private FeedChangeListener hideInputListener;

	public PostFeedFooterLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isPanelVisible() {
		return panelContainer.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Hides the container and both panels, so the next button tap takes the delayed opening path.
	 */
	public void hidePanels() {
		panelContainer.setVisibility(View.GONE);
		faceLayout.setVisibility(View.GONE);
		chosePicLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Returns a copy of the chosen pictures, or null when there is no picture panel.
	 */
	public ArrayList getChosePics() {
		if (chosePicLayout != null) {
			return chosePicLayout.getChosePic();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pageFace:
			hideInputListener.onFeedChanged();
			if (this.panelContainer.getVisibility() == View.VISIBLE) {
				if (this.faceLayout.getVisibility() == View.VISIBLE) {
					this.faceLayout.setVisibility(View.GONE);
					this.panelContainer.setVisibility(View.GONE);
				} else {
					this.chosePicLayout.setVisibility(View.GONE);
					this.faceLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// wait for the soft keyboard to close before showing the panel
				new Handler().postDelayed(new ShowFooterViewsRunnable(this), 200L);
			}
			break;
		case R.id.pagePhoto:
			hideInputListener.onFeedChanged();
			if (this.panelContainer.getVisibility() == View.VISIBLE) {
				if (this.chosePicLayout.getVisibility() == View.VISIBLE) {
					this.chosePicLayout.setVisibility(View.GONE);
					this.panelContainer.setVisibility(View.GONE);
				} else {
					this.faceLayout.setVisibility(View.GONE);
					this.chosePicLayout.setVisibility(View.VISIBLE);
				}
			} else {
				// wait for the soft keyboard to close before showing the panel
				new Handler().postDelayed(new ShowFooterDetailRunnable(this), 200L);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			this.faceButton = ((ImageButton) findViewById(R.id.pageFace));
			this.pictureButton = ((ImageButton) findViewById(R.id.pagePhoto));
			this.faceLayout = (FaceLayout) findViewById(R.id.chat_face_layout);
			this.chosePicLayout = (ChosePicLayout) findViewById(R.id.chosePicLayout);
			this.panelContainer = (RelativeLayout) findViewById(R.id.panelContainer);
			this.faceButton.setOnClickListener(this);
			this.pictureButton.setOnClickListener(this);
		}
	}

	public void setEditText(EditText editText) {
		// The emoji panel writes into whichever field was passed last; ContentFocusListener passes
		// the body field.
		this.faceLayout.setEditText(editText);
	}

	public void setHideInputMethodListener(FeedChangeListener listener) {
		this.hideInputListener = listener;
	}

	/**
	 * Takes a View visibility value and applies it only to the picture button; the panel itself is
	 * untouched.
	 */
	public void setImageVisibility(int flag) {
		this.pictureButton.setVisibility(flag);
	}

}
