/*
 * Shows a full-screen grid of scanned images and lets the user pick up to maxCount image paths.
 * The constructor seeds the selection from the caller's list and starts an ImageScanner whose
 * callback holds this dialog. Taps on type-0 items toggle their path in selectedList and refresh
 * the grid and counter. Any other item type registers takePhotoListener on event id 4102 and opens
 * GetPhotoActivity. Confirm hands back selectedList only when selection is enabled and not empty.
 * Dismissing stops ItemImageLoader.
 */
package com.selritra.mgassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.GetPhotoActivity;
import com.selritra.mgassistant.R;
import com.selritra.util.ToastUtil;
import com.selritra.util.gallery.ImageItem;
import com.selritra.util.gallery.ImageScanner;
import com.selritra.util.gallery.ItemImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class PickImageDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * The time is in seconds since the epoch and is multiplied by 1000 because Date takes
	 * milliseconds, so 1 becomes 1000. The time is formatted in the Asia/Shanghai time zone.
	 */
	public static String formatTime(long time) {
		// A new formatter is built on each call. The pattern comes from a string resource, and the
		// zone is fixed rather than taken from the device.
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
		DateFormat format = new SimpleDateFormat(AppBootstrap
				.getResourceString(R.string.get_photo_time_format));
		format.setTimeZone(tz);
		return format.format(new Date(time * 1000));
	}

	List<ImageItem> imageItems = new ArrayList<ImageItem>();
	private Map<String, String> imageMap = new HashMap<String, String>();
	private ImageScanner imageScanner;
	private TextView countText;
	private Button cancelButton;
	private Button confirmButton;
	boolean selectable = false;
	/**
	 * Default cap of 8 picks. onItemClick checks against it only when adding a path.
	 */
	private int maxCount = 8;
	/**
	 * Holds image path strings. It is a new list filled from initialList, so adding or removing
	 * entries here leaves the caller's list untouched.
	 */
	private ArrayList selectedList = null;
	private ArrayListConsumer selectListener;
	private static int selectMode = 1;
	ArrayList initialList;
	PickImageAdapter adapter;
	ProgressDialog loadingDialog;
	/**
	 * Album name given to every listed image.
	 */
	String groupName;

	public PickImageDialog(Context context, ArrayList initialList) {
		super(context, R.style.full_dialog);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_pick_image);

		cancelButton = (Button) this.findViewById(R.id.btn_cancel);
		confirmButton = (Button) this.findViewById(R.id.btn_confirm);
		countText = (TextView) this.findViewById(R.id.text_title);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		gridView = (GridView) this.findViewById(R.id.pick_img_list);
		gridView.setOnItemClickListener(this);

		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}

		// Density is cut to an int, so 1.5 becomes 1. With width 1080 and density 3 this gives
		// (1080 - 3*40) / 3 = 320 pixels per column.
		int margin = (int) context.getResources().getDisplayMetrics().density;
		int width = context.getResources().getDisplayMetrics().widthPixels;
		columnWidth = (width - margin * 10 * 4) / 3;
		itemSize = columnWidth;

		this.initialList = initialList;
		this.selectedList = new ArrayList();
		this.selectedList.clear();

		if (initialList != null) {
			selectedList.addAll(initialList);
		}

		// Scanning starts during construction, before show is called.
		this.initScanner();
	}

	private void initScanner() {
		this.imageScanner = new ImageScanner(this.getContext());
		imageScanner.scan(new PickImageScanCallback(this));
	}

	/**
	 * Field initializers run before the constructor body. Because one listener object is reused,
	 * the remove-then-add in onItemClick leaves exactly one registration for it.
	 */
	EventListener takePhotoListener = new PickImageAddCallback(this);

	/**
	 * Renders the resource prefix followed by "size/max", for example prefix + "2/8".
	 */
	final void updateCountText() {
		this.countText.setText(this.getContext().getString(
				R.string.tips_selected_image_count)
				+ this.selectedList.size() + "/" + this.maxCount);
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		// Writes "0/N" without the prefix and without the current selection size. The counter only
		// shows the real count again at the next toggle.
		countText.setText("0/" + maxCount);
	}

	public void setSelectListener(ArrayListConsumer consumer) {
		this.selectListener = consumer;
	}

	public void setCallback(ArrayListConsumer consumer) {
		setSelectListener(consumer);
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// 停止加载图片
		ItemImageLoader.getInstance().stop();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			this.dismiss();
			break;
		case R.id.btn_confirm:
			// When selection is disabled, confirm does nothing. With nothing picked, a toast
			// appears and the dialog stays open.
			if (this.selectable) {
				if (this.selectedList.size() > 0) {
					this.dismiss();
					if (selectListener != null) {
						// The listener receives the dialog's own list object, not a copy.
						selectListener.onResult(this.selectedList);
					}
				} else {
					ToastUtil.showToast(this.getContext().getString(
							R.string.tips_didnt_select_image));
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Every tap is ignored while selection is disabled, including taps on the camera entry.
		if (this.selectable) {
			ImageItem item = (ImageItem) parent.getAdapter().getItem(position);
			if (item.getType() == 0) {
				if (item.isSelected()) {
					this.selectedList.remove(item.getPath());
				} else {
					// With 8 of 8 picked, the toast reads prefix + "8" + suffix, and the method
					// returns without toggling the item.
					if (this.selectedList.size() >= maxCount) {
						ToastUtil.showToast(this.getContext().getString(
								R.string.tips_select_reason_1)
								+ maxCount
								+ this.getContext().getString(
										R.string.tips_select_image_count));
						return;
					}

					this.selectedList.add(item.getPath());
				}

				// The item's flag is flipped only after the list changes, which keeps the list and
				// the flags in step. The adapter redraw and the counter update follow.
				item.setSelected(!item.isSelected());
				this.adapter.notifyDataSetChanged();
				this.updateCountText();
			} else {
				// 拍照入口：先注册拍照结果监听，再打开相机
				EventBus.getInstance().removeListeners(4102);
				EventBus.getInstance().addListener(4102, takePhotoListener);

				Intent intent = new Intent(getContext(),
						GetPhotoActivity.class);
				intent.setAction("take_photo");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.getOwnerActivity().startActivity(intent);
			}
		}
	}

	// 图片显示属性
	GridView gridView;
	/**
	 * Both values are set to the same computed column width in the constructor.
	 */
	int columnWidth;
	int itemSize;

	/**
	 * 设置监听事件
	 */
	@Override
	public void setOnDismissListener(OnDismissListener listener) {
		super.setOnDismissListener(listener);
	}

}
