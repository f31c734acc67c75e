/*
 * A list cell for one recommended game, showing its icon, name, size and description plus one
 * action control whose text decides what a tap does. onFinishInflate must run first, because it
 * finds the child views and gets the DownloadTaskManager. bindData then stores the GameInfo and
 * calls refreshButtonState, which works out the apk and partial-file paths and the install state,
 * then shows either a labelled button or a progress display. onClick reads that label back to
 * choose between launching the game, installing it, or sending a DownloadService intent with a
 * numeric "downloat_type". apkFile is only set by refreshButtonState, so the install branch relies
 * on a prior bind.
 */
package com.selritra.mgassistant.ui.cell.game;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.core.AppGlobals;
import com.selritra.core.PreferenceStore;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBinder;
import com.selritra.net.download.DownloadListener;
import com.selritra.net.download.DownloadService;
import com.selritra.net.download.DownloadTaskManager;
import com.selritra.net.download.DownloadUtils;
import com.selritra.service.model.GameInfo;
import com.selritra.util.AppLauncher;
import com.selritra.util.PackageUtils;
import com.selritra.util.StringUtils;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.roundimg.RoundedImageView;

import java.io.File;

public class GameRecommendCell extends LinearLayout implements View.OnClickListener,
		CellBinder {
	private RelativeLayout container;
	private RoundedImageView iconView;
	Button actionButton;
	private TextView titleView;
	private TextView sizeView;
	private TextView descView;
	GameInfo gameInfo;
	private boolean installed = false;
	ProgressBar progressBar;
	TextView statusView;

	private DownloadTaskManager downloadHelper;
	private File apkFile;
	File tempFile;
	/**
	 * Created once per cell with a reference back to this cell.
	 */
	DownloadListener downloadListener = new RecommendDownloadListener(this);

	public GameRecommendCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The status text is also a control. If it already shows the "download again" text, the
		// tap sends type 5. Otherwise it sends type 3 and switches the row to progress mode with
		// that text, so the next tap takes the first branch.
		case R.id.download_again:
			if (AppGlobals.getString(R.string.text_download_again).equals(
					statusView.getText().toString().trim())) {
				intent = new Intent(getContext(), DownloadService.class);
				intent.setAction("com.selritra.net.download.DownloadService");
				intent.putExtra("downloat_type", 5);
				intent.putExtra("url", gameInfo.downloadUrl);
				getContext().startService(intent);
			} else {
				intent = new Intent(getContext(), DownloadService.class);
				intent.setAction("com.selritra.net.download.DownloadService");
				intent.putExtra("downloat_type", 3);
				intent.putExtra("url", gameInfo.downloadUrl);
				getContext().startService(intent);
				actionButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.VISIBLE);
				statusView.setText(AppGlobals.getString(R.string.text_download_again));
			}
			break;
		case R.id.button:
			// With no bound game or no URL, every button action is skipped. The URL is also the
			// key for the download service and the stored preferences.
			if (gameInfo == null || StringUtils.isEmpty(gameInfo.downloadUrl))
				return;
			// These comparisons use the same string resources that refreshButtonState put on the
			// button.
			String str = actionButton.getText().toString().trim();
			if (AppGlobals.getString(R.string.text_start_game).equals(str)) {
				if (!StringUtils.isEmpty(gameInfo.packageName)) {
					AppLauncher.launchApp(gameInfo.packageName);
				}
			} else if (AppGlobals.getString(R.string.text_install).equals(str)) {
				// A finished apk is installed by its URL. Otherwise a type-6 download starts, and
				// the name and appId are stored under keys such as URL + "_title" so they can be
				// looked up later by URL.
				if (apkFile.exists()) {
					DownloadUtils.installApk(getContext(), gameInfo.downloadUrl);
				} else {
					intent = new Intent(getContext(), DownloadService.class);
					intent.setAction("com.selritra.net.download.DownloadService");
					intent.putExtra("downloat_type", 6);
					intent.putExtra("url", gameInfo.downloadUrl);
					getContext().startService(intent);
					PreferenceStore.getInstance().put(gameInfo.downloadUrl + "_title", gameInfo.name);
					PreferenceStore.getInstance().put(gameInfo.downloadUrl + "_appid", gameInfo.appId);
					PreferenceStore.getInstance().commit();
				}
			} else if (AppGlobals.getString(R.string.text_update).equals(str)) {
				intent = new Intent(getContext(), DownloadService.class);
				intent.setAction("com.selritra.net.download.DownloadService");
				intent.putExtra("downloat_type", 6);
				intent.putExtra("url", gameInfo.downloadUrl);
				getContext().startService(intent);
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		container = (RelativeLayout) findViewById(R.id.content);
		iconView = (RoundedImageView) findViewById(R.id.image_icon);
		actionButton = (Button) findViewById(R.id.button);
		titleView = (TextView) findViewById(R.id.text_title);
		sizeView = (TextView) findViewById(R.id.text_size);
		descView = (TextView) findViewById(R.id.text_desc);
		progressBar = (ProgressBar) findViewById(R.id.download_progress);
		statusView = (TextView) findViewById(R.id.download_again);
		// The layout editor preview gets no listeners and no download manager.
		if (!this.isInEditMode()) {
			container.setOnClickListener(this);
			actionButton.setOnClickListener(this);
			statusView.setOnClickListener(this);
			downloadHelper = DownloadTaskManager.getInstance(AppGlobals.appContext);
		}
	}

	private void refreshButtonState() {
		// Both paths come from the game name: "Chess" gives Chess.apk and Chess.apk.download in
		// DOWNLOAD_DIR.
		String fileName = gameInfo.name + ".apk";
		apkFile = new File(DownloadUtils.DOWNLOAD_DIR, fileName);
		tempFile = new File(DownloadUtils.DOWNLOAD_DIR, fileName + ".download");
		installed = PackageUtils.isInstalled(getContext(), gameInfo.packageName);

		// Reset to the button-only default first, so progress visibility left by an earlier bind
		// or click doesn't carry over.
		actionButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		statusView.setVisibility(View.GONE);
		// Priority order: an installed package beats a finished apk, which beats a partial
		// download.
		if (installed) {
			actionButton.setText(com.selritra.core.AppGlobals.getString(R.string.text_start_game));
		} else {
			if (apkFile.exists()) {
				actionButton.setText(AppGlobals.getString(R.string.text_install));
			} else if (tempFile.exists()) {
				// A partial download exists: show its progress instead of the button
				if (downloadHelper.getPausedTask(gameInfo.downloadUrl) != null) {
					actionButton.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					statusView.setVisibility(View.VISIBLE);
					// Bytes so far times 100, divided by the full size. For example, 2,500,000 of
					// 10,000,000 gives 25. Multiplying before dividing keeps integer division from
					// truncating to 0.
					int progressStateRatio = (int) (tempFile.length() * 100 / gameInfo.size);
					statusView.setText(AppGlobals.getString(R.string.text_download_again));
					progressBar.setProgress(progressStateRatio);
				} else if (downloadHelper.getRunningTask(gameInfo.downloadUrl) != null) {
					actionButton.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					statusView.setVisibility(View.VISIBLE);
					int progressStateRatio = (int) (tempFile.length() * 100 / gameInfo.size);
					statusView.setText(progressStateRatio + "%");
					progressBar.setProgress(progressStateRatio);
				} else {
					// A partial file with no paused or running task falls back to the install
					// label, which restarts the download.
					actionButton.setText(AppGlobals.getString(R.string.text_install));
				}
			} else {
				actionButton.setText(AppGlobals.getString(R.string.text_install));
			}
		}
	}

	@Override
	public void bindData(Object data, int position, BaseAdapter adapter) {
		// Null data leaves whatever the cell showed before.
		if (data != null) {
			gameInfo = (GameInfo) data;
			ImageRequest request = new ImageRequest(gameInfo.iconUrl, 2, 2);

			request.setDefaultImage(R.drawable.default_icon);
			ImageLoader.getInstance().load(request,
					iconView);

			titleView.setText(gameInfo.name);
			sizeView.setText(DownloadUtils.formatSize(gameInfo.size));
			descView.setText(gameInfo.description);
			refreshButtonState();
		}
	}

}
