/*
 * Detail page for a single coupon. It takes the coupon from its view parameter in onInit, draws it
 * at once in show2, then fetches details and redraws when they arrive. Its package-visible fields
 * hold the coupon plus the callbacks and listeners that the helper classes reach back into, so
 * each helper changes gift and calls updateViews or a dialog method here. Book, receive and taohao
 * requests all pass through checkLogin first. A bus listener registered in onInit and removed on
 * detach pushes taohao codes into the action button.
 */
package com.selritra.mgassistant.view.gift;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.GiftDealDialog;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.Coupon;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GiftBagInfoView2 extends SwipeBackView implements View.OnClickListener
{

    private ImageButton backButton;
    private ImageButton shareButton;
    private ImageView icon;
    private TextView nameText;
    private TextView progressText;
    private TextView dateText;
    private TextView descText;
    private TextView tipText;

    /**
     * Package-visible so the taohao callback and event listener can set a code on it; it is null
     * until onInit runs.
     */
    GiftInfoBtn actionButton;

    /**
     * The coupon on display. The reply callbacks overwrite it. It stays null when no view
     * parameter supplies it, and then nothing is drawn or fetched.
     */
    Coupon gift;

    public GiftBagInfoView2(Context context)
    {
        super(context);
    }

    /**
     * The same instance is passed to addListener in onInit and to removeListener in
     * onDetachedFromWindow.
     */
    EventListener taohaoListener = new TaohaoCodeEventListener(this);

    /**
     * Type 1 is used after a coupon is received and type 2 after a taohao exchange; the dialog
     * gets the current coupon.
     */
    void showDealDialog(int type)
    {
        new GiftDealDialog(getContext(), type, gift).show();
    }

    View.OnClickListener getClickListener = new BookOrReceiveGiftClickListener(this);
    View.OnClickListener taohaoClickListener = new TaohaoClickListener(this);

    ApiCallback subscribeResultCallback = new SubscribeResultCallback(this);

    ApiCallback getGiftCallback = new GetGiftResultCallback(this);

    ApiCallback taohaoCallback = new TaohaoCodeDealDialogCallback(this);

    final void updateViews()
    {
        if(gift != null)
        {
            ImageRequest request = new ImageRequest(gift.icon, 2, 2);
            request.setDefaultImage(R.drawable.ic_native_nor);
            ImageLoader.getInstance().display(request, icon);
            //名字太长会遮字符个数
            int textWidth = gift.name.length();
            // Names of over 15 characters are cut to their first 14 characters plus "...", e.g. a name
            // of 20. This overwrites gift.name, so later uses of the coupon see the
            // shortened name.
            if (textWidth > 15)
            {
                // Repeated redraws leave the result unchanged: a shortened name has 17 characters,
                // so it is cut again to the same 14 plus "...".
                gift.name = gift.name.substring(0, 14) + "...";
            }
            nameText.setText(gift.name);
            String left = String.valueOf(gift.leftCount);
            // Example: with leftCount 3 and totalCount 10, the label is the info_surplus text,
            // then 3 in green, then /10.
            progressText.setText(Html.fromHtml(getContext().getString(R.string.info_surplus) + "<font color=\"#10ba28\">" + left + "</font>/" + gift.totalCount));
            // The date line is set only when both times are non-empty, and then each must have at
            // least 10 characters because only the first 10 are shown. Otherwise the previous text
            // stays.
            if (!HtmlEntities.isEmptyOrNull(gift.beginTime) && !HtmlEntities.isEmptyOrNull(gift.endTime))
            {
                dateText.setText(gift.beginTime.substring(0, 10) + " " + getContext().getString(R.string.date_to) + " " + gift.endTime.substring(0, 10));
            }
            descText.setText(gift.description);
            tipText.setText(gift.userMethod);            
            // Rebinding on every redraw hands the button the coupon's current state after each
            // change made by the callbacks.
            actionButton.bind(gift, getClickListener, taohaoClickListener);                    
        }
    }

    final boolean checkLogin()
    {
        boolean result = false;
        // Both the logged-in flag and a non-null loginUser are required. On failure a login prompt
        // is shown and false is returned, so callers drop the click and the user clicks again
        // after logging in.
        if(AccountManager.getInstance().isLoggedIn() && AccountManager.getInstance().loginUser != null)
        {
            result = true;
        }else
        {
            TipDialog dialog = new TipDialog(getContext());
            dialog.setMessage(AppBootstrap.getResourceString(R.string.login_dialog_msg));
            dialog.setTitle(AppBootstrap.getResourceString(R.string.login_dialog_title));
            dialog.setSecondButton(AppBootstrap.getResourceString(R.string.btn_login), new LoginDialogListener(this));
            dialog.setFirstButton(AppBootstrap.getResourceString(R.string.close_dialog), new CloseDialogListener(this));
            dialog.show();
        }
        
        return result;
    }

    /**
     * Called by SubscribeResultCallback after a successful booking when a subscription mark is
     * stored for this user and app. Its single button only dismisses it.
     */
    final void showNotReadyDialog()
    {
        TipDialog dialog = new TipDialog(getContext());
        dialog.setMessage(getContext().getString(R.string.demo_hint));
        dialog.setTitle(getContext().getString(R.string.push_gift_success));
        dialog.setSecondButton(getContext().getString(R.string.push_switch_know), new CancelDialogListener(this));
        dialog.show();
    }

    /**
     * Called when a reply has cmdId 21. Unlike the prompt in checkLogin, its main button goes
     * through SettingsDialogListener to the personal page or login.
     */
    public void showLoginDialog()
    {
        TipDialog _tip = new TipDialog(getContext());
        _tip.setMessage(AppBootstrap.getResourceString(R.string.login_dialog_msg));
        _tip.setTitle(AppBootstrap.getResourceString(R.string.feedback_dialog_title));
        _tip.setSecondButton(AppBootstrap.getResourceString(R.string.btn_go_settings), new SettingsDialogListener(this));
        _tip.setFirstButton(AppBootstrap.getResourceString(R.string.close_dialog), new CloseSettingsDialogListener(this));
        _tip.show();
    }

    @Override
    public void onInit()
    {
        super.onInit();
        setContentView(R.layout.giftbag_info_view2);

        backButton = (ImageButton) findViewById(R.id.back_btn);
        shareButton = (ImageButton) findViewById(R.id.share_btn);
        icon = (ImageView) findViewById(R.id.icon_img);
        nameText = (TextView) findViewById(R.id.name_text);
        progressText = (TextView) findViewById(R.id.progress_text);
        dateText = (TextView) findViewById(R.id.date_text);
        descText = (TextView) findViewById(R.id.desc_text);
        tipText = (TextView) findViewById(R.id.tip_text);
        actionButton = (GiftInfoBtn) findViewById(R.id.action_button);
        
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // Without a view parameter, gift stays null and show2 neither draws nor fetches.
        if(viewParam != null)
        {
            gift = (Coupon)viewParam.data;
        }
        // Registered on every onInit; onDetachedFromWindow removes it.
        EventBus.getInstance().addListener(EVENT_TAOHAO, taohaoListener);
    }
    
    /**
     * Shared with the switch in TaohaoCodeEventListener; it is a compile-time constant so it can
     * serve as a case label there.
     */
    static final int EVENT_TAOHAO = 12320;

    @Override
    public void show2()
    {
        super.show2();
        if(gift != null)
        {
            // Drawing before fetching shows the passed-in coupon at once. CouponDetailCallback
            // then replaces it and redraws.
            updateViews();
            GiftApi.getInstance().getGiftInfo(gift.couponId, 0, 1, giftInfoCallback);
        }
    }

    ApiCallback giftInfoCallback = new CouponDetailCallback(this);


    @Override
    public String getTag()
    {
        return "NormalGiftBagInfoView";
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
        case R.id.back_btn:
            this.goBack();
            break;

        case R.id.share_btn:
            if(gift != null)
            {
                new ShareDialog(this.getContext(), gift).show();
            }
            
            break;
        }
    }

    ApiCallback subscribeCheckCallback = new SubscribeCallback(this);

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Removing the listener here stops the bus from writing codes into the button of a
        // detached page.
        EventBus.getInstance().removeListener(EVENT_TAOHAO, taohaoListener);
        
    }

}
