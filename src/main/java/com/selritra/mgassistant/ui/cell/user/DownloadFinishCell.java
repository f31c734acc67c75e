/*
 * Fills a row for a finished download that has an action button and a delete button. bindData
 * fills the texts and icon from a DownloadTask and chooses open or install by whether the package
 * is installed. It stores that choice as a tag string on the button and registers this cell as an
 * install listener with the DownloadController singleton. onClick reads the tag to pick the
 * action. Delete calls ApkInstaller.deleteFile for the task URL, removes the URL from both the
 * static DownloadManager and the controller, and reports a statistics event with the row position.
 */
package com.selritra.mgassistant.ui.cell.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppContext;
import com.selritra.app.statistics.StatisticsManager;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.BindableCell;
import com.selritra.net.download.ApkInstaller;
import com.selritra.net.download.DownloadController;
import com.selritra.net.download.DownloadListener2;
import com.selritra.net.download.DownloadManager;
import com.selritra.net.download.DownloadTask;
import com.selritra.util.PackageUtil;
import com.selritra.util.StringUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.roundimg.RoundedImageView;

import java.io.File;

public class DownloadFinishCell extends RelativeLayout implements
		View.OnClickListener, BindableCell, DownloadListener2 {

	private RoundedImageView coverImage;
	private TextView titleText;
	private TextView sizeText;
	private TextView dateText;
	private Button actionButton;
	private Button deleteButton;
	/**
	 * Fetched again on each bindData; the delete branch of onClick uses it, as it does task, so a
	 * click assumes a bind has happened.
	 */
	private DownloadController downloadManager;
	private DownloadTask task;
	/**
	 * Row index from the last bindData, sent with the delete statistics report.
	 */
	private int position = 0;

	public DownloadFinishCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private String getStringRes(int resId) {
		return getContext().getString(resId);
	}

	@Override
	public void bindData(Object tag, int position, BaseAdapter adapter) {
		if (tag == null)
			return;

		downloadManager = DownloadController.getInstance(AppContext.context);
		this.position = position;
		task = (DownloadTask) tag;
		titleText.setText(task.name);
		sizeText.setText(task.size);
		dateText.setText(task.date);
		// tag "1": installed, open it; tag "0": install the downloaded file
		if (PackageUtil.isInstalled(getContext(), task.packageName)) {
			actionButton.setText(getStringRes(R.string.finish_downloat_open));
			actionButton.setTag("1");
		} else {
			actionButton.setText(getStringRes(R.string.finish_downloat_install));
			actionButton.setTag("0");
		}

		{
			ImageRequest imageRequest = new ImageRequest(task.iconUrl, 2, 2);
			imageRequest.setDefaultImage(R.drawable.img_default5);
			ImageLoader.getInstance().display(imageRequest, coverImage);
		}

		// This cell is added as an install listener only when the package name is non-null and
		// non-empty.
		if (task.packageName != null && !StringUtil.isEmpty(task.packageName))
			downloadManager.addInstallListener(task.packageName, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_install_down:
			// Tag "0" installs from filePath only when the file exists, so a missing file makes
			// the click do nothing; any other tag launches the package.
			if ("0".equals(actionButton.getTag().toString())) {
				File file = new File(task.filePath);
				if (file.exists()) {
					ApkInstaller.install(getContext(), file.getAbsolutePath());
				}
			} else {
				PackageUtil.launch(getContext(), task.packageName);
			}
			break;
		case R.id.btn_delete_down:
			ApkInstaller.deleteFile(getContext(), task.url);
			DownloadManager.remove(task.url);
			StatisticsManager.getInstance().report(32770, position, 0, null);
			downloadManager.remove(task.url);
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleText = (TextView) findViewById(R.id.tv_game_name_down);
		sizeText = (TextView) findViewById(R.id.tv_size_down);
		dateText = (TextView) findViewById(R.id.tv_date_down);
		actionButton = (Button) findViewById(R.id.btn_install_down);
		deleteButton = (Button) findViewById(R.id.btn_delete_down);
		coverImage = (RoundedImageView) findViewById(R.id.iv_type_down);

		// Both buttons share this cell as listener, and onClick tells them apart by view id.
		actionButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

}
