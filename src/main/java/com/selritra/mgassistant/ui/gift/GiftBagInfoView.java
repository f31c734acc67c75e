/*
 * Detail screen for one gift coupon. onInit binds the views and takes the Coupon from
 * viewParam.data. show2 renders that coupon at once through showGiftInfo, then requests fresh
 * details with infoCallback. The login and bind-phone dialogs are built lazily on first toggle and
 * reused. The fields and methods the response and click handlers may need are package-private, and
 * each handler is built with this view.
 */
package com.selritra.mgassistant.ui.gift;

import com.selritra.mgassistant.R;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.view.gift.GiftInfoBtn;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.Coupon;
import com.selritra.ui.view.BaseView;
import com.selritra.util.NetworkUtil;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class GiftBagInfoView
  extends BaseView
  implements View.OnClickListener
{
  private ImageView iconImage;
  private TextView nameText;
  private TextView priceText;
  private ImageView coverImage;
  private TextView countText;
  private TextView timeText;
  private TextView descText;
  GiftInfoBtn infoButton;
  /**
   * Null when the view opened without a ViewParam. showGiftInfo and show2 then do nothing.
   */
  Coupon gift;
  /**
   * Built lazily by toggleUseDialog and then reused for every later toggle.
   */
  ConfirmPopup useDialog;
  ConfirmPopup exchangeDialog;
  View.OnClickListener infoClickListener = new StatusClickListener(this);
  View.OnClickListener buyClickListener = new ServiceClickListener(this);
  ApiCallback detailCallback = new StatusSetResponseHandler(this);
  ApiCallback buyCallback = new CodeNameResponseHandler(this);
  ApiCallback useCallback = new TaohaoCodeResponseHandler(this);
  ApiCallback infoCallback = new DetailResponseHandler(this);
  
  public GiftBagInfoView(Context context)
  {
    super(context);
  }
  
  final void showGiftInfo()
  {
    if (this.gift != null)
    {
      // The icon goes into coverImage. iconImage is the back control handled in onClick.
      ImageRequest request = new ImageRequest(this.gift.icon, 2, 2);
      request.setDefaultImage(2130837861);
      ImageLoader.getInstance().load(request, this.coverImage);
      // Names longer than 15 by NetworkUtil.getLength (wide characters count 2) and longer than
      // 14 characters are cut to 14 characters plus "...". This rewrites gift.name itself.
      int i = NetworkUtil.getLength(this.gift.name);
      // Example: a 20-character ASCII name becomes its first 14 characters plus "...", 17 in all.
      // A second call cuts that to the same 17 characters, so repeated renders keep it stable.
      if (i > 15 && this.gift.name.length() > 14) {
        this.gift.name = (this.gift.name.substring(0, 14) + "...");
      }
      this.nameText.setText(this.gift.name);
      String str = String.valueOf(this.gift.leftCount);
      // Example: leftCount 5 and totalCount 100 give the label, then "5" in green, then "/100".
      // Html.fromHtml turns the font tag into the colour.
      this.priceText.setText(Html.fromHtml(getContext().getString(2131231068) + "<font color=\"#10ba28\">" + str + "</font>" + "/" + this.gift.totalCount));
      // countText holds the validity range, timeText the description and descText the usage
      // method, whatever the field names say.
      this.countText.setText(this.gift.beginTime + getContext().getString(2131231266) + this.gift.endTime);
      this.timeText.setText(this.gift.description);
      this.descText.setText(this.gift.userMethod);
      // infoButton gets the gift together with both click listeners.
      this.infoButton.bind(this.gift, this.infoClickListener, this.buyClickListener);
    }
  }
  
  /**
   * Returns false when there is no login or no loginUser, and toggles the login prompt in that
   * case. If the prompt is already showing, that call closes it.
   */
  final boolean checkLogin()
  {
    if ((!AccountManager.getInstance().isLoggedIn()) || (AccountManager.getInstance().loginUser == null))
    {
      toggleUseDialog();
      return false;
    }
    return true;
  }
  
  private void createUseDialog()
  {
    this.useDialog = new ConfirmPopup(getContext());
    this.useDialog.setTitle(AppBootstrap.getResourceString(2131231044));
    this.useDialog.setMessage(AppBootstrap.getResourceString(2131231042));
    // Negative button goes to LoginRedirectCallback, positive button to ConfirmDismissCallback.
    this.useDialog.setNegativeButton(AppBootstrap.getResourceString(2131230826), new LoginRedirectCallback(this));
    this.useDialog.setPositiveButton(AppBootstrap.getResourceString(2131231043), new ConfirmDismissCallback(this));
  }
  
  private void createExchangeDialog()
  {
    this.exchangeDialog = new ConfirmPopup(getContext());
    this.exchangeDialog.setTitle(AppBootstrap.getResourceString(2131231044));
    this.exchangeDialog.setMessage(AppBootstrap.getResourceString(2131231041));
    // Negative button goes to BindPhoneRedirectCallback, positive button to CancelDismissCallback.
    this.exchangeDialog.setNegativeButton(AppBootstrap.getResourceString(2131230825), new BindPhoneRedirectCallback(this));
    this.exchangeDialog.setPositiveButton(AppBootstrap.getResourceString(2131231043), new CancelDismissCallback(this));
  }
  
  private void toggleUseDialog()
  {
    if (this.useDialog == null) {
      createUseDialog();
    }
    if (this.useDialog.isShowing())
    {
      this.useDialog.dismiss();
      return;
    }
    // Gravity 17 centres the popup over the root view.
    this.useDialog.showAtLocation(getRootView(), 17, 0, 0);
  }
  
  final void toggleExchangeDialog()
  {
    if (this.exchangeDialog == null) {
      createExchangeDialog();
    }
    if (this.exchangeDialog.isShowing())
    {
      this.exchangeDialog.dismiss();
      return;
    }
    this.exchangeDialog.showAtLocation(getRootView(), 17, 0, 0);
  }
  
  final void showError()
  {
    ToastUtil.show(getContext().getString(2131231269));
  }
  
  @Override
  public void onInit()
  {
    super.onInit();
    setContentView(R.layout.float_normal_giftbag_info_view);
    this.iconImage = ((ImageView)findViewById(2131100054));
    this.coverImage = ((ImageView)findViewById(2131100139));
    this.nameText = ((TextView)findViewById(2131100140));
    this.priceText = ((TextView)findViewById(2131099821));
    this.countText = ((TextView)findViewById(2131099773));
    this.timeText = ((TextView)findViewById(2131100142));
    this.descText = ((TextView)findViewById(2131100143));
    this.infoButton = ((GiftInfoBtn)findViewById(2131100254));
    this.iconImage.setOnClickListener(this);
    // The gift is read only at init, so a later change to viewParam.data is not picked up by
    // show2.
    if (this.viewParam != null) {
      this.gift = ((Coupon)this.viewParam.data);
    }
  }
  
  @Override
  public void show2()
  {
    super.show2();
    if (this.gift != null) {
      showGiftInfo();
      // The cached coupon is shown first, so the screen is filled before the response to this
      // request arrives.
      GiftApi.getInstance().getGiftInfo(this.gift.couponId, 0, 1, this.infoCallback);
    }
  }
  
  @Override
  public String getTag()
  {
    return "FloatNormalGiftBagInfoView";
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    // The only handled click is iconImage, which goes back.
    case 2131100054: 
      goBack();
      break;
    default:
      break;
    }
  }
}
