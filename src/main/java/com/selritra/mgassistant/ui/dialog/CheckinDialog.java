/*
 * Check-in popup that shows the logged-in user's avatar, name and counters, today's and tomorrow's
 * rewards, a grid of check-in days, and an animated stamp. The constructor only stores the context
 * and CheckinInfo and configures the window. onCreate inflates the layout, looks up the views,
 * loads both stamp animations and then calls fillData, which needs all of them. With a null
 * CheckinInfo, fillData does nothing and the views keep what the layout defines.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.mgassistant.R;
import android.view.Gravity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.CheckinInfo;
import com.selritra.ui.roundimg.RoundedImageView;
import com.selritra.util.NetworkUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class CheckinDialog extends Dialog
  implements View.OnClickListener
{
  private CheckinInfo checkinInfo;
  private ImageView closeButton;
  private TextView totalText;
  private CheckinDayAdapter rewardAdapter;
  private Context context;
  private TextView levelText;
  private TextView nameText;
  private ImageView stampImage;
  private RoundedImageView avatar;
  TextView pointsText;
  private Animation stampAnimOut;
  private String nickname;
  Animation stampAnimIn;
  TextView signedCountText;
  int signedDays = 0;
  private GridView rewardGrid;

  public CheckinDialog(Context ctx, CheckinInfo info)
  {
    super(ctx, R.style.CommonDialog);
    this.context = ctx;
    this.checkinInfo = info;
    setCanceledOnTouchOutside(true);
    // -1 makes the window full width, and -2 makes its height wrap the content.
    getWindow().getAttributes().width = -1;
    getWindow().getAttributes().height = -2;
    getWindow().getAttributes().y = 0;
    getWindow().setGravity(Gravity.CENTER_VERTICAL);
    getWindow().setAttributes(getWindow().getAttributes());
    if ((ctx instanceof Activity))
      setOwnerActivity((Activity)ctx);
  }

  private void fillData()
  {
    if (this.checkinInfo != null)
    {
      ImageRequest request = new ImageRequest(AccountManager.getInstance().loginUser.avatar, 1, 2);
      request.setPlaceholder(2130837858);
      ImageLoader.getInstance().display(request, this.avatar);
      this.nickname = AccountManager.getInstance().getUserAvatar();
      this.signedDays = AccountManager.getInstance().loginUser.coin;
      // When getDisplayLength exceeds 6, the name is cut to its first five characters plus "...".
      // Math.min keeps substring in range when the string has fewer than five characters even
      // though its display length is over six. Names at or under the limit are shown whole.
      if (NetworkUtil.getDisplayLength(this.nickname) > 6)
        this.nameText.setText(this.nickname.substring(0, Math.min(5, this.nickname.length())) + "...");
      else
        this.nameText.setText(this.nickname);
      // Shows coin minus todayNum. For example, 120 coins with todayNum 10 shows 110.
      this.pointsText.setText(String.valueOf(this.signedDays - this.checkinInfo.todayNum));
      this.levelText.setText(String.valueOf(AccountManager.getInstance().loginUser.diamond));
      // Two formatted resource strings are joined. Today's count concatenated with its award name
      // fills the first, and tomorrow's fills the second. For example, todayNum 5 with award name
      // "X" passes the argument "5X".
      this.totalText.setText(this.context.getResources().getString(2131231612, new Object[] { this.checkinInfo.todayNum + this.checkinInfo.todayAwardName }) + this.context.getResources().getString(2131231613, new Object[] { this.checkinInfo.tomorrowNum + this.checkinInfo.tomorrowAwardName }));
      // Concatenating "" turns the int into text. This view was set GONE in onCreate, so the value
      // is not visible unless something shows the view again.
      this.signedCountText.setText(this.checkinInfo.todayNum+"");
      this.rewardAdapter = new CheckinDayAdapter(this);
      this.rewardAdapter.setItems(this.checkinInfo.checkinDays);
      this.rewardGrid.setAdapter(this.rewardAdapter);
      // The Handler binds to the thread running onCreate, which is the UI thread, and runs
      // CheckinShowTask one second later.
      Handler handler = new Handler();
      Runnable task = new CheckinShowTask(this);
      handler.postDelayed(task, 1000L);
      this.stampImage.startAnimation(this.stampAnimOut);
      this.stampAnimIn.setAnimationListener(new CheckinEndAnimationListener(this));
      this.stampAnimOut.setAnimationListener(new CheckinRepeatAnimationListener(this));
    }
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131099742:
      dismiss();
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedState)
  {
    super.onCreate(savedState);
    // The layout is set here rather than in the constructor, so every view field stays null until
    // the dialog is first created.
    setContentView(R.layout.dialog_checkin_view);
    this.avatar = ((RoundedImageView)findViewById(2131099779));
    this.stampImage = ((ImageView)findViewById(2131100019));
    this.nameText = ((TextView)findViewById(2131099994));
    this.signedCountText = ((TextView)findViewById(2131100020));
    this.pointsText = ((TextView)findViewById(2131099921));
    this.levelText = ((TextView)findViewById(2131099923));
    this.totalText = ((TextView)findViewById(2131099844));
    this.rewardGrid = ((GridView)findViewById(2131100021));
    this.closeButton = ((ImageView)findViewById(2131099742));
    this.stampAnimIn = AnimationUtils.loadAnimation(getContext(), 2130968581);
    this.stampAnimOut = AnimationUtils.loadAnimation(getContext(), 2130968582);
    this.closeButton.setOnClickListener(this);
    this.signedCountText.setVisibility(View.GONE);
    fillData();
  }
}
