/*
 * Main screen of the app. onCreate stacks MainView, plus an optional page class from the "page"
 * intent extra, starts the push service, refreshes user info and listens for event 8193.
 * requestDailySignIn sends a daily check-in through SignInHandler, which stores the record and
 * later requests month records answered by CheckinHandler. Failures and logged-out users post
 * message 65536 to the static handler. On MIUI a one-time XiaoMiDialog comes first, and sign-in
 * waits for its dismissal.
 */
package com.selritra.mgassistant.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.selritra.app.AppBootstrap;
import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.home.MainView;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.update.UpdateInfo;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.ui.dialog.XiaoMiDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.CheckinApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.CheckInManager;
import com.selritra.ui.view.manager.MFViewManager;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.DensityUtil;

public class MainActivity extends BaseActivity {
    
    public   static boolean firstRun = true;
    
    private MFViewManager viewManager;
    /**
     * Set in onCreate and reset to null in onDestroy, so getInstance returns null whenever no
     * MainActivity is alive.
     */
    private static MainActivity instance;
    
    public static MainActivity getInstance(){
        return instance;
    }
    
    /**
     * Does nothing unless UpdateInfo reports a newer version; the dialog is built on
     * currentActivity. With forceUpdate == 1 the first button reads as exit now and the dialog
     * cannot be cancelled, so only its two buttons close it.
     */
    public static void showTipDialog() {
        if (UpdateInfo.hasNewerVersion()) {   
            TipDialog tipDialog = new TipDialog(currentActivity);
            tipDialog.setTitle(AppBootstrap.getResourceString(R.string.mf_update_title));
            tipDialog.setMessage(AppBootstrap.getResourceString(R.string.mf_update_newer_version_desc)
                                 + UpdateInfo.version + "\n" + UpdateInfo.changelog);
            tipDialog.setSecondButton(AppBootstrap.getResourceString(R.string.mf_update_open_website),
                                      new OpenWebsiteListener());
            String cancelText = AppBootstrap.getResourceString(R.string.mf_update_cancel);
            tipDialog.setFirstButton(UpdateInfo.forceUpdate == 1 
                                     ? AppBootstrap.getResourceString(R.string.mf_update_exit_now) : cancelText,
                                     new ExitAppListener());
            tipDialog.setCancelable(UpdateInfo.forceUpdate != 1);
            tipDialog.show();
        }
    }
    
    private void checkXiaoMiPrompt() {
        Logger.logInfo("xiaomi", "MA:" + Build.MANUFACTURER + "--device:" + Build.DEVICE 
                               + "--product:" + Build.PRODUCT);
        if (DensityUtil.isMiui()) {
            // The "xiaomi" setting defaults to true and is set false and committed before the
            // dialog shows, so later checks skip the prompt and go straight to sign-in.
            final boolean shouldPrompt = SettingsStore.getInstance().getBoolean2("xiaomi", true);
            if (shouldPrompt) {
                SettingsStore.getInstance().putBoolean("xiaomi", false);
                SettingsStore.getInstance().commit();
                
                XiaoMiDialog dialog = new XiaoMiDialog(this);
                dialog.show();
                // Sign-in is deferred until the dialog closes; MainDismissListener then calls
                // requestDailySignIn.
                dialog.setOnDismissListener(new MainDismissListener(this));
                
            } else{
                requestDailySignIn();
            }
        } else{
            requestDailySignIn();
        }
    }
    
    
    public boolean paused = false;
    
    /**
     * Added for event 8193 in onCreate and removed in onDestroy; both calls must use this same
     * instance.
     */
    EventListener eventListener =  new MainActivityListener(this);
    
    int loginAttempts = 0;
    int dialogShownCount = 0;
    int exitCount = 0;
    int pollCount = 0;
    int checkCount = 0;
    int resumeCount = 0;

    /**
     * Static handler on the main looper; the sign-in and check-in paths post empty message 65536
     * to it after one second.
     */
    public static Handler handler = new MainHandler(Looper.getMainLooper());
    
    /**
     * Receives the checkin response; checkinCallback receives the month records that
     * DelayedDailyRequest asks for afterwards.
     */
    ApiCallback signInCallback = new SignInHandler(this);
    
    ApiCallback checkinCallback = new CheckinHandler(this);
    
    final void requestDailySignIn() {
        if (AccountManager.getInstance().isLoggedIn()) {
            // A request is sent if the current user has no check-in or the stored date differs
            // from today's compact-day string; when both match, nothing is sent and no message is
            // posted.
            final String today = DateTimeUtils.formatCompactDay(System.currentTimeMillis());
            final String signInDate = CheckInManager.getInstance().getCheckInDate(0);
            if (!CheckInManager.getInstance().isCheckedInByCurrentUser(0)
                || !today.equals(signInDate)) {
                CheckinApi.getInstance().checkin(AccountManager.getInstance().getUserId(), "daily", 0, signInCallback);
            }
        } else {
            // A logged-out user gets no request; message 65536 is posted after one second instead.
            handler.sendEmptyMessageDelayed(65536, 1000);
        }
    }
    
    @Override
    public MFViewManager getViewManager() {
        return  viewManager;
    }
    
    @Override
    public void onBackPressed() {
        // The prompt shows when there is no view manager, or when neither the top MainView's own
        // onBackPressed nor viewManager.handleBack consumes the press; a true from MainView skips
        // handleBack, and other top pages only ask handleBack.
        if(viewManager == null || (viewManager.getTopView().getClass() != MainView.class || !((MainView)viewManager.getTopView()).onBackPressed())
           && !viewManager.handleBack()){
            TipDialog exitDialog = new TipDialog(this);
            exitDialog.setTitle(AppBootstrap.getResourceString(R.string.mf_exit_title));
            exitDialog.setMessage(AppBootstrap.getResourceString(R.string.mf_exit_prompt));		
            // OK leaves through ExitConfirmListener; cancel only dismisses the prompt.
            exitDialog.setSecondButton(AppBootstrap.getResourceString(R.string.mf_ok), new ExitConfirmListener(this));
            exitDialog.setFirstButton(AppBootstrap.getResourceString(R.string.mf_cancel), new DialogDismissListener(this));		
            exitDialog.show();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        Logger.logInfo("create", "main");

        setContentView(R.layout.activity_content_view);
        
        ViewGroup container = (ViewGroup) findViewById(R.id.layout_container);
        viewManager = new MFViewManager(this);
        viewManager.setContainer(container);
        // MainView is always pushed first, so a page from the "page" extra is stacked above it.
        pushPage(MainView.class, new ViewParam());
        if (getIntent().hasExtra("page")) {
            // The extra must hold a Class; any other Serializable fails this cast with a
            // ClassCastException.
            pushPage((Class) getIntent().getSerializableExtra("page"), new ViewParam());
        }
                
        AppBootstrap.startPushService(this);
        
        AccountManager.getInstance().refreshUserInfo();

        // Starts the sign-in flow, which may wait for the MIUI prompt first.
        checkXiaoMiPrompt();

        // Event 8193 reloads active promos and re-runs requestDailySignIn through
        // MainActivityListener.
        EventBus.getInstance().addListener(8193, eventListener);
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        EventBus.getInstance().removeListener(8193, eventListener);

        instance = null;
        // paused stays true after destroy, so it reads true whenever the activity is not in the
        // foreground.
        paused = true;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_logout:
                AccountManager.getInstance().logout();
                break;
        }
        
        return super.onMenuItemSelected(featureId, item);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        
        // A pending link is opened through UrlRouter; when the router cannot open it, the same
        // text is shown as a system-message notice.
        if (AppBootstrap.pending != null) {
            if (!UrlRouter.openUrl(this, AppBootstrap.pending)) {
                ViewLauncher.openNotice(this, AppBootstrap.getResourceString(R.string.mf_notice_system_message), AppBootstrap.pending);
            }
        }
        // Cleared whether or not it was set, so each pending link is handled by one resume only.
        AppBootstrap.pending = null;
        
        // Called on every resume as well as in onCreate.
        AppBootstrap.startPushService(this);
    }

    // Leaves through the default back handling, skipping the exit prompt
    void exitWithoutPrompt() {
        super.onBackPressed();
    }
}
