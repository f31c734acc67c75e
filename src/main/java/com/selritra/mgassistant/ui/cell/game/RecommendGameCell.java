/*
 * Shows one recommended game with a follow toggle and a round download control, and keeps that
 * control in step with the game's download and install state. bindData and bind copy a GameItem
 * into the views and register this cell with DownloadController under the item's download URL and
 * package name. They set the item to FINISH when a finished download file is on disk and to
 * INSTALLED when the package is installed, then call updateState to choose the icons. Taps on the
 * download area send DownloadService a request that depends on game.state, the download callbacks
 * rewrite game.state and the views, and the listeners are added again on attach and removed on
 * detach.
 */
package com.selritra.mgassistant.ui.cell.game;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.base.AppContext;
import com.selritra.base.event.MessageListener;
import com.selritra.base.event.StatisticsManager;
import com.selritra.mgassistant.AppLinkOpener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.BindableCell;
import com.selritra.mgassistant.ui.cell.TagCell;
import com.selritra.mgassistant.ui.view.param.ViewParam;
import com.selritra.net.download.ApkInstaller;
import com.selritra.net.download.DownloadController;
import com.selritra.net.download.DownloadListener;
import com.selritra.net.download.DownloadListener2;
import com.selritra.net.download.DownloadManager;
import com.selritra.net.download.DownloadService;
import com.selritra.net.download.DownloadTask;
import com.selritra.net.http.ResponseCallback;
import com.selritra.service.api.FollowApi;
import com.selritra.service.logic.UserSession;
import com.selritra.service.model.DownloadState;
import com.selritra.service.model.GameItem;
import com.selritra.util.HashUtil;
import com.selritra.util.PackageUtil;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;
import com.selritra.widget.RoundProgressBar;
import com.selritra.widget.roundimg.RoundedImageView;
import org.lorralix.view.manager.ViewStackManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * @description 推荐游戏
 * 
 */
public class RecommendGameCell extends RelativeLayout implements
        View.OnClickListener, BindableCell, DownloadListener, DownloadListener2 {

    /**
     * onFinishInflate sets it to non-centred once, and nothing else in this class touches it.
     */
    TagCell tagCell;

    LinearLayout infoLayout;

    private TextView nameView;

    private TextView sizeView;

    private TextView versionView;

    private RoundedImageView iconView;

    RelativeLayout downloadLayout;

    RoundProgressBar progressBar;

    ImageView downloadIcon;

    ImageView pauseIcon;

    ImageView installedIcon;

    TextView percentView;

    ImageView followButton;

    /**
     * This is the same object the adapter passed in. Writes to game.state from bind, bindData and
     * the download callbacks change the adapter's own item, so the state is still there when the
     * row is bound again. onClick and updateState read it.
     */
    GameItem game;

    /**
     * Copied from the item on each bind. The attach and detach methods use it as the key for
     * adding and removing the download listener.
     */
    String downloadUrl;

    /**
     * Despite its name, it holds the package name. Attach and detach use it as the key for the
     * package listener.
     */
    private String apkUrl;

    /**
     * updateState parses this in the DOWNLOADING case, so it must be null or a string of digits.
     */
    private String progressText;

    /**
     * The result of the last install check in bind. A true value forces game.state to INSTALLED.
     */
    private boolean installed = false;

    int displayMode = 3;

    /**
     * The constructor's context. The download callbacks use it to look up the bar colours.
     */
    private Context context;

    public RecommendGameCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tagCell = (TagCell) findViewById(R.id.tc_tag);
        infoLayout = (LinearLayout) findViewById(R.id.ll_info_layout);
        nameView = (TextView) findViewById(2131100358);
        sizeView = (TextView) findViewById(R.id.tv_size);
        versionView = (TextView) findViewById(R.id.tv_version);

        iconView = (RoundedImageView) findViewById(R.id.iv_icon);
        downloadLayout = (RelativeLayout) findViewById(R.id.download_layout);
        // Hidden from the start, so the download control appears only after
        // setGameDownLoadVisible(true).
        downloadLayout.setVisibility(View.GONE);
        progressBar = (RoundProgressBar) findViewById(2131099866);

        downloadIcon = (ImageView) findViewById(R.id.iv_download_icon);
        pauseIcon = (ImageView) findViewById(R.id.iv_pause_icon);
        installedIcon = (ImageView) findViewById(R.id.iv_installed);

        percentView = (TextView) findViewById(R.id.percent_text);
        followButton = (ImageView) findViewById(R.id.iv_follow_button);

        tagCell.setCenter(false);

        followButton.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        // Registered here and again on each attach, and onDetachedFromWindow is the only place
        // that unregisters.
        StatisticsManager.getInstance().register(24583, downloadListener);
    }

    /**
     * Field initialisers run right after the superclass constructor, before the inflater calls
     * onFinishInflate, so this listener already exists when it is registered there.
     */
    MessageListener downloadListener = new RecommendGameMessageListener(this);

    Handler handler = new RecommendGameHandler(this);

    @Override
    public void bindData(Object obj, int index, BaseAdapter adapter) {

        // A null item leaves every view and field as the previous bind left it.
        if (obj != null) {
            game = (GameItem) obj;
            nameView.setText(game.name);
            // Builds grey label HTML followed by two spaces and an orange value. Html.fromHtml
            // then turns the font tags into coloured spans.
            String name1 = "<font color=\"#B2B2B2\">"
                    + AppContext.getResString(R.string.label_size) + "  </font>";
            String string1 = name1 + "<font color=\"#FFA24B\">" + game.size
                    + "</font>";
            sizeView.setText(Html.fromHtml(string1));
            String name2 = "<font color=\"#B2B2B2\">"
                    + AppContext.getResString(R.string.label_version) + "  </font>";
            String string2 = name2 + "<font color=\"#FFA24B\">" + game.version
                    + "</font>";
            versionView.setText(Html.fromHtml(string2));
            downloadUrl = game.downloadUrl;
            apkUrl = game.packageName;
            // Any followState other than 0 counts as followed. onClick later sends the inverse of
            // this selected flag.
            if (game.followState == 0) {
                followButton.setSelected(false);
            } else {
                followButton.setSelected(true);
            }
            // Registers this cell for events on the URL. Each callback then drops events whose URL
            // differs from game.downloadUrl.
            if (downloadUrl != null & !StringUtil.isEmpty(downloadUrl)) {
                DownloadController.getInstance(AppContext.context).addDownloadListener(downloadUrl,
                        RecommendGameCell.this);
                DownloadTask downloadTask = DownloadManager.getTask(downloadUrl);
                // Only a task reported at 100 percent is checked on disk. The expected file is
                // named by the hash of the URL's bytes inside ApkInstaller.downloadDir, and if
                // that file exists the item becomes FINISH.
                if (downloadTask != null && downloadTask.progress == 100) {
                    try {
                        // A malformed URL throws here, the exception is printed, and game.state
                        // keeps its earlier value.
                        URL url = new URL(downloadUrl);
                        String fileName = HashUtil.hash(url.toString().getBytes());
                        File file = new File(ApkInstaller.downloadDir, fileName);
                        if (file != null && file.exists()) {
                            game.state = DownloadState.FINISH;
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (game.packageName != null && !StringUtil.isEmpty(game.packageName)) {
                DownloadController.getInstance(AppContext.context).addPackageListener(game.packageName,
                        RecommendGameCell.this);
            }
            ImageRequest request = new ImageRequest(game.iconUrl,2,2);
            request.setDefaultImage(R.drawable.bg_default_4);
            ImageLoader.getInstance().load(request,iconView);
            
            // Removing pending 0 messages before posting a new one means rapid rebinding leaves
            // only one 0 message due, 150 ms after the last bind.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 150);

            // This check runs after the file check and overrides FINISH. If the cell was disabled
            // for an earlier installed item, the else branch makes it clickable again.
            installed = PackageUtil.isInstalled(getContext(), game.packageName);
            if (installed) {
                game.state = DownloadState.INSTALLED;
                downloadLayout.setClickable(false);
            } else {
                downloadLayout.setClickable(true);
            }
            // Must come after the state changes above, because it chooses the icons from the final
            // game.state.
            updateState();
        }
    }
    
    /**
     * Follows the same steps as bindData with two differences: it does not set the follow button
     * from followState, and it removes a task reported finished whose file is missing.
     */
    public void bind(Object obj) {
        if (obj != null) {
            game = (GameItem) obj;
            nameView.setText(game.name);
            String name1 = "<font color=\"#B2B2B2\">"
                    + AppContext.getResString(R.string.label_size) + "  </font>";
            String string1 = name1 + "<font color=\"#FFA24B\">" + game.size
                    + "</font>";
            sizeView.setText(Html.fromHtml(string1));
            String name2 = "<font color=\"#B2B2B2\">"
                    + AppContext.getResString(R.string.label_version) + "  </font>";
            String string2 = name2 + "<font color=\"#FFA24B\">" + game.version
                    + "</font>";
            versionView.setText(Html.fromHtml(string2));
            downloadUrl = game.downloadUrl;
            apkUrl = game.packageName;
            if (downloadUrl != null & !StringUtil.isEmpty(downloadUrl)) {
                DownloadController.getInstance(AppContext.context).addDownloadListener(downloadUrl,
                        RecommendGameCell.this);
                DownloadTask downloadTask = DownloadManager.getTask(downloadUrl);
                if (downloadTask != null && downloadTask.progress == 100) {
                    try {
                        URL url = new URL(downloadUrl);
                        String fileName = HashUtil.hash(url.toString().getBytes());
                        File file = new File(ApkInstaller.downloadDir, fileName);
                        if (file != null && file.exists()) {
                            game.state = DownloadState.FINISH;
                        } else if(!file.exists()) {
                            DownloadManager.removeTask(downloadUrl); 
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (game.packageName != null && !StringUtil.isEmpty(game.packageName)) {
                DownloadController.getInstance(AppContext.context).addPackageListener(game.packageName,
                        RecommendGameCell.this);
            }
            ImageRequest request = new ImageRequest(game.iconUrl,2,2);
            request.setDefaultImage(R.drawable.bg_default_4);
            ImageLoader.getInstance().load(request,iconView);
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 150);

            installed = PackageUtil.isInstalled(getContext(), game.packageName);
            if (installed) {
                game.state = DownloadState.INSTALLED;
                downloadLayout.setClickable(false);
            } else {
                downloadLayout.setClickable(true);
            }
            updateState();
        }
    
    }
    
    /**
     * GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
     */
    public void setFollowVisible(boolean isVisible) {
        if (isVisible) {
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * GONE frees the space the control takes. onFinishInflate starts it in that state.
     */
    public void setGameDownLoadVisible(boolean isVisible) {
        if (isVisible) {
            downloadLayout.setVisibility(View.VISIBLE);
        } else {
            downloadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_layout:
                // Taps act only when a game is bound and its URL is not empty. An empty URL shows
                // a toast, and with no game the tap is ignored.
                if (game != null && !StringUtil.isEmpty(game.downloadUrl)) {
                    // Each state sends DownloadService an Intent with a different downloat_type
                    // value. NOT_START and FAIL send 6 along with the URL and name, DOWNLOADING
                    // sends 3, PAUSE sends 5, FINISH opens the installer, and INSTALLED does
                    // nothing.
                    switch (game.state) {
                        case NOT_START:
                        case FAIL:
                            Intent intent = new Intent(getContext(),
                                    DownloadService.class);
                            intent.setAction("com.selritra.net.download.DownloadService");
                            intent.putExtra("downloat_type", 6);
                            intent.putExtra("url", game.downloadUrl);
                            intent.putExtra("name", game.name);
                            // game.state is not changed here; only the download callbacks and the
                            // bind methods change it.
                            getContext().startService(intent);
                            break;
                        case DOWNLOADING:
                            Intent intent1 = new Intent(getContext(),
                                    DownloadService.class);
                            intent1.setAction("com.selritra.net.download.DownloadService");
                            intent1.putExtra("downloat_type", 3);
                            intent1.putExtra("url", game.downloadUrl);
                            getContext().startService(intent1);
                            break;
                        case PAUSE:
                            Intent intent2 = new Intent(getContext(),
                                    DownloadService.class);
                            intent2.setAction("com.selritra.net.download.DownloadService");
                            intent2.putExtra("downloat_type", 5);
                            intent2.putExtra("url", game.downloadUrl);
                            getContext().startService(intent2);
                            break;
                        case FINISH:
                            ApkInstaller.install(getContext(), game.downloadUrl);
                            break;
                        default:
                            break;

                    }

                } else if (game != null && StringUtil.isEmpty(game.downloadUrl)) {
                    ToastUtil
                            .show(getContext().getResources()
                                    .getString(
                                            R.string.invalid_appdown_address));

                }
                break;
            case R.id.iv_follow_button:
                if (game != null) {
                    if (UserSession.getInstance().isLogin()) {
                        // Sends the inverse of the button's selected state, so a selected button
                        // asks to unfollow. onClick does not toggle the button itself.
                        FollowApi.getInstance().follow(game.id,
                                !followButton.isSelected(), true,
                                followCallback);
                    } else {
                        // Without a login, the context is cast to ViewStackManager. This cell must
                        // therefore sit in a context of that type, or the cast throws.
                        AppLinkOpener.open((ViewStackManager) getContext(), new ViewParam[0]);
                    }
                }
                break;

        }
    }

    /**
     * Picks which of the three icons and the percent text show for game.state, and throws if the
     * state is null. NOT_START fills the bar to 100 and FINISH empties it to 0. DOWNLOADING shows
     * the percent text, and INSTALLED also disables the download area. PAUSE and FAIL leave the
     * bar as it was.
     */
    private void updateState() {
        switch (game.state) {
            case INSTALLED:
                downloadIcon.setVisibility(View.GONE);
                pauseIcon.setVisibility(View.GONE);
                installedIcon.setVisibility(View.VISIBLE);
                percentView.setVisibility(android.view.View.GONE);
                downloadLayout.setClickable(false);
                break;
            case NOT_START:
                downloadIcon.setVisibility(View.VISIBLE);
                pauseIcon.setVisibility(View.GONE);
                installedIcon.setVisibility(View.GONE);
                percentView.setVisibility(android.view.View.GONE);
                progressBar.setProgress(100);
                break;
            case DOWNLOADING:
                downloadIcon.setVisibility(View.GONE);
                pauseIcon.setVisibility(View.GONE);
                installedIcon.setVisibility(View.GONE);
                percentView.setVisibility(android.view.View.VISIBLE);

                // Digits only: "42" shows "42%" and sets the bar to 42, and a non-numeric value
                // makes parseInt throw. When the value is null, the text and the bar keep their
                // old values.
                if (progressText != null) {
                    percentView.setText(progressText + "%");
                    progressBar.setProgress(Integer.parseInt(progressText));
                }
                break;
            case PAUSE:
                downloadIcon.setVisibility(View.GONE);
                pauseIcon.setVisibility(View.VISIBLE);
                installedIcon.setVisibility(View.GONE);
                percentView.setVisibility(android.view.View.GONE);
                break;
            case FAIL:
                downloadIcon.setVisibility(View.VISIBLE);
                pauseIcon.setVisibility(View.GONE);
                installedIcon.setVisibility(View.GONE);
                percentView.setVisibility(android.view.View.GONE);
                break;
            case FINISH:
                downloadIcon.setVisibility(View.GONE);
                pauseIcon.setVisibility(View.GONE);
                installedIcon.setVisibility(View.VISIBLE);
                percentView.setVisibility(android.view.View.GONE);
                progressBar.setProgress(0);
                break;
        }
    }

    @Override
    public void onDownloadStart(String versionName, Boolean isResume) {
        // Every callback returns early when nothing is bound or the URL differs from
        // game.downloadUrl. bind does not remove the listener for an earlier item's URL, so a
        // recycled cell can still get those events.
        if (game == null) {
            return;
        }
        if (!versionName.equals(game.downloadUrl)) {
            return;
        }
        downloadIcon.setVisibility(View.GONE);
        pauseIcon.setVisibility(View.GONE);
        installedIcon.setVisibility(View.GONE);
        percentView.setVisibility(android.view.View.VISIBLE);
        // Resets the visible progress to 0% with an empty bar before any progress arrives.
        percentView.setText("0%");
        progressBar.setProgress(0);
        progressBar.setCricleColor(context.getResources().getColor(
                R.color.loading_light_yellow));
        game.state = DownloadState.DOWNLOADING;
    }

    /**
     * Shows the installed icon with an empty blue bar and opens the installer at once. The state
     * becomes FINISH, and a later tap in that state opens the installer again.
     */
    @Override
    public void onDownloadFinish(String versionName) {
        if (game == null) {
            return;
        }
        if (!versionName.equals(game.downloadUrl)) {
            return;
        }
        downloadIcon.setVisibility(View.GONE);
        pauseIcon.setVisibility(View.GONE);
        installedIcon.setVisibility(View.VISIBLE);
        percentView.setVisibility(android.view.View.GONE);
        progressBar.setProgress(0);
        progressBar.setCricleColor(context.getResources().getColor(
                R.color.loading_blue));
        ApkInstaller.install(getContext(), game.downloadUrl);
        game.state = DownloadState.FINISH;
    }



    @Override
    public void onDownloadPause(String versionName) {
        if (game == null) {
            return;
        }
        if (!versionName.equals(game.downloadUrl)) {
            return;
        }
        // Only the pause icon stays visible, and the bar keeps its last progress. A tap in PAUSE
        // then sends type 5.
        downloadIcon.setVisibility(View.GONE);
        pauseIcon.setVisibility(View.VISIBLE);
        installedIcon.setVisibility(View.GONE);
        percentView.setVisibility(android.view.View.GONE);
        game.state = DownloadState.PAUSE;
    }

    @Override
    public void onDownloadFail(String versionName, String errorMessage) {
        if (game == null) {
            return;
        }
        if (!versionName.equals(game.downloadUrl)) {
            return;
        }
        // Shows the download icon again with a full bar and sets FAIL, so a tap sends the same
        // request as NOT_START. The error text is shown as a toast.
        downloadIcon.setVisibility(View.VISIBLE);
        pauseIcon.setVisibility(View.GONE);
        installedIcon.setVisibility(View.GONE);
        percentView.setVisibility(android.view.View.GONE);
        progressBar.setProgress(100);
        game.state = DownloadState.FAIL;
        ToastUtil.show(errorMessage);
    }

    /**
     * Does nothing. The percent text and the bar change only in onDownloadStart, onDownloadFinish,
     * onDownloadFail and updateState.
     */
    @Override
    public void onDownloadUpdate(String versionName, String errorMessage, String failedCount) {
    }

    /**
     * Adds the download and package listeners again under the keys from the last bind, because
     * detaching removes them. The statistics listener is unregistered and then registered again
     * under 24583, the code used in onFinishInflate and onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (downloadUrl != null && !StringUtil.isEmpty(downloadUrl)) {
            DownloadController.getInstance(AppContext.context).addDownloadListener(downloadUrl,
                    RecommendGameCell.this);
        }
        if (apkUrl != null && !StringUtil.isEmpty(apkUrl)) {
            DownloadController.getInstance(AppContext.context).addPackageListener(apkUrl,
                    RecommendGameCell.this);
        }
        StatisticsManager.getInstance().unregister(24583, downloadListener);
        StatisticsManager.getInstance().register(24583, downloadListener);
    }

    /**
     * Removes listeners by key alone, using the URL and package name from the last bind. Both
     * fields keep their values, so a cell that is attached again can register once more.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (downloadUrl != null && !StringUtil.isEmpty(downloadUrl)) {
            DownloadController.getInstance(AppContext.context).removeDownloadListener(downloadUrl);
        }
        if (apkUrl != null && !StringUtil.isEmpty(apkUrl)) {

            DownloadController.getInstance(AppContext.context).removePackageListener(apkUrl);

        }
        
        StatisticsManager.getInstance().unregister(24583,
                downloadListener);
    }

    /**
     * Created once for each cell with a reference to it. onClick passes this same object to every
     * follow request.
     */
    ResponseCallback followCallback = new FollowCallback(this);
    
}
