/*
 * Shows one recommended game in a list and drives its download through DownloadService.
 * onFinishInflate binds the views and fetches the shared DownloadTask. bind stores the game,
 * registers the listener, fills the texts and calls refreshButtonState, which works out the state
 * from files on disk and the task registry. Clicks decide what to do by comparing the button or
 * status text with resource strings, so those labels double as state. Commands go to
 * DownloadService as intents carrying the url and a downloat_type code of 6, 5 or 3.
 */
package com.selritra.mgassistant.ui.view.gamearea;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.log.Analytics;
import com.selritra.log.AnalyticsEvent;
import com.selritra.app.AppBootstrap;
import com.selritra.base.PrefsManager;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.net.download.DownloadListener;
import com.selritra.net.download.DownloadService;
import com.selritra.net.download.DownloadTask;
import com.selritra.net.download.DownloadUtil;
import com.selritra.service.model.GameRecommendInfo;
import com.selritra.util.AppLauncher;
import com.selritra.util.PackageUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.util.TextUtil;

import java.io.File;

import org.lorralix.view.manager.ViewHost;
import org.lorralix.view.manager.ViewParam;

public class GameRecommendCell extends LinearLayout implements
		View.OnClickListener,CellBindable {

	private RelativeLayout infoLayout;
	private ImageView iconImage;
	Button actionButton;
	private TextView nameText;
	private TextView sizeText;
	private TextView descText;
	ProgressBar progressBar;
	TextView statusText;

	/**
	 * Set by bind and null before the first bind.
	 */
	GameRecommendInfo gameInfo;

	/**
	 * Shared registry from DownloadTask.getInstance; it stays null in edit mode.
	 */
	private DownloadTask downloadTask;
	/**
	 * Finished download, named after the game in the download directory; tempFile is the same name
	 * plus ".download" for a partial file.
	 */
	private File apkFile;
	File tempFile;
	private boolean installed = false;

	/**
	 * One listener per cell, handed to the shared DownloadTask on every bind.
	 */
	DownloadListener downloadListener = new DownloadProgressListener(this);

	public GameRecommendCell(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	/**
	 * Checks in this order: installed, then a complete apk, then a partial file with a paused
	 * task, then with a running task, and otherwise install. Views are reset first so a reused
	 * cell drops old progress.
	 */
	private void refreshButtonState() {
		String fileName = gameInfo.name + ".apk";
		apkFile = new File(DownloadUtil.downloadDir, fileName);
		tempFile = new File(DownloadUtil.downloadDir, fileName + ".download");

		installed = PackageUtil.isInstalled(this.getContext(),
				gameInfo.packageName);

		actionButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		statusText.setVisibility(View.GONE);

		if (installed) {
			actionButton.setText(AppBootstrap.getResourceString(R.string.common_web_open));
		} else if (apkFile.exists()) {
			actionButton.setText(AppBootstrap.getResourceString(R.string.install));
		} else if (tempFile.exists()) {
			// A partial file with neither a paused nor a running task falls back to the install
			// label.
			if (downloadTask.getPausedTask(gameInfo.downloadUrl) != null) {
				actionButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);

				// Multiplies before dividing, e.g. 31457280 × 100 / 125829120 = 25 for a
				// quarter-done file.
				int progress = (int) ((tempFile.length() * 100) / gameInfo.size);

				// This label tells the status click handler to resume rather than pause.
				statusText.setText(AppBootstrap.getResourceString(R.string.download_mgs));
				progressBar.setProgress(progress);
			} else if (downloadTask.getRunningTask(gameInfo.downloadUrl) != null) {
				actionButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);

				int progress = (int) ((tempFile.length() * 100) / gameInfo.size);

				statusText.setText(progress + "%");
				progressBar.setProgress(progress);
			} else {
				actionButton.setText(AppBootstrap.getResourceString(R.string.install));
			}
		} else {
			actionButton.setText(AppBootstrap.getResourceString(R.string.install));
		}
	}

	@Override
	public void bind(Object info, int position, BaseAdapter adapter) {
		if (info != null) {
			this.gameInfo = (GameRecommendInfo) info;

			downloadTask.addListener(downloadListener);

			ImageRequest imgRequest=new ImageRequest(this.gameInfo.iconUrl, 2, 2);
			imgRequest.setDefaultResId(R.drawable.common_material_loading);
			ImageLoader.getInstance().display(imgRequest, iconImage);
			nameText.setText(this.gameInfo.name);
			sizeText.setText(DownloadUtil.formatSize(this.gameInfo.size));
			descText.setText(this.gameInfo.description);

			refreshButtonState();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cell_game_top5_info:
			Analytics.onEvent(AnalyticsEvent.FeedGameInfoClick);
			ViewParam p = new ViewParam();
			p.data = this.gameInfo;
			((ViewHost) this.getContext()).showView(
					GameInfoPage.class, p);
			break;
		case R.id.cell_game_top5_btn:
			if (this.gameInfo != null
					&& !TextUtil.isEmpty(this.gameInfo.downloadUrl)) {

				// The action is chosen by the trimmed button label, so labels set elsewhere must
				// match these resource strings exactly.
				String text = actionButton.getText().toString().trim();

				if (AppBootstrap.getResourceString(R.string.common_web_open).equals(
						text)) {
					if (!TextUtil
							.isEmpty(this.gameInfo.packageName)) {
						Analytics.onEvent(AnalyticsEvent.FeedGameStartClick);
						AppLauncher
								.launchApp(this.gameInfo.packageName);
					}
				} else if (AppBootstrap.getResourceString(R.string.install).equals(
						text)) {
					// A complete apk installs at once. Otherwise a download starts and its title
					// and appId are saved under url-based preference keys, then committed.
					if (apkFile.exists()) {
						Analytics.onEvent(AnalyticsEvent.FeedGameInstallClick);
						DownloadUtil.install(
								getContext(),
								this.gameInfo.downloadUrl);
					} else {
						Analytics.onEvent(AnalyticsEvent.FeedGameDownloadClick);
						Analytics.onEvent(AnalyticsEvent.FeedGameInstallClick);
						Intent intent = new Intent(
								getContext(),
								DownloadService.class);
						intent.setAction("com.selritra.net.download.DownloadService");
						intent.putExtra("downloat_type",
								6);
						intent.putExtra(
								"url",
								this.gameInfo.downloadUrl);
						getContext()
								.startService(
										intent);
						PrefsManager.getInstance()
								.putString(this.gameInfo.downloadUrl
										+ "_title",
										this.gameInfo.name);
						PrefsManager.getInstance()
								.putString(
										this.gameInfo.downloadUrl
												+ "_appid",
										this.gameInfo.appId);
						PrefsManager.getInstance()
								.commit();
					}
				} else if (AppBootstrap.getResourceString(R.string.cancel).equals(
						text)) {
					Analytics.onEvent(AnalyticsEvent.FeedGameDownloadClick);
					Intent i = new Intent(getContext(),
							DownloadService.class);
					i.setAction("com.selritra.net.download.DownloadService");
					i.putExtra("downloat_type", 6);// 下载apk
					i.putExtra("url",
							this.gameInfo.downloadUrl);

					getContext().startService(i);

				}
			}
			break;
		// If the label is the paused text, a resume is sent. Otherwise a stop is sent and the cell
		// switches to the paused look at once, without waiting for the service.
		case R.id.cell_game_top5_status:
			if (AppBootstrap.getResourceString(R.string.download_mgs).equals(
					statusText.getText().toString().trim())) {
				Analytics.onEvent(AnalyticsEvent.FeedGameResumeClick);
				Intent intent = new Intent(getContext(),
						DownloadService.class);
				intent.setAction("com.selritra.net.download.DownloadService");
				intent.putExtra("downloat_type", 5);// 恢复下载
				intent.putExtra("url", this.gameInfo.downloadUrl);
				getContext().startService(intent);
			} else {
				Analytics.onEvent(AnalyticsEvent.FeedGamePauseClick);

				Intent intent = new Intent(getContext(),
						DownloadService.class);
				intent.setAction("com.selritra.net.download.DownloadService");
				intent.putExtra("downloat_type", 3);// 停止下载
				intent.putExtra("url", this.gameInfo.downloadUrl);
				getContext().startService(intent);
				actionButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				statusText.setVisibility(View.VISIBLE);
				statusText.setText(AppBootstrap.getResourceString(R.string.download_mgs));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		infoLayout = (RelativeLayout) findViewById(R.id.cell_game_top5_info);
		iconImage = (ImageView) findViewById(R.id.cell_game_top5_icon);
		actionButton = (Button) findViewById(R.id.cell_game_top5_btn);
		nameText = (TextView) findViewById(R.id.cell_game_top5_name);
		sizeText = (TextView) findViewById(R.id.cell_game_top5_size);
		descText = (TextView) findViewById(R.id.cell_game_top5_desc);
		progressBar = (ProgressBar) findViewById(R.id.cell_game_top5_progress);
		statusText = (TextView) findViewById(R.id.cell_game_top5_status);
		// Edit mode skips listeners and the task lookup so the layout preview can render without
		// the running app.
		if (!isInEditMode()) {
			infoLayout.setOnClickListener(this);
			actionButton.setOnClickListener(this);
			statusText.setOnClickListener(this);
			downloadTask = DownloadTask
					.getInstance(AppBootstrap.application);
		}
	}
}
