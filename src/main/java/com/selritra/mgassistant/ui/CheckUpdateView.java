/*
 * Update-info page that shows the stored update data at once and then refreshes it from the
 * server. Each show2 reloads UpdateInfo, fires the checkUpdate request with CheckUpdateListener
 * and fills the version line, changelog and download button from the loaded values. When the reply
 * arrives, the listener rewrites the same views. The download button opens UpdateInfo.downloadUrl
 * through a view intent.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.update.UpdateInfo;
import com.selritra.service.api.AppApi3;
import com.selritra.net.http.JsonCallback;
import com.selritra.ui.view.SwipeBackView;

public class CheckUpdateView extends SwipeBackView implements View.OnClickListener {
	private ImageButton closeButton;
	Button downloadButton;
	TextView descriptionText;
	TextView versionText;
	/**
	 * Created with the view but writes into the views found in onInit, so a reply must not arrive
	 * before onInit has run.
	 */
	JsonCallback updateListener = new CheckUpdateListener(this);

	public CheckUpdateView(Context context) {
		super(context);
	}

	@Override
	public void onInit() {
		super.onInit();

		setContentView(R.layout.view_updateinfo);
		closeButton = (ImageButton) this.findViewById(R.id.imagebtn_close);
		downloadButton = (Button) this.findViewById(R.id.download_button);
		descriptionText = (TextView) this
				.findViewById(R.id.update_description_text);
		versionText = (TextView) this.findViewById(R.id.version_text);

		closeButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
	}

	@Override
	public String getTag() {
		return "CheckUpdateView";
	}

	@Override
	public void show2() {
		super.show2();

		// Reloaded on every show before the version and changelog are read; the server's answer
		// refreshes them.
		UpdateInfo.load();
		AppApi3.getInstance().checkUpdate(updateListener);

		// Both branches build the version line as the update_version prefix plus a
		// version-formatted string: update_desc when a newer version exists,
		// update_desc_newest_version otherwise; only the newer case shows the download button.
		if (UpdateInfo.hasNewerVersion()) {
			versionText.setText(getResources().getString(
					R.string.update_version)
					+ getResources().getString(R.string.update_desc,
							UpdateInfo.version));
			descriptionText.setText(UpdateInfo.changelog);
			downloadButton.setVisibility(VISIBLE);
		} else {
			versionText.setText(getResources().getString(
					R.string.update_version)
					+ getResources().getString(
							R.string.update_desc_newest_version,
							UpdateInfo.version));
			descriptionText.setText(UpdateInfo.changelog);
			downloadButton.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(android.view.View v) {
		int viewId = v.getId();

		switch (viewId) {
		case R.id.imagebtn_close:
			goBack();

			break;
		case R.id.download_button:
			String downloadUrl = UpdateInfo.downloadUrl;

			if (!downloadUrl.startsWith("http://")
					&& !downloadUrl.startsWith("https://")) {
				downloadUrl = "http://" + downloadUrl;
			}
			
			Uri uri = Uri.parse(downloadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);

			break;
		}
	}
}
