/*
 * Popup for a gift item that shows the gift's code with a copy button and a five-entry share grid.
 * The constructor casts the argument to GiftItem and converts it to a FeedItem for sharing. It
 * then starts loading the icon with ConvertImageListener as the callback, configures the window
 * and loads the grid labels. onCreate inflates the layout, fills in the code text and attaches
 * ConvertGridAdapter. A grid tap logs an analytics event and, by position, sends the FeedItem to
 * in-app chat sharing, QQ, WeChat or QZone.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.mgassistant.R;
import android.view.Gravity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.log.AnalyticsEvent;
import com.selritra.log.Logger;
import com.selritra.mgassistant.wxapi.WeChatManager;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.QqManager;
import com.selritra.service.model.Coupon;
import com.selritra.service.model.FeedItem;
import com.selritra.service.model.GiftItem;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class ConvertDialog extends Dialog
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  private Context context;
  private ImageView closeButton;
  private TextView copyButton;
  private TextView linkText;
  private GridView shareGrid;
  private GiftItem shareSource;
  String[] labels;
  private ConvertGridAdapter shareAdapter;
  FeedItem shareContent;
  /**
   * Five icon ids, one for each of the five positions onItemClick handles.
   */
  int[] iconIds = { 2130838089, 2130838091, 2130838095, 2130838092, 2130838094 };

  public ConvertDialog(Context ctx, Object gift)
  {
    super(ctx, R.style.CommonDialog);
    this.context = ctx;
    // gift must be a GiftItem or the cast throws. The same object is then converted to a
    // FeedItem.
    this.shareSource = ((GiftItem)gift);
    this.shareContent = FeedItem.fromObject(gift);
    ImageRequest request = new ImageRequest(this.shareContent.icon, 2, 2);
    request.setPlaceholder(2130837861);
    request.setCallback(new ConvertImageListener(this, request));
    // The icon load starts in the constructor, before the layout exists, and ConvertImageListener
    // receives the result.
    ImageLoader.getInstance().display(request);
    setCanceledOnTouchOutside(true);
    getWindow().getAttributes().width = -1;
    getWindow().getAttributes().height = -2;
    getWindow().getAttributes().y = 0;
    getWindow().setGravity(Gravity.CENTER_VERTICAL);
    getWindow().setAttributes(getWindow().getAttributes());
    if ((ctx instanceof Activity))
      setOwnerActivity((Activity)ctx);
    this.labels = ctx.getResources().getStringArray(2131034123);
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131099742:
      dismiss();
      break;
    case 2131099775:
      try
      {
        // Copies the code text as it is currently displayed. If any exception is thrown, it is
        // caught and the failure toast is shown instead of the success toast.
        Coupon.copyToClipboard(getContext(), this.linkText.getText().toString());
        ToastUtil.show(getContext().getString(2131231323));
      }
      catch (Exception e)
      {
        e.printStackTrace();
        ToastUtil.show(getContext().getString(2131231324));
      }
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedState)
  {
    super.onCreate(savedState);
    setContentView(R.layout.dialog_convert_view);
    this.closeButton = ((ImageView)findViewById(2131099742));
    this.linkText = ((TextView)findViewById(2131099774));
    this.copyButton = ((TextView)findViewById(2131099775));
    this.shareGrid = ((GridView)findViewById(2131100023));
    this.shareGrid.setOnItemClickListener(this);
    this.closeButton.setOnClickListener(this);
    this.copyButton.setOnClickListener(this);
    this.linkText.setText(this.shareSource.codeName);
    this.shareAdapter = new ConvertGridAdapter(this);
    this.shareGrid.setAdapter(this.shareAdapter);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    switch (position)
    {
    case 0:
      // Position 0 shares inside the app. A logged-in user gets this dialog closed and
      // ChoseChatDialog opened. Otherwise a TipDialog appears with ConvertShopListener on the
      // positive button and ConvertCloseListener on the negative, and this dialog stays open.
      Logger.logEvent(AnalyticsEvent.ShareToJiaJia, "" + this.shareContent.type);
      if (AccountManager.getInstance().isLoggedIn())
      {
        dismiss();
        new ChoseChatDialog(getOwnerActivity(), this.shareContent).show();
        break;
      }
      TipDialog tip = new TipDialog(getOwnerActivity());
      tip.setTitle(getContext().getString(2131231044));
      tip.setMessage(getContext().getString(2131231183));
      tip.setPositiveButton(getContext().getString(2131231189), new ConvertShopListener(this));
      tip.setNegativeButton(getContext().getString(2131230767), new ConvertCloseListener(this));
      tip.show();
      break;
    case 1:
      // Each external share dismisses this dialog first, then logs the event and hands off.
      dismiss();
      Logger.logEvent(AnalyticsEvent.ShareToQQ, "" + this.shareContent.type);
      QqManager.getInstance().shareToQq(getOwnerActivity(), this.shareContent);
      break;
    case 2:
      dismiss();
      Logger.logEvent(AnalyticsEvent.ShareToWeixin, "" + this.shareContent.type);
      // Positions 2 and 4 both call shareToWeChat with 1 as the second argument and differ only in
      // the third, 0 versus 1. Positions 1 and 3 go to QQ and QZone instead.
      WeChatManager.getInstance().shareToWeChat(this.shareContent, 1, 0);
      break;
    case 3:
      dismiss();
      Logger.logEvent(AnalyticsEvent.ShareToQZone, "" + this.shareContent.type);
      QqManager.getInstance().shareToQzone2(getOwnerActivity(), this.shareContent);
      break;
    case 4:
      dismiss();
      Logger.logEvent(AnalyticsEvent.ShareToFriends, "" + this.shareContent.type);
      WeChatManager.getInstance().shareToWeChat(this.shareContent, 1, 1);
      break;
    default:
      break;
    }
  }
}
