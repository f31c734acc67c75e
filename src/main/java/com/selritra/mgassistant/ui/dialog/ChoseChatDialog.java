/*
 * Full-height picker that lists existing chat sessions as targets for sharing a FeedItem. The
 * constructor inflates the layout, loads the sessions from MessageManager into a MessageAdapter,
 * and shows the empty view when there are none. Tapping a type 2 or type 5 session opens a
 * ShareToAppDialog bound to the item. The add button opens ChoseFriendDialog with the same item.
 */
package com.selritra.mgassistant.ui.dialog;

import com.selritra.mgassistant.R;
import android.view.Gravity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.adapter.MessageAdapter;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.service.model.FeedItem;

import java.util.ArrayList;
import java.util.List;

public class ChoseChatDialog extends Dialog
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  private static ChoseChatDialog instance;
  private List<ChatItem> chats;
  private MessageAdapter chatAdapter;
  private ListView chatList;
  private ImageButton backButton;
  private TextView addButton;
  private View emptyView;
  private FeedItem shareContent;
  private Button refreshButton;

  public ChoseChatDialog(Context context, FeedItem item)
  {
    super(context, R.style.IphoneDialog);
    if ((context instanceof Activity))
      setOwnerActivity((Activity)context);
    // Every construction overwrites the static instance; it is cleared when the dialog's window
    // is removed, so getInstance returns the latest dialog until then.
    instance = this;
    this.shareContent = item;
    Window window = getWindow();
    WindowManager.LayoutParams attrs = window.getAttributes();
    attrs.height = -1;
    window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
    window.setBackgroundDrawable(new ColorDrawable());
    window.setAttributes(attrs);
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    View root = LayoutInflater.from(AppBootstrap.application).inflate(R.layout.message_list_pop, null);
    setContentView(root);
    this.backButton = ((ImageButton)root.findViewById(2131099718));
    this.backButton.setOnClickListener(this);
    // Looked up through the dialog rather than root. Both search the same content view once
    // setContentView has run.
    this.addButton = ((TextView)findViewById(2131100392));
    this.addButton.setOnClickListener(this);
    this.chatList = ((ListView)root.findViewById(2131100093));
    this.emptyView = root.findViewById(2131099723);
    this.refreshButton = ((Button)root.findViewById(2131100011));
    this.refreshButton.setVisibility(View.GONE);
    this.refreshButton.setOnClickListener(this);
    this.chatList.setOnItemClickListener(this);
    if (this.chats == null)
      this.chats = new ArrayList();
    // The sessions are copied into this dialog's own list, so later changes in MessageManager are
    // not reflected until a new dialog is built.
    this.chats.clear();
    this.chats.addAll(MessageManager.getInstance().querySessions());
    if (this.chatAdapter == null)
      this.chatAdapter = new MessageAdapter();
    if (this.chatList.getAdapter() == null)
    {
      this.chatAdapter.setMessages(this.chats);
      this.chatList.setAdapter(this.chatAdapter);
    }
    else
    {
      this.chatAdapter.notifyDataSetChanged();
    }
    // The empty view is shown only when querySessions returned no sessions.
    if (this.chats.size() > 0)
      this.emptyView.setVisibility(View.GONE);
    else
      this.emptyView.setVisibility(View.VISIBLE);
  }

  public static ChoseChatDialog getInstance()
  {
    return instance;
  }

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    instance = this;
  }

  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // The identity check keeps a newer dialog's registration when an older dialog detaches later.
    if (instance == this)
      instance = null;
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131099718:
      dismiss();
      break;
    case 2131100392:
      // This dialog stays open underneath the friend picker.
      new ChoseFriendDialog(getOwnerActivity(), this.shareContent).show();
      break;
    default:
      break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
	  ChatItem chat = (ChatItem)parent.getAdapter().getItem(position);
    // Type 2 and type 5 sessions both open the share dialog. After the type 2 branch, the loop
    // condition is true, so the method returns before the second dialog. Any other type does
    // nothing.
    if (chat.type == 2)
    {
      ShareToAppDialog privateShare = new ShareToAppDialog(getOwnerActivity());
      privateShare.bindShare(this.shareContent, chat);
      privateShare.show();
    }
    while (chat.type != 5)
      return;
    ShareToAppDialog groupShare = new ShareToAppDialog(getOwnerActivity());
    groupShare.bindShare(this.shareContent, chat);
    groupShare.show();
  }
}
