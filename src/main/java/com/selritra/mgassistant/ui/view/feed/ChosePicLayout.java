/*
 * Keeps the pictures chosen for a new post in a grid, with a count label that starts at 0/8.
 * Tapping the grid's last cell, while the adapter shows its add item, opens a picker seeded with
 * chosenPics and capped at 8. The picker is a dialog inside an Activity and a popup otherwise, and
 * its results come back through pickerListener. chosenPics and the adapter's pics are separate
 * lists, which clearPics resets together. onFinishInflate creates the grid, adapter and list, so
 * it must run before any item click.
 */
package com.selritra.mgassistant.ui.view.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.feed.PickCallback;
import com.selritra.mgassistant.ui.dialog.ArrayListConsumer;
import com.selritra.mgassistant.ui.dialog.PickImageDialog;
import com.selritra.mgassistant.ui.pop.PhotoPickPopup;
import com.selritra.net.download.StorageUtils;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;

/***
 * 发帖选择的图片
 *
 */
public class ChosePicLayout extends LinearLayout
		implements AdapterView.OnItemClickListener {

	private GridView picGrid;
	ArrayList chosenPics = new ArrayList();
	TextView countText;
	ChosePicAdapter adapter;
	
	
	public ChosePicLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empties both chosenPics and the adapter's pics and turns the add item back on, so the grid
	 * offers adding again. The null check covers a call made before the list exists.
	 */
	public void clearPics() {
		if (chosenPics == null) {
			chosenPics = new ArrayList();
		}
		
		chosenPics.clear();
		if (adapter != null) {
			adapter.pics.clear();
			adapter.setShowAddItem(true);
			adapter.notifyDataSetChanged();
		}
	}
	
	ArrayListConsumer pickerListener = new ChosePicPickListener(this);
    
	/**
	 * Returns a new list holding the same elements, so changes by the caller don't alter
	 * chosenPics. It never returns null.
	 */
	public ArrayList getChosePic() {
		
		if (chosenPics == null) {
			chosenPics = new ArrayList();
		}
		ArrayList arr = new ArrayList();
		for (int i = 0; i < chosenPics.size(); i++) {
			arr.add(chosenPics.get(i));
		}
		return arr;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			picGrid = (GridView) findViewById(R.id.pic_grid);
			countText = (TextView) findViewById(R.id.pic_count);
			// Replaces the list made by the field initializer, so anything added before inflation
			// is dropped.
			chosenPics = new ArrayList();
			
			adapter = new ChosePicAdapter(this);
			adapter.setShowAddItem(true);
			picGrid.setAdapter(adapter);
			countText.setText("0/8");
			picGrid.setOnItemClickListener(this);
			
			// Broadcasts a media-scan request for the external storage root. Any exception is
			// swallowed, so inflation still finishes.
			try {
				getContext().sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://" + Environment.getExternalStorageDirectory())));
			} catch (Exception e) {

			}
		}
	}

    PickCallback mediaListener = new ChosePicMediaListener(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The same scan request is sent on every tap, before the position is checked.
		try {
			getContext().sendBroadcast(
					new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
							.parse("file://" + Environment.getExternalStorageDirectory())));
		} catch (Exception e) {

		}

		// Only the last cell reacts, and only while showAddItem is set. For example, if getCount()
		// is 4, only position 3 opens the picker.
		if (position == adapter.getCount() - 1) { // 最后一个点击才显示拍照/相册界面
			if (adapter.showAddItem) {
				
				// Without mounted external storage a toast is shown and no picker opens.
				if (!StorageUtils.isExternalStorageMounted()) {
					ToastUtil.show(getContext().getString(R.string.tip_forbidden_access_storage));
					return;
				}
				
				// A dialog needs an Activity context. Otherwise a popup is shown centered over
				// this layout instead.
				if (getContext() instanceof Activity) {
					PickImageDialog picker = new PickImageDialog(getContext(),
							chosenPics);
					picker.setSelectable(true);
					picker.setMaxCount(8);
					picker.setCallback(pickerListener);
					picker.show();
				} else {
					PhotoPickPopup dia = new PhotoPickPopup(getContext(), chosenPics);
					dia.setSelectable(true);
					dia.setMaxCount(8);
					dia.setCallback(pickerListener);
					dia.showAtLocation(this, Gravity.CENTER, 0, 0);
				}
			}
		}

	}

}
