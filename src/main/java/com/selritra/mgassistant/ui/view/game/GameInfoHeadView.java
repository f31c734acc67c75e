/*
 * Renders a game's detail header: icon, score ring, metadata, gallery, welfare and recommendation
 * sections, and a download control made of actionButton, downloadProgress and statusText. setData
 * stores the GameInfo and binds it. Unless ApiConfig.hideDownload is set, updateDownloadState
 * registers this view as the DownloadListener for the game's downloadUrl and draws the task's
 * current state. The listener callbacks then redraw the same three controls. Clicks send Intents
 * to DownloadService, with the action chosen by comparing the visible label text against string
 * resources, so the label text also serves as the view's download state.
 */
package com.selritra.mgassistant.ui.view.game;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.net.download.ApkInstaller;
import com.selritra.net.download.DownloadController;
import com.selritra.net.download.DownloadListener;
import com.selritra.net.download.DownloadManager;
import com.selritra.net.download.DownloadService;
import com.selritra.net.download.DownloadTask;
import com.selritra.service.api.ApiConfig;
import com.selritra.service.model.GameInfo;
import com.selritra.util.FileChecker;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;
import com.selritra.util.UrlChecker;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.RoundProgressBar;
import com.selritra.widget.roundimg.RoundedImageView;

import java.io.File;

public class GameInfoHeadView extends LinearLayout implements View.OnClickListener, DownloadListener {

    private GameGalleryView galleryView;
    private GameWelfareView welfareView;
    private GameRecommendView recommendView;

    private RoundedImageView iconImage;
    private RoundProgressBar progressRing;
    private TextView scoreText;
    private TextView nameText;
    private TextView versionText;
    private TextView updateTimeText;
    private TextView sizeText;
    private TextView developerText;

    private RelativeLayout downloadLayout;
    private Button actionButton;
    private RelativeLayout welfareLayout;
    private TextView recommendTitle;
    private ProgressBar downloadProgress;
    private TextView statusText;

    /**
     * Set only by setData with a non-null info; onClick returns early and onComplete skips
     * installation while it is null.
     */
    private GameInfo gameInfo;

    /**
     * The single URL this view is registered for with DownloadController, or null when
     * unregistered; it lets removeDownloadListener undo exactly that registration.
     */
    private String listenedUrl;

    public GameInfoHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iconImage = (RoundedImageView) findViewById(R.id.gameRecommend1);
        progressRing = (RoundProgressBar) findViewById(R.id.progress);
        scoreText = (TextView) findViewById(R.id.score);
        nameText = (TextView) findViewById(R.id.gameName1);
        versionText = (TextView) findViewById(R.id.versionText);
        updateTimeText = (TextView) findViewById(R.id.updateTimeText);
        sizeText = (TextView) findViewById(R.id.sizeText);
        developerText = (TextView) findViewById(R.id.developerText);
        downloadLayout = (RelativeLayout) findViewById(R.id.downloadLayout);
        actionButton = (Button) findViewById(R.id.actionButton);
        downloadProgress = (ProgressBar) findViewById(R.id.downloadProgress);
        statusText = (TextView) findViewById(R.id.statusText);
        welfareLayout = (RelativeLayout) findViewById(R.id.welfareLayout);
        recommendTitle = (TextView) findViewById(R.id.recommendTitle);

        galleryView = (GameGalleryView) findViewById(R.id.galleryView);
        welfareView = (GameWelfareView) findViewById(R.id.welfareView);
        recommendView = (GameRecommendView) findViewById(R.id.recommendView);

        // Only these two views are clickable, and onClick switches on their ids.
        actionButton.setOnClickListener(this);
        statusText.setOnClickListener(this);

    }

    /**
     * A null info is ignored, leaving whatever the header showed before.
     */
    public void setData(GameInfo info) {
        if (info != null) {
            gameInfo = info;
            bindGameInfo(info);
            if (info.galleryImages != null && info.galleryImages.size() > 0) {
                galleryView.setVisibility(View.VISIBLE);
                galleryView.setData(info.galleryImages);
            } else {
                galleryView.setVisibility(View.GONE);
            }
            // The welfare header layout and the welfare list are shown or hidden together.
            if (info.welfareList != null && info.welfareList.size() > 0) {
                welfareLayout.setVisibility(View.VISIBLE);
                welfareView.setVisibility(View.VISIBLE);
                welfareView.setData(info.welfareList);
            } else {
                welfareLayout.setVisibility(View.GONE);
                welfareView.setVisibility(View.GONE);
            }
            if (info.recommendList != null && info.recommendList.size() > 0) {
                recommendTitle.setVisibility(View.VISIBLE);
                recommendView.setVisibility(View.VISIBLE);
                recommendView.setData(info.recommendList);
            } else {
                recommendTitle.setVisibility(View.GONE);
                recommendView.setVisibility(View.GONE);
            }
        }
    }

    private void bindGameInfo(GameInfo info) {
        ImageRequest request = new ImageRequest(info.iconUrl);
        request.setPlaceholder(R.drawable.game_info_img_place_holder);
        ImageLoader.getInstance().display(request, iconImage);
        // Scales the score by ten for the ring, and the int cast truncates: a score of 8.6 gives
        // 86, and 8.65 gives 86 as well.
        progressRing.setProgress((int) (info.score * 10.0));
        scoreText.setText(String.valueOf(info.score));
        nameText.setText(info.name);
        versionText.setText(info.version);
        updateTimeText.setText(info.updateTime);
        developerText.setText(info.developer);
        // The size value is inserted as the format argument of the game_info_size_text resource.
        sizeText.setText(getResources()
                .getString(R.string.game_info_size_text, info.size));

        // When downloads are hidden, the listener is also removed, so no download callbacks reach
        // the hidden controls.
        if (ApiConfig.hideDownload) {
            removeDownloadListener();
            downloadLayout.setVisibility(View.GONE);
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
            updateDownloadState(info);
        }
    }

    /**
     * The order matters. The service is started with downloat_type 2, then any previous listener
     * is removed while listenedUrl still names it, and only then is the new URL registered and
     * recorded; overwriting listenedUrl first would leave the old registration unreachable.
     */
    public void updateDownloadState(final GameInfo info) {
        startDownloadService();
        removeDownloadListener();
        DownloadController.getInstance(getContext()).addListener(info.downloadUrl, this);
        listenedUrl = info.downloadUrl;
        // Without a task the button offers a fresh download. For a task, each status value from 0
        // to 4 selects one arrangement of the three controls, and any other value leaves the
        // controls as they were.
        DownloadTask task = DownloadManager.getTask(info.downloadUrl);
        if (task != null) {
            switch (task.status) {
                case 0:
                    actionButton.setVisibility(View.VISIBLE);
                    downloadProgress.setVisibility(View.GONE);
                    statusText.setVisibility(View.GONE);
                    actionButton.setText(AppContext
                            .getString(R.string.game_info_no_download));
                    break;
                // Shows the bar and a percentage label, e.g. progress 42 gives the downloading
                // text plus " 42%".
                case 1:
                    actionButton.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(task.progress);
                    statusText.setText(AppContext
                            .getString(R.string.game_info_downloading)
                            + " " + task.progress + "%");
                    break;
                case 2:
                    actionButton.setVisibility(View.GONE);
                    downloadProgress.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    downloadProgress.setProgress(task.progress);
                    statusText
                            .setText(AppContext
                                    .getString(R.string.game_info_downloading_paused));
                    break;
                case 3:
                    actionButton.setVisibility(View.VISIBLE);
                    downloadProgress.setVisibility(View.GONE);
                    statusText.setVisibility(View.GONE);
                    actionButton.setText(AppContext
                            .getString(R.string.game_info_lab_restart));
                    break;
                case 4:
                    actionButton.setVisibility(View.VISIBLE);
                    downloadProgress.setVisibility(View.GONE);
                    statusText.setVisibility(View.GONE);
                    // For a finished task the label is chosen in priority order: play if launchUrl
                    // is valid, otherwise install if the file is valid, otherwise download again.
                    if (UrlChecker.isValid(task.launchUrl)) {
                        actionButton.setText(AppContext
                                .getString(R.string.game_info_lab_play));
                    } else if (FileChecker.isValid(task.filePath)) {
                        actionButton.setText(AppContext
                                .getString(R.string.game_info_no_install));
                    } else {
                        actionButton.setText(AppContext
                                .getString(R.string.game_info_no_download));
                    }
                    break;
            }
        } else {
            actionButton.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            actionButton.setText(AppContext
                    .getString(R.string.game_info_no_download));
        }
    }

    @Override
    public void onStart(String url, Boolean isResume) {
        if (isResume) {
            actionButton.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(AppContext
                    .getString(R.string.game_info_downloading_paused));
        } else {
            actionButton.setVisibility(View.GONE);
            downloadProgress.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(AppContext
                    .getString(R.string.game_info_downloading) + " 0%");
        }
    }

    @Override
    public void onError(String code, String msg) {
        actionButton.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        actionButton.setText(AppContext
                .getString(R.string.game_info_lab_restart));
    }

    @Override
    public void onProgress(String url, String progress, String detail) {
        actionButton.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        downloadProgress.setProgress(Integer.parseInt(progress));
        statusText.setText(AppContext
                .getString(R.string.game_info_downloading)
                + " "
                + progress
                + "%");
    }

    @Override
    public void onComplete(String path) {
        actionButton.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        actionButton.setText(AppContext
                .getString(R.string.game_info_no_install));

        if (gameInfo != null) {
            File apkFile = new File(AppContext.apkDir + gameInfo.name
                    + ".apk");
            if (apkFile.exists()) {
                ApkInstaller.install(getContext(), apkFile.getAbsolutePath());
            }
        }
    }

    @Override
    public void onPause(String url) {
        actionButton.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        statusText
                .setText(AppContext
                        .getString(R.string.game_info_downloading_paused));
    }

    @Override
    public void onClick(View v) {
        if (gameInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.actionButton:
                // An empty download URL stops the tap with a toast, and no Intent is sent.
                if (gameInfo != null && StringUtil.isEmpty(gameInfo.downloadUrl)) {
                    ToastUtil.show(getContext().getResources().getString(
                            R.string.game_info_download_url_null_text));
                    return;
                }
                String buttonText = actionButton.getText().toString();
                // The download and restart labels both send type 6 with the URL and the game's
                // JSON, letting the service start the download with the game's metadata.
                if (AppBootstrap.getResourceString(R.string.game_info_no_download)
                        .equals(buttonText)
                        || AppBootstrap.getResourceString(R.string.game_info_lab_restart)
                                .equals(buttonText)) {

                    String data = gameInfo.toJson().toString();
                    Intent downloadService = new Intent(getContext(),
                            DownloadService.class);
                    downloadService
                            .setAction("com.selritra.net.download.DownloadService");
                    downloadService.putExtra(
                            "downloat_type", 6);
                    downloadService.putExtra("url",
                            gameInfo.downloadUrl);
                    // 将游戏和数据传给下载服务
                    downloadService.putExtra("data", data);

                    getContext().startService(downloadService);

                } else if (AppContext
                        .getString(R.string.game_info_no_install).equals(
                                buttonText)) {
                    // If the APK file is gone, the tap shows a toast and resets the button to the
                    // download label, so the next tap downloads again.
                    File apkFile = new File(
                            AppContext.apkDir + gameInfo.name + ".apk");
                    if (apkFile.exists()) {
                        ApkInstaller.install(getContext(),
                                apkFile.getAbsolutePath());
                    } else {
                        ToastUtil.show(AppContext
                                .getString(
                                        R.string.download_complete_remove_file));

                        actionButton.setVisibility(View.VISIBLE);
                        downloadProgress.setVisibility(View.GONE);
                        statusText.setVisibility(View.GONE);
                        actionButton.setText(AppContext
                                .getString(R.string.game_info_no_download));
                    }
                } else if (AppContext
                        .getString(R.string.game_info_lab_play).equals(
                                buttonText)) {
                    // The play label opens gameInfo.launchUrl.
                    UrlChecker.checkAndOpen(gameInfo.launchUrl);
                }
                break;
            case R.id.statusText:
                // With the paused text shown, a tap resumes the download using type 6 with the
                // data; with any other status text it sends type 3 with only the URL.
                String text1 = statusText.getText().toString();
                if (AppBootstrap.getResourceString(R.string.game_info_downloading_paused)
                        .equals(text1)) {
                    Intent downloadService = new Intent(getContext(),
                            DownloadService.class);
                    downloadService
                            .setAction("com.selritra.net.download.DownloadService");
                    String data = gameInfo.toJson().toString();
                    downloadService.putExtra(
                            "downloat_type", 6);
                    downloadService.putExtra("data",
                            data);// 将游戏和数据传给下载服务
                    downloadService.putExtra("url",
                            gameInfo.downloadUrl);
                    getContext().startService(downloadService);
                    // Redraws immediately from the task's stored progress instead of waiting for a
                    // callback; progress 42 gives the downloading text followed by "42 %".
                    DownloadTask task = DownloadManager
                            .getTask(gameInfo.downloadUrl);
                    if (task != null) {
                        actionButton.setVisibility(View.GONE);
                        downloadProgress.setVisibility(View.VISIBLE);
                        statusText.setVisibility(View.VISIBLE);
                        downloadProgress.setProgress(task.progress);
                        statusText.setText(AppContext
                                .getString(R.string.game_info_downloading)
                                + task.progress + " %");
                    }
                } else {
                    Intent downloadService = new Intent(getContext(),
                            DownloadService.class);
                    downloadService
                            .setAction("com.selritra.net.download.DownloadService");
                    downloadService.putExtra(
                            "downloat_type", 3);
                    downloadService.putExtra(
                            "url", gameInfo.downloadUrl);
                    getContext().startService(downloadService);
                }
                break;
        }
    }

    /**
     * Safe to call repeatedly: once listenedUrl is null it does nothing.
     */
    private void removeDownloadListener() {
        if (listenedUrl != null) {
            DownloadController.getInstance(getContext()).removeListener(listenedUrl, this);
            listenedUrl = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (gameInfo != null && listenedUrl == null && !ApiConfig.hideDownload) {
            updateDownloadState(gameInfo);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeDownloadListener();
        super.onDetachedFromWindow();
    }

    /**
     * 启动下载服务
     */
    private void startDownloadService() {
        // Sends downloat_type 2 without a URL or data, unlike the Intents sent from onClick.
        Intent i = new Intent(getContext(), DownloadService.class);
        i.setAction("com.selritra.net.download.DownloadService");
        i.putExtra("downloat_type", 2);
        getContext().startService(i);
    }

}
