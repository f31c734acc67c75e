/*
 * Shows one downloadable tool from an AppInfo and runs its install flow. Bind chooses the row's
 * state from three checks: whether the package is installed, how the installed version code
 * compares with the server's, and whether the file is already downloaded in the tools directory.
 * The result is an open button that launches, an open button that installs the file, or a download
 * button with a hint. onClick reads the open button's text as the state, to choose between
 * launching and installing. The public show and onInstallStart methods change the row during a
 * download and need bind to have run first.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.net.download.DownloadService;
import com.selritra.net.download.DownloadUtils;
import com.selritra.net.download.StorageUtils;
import com.selritra.service.model.AppInfo;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.AppInfoUtils;
import com.selritra.util.AppLauncher;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import java.io.File;

public class FloatToolCell extends LinearLayout implements View.OnClickListener, CellBindable {

    private RoundedImageView iconView;
    private TextView nameView;
    private TextView descView;
    private Button installButton;
    private Button openButton;
    private LinearLayout progressLayout;
    private TextView progressText;
    private TextView hintView;

    /**
     * Item from the last bind. onClick and onInstallStart use its package name and download URL.
     */
    private AppInfo toolItem;

    public FloatToolCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (RoundedImageView) findViewById(R.id.icon_view);
        nameView = (TextView) findViewById(R.id.name_view);
        descView = (TextView) findViewById(R.id.desc_view);
        progressText = (TextView) findViewById(R.id.progress_text);
        installButton = (Button) findViewById(R.id.btn_install);
        openButton = (Button) findViewById(R.id.btn_open);
        progressLayout = (LinearLayout) findViewById(R.id.layout_progress);
        hintView = (TextView) findViewById(R.id.tv_hint);
    }

    @Override
    public void bind(Object data, int position, BaseAdapter adapter) {
        if (data != null) {
            toolItem = (AppInfo) data;
            // The expected path is the tools directory plus the file name taken from the download
            // URL. A file already at that path counts as ready to install.
            String fileName = DownloadUtils.getFileName(toolItem.downloadUrl);
            File downloadedFile = new File(StorageUtils.toolsDir, fileName);
            if (AppInfoUtils.isInstalled(getContext(), toolItem.packageName)) {
                int installedVersion = AppInfoUtils.getVersionCode(getContext(), toolItem.packageName);
                int serverVersion = 0;
                try {
                    // A versionCode that is not a number leaves serverVersion at 0, so any
                    // installed version counts as current.
                    serverVersion = Integer.parseInt(toolItem.versionCode);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // An installed version equal to or newer than the server's shows the open button
                // in launch mode and deletes any downloaded file. For example, installed 12 and
                // server 12 gives launch mode. Installed 11 and server 12 moves on to the file
                // check.
                if (installedVersion >= serverVersion) {
                    hintView.setVisibility(View.GONE);
                    installButton.setVisibility(View.GONE);
                    openButton.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    openButton.setText(getContext().getString(2131230757));
                    StorageUtils.deleteRecursively(downloadedFile);
                } else {
                    if (downloadedFile.exists()) {
                        hintView.setVisibility(View.GONE);
                        installButton.setVisibility(View.GONE);
                        openButton.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                        // onClick matches this text to install the downloaded file instead of
                        // launching the package.
                        openButton.setText(getContext().getString(2131231225));
                    } else {
                        hintView.setVisibility(View.VISIBLE);
                        installButton.setVisibility(View.VISIBLE);
                        openButton.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        installButton.setText(getContext().getString(2131231226));
                    }
                }
            } else {
                if (downloadedFile.exists()) {
                    hintView.setVisibility(View.GONE);
                    installButton.setVisibility(View.GONE);
                    openButton.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    // This overload takes the resource id and sets the same string as the
                    // getString call above, so onClick still sees the install text.
                    openButton.setText(2131231225);
                } else {
                    hintView.setVisibility(View.VISIBLE);
                    showInstallButton();
                }
            }
            // A running download (status 0, set by FloatToolsView's download events) shows its
            // percent.
            if (toolItem.status == 0) {
                showProgress(toolItem.downloadUrl, toolItem.processProgress);
            }
            // Listeners are set again on each bind. Clicks on the progress layout reach onClick
            // but match neither case there.
            installButton.setOnClickListener(this);
            openButton.setOnClickListener(this);
            progressLayout.setOnClickListener(this);
            ImageRequest request = new ImageRequest(toolItem.icon, 1, 2);
            request.setDefaultImage(2130837861);
            ImageLoader.getInstance().display(request, iconView);
            nameView.setText(toolItem.name);
            descView.setText(toolItem.description);
        }
    }


    /**
     * Hides both buttons and shows the progress layout with a percent sign after the given string.
     * For example, progress "42" reads "42%".
     */
    public void showProgress(String url, String progress) {
        installButton.setVisibility(View.GONE);
        openButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText(progress + "%");
    }

    /**
     * Same layout change as showProgress, but the text is always "0%", whatever url and result are
     * passed.
     */
    public void showProgressZero(String url, Boolean result) {
        installButton.setVisibility(View.GONE);
        openButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressText.setText("0%");
    }

    /**
     * Leaves the hint's visibility to the caller. Bind shows the hint before calling this.
     */
    public void showInstallButton() {
        installButton.setVisibility(View.VISIBLE);
        openButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        installButton.setText(getContext().getString(2131230987));
    }

    /**
     * Puts the row in install mode before handing the file to the installer. A later tap on open
     * then installs the same file again through onClick's text check.
     */
    public void onInstallStart(String url) {
        installButton.setVisibility(View.GONE);
        openButton.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        openButton.setText(2131231225);

        StorageUtils.installApk(getContext(), toolItem.downloadUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open:
                // Sends the end_function action to OverlaysService first, then acts on the
                // button's current text. The launch string launches the package, the install
                // string installs the downloaded file, and any other text does nothing beyond the
                // service call.
                Intent stopServiceIntent = new Intent(getContext(), OverlaysService.class);
                stopServiceIntent.setAction("com.selritra.bubble.end_function");
                getContext().startService(stopServiceIntent);
                if (getContext().getString(2131230757).equals(openButton.getText().toString())) {
                    AppLauncher.launch(toolItem.packageName);
                } else if (getContext().getString(2131231225).equals(openButton.getText().toString())) {
                    StorageUtils.installApk(getContext(), toolItem.downloadUrl);
                }
                break;
            case R.id.btn_install:
                // Hides the hint and asks DownloadService to fetch the tool's URL with download
                // type 6. The buttons are not changed here.
                hintView.setVisibility(View.GONE);
                Intent intent = new Intent(getContext(), DownloadService.class);
                intent.setAction("com.selritra.net.download.DownloadService");
                intent.putExtra("downloat_type", 6);
                intent.putExtra("url", toolItem.downloadUrl);
                getContext().startService(intent);
                break;
        }
    }
}
