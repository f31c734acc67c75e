/*
 * Full-screen photo picker that lists device images in a grid, with a camera entry first, and lets
 * the user pick up to maxCount paths. The constructor inflates the layout, computes a square cell
 * size and starts an ImageScanner. Its PhotoQueryCallback fills photoItems and creates the
 * adapter, and PhotoCaptureCallback later inserts captured photos. Taps change selectedPaths only
 * after setSelectable(true), and Done hands the list to the ArrayListConsumer and closes the
 * popup. Several fields are package-visible because those helper classes read or change them.
 */
package com.selritra.mgassistant.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.GetPhotoActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ArrayListConsumer;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.util.ToastUtil;
import com.selritra.util.gallery.ItemImageLoader;
import com.selritra.util.gallery.ImageItem;
import com.selritra.util.gallery.ImageScanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class PhotoPickPopup extends PopupWindow implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Button closeButton;
	private Button doneButton;
	private TextView countView;
	PhotoGridAdapter adapter;
	List photoItems = new ArrayList();
	GridView gridView;
	private ImageScanner mediaLoader;
	private Map cache = new HashMap();
	boolean selectable = false;
	private int maxCount = 8;
	private ArrayListConsumer callback;
	private ArrayList selectedPaths = null;
	int itemWidth;
	int itemHeight;
	ArrayList initialSelection;
	/**
	 * Created once per popup, so the same listener object can be removed and added again for each
	 * camera launch.
	 */
	EventListener captureCallback = new PhotoCaptureCallback(this);
	private static int sIndex = 1;

	/**
	 * sec is seconds since the epoch, multiplied by 1000 for Date. The time zone is set on this
	 * format only, not process-wide.
	 */
	public static String formatDate(long sec) {
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		SimpleDateFormat format2 = new SimpleDateFormat(
				AppBootstrap.getResourceString(R.string.photo_date_format));
		format2.setTimeZone(tz);
		// The multiplication is done in long, so a value such as 1,500,000,000 s becomes
		// 1,500,000,000,000 ms without overflow. The pattern comes from the photo_date_format
		// string resource.
		return format2.format(new Date(sec * 1000));
	}

	private void initMediaLoader() {
		mediaLoader = new ImageScanner(AppBootstrap.application);
		mediaLoader.scan(new PhotoQueryCallback(this));
	}

	/**
	 * The caption is the label followed by count/max with no space; e.g. 3 selected with maxCount
	 * 8 gives "label3/8".
	 */
	final void updateCountText() {
		countView.setText(AppBootstrap
				.getResourceString(R.string.selected_photo)
				+ selectedPaths.size() + "/" + maxCount);
	}

	/**
	 * Writes a bare "0/count" whatever is currently selected. The next updateCountText call
	 * replaces it with the labelled form.
	 */
	public void setMaxCount(int count) {
		maxCount = count;
		countView.setText("0/" + count);
	}

	public PhotoPickPopup(Context context, ArrayList paths) {
		super(context);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		LayoutInflater layoutInflater = LayoutInflater
				.from(AppBootstrap.application);
		View container = layoutInflater.inflate(R.layout.dialog_photo_picker,
				null, false);

		this.setFocusable(true);
		setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable());
		this.setContentView(container);
		closeButton = (Button) container.findViewById(R.id.ibtn_dialog_close);
		doneButton = (Button) container.findViewById(R.id.btn_done);
		countView = (TextView) container.findViewById(R.id.tv_count);
		closeButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);

		gridView = (GridView) container.findViewById(R.id.grid_photoPicker);
		gridView.setOnItemClickListener(this);

		// Density is truncated to an int before the multiplication: 1.5 gives 1 and a 10 px gap,
		// while 3.0 gives 30 px.
		int padding = 10
				* (int) AppBootstrap.application.getResources()
						.getDisplayMetrics().density;
		// Landscape uses five columns and six gaps, e.g. 1920 px width and 30 px padding give
		// (1920 - 180) / 5 = 348 px cells. Portrait leaves the column count to the layout and
		// sizes cells for three columns, e.g. (1080 - 120) / 3 = 320 px. Height equals width, so
		// cells are square.
		if (AppBootstrap.application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(5);
			itemWidth = (AppBootstrap.application.getResources()
					.getDisplayMetrics().widthPixels - padding * 6) / 5;
			itemHeight = itemWidth;
		} else {
			itemWidth = (AppBootstrap.application.getResources()
					.getDisplayMetrics().widthPixels - padding * 4) / 3;
			itemHeight = itemWidth;
		}
		// initialSelection keeps the caller's list, which is used to mark scanned items as
		// selected. selectedPaths is a separate copy that taps change, so taps never alter the
		// caller's list.
		initialSelection = paths;
		selectedPaths = new ArrayList();
		selectedPaths.clear();
		if (paths != null)
			selectedPaths.addAll(paths);
		// Runs last because the scan callback uses gridView, countView, the item size and
		// selectedPaths, all of which are set above.
		this.initMediaLoader();
	}

	public void setCallback(ArrayListConsumer callback) {
		this.callback = callback;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * The shared thumbnail loader drops its pending loads on every close, including after Done.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		ItemImageLoader.getInstance().stop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing with the close button skips the callback, so the caller gets no result.
		case R.id.ibtn_dialog_close:
			dismiss();
			break;
		case R.id.btn_done:
			// Done does nothing unless selection is enabled, and with nothing picked it shows a
			// hint and stays open. The callback receives the live selectedPaths list, not a copy,
			// before the popup closes.
			if (selectable) {
				if (selectedPaths.size() <= 0) {
					ToastUtil.show(AppBootstrap
							.getResourceString(R.string.select_pic_hint));
				} else {
					if (callback != null)
						callback.onResult(selectedPaths);
					dismiss();
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// When selection is disabled, every tap is ignored, including a tap on the camera entry.
		if (selectable) {
			ImageItem imageItem = (ImageItem) parent.getAdapter().getItem(
					position);
			// 类型0为图片，其他为拍照入口
			if (imageItem.getType() == 0) {
				if (imageItem.isSelected()) {
					selectedPaths.remove(imageItem.getPath());
				} else {
					// At the limit, e.g. 8 images already picked with maxCount 8, tapping an
					// unselected image only shows a toast and returns before the item flips.
					if (selectedPaths.size() >= maxCount) {
						ToastUtil.show(AppBootstrap
								.getResourceString(R.string.select_pic_exceed_limit)
								+ maxCount
								+ AppBootstrap
										.getResourceString(R.string.photo));
						return;
					} else {
						selectedPaths.add(imageItem.getPath());
					}
				}
				// The flag is flipped only after selectedPaths has been updated from the old
				// value, which keeps the two in step.
				imageItem.setSelected(!imageItem.isSelected());
				adapter.notifyDataSetChanged();
				updateCountText();
			} else {
				// For the camera entry, the overlays are locked and hidden. captureCallback then
				// becomes the only listener for event 4102, so repeated taps do not stack
				// listeners.
				OverlaysService.isLocked = true;
				Intent intent = new Intent();
				intent.setClass(AppBootstrap.application, OverlaysService.class);
				intent.setAction("com.selritra.all.dismiss");
				AppBootstrap.application.startService(intent);

				EventBus.getInstance().removeListeners(4102);
				EventBus.getInstance().addListener(4102, captureCallback);
				Intent i = new Intent(AppBootstrap.application, GetPhotoActivity.class);
				i.setAction("take_photo");
				// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
				// application context rather than from an Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				AppBootstrap.application.startActivity(i);
			}
		}
	}

}
