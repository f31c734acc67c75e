/*
 * Wraps the QQ SDK for login and sharing, using one Tencent instance made lazily and shared by
 * every call. login2 starts login with a QqLoginListener; on success that listener calls
 * fetchUserInfo. fetchUserInfo shows a loading dialog and requests the profile through a
 * QqUserInfoListener, which dismisses the dialog and reports to the LoginCallback. shareToQq and
 * shareToQzone2 build the share Bundle from a FeedItem and route the outcome to their share
 * listeners.
 */
package com.selritra.service.logic;

import android.app.Activity;
import android.os.Bundle;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.service.model.FeedItem;
import com.selritra.util.HtmlEntities;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqManager {

    private static QqManager instance = null;
    private Tencent tencent;

    /**
     * Package-visible so QqUserInfoListener can dismiss it when the profile request ends.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Activity the current loadingDialog was created with.
     */
    private Activity loadingDialogActivity = null;

    private QqManager() {

    }

    /**
     * Synchronized so that concurrent first calls still create only one manager.
     */
    public static synchronized QqManager getInstance() {
        if (QqManager.instance == null) {
            QqManager.instance = new QqManager();
        }

        return QqManager.instance;
    }

    /**
     * Created on first use with the application context, then reused by login, profile and share
     * calls.
     */
    final Tencent getTencent() {
        if (this.tencent == null) {
            this.tencent = Tencent.createInstance(
                    "YOUR_QQ_APP_ID", AppBootstrap.application);
        }

        return this.tencent;
    }

    /**
     * Called after login succeeds. The dialog is created bound to this activity, and reused while
     * the same activity calls again. Errors while showing it are ignored, so the request still
     * goes out.
     */
    void fetchUserInfo(final Activity activity,
                       final LoginCallback callback) {

        // 显示进度框
        try {
            // A new dialog is built when none exists or the calling activity differs, because a
            // dialog is tied to the activity it was created with. The earlier dialog is not
            // dismissed here.
            if (loadingDialog == null || loadingDialogActivity != activity) {
                loadingDialog = new LoadingDialog(activity);
                loadingDialogActivity = activity;
                loadingDialog.setMessage(AppBootstrap.getResourceString(R.string.action_wait));
                loadingDialog.show();
            }
            // Shows a reused dialog again after an earlier request dismissed it.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Throwable e) {
        }
        // Uses the token obtained at login, so this must run only after login has completed.
        UserInfo info = new UserInfo(activity, this.getTencent().getQQToken());
        IUiListener listener = new QqUserInfoListener(this, callback);
        info.getUserInfo(listener);
    }

    public void shareToQq(final Activity activity,
                          final FeedItem item) {
        Bundle b = new Bundle();
        b.putInt("req_type", 1);
        b.putString("title", item.title);
        b.putString("summary", item.description);
        b.putString("targetUrl", item.linkUrl);
        String imgUrl = item.icon;
        // A FeedItem with no icon falls back to a fixed image URL.
        if (HtmlEntities.isEmptyOrNull(imgUrl)) {
            imgUrl = "http://img.example/207/360/2bf24885602ba1d9b7a6356049f06cfe6a27ac93";
        }
        b.putString("imageUrl", imgUrl);
        b.putString("appName", AppBootstrap.getResourceString(R.string.share_app_name));
        b.putInt("cflag", 0);

        // Any exception from shareToQQ is caught and dropped, and neither the listener nor
        // ShareDialog is told.
        try {
            IUiListener listener = new QqShareListener(this);
            this.getTencent().shareToQQ(activity, b, listener);
        } catch (Exception e) {
        }
    }

    public void login2(Activity activity,
                       LoginCallback callback) {

        IUiListener listener = new QqLoginListener(this, callback, activity);

        // Requests the "all" scope, and the outcome goes to the QqLoginListener.
        this.getTencent().login(activity, "all", listener);
    }

    /**
     * Builds the same Bundle as shareToQq, except that the image goes in as a one-element string
     * list. The SDK call here is not wrapped in a try.
     */
    public void shareToQzone2(final Activity activity,
                              final FeedItem item) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", item.title);
        params.putString("summary", item.description);
        params.putString("targetUrl", item.linkUrl);
        final ArrayList<String> imgUrl = new ArrayList<String>();
        String imgUrl2 = item.icon;
        if (HtmlEntities.isEmptyOrNull(imgUrl2)) {
            imgUrl2 = "http://img.example/207/360/2bf24885602ba1d9b7a6356049f06cfe6a27ac93";
        }
        imgUrl.add(imgUrl2);
        params.putStringArrayList("imageUrl",
                imgUrl);

        final IUiListener listener = new QzoneShareListener(this);
        this.getTencent().shareToQzone(activity, params, listener);

    }

}
