/*
 * Shows one AppInfo tool with three mutually exclusive panels: download (download, update or
 * cancel), progress (a percentage), and done (install or open). bind picks the panel from three
 * checks: whether the package is installed, how the installed version code compares with the
 * online one, and whether the downloaded file exists in StorageUtils.toolsDir. Taps send
 * DownloadService intents carrying a "downloat_type" value and the download URL. The next action
 * is chosen by comparing the visible label text with string resources, so the labels also serve as
 * state. updateProgress, resetProgress and openTool are public entry points that switch panels
 * from outside.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.net.download.DownloadService;
import com.selritra.net.download.DownloadUtils;
import com.selritra.net.download.StorageUtils;
import com.selritra.service.model.AppInfo;
import com.selritra.ui.RoundProgressBar;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.AppInfoUtils;
import com.selritra.util.AppLauncher;
import com.selritra.util.HtmlEntities;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.io.File;
import java.util.HashMap;

public class GameToolCell extends RelativeLayout implements
		View.OnClickListener, CellBindable {

	private RoundedImageView icon;

	private TextView nameText;

	private TextView descText;

	private LinearLayout downloadLayout;

	private LinearLayout progressLayout;

	private ImageView actionIcon;

	private TextView actionText;

	private RelativeLayout doneLayout;

	private RoundProgressBar progressBar;

	private TextView progressText;

	private TextView statusText;

	/**
	 * Set by every bind; the click and openTool paths read its URL, name and package.
	 */
	private AppInfo toolItem;

	public GameToolCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter dataAdapter) {

		// Null data throws here, because downloadUrl is read right after, so every bind needs a
		// real AppInfo.
		toolItem = (AppInfo) data;

		// The local file name comes from the URL, so the same URL always maps to the same file in
		// toolsDir.
		String fileName = DownloadUtils.getFileName(toolItem.downloadUrl);

		File file = new File(StorageUtils.toolsDir, fileName);

		if (AppInfoUtils.isInstalled(getContext(), toolItem.packageName)) {
			int versionCode = AppInfoUtils.getInstalledVersionCode(
					getContext(), toolItem.packageName);
			// A versionCode that fails to parse stays 0, so any installed copy counts as current.
			// Installed 12 against "15" takes the update path; against "abc" it counts as
			// finished.
			int onlineVersionCode = 0;
			try {
				onlineVersionCode = Integer.parseInt(toolItem.versionCode);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (versionCode >= onlineVersionCode) {

				progressLayout.setVisibility(View.GONE);
				downloadLayout.setVisibility(View.GONE);
				doneLayout.setVisibility(View.VISIBLE);
				statusText.setText(getContext().getString(
						R.string.tool_install_finish));

				// remove downloaded file
				StorageUtils.deleteRecursively(file);
			} else {
				// A newer version was already downloaded, so the install label is offered instead
				// of a download.
				if (file.exists()) {
					progressLayout.setVisibility(View.GONE);
					downloadLayout.setVisibility(View.GONE);
					doneLayout.setVisibility(View.VISIBLE);
					statusText.setText(getContext().getString(
							R.string.tool_install));
				} else {
					// Same panel as showIdleState but with the update label, which onClick treats
					// like download.
					doneLayout.setVisibility(View.GONE);
					downloadLayout.setVisibility(View.VISIBLE);
					progressLayout.setVisibility(View.GONE);

					actionIcon.setImageResource(R.drawable.ic_tool_download);
					actionText.setText(getContext().getString(
							R.string.tool_update));
				}
			}
		} else {
			if (file.exists()) {
				progressLayout.setVisibility(View.GONE);
				downloadLayout.setVisibility(View.GONE);
				doneLayout.setVisibility(View.VISIBLE);
				statusText.setText(getContext().getString(R.string.tool_install));
			} else {
				showIdleState();
			}
		}

		// Listeners are set on each bind rather than in onFinishInflate.
		progressLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		doneLayout.setOnClickListener(this);

		ImageRequest request = new ImageRequest(toolItem.icon, 1, 2);
		request.setPlaceholder(R.drawable.icon_default);

		ImageLoader.getInstance().display(request, icon);

		nameText.setText(toolItem.name);
		descText.setText(toolItem.description);
	}

	/**
	 * The download label it sets is one of the two texts onClick accepts for starting a download.
	 */
	public void showIdleState() {
		doneLayout.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);

		actionIcon.setImageResource(R.drawable.ic_tool_download);
		actionText.setText(getContext().getString(R.string.tool_download));
	}

	public void onDownloadEvent(String key, String state) {
	}

	/**
	 * percent must be a decimal integer string: "42" sets the bar to 42 and shows "42%", while a
	 * non-numeric value makes Integer.valueOf throw NumberFormatException.
	 */
	public void updateProgress(String key, String percent) {
		doneLayout.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);
		progressBar.setProgress(Integer.valueOf(percent));
		progressText.setText(percent + "%");
	}

	/**
	 * Always shows the progress panel at 0%, whatever isError is.
	 */
	public void resetProgress(String key, Boolean isError) {
		doneLayout.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.VISIBLE);

		progressBar.setProgress(0);
		progressText.setText("0%");
	}

	/**
	 * Sets the install label so a later tap on the done panel retries the install.
	 */
	public void openTool(String key) {
		progressLayout.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.GONE);
		doneLayout.setVisibility(View.VISIBLE);
		statusText.setText(getContext().getString(R.string.tool_install));

		StorageUtils.installApk(getContext(), toolItem.downloadUrl);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.download_layout) {

			// Dispatch depends on the label currently shown, so label changes elsewhere change
			// what this tap does.
			String text = actionText.getText().toString();

			if (getContext().getString(R.string.tool_download).equals(text)
					|| getContext().getString(R.string.tool_update).equals(text)) {

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("tool_name", "" + toolItem.name);

				Intent intent = new Intent(getContext(), DownloadService.class);
				intent.setAction("com.selritra.net.download.DownloadService");
				intent.putExtra("downloat_type", 6);
				intent.putExtra("url", toolItem.downloadUrl);
				getContext().startService(intent);
			} else if (getContext().getString(R.string.tool_cancel).equals(text)) {

				doneLayout.setVisibility(View.GONE);
				downloadLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);

				Intent intent = new Intent(getContext(), DownloadService.class);
				intent.setAction("com.selritra.net.download.DownloadService");
				intent.putExtra("downloat_type", 5);
				intent.putExtra("url", toolItem.downloadUrl);
				getContext().startService(intent);
			}

		} else if (v.getId() == R.id.progress_layout) { // in downloading

			// Tapping progress swaps in the download panel with the cancel label, so the next tap
			// takes the cancel branch above.
			progressLayout.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.VISIBLE);

			actionIcon.setImageResource(R.drawable.ic_tool_cancel);
			actionText.setText(R.string.tool_cancel);

			Intent intent = new Intent(getContext(), DownloadService.class);
			intent.setAction("com.selritra.net.download.DownloadService");
			intent.putExtra("downloat_type", 3);
			intent.putExtra("url", toolItem.downloadUrl);
			getContext().startService(intent);

		} else if (v.getId() == R.id.done_layout) {
			// The finished label opens the tool, first launching its source when that is
			// non-empty. The install label reinstalls from the download URL.
			if (getContext().getString(R.string.tool_install_finish).equals(
					statusText.getText().toString())) {

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("tool_name", "" + toolItem.name);

				if (toolItem != null
						&& !HtmlEntities.isEmptyOrNull(toolItem.source)) {
					AppLauncher.launch(toolItem.source);
				}
				AppLauncher.launchApp(toolItem.packageName);
			} else if (getContext().getString(R.string.tool_install).equals(
					statusText.getText().toString())) {

				StorageUtils.installApk(getContext(), toolItem.downloadUrl);
			}

		}

	}

	/**
	 * No listeners are set here; bind sets them on every call.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		icon = (RoundedImageView) findViewById(R.id.tool_icon);
		nameText = (TextView) findViewById(R.id.tool_name);
		descText = (TextView) findViewById(R.id.tool_description);

		downloadLayout = (LinearLayout) findViewById(R.id.download_layout);
		progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

		actionIcon = (ImageView) findViewById(R.id.action_icon);
		actionText = (TextView) findViewById(R.id.action_text);

		doneLayout = (RelativeLayout) findViewById(R.id.done_layout);
		progressBar = (RoundProgressBar) findViewById(R.id.progress_bar);
		progressText = (TextView) findViewById(R.id.progress_text);
		statusText = (TextView) findViewById(R.id.status_text);
	}
}
