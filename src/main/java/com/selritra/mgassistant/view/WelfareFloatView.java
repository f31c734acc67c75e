/*
 * Small floating card for a welfare notice passed as an AppNotice in viewParam.data. onInit builds
 * the card, chooses the idle or joined layout by comparing the notice url with the one last saved
 * in SettingsStore, and registers for event 12311, which makes WelfarePanelEventListener show the
 * joined layout. show2 needs onInit to have run; it loads the sender's avatar, name and online
 * mark and starts CountdownHandler from expireTime, which tells the listener from
 * setOnTimeOutListener when time runs out. Clicks open the answer page or the sender's profile in
 * whichever window manager hosts the card.
 */
package com.selritra.mgassistant.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.app.SettingsStore;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.WelfareAnswerView;
import com.selritra.mgassistant.ui.chat.FloatUserInfoView;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.AppNotice;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class WelfareFloatView extends BaseView implements View.OnClickListener {
    private AppNotice welfareInfo;
    private ImageView iconImage;
    private TextView titleText;
    private ImageView statusIcon;
    private Button joinButton;
    /**
     * Package-private so WelfarePanelEventListener can switch them.
     */
    LinearLayout joinedLayout, idleLayout;
    /**
     * Seconds left, decremented by CountdownHandler once per tick.
     */
    long remainingSeconds = 0;
    /**
     * Read by CountdownHandler when the countdown ends. If it stays null, nobody is told.
     */
    TimeOutListener timeoutListener;
    Handler countdownHandler = new CountdownHandler(this);
    /**
     * Kept as one instance so the same object can be removed from the event bus in
     * onDetachedFromWindow.
     */
    EventListener eventListener = new WelfarePanelEventListener(this);

    /**
     * Remembers the url of the shown notice; a null notice stores nothing.
     */
    private void saveState() {
        if (welfareInfo != null) {
            SettingsStore.getInstance().putString(
                    "chat_activity_state_key",
                    welfareInfo.url);
            SettingsStore.getInstance().commit();
        }
    }

    public WelfareFloatView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.welfare_content);
        iconImage = (ImageView) findViewById(R.id.icon);
        titleText = (TextView) findViewById(R.id.title);
        statusIcon = (ImageView) findViewById(R.id.online_status);
        iconImage.setOnClickListener(this);
        joinButton = (Button) findViewById(R.id.join);
        joinedLayout = (LinearLayout) findViewById(R.id.joined_layout);
        idleLayout = (LinearLayout) findViewById(R.id.idle_layout);
        joinButton.setOnClickListener(this);
        joinedLayout.setOnClickListener(this);
        welfareInfo = (AppNotice) viewParam.data;
        String savedKey = SettingsStore.getInstance().getString2(
                "chat_activity_state_key", "");
        // The first showing of a notice is idle and saves its url, so a later onInit with that url
        // opens joined. With "A" saved and url "B", the card is idle and saves "B", and the next
        // "B" is joined. A null notice is always idle.
        if (welfareInfo == null || !savedKey.equals(welfareInfo.url)) {
            joinedLayout.setVisibility(View.GONE);
            idleLayout.setVisibility(View.VISIBLE);
            saveState();
        } else {
            joinedLayout.setVisibility(View.VISIBLE);
            idleLayout.setVisibility(View.GONE);
        }
        EventBus.getInstance().addListener(
                12311, eventListener);
    }

    @Override
    public void show2() {
        super.show2();

        // welfareInfo and its user must be non-null here, so a null notice from onInit would
        // throw.
        ImageRequest imageRequest = new ImageRequest(
                welfareInfo.user.avatar, 1, 2);
        imageRequest.setDefaultImage(R.drawable.default_conver);
        ImageLoader.getInstance().display(imageRequest, iconImage);

        if (welfareInfo.user.status == 2) {
            statusIcon.setVisibility(View.VISIBLE);
        } else {
            statusIcon.setVisibility(View.GONE);
        }
        titleText.setText(welfareInfo.user.nickname);

        remainingSeconds = welfareInfo.expireTime;
        joinButton.setText(welfareInfo.message);
        // Starts the countdown, and the first tick comes one second later.
        countdownHandler.sendEmptyMessageDelayed(0, 1 * 1000);
    }

    @Override
    public String getTag() {
        return "WelfareSmallView";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.join: {
                // Joining needs a logged-in account; otherwise only a toast is shown.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    ToastUtil.show(getContext().getString(
                            R.string.please_login));
                } else {
                    // The answer page opens through the same kind of manager that hosts this card.
                    // If the host is neither manager, nothing opens.
                    if (getManager() instanceof MFFloatManager) {
                        ViewParam vp = new ViewParam();
                        vp.data = welfareInfo.url;
                        MFFloatManager.getInstance().open(WelfareAnswerView.class, vp);
                    } else if (getManager() instanceof MFWindowManager) {
                        ViewParam vp = new ViewParam();
                        vp.data = welfareInfo.url;
                        MFWindowManager.getInstance().open(WelfareAnswerView.class, vp);
                    }
                }
                break;
            }
            case R.id.icon:
                if (getManager() instanceof MFFloatManager) {
                    ViewParam vp = new ViewParam();
                    vp.data = welfareInfo.user;
                    MFFloatManager.getInstance().open(FloatUserInfoView.class, vp);
                } else if (getManager() instanceof MFWindowManager) {
                    ViewParam vp = new ViewParam();
                    vp.data = welfareInfo.user;
                    MFWindowManager.getInstance().open(FloatUserInfoView.class, vp);
                }
                break;
            case R.id.joined_layout:
                // Tapping the joined layout switches back to idle without changing the saved url.
                joinedLayout.setVisibility(View.GONE);
                idleLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must use the instance registered in onInit, so this view stops receiving event 12311
        // once it is detached.
        EventBus.getInstance().removeListener(
                12311, eventListener);
    }

    public void setOnTimeOutListener(TimeOutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }
}
