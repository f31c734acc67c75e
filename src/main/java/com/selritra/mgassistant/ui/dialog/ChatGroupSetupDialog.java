/*
 * Settings popup for one chat group, with close, pin, mute and quit buttons. loadGroup stores the
 * group id and asks GuildApi for the group's notification setting through ChatGroupNotifyCallback.
 * It also sets the pin state by comparing the id with AccountManager's top group. onClick writes
 * the pin toggle to AccountManager, flips the notification flag and sends it to GuildApi, or
 * dismisses the dialog and fires the quit listener. Until loadGroup runs, groupId is 0, so pin and
 * mute act on id 0.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.mgassistant.R;
import android.view.Gravity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.selritra.service.api.GuildApi;
import com.selritra.service.logic.AccountManager;

import java.util.ArrayList;

public class ChatGroupSetupDialog extends Dialog
  implements View.OnClickListener
{
  private ImageView closeButton;
  private long groupId;
  private ClickCallback quitListener;
  private Button quitButton;
  private Button pinButton;
  boolean notifyEnabled = true;
  Button muteButton;

  public ChatGroupSetupDialog(Context context)
  {
    super(context, R.style.CommonDialog);
    setCanceledOnTouchOutside(true);
    // -2 is WRAP_CONTENT for both sizes. The edits to the attributes take effect through the
    // setAttributes call that follows.
    getWindow().getAttributes().width = -2;
    getWindow().getAttributes().height = -2;
    getWindow().getAttributes().y = 0;
    getWindow().setGravity(Gravity.CENTER_VERTICAL);
    getWindow().setAttributes(getWindow().getAttributes());
    if ((context instanceof Activity))
      setOwnerActivity((Activity)context);
    setContentView(R.layout.dialog_chat_group_setup);
    this.closeButton = ((ImageView)findViewById(2131099742));
    this.pinButton = ((Button)findViewById(2131100015));
    this.muteButton = ((Button)findViewById(2131100017));
    this.quitButton = ((Button)findViewById(2131100018));
    this.closeButton.setOnClickListener(this);
    this.pinButton.setOnClickListener(this);
    this.muteButton.setOnClickListener(this);
    this.quitButton.setOnClickListener(this);
    // Both toggles start selected. loadGroup resets the pin state, and the mute selection starts
    // in step with notifyEnabled, which begins true.
    this.pinButton.setSelected(true);
    this.muteButton.setSelected(true);
  }

  public void loadGroup(long id)
  {
    this.groupId = id;
    ArrayList ids = new ArrayList();
    ids.add(Long.valueOf(id));
    GuildApi.getInstance().getReceiveNotify(ids, new ChatGroupNotifyCallback(this, id));
    if (AccountManager.getInstance().topGroupId == this.groupId)
      this.pinButton.setSelected(true);
    else
      this.pinButton.setSelected(false);
  }

  public void setOnQuitListener(ClickCallback listener)
  {
    this.quitListener = listener;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131099742:
      dismiss();
      break;
    case 2131100015:
      // The pin button's new selected state is the value written to AccountManager, so tapping an
      // already pinned group passes false.
      this.pinButton.setSelected(!this.pinButton.isSelected());
      AccountManager.getInstance().setTopGroupId(this.groupId, this.pinButton.isSelected());
      break;
    case 2131100017:
      // notifyEnabled is flipped locally before the request is sent, and it is sent as 1 when
      // enabled and 0 when not. For example, starting from true, one tap deselects the button and
      // sends 0.
      this.notifyEnabled = !this.notifyEnabled;
      this.muteButton.setSelected(this.notifyEnabled);
      GuildApi.getInstance().updateReceiveNotify(this.groupId, !this.notifyEnabled ? 0 : 1, new ChatGroupToggleListener(this));
      break;
    case 2131100018:
      // The dialog is dismissed before the quit listener runs. The listener is optional and is
      // skipped when unset.
      dismiss();
      if (this.quitListener != null)
        this.quitListener.onClick();
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedState)
  {
    super.onCreate(savedState);
  }
}
