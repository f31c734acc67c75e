/*
 * Full-screen image viewer that pages through a list of image paths in an MFViewPager and shows a
 * position caption. setImages installs an ImagePagerAdapter over the list, jumps to the start
 * index and refreshes the caption. The back button closes the popup through DismissClickListener,
 * and page changes go to an ImagePageChangeListener that is given this popup.
 */
package com.selritra.mgassistant.ui.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.widget.MFViewPager;

import java.util.ArrayList;

public class ImagePreviewPopup extends PopupWindow {
	private ImageButton backButton;
	private MFViewPager viewPager;
	private TextView indexView;
	int currentIndex = 0;
	private ArrayList images;

	public ImagePreviewPopup(Context context) {
		super(context);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable());
		LayoutInflater inflater = LayoutInflater.from(AppBootstrap.application);
		View view = inflater
				.inflate(R.layout.view_image_preview_popup, null, false);
		// Opened from an Activity, the content is pushed down by 25 dp, e.g. 50 px at density 2;
		// other contexts get no top padding.
		if (context instanceof Activity) {
			view.setPadding(
					0,
					(int) (25 * context.getResources().getDisplayMetrics().density),
					0, 0);
		} else {
			view.setPadding(0, 0, 0, 0);
		}
		this.setContentView(view);
		indexView = (TextView) view.findViewById(R.id.tv_count);
		backButton = (ImageButton) view.findViewById(R.id.ibtn_dialog_close);
		backButton.setOnClickListener(new DismissClickListener(this));
		viewPager = (MFViewPager) view.findViewById(R.id.image_preview_pager);
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
	}

	public void updateTitle() {

		// With more than one image the caption is the label plus a 1-based position, ellipsized in
		// the middle; e.g. index 0 of 3 images gives "label 1/3". Otherwise only the label is
		// shown.
		if (images != null && images.size() > 1) {
			indexView.setText(AppBootstrap
					.getResourceString(R.string.selected_photo)
					+ " "
					+ (currentIndex + 1) + "/" + images.size());
			indexView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		} else {
			indexView.setText(R.string.selected_photo);
			indexView.setEllipsize(TextUtils.TruncateAt.END);
		}

	}

	/**
	 * The adapter is set before setCurrentItem so the pager has pages to move to. currentIndex is
	 * then matched to index before the caption is rebuilt.
	 */
	public void setImages(ArrayList paths, int index) {
		images = paths;
		ImagePagerAdapter adapter = new ImagePagerAdapter(this, images);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(index);
		currentIndex = index;
		updateTitle();
	}
}
