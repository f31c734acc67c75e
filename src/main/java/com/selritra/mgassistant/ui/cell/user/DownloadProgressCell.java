/*
 * Drives a row for an in-progress download, mirroring the task's state and sending commands to
 * DownloadService. bindData fills the fixed texts and icon, then calls refreshState. refreshState
 * registers this cell as the URL's listener with DownloadController and sets the button and status
 * texts from the task held by the static DownloadManager. The DownloadListener callbacks update
 * the progress bar, texts and the bound task's state as events arrive. onClick reads the live
 * status again and starts DownloadService with a downloat_type extra chosen by the button pressed
 * and that status.
 */
package com.selritra.mgassistant.ui.cell.user;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppContext;
import com.selritra.app.statistics.StatisticsManager;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.BindableCell;
import com.selritra.net.download.ApkInstaller;
import com.selritra.net.download.DownloadController;
import com.selritra.net.download.DownloadListener;
import com.selritra.net.download.DownloadManager;
import com.selritra.net.download.DownloadService;
import com.selritra.net.download.DownloadState;
import com.selritra.net.download.DownloadTask;
import com.selritra.util.FileChecker;
import com.selritra.util.UrlChecker;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.roundimg.RoundedImageView;

public class DownloadProgressCell extends RelativeLayout implements
		View.OnClickListener, BindableCell, DownloadListener {

	/**
	 * Row index from the last bindData, sent with statistics reports.
	 */
	private int position = 0;

	private RoundedImageView coverImage;
	private TextView titleText;
	private TextView statusText;
	private TextView sizeText;
	private ProgressBar progressBar;
	private Button primaryButton;
	private Button cancelButton;
	private TextView percentText;
	/**
	 * Set by bindData; every listener callback and onClick dereference it, so they assume a bind
	 * came first.
	 */
	private DownloadTask task;

	public DownloadProgressCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private String getStringRes(int resId) {
		return getContext().getString(resId);
	}

	/**
	 * The parameter shadows the field, and only its url is used: it registers the listener and
	 * looks up the live task, whose status and progress drive the display.
	 */
	public void refreshState(DownloadTask task) {
		DownloadController.getInstance(getContext()).addListener(task.url, this);
		DownloadTask t = DownloadManager.get(task.url);
		if (t != null) {
			switch (t.status) {
			case 0:// 默认
				primaryButton.setText(AppContext.loadString(R.string.downloat_continue));
				break;
			case 1:// 下载中
				progressBar.setProgress(t.progress);
				percentText.setText(t.progress + "%");
				primaryButton.setText(AppContext.loadString(R.string.down_pause));
				statusText.setText(AppContext
						.loadString(R.string.down_status_downloading));
				break;
			// Status 2 updates the progress bar but, unlike status 1, leaves the percent text as
			// bindData set it.
			case 2:
				progressBar.setProgress(t.progress);
				primaryButton.setText(AppContext.loadString(2131296555));
				statusText.setText(AppContext.loadString(R.string.down_status_waiting));
				break;
			case 3:// 下载完成
				primaryButton.setText(AppContext.loadString(2131296702));
				statusText
						.setText(AppContext.loadString(R.string.down_status_downloaded));
				break;
			case 4:// 下载失败
				// The checks run in this order, so an installed package shows the open text even
				// when the downloaded file still exists.
				if (UrlChecker.isInstalled(t.packageName)) {
					statusText.setText(AppContext
							.loadString(R.string.down_status_downloaded));
					primaryButton.setText(AppContext
							.loadString(R.string.finish_downloat_open));
				} else {
					if (FileChecker.exists(t.filePath)) {
						primaryButton.setText(AppContext
								.loadString(R.string.finish_downloat_install));
					} else {
						primaryButton.setText(AppContext
								.loadString(R.string.downloat_continue));
						statusText.setText(AppContext
								.loadString(2131296704));
					}
				}
				break;
			}
		} else {
			// With no DownloadManager entry, the row shows the continue text and the status text
			// is cleared.
			primaryButton.setText(AppContext.loadString(R.string.downloat_continue));
			statusText.setText("");
		}
	}

	@Override
	public void bindData(Object tag, int position, BaseAdapter adapter) {
		if (tag == null)
			return;
		this.position = position;
		task = (DownloadTask) tag;
		titleText.setText(task.name);
		// The left side stays "0 B" until the first progress callback; e.g. a task.size of "12 MB"
		// shows "0 B / 12 MB", while the percent text already uses task.progress.
		sizeText.setText("0 B" + " / " + task.size);
		percentText.setText(task.progress + "%");

		ImageRequest imageRequest = new ImageRequest(task.iconUrl, 2, 2);
		imageRequest.setDefaultImage(R.drawable.img_default5);
		ImageLoader.getInstance().display(imageRequest, coverImage);

		refreshState(task);
	}

	@Override
	public void onDownloadStart(String url, Boolean isSuccess) {
		task.state = DownloadState.DOWNLOADING;
	}

	@Override
	public void onDownloadFail(String url, String msg) {
		task.state = DownloadState.FAIL;
		statusText.setText(getStringRes(R.string.down_status_fail));
		primaryButton.setText(getStringRes(R.string.downloat_continue));
	}

	@Override
	public void onDownloadProgress(String url, String percent, String currentSize) {
		// percent must parse as an int and currentSize as a long, or the callback throws
		// NumberFormatException; e.g. "45" and "1048576" set the bar to 45 and pass 1048576 to
		// ApkInstaller.formatSize for the left side of the size text.
		progressBar.setProgress(Integer.parseInt(percent));
		percentText.setText(percent + "%");
		currentSize = ApkInstaller.formatSize(Long.parseLong(currentSize));
		sizeText.setText(currentSize + " / " + task.size);

		task.state = DownloadState.DOWNLOADING;
		statusText
				.setText(getStringRes(R.string.down_status_downloading_setting));
	}

	@Override
	public void onDownloadFinish(String url) {
		// The statistics report goes out first, and installation starts only when the file at
		// filePath exists.
		StatisticsManager.getInstance().report(32769, position, 0, null);
		task.state = DownloadState.FINISH;
		statusText.setText(getStringRes(R.string.down_status_downloaded));
		primaryButton.setText(getStringRes(R.string.finish_downloat_install));
		if (FileChecker.exists(task.filePath)) {
			ApkInstaller.install(getContext(), task.filePath);
		}
	}

	@Override
	public void onDownloadPause(String url) {
		task.state = DownloadState.PAUSE;
	}

	@Override
	public void onClick(View v) {
		// With no DownloadManager entry for task.url, the primary button starts the download as in
		// status 0.
		DownloadTask t = DownloadManager.get(task.url);

		// One intent is built up front, and each branch adds downloat_type, url and, when starting
		// a download, the task serialised as JSON under data.
		Intent intent = new Intent(getContext(), DownloadService.class);
		intent.setAction("com.selritra.net.download.DownloadService");
		switch (v.getId()) {
		case R.id.btn_continue_down:
			// Status 3 has no case here, so the primary button does nothing for a task in that
			// state.
			switch (t == null ? 0 : t.status) {
			case 0:// 默认
				statusText.setText(getStringRes(R.string.down_status_downloading_setting));
				primaryButton.setText(getStringRes(R.string.down_pause));

				String data = task.toJson().toString();
				intent.putExtra("downloat_type", 6);
				intent.putExtra("url", task.url);
				intent.putExtra("data", data);
				getContext().startService(intent);
				break;
			case 1:// 下载中
				intent.putExtra("downloat_type", 3);
				intent.putExtra("url", task.url);
				getContext().startService(intent);

				statusText.setText(getStringRes(R.string.down_status_waiting));
				primaryButton.setText(getStringRes(2131296555));
				break;
			case 2:
				intent.putExtra("downloat_type", 3);
				statusText.setText(getStringRes(R.string.down_status_downloading_setting));
				primaryButton.setText(getStringRes(R.string.down_pause));
				intent.putExtra("downloat_type", 5);
				intent.putExtra("url", task.url);
				getContext().startService(intent);
				break;
			case 4:// 下载失败
				// A failed task whose file already exists is installed directly instead of being
				// downloaded again.
				if (FileChecker.exists(task.filePath)) {
					statusText.setText(getStringRes(R.string.down_status_downloaded));
					primaryButton.setText(getStringRes(R.string.finish_downloat_install));
					ApkInstaller.install(getContext(), task.filePath);
				} else {
					statusText.setText(getStringRes(R.string.down_status_downloading_setting));
					primaryButton.setText(getStringRes(R.string.down_pause));
					intent.putExtra("downloat_type", 6);
					intent.putExtra("url", task.url);
					intent.putExtra("data", task.toJson().toString());
					getContext().startService(intent);
				}
				break;
			}
			break;
		case R.id.btn_cancel_down:
			// The task leaves DownloadManager before the service is started, so a later click on
			// this row finds no entry and takes the status 0 path.
			DownloadManager.remove(task.url);
			intent.putExtra("downloat_type", 4);
			intent.putExtra("url", task.url);
			getContext().startService(intent);
			StatisticsManager.getInstance().report(32769, position, 0, task.url);
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleText = (TextView) findViewById(R.id.tv_game_name_down);
		statusText = (TextView) findViewById(R.id.tv_status_setting_down);
		sizeText = (TextView) findViewById(R.id.tv_size_down);
		progressBar = (ProgressBar) findViewById(R.id.pb_game);
		primaryButton = (Button) findViewById(R.id.btn_continue_down);
		cancelButton = (Button) findViewById(R.id.btn_cancel_down);
		coverImage = (RoundedImageView) findViewById(R.id.iv_type_down);
		percentText = (TextView) findViewById(R.id.tv_percentage_down);

		// Both buttons share this cell as listener, and onClick tells them apart by view id.
		primaryButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

}
