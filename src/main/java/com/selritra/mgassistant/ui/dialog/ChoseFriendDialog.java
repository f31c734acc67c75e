/*
 * Full-height friend picker for sharing a FeedItem with one friend. When a user is logged in, the
 * constructor shows the loading view and requests the friend list from FriendApi with
 * friendCallback; the retry button repeats that request. showFriends sorts friends with
 * nameComparator and installs a pinned-header adapter, and showEmpty swaps the loading view for a
 * retry view. Both are reachable from classes in the same package. Tapping a friend builds a type
 * 2 ChatItem from that user and opens ShareToAppDialog.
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
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.mgassistant.adapter.ContentListAdapter;
import com.selritra.mgassistant.adapter.PinnedFriendAdapter;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.ui.ContactItem;
import com.selritra.mgassistant.ui.cell.SideBar;
import com.selritra.mgassistant.ui.cell.StringIntCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.FriendApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.FeedItem;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.widget.PinnedHeaderListView;
import com.selritra.util.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;

public class ChoseFriendDialog extends Dialog
  implements View.OnClickListener, AdapterView.OnItemClickListener, StringIntCallback
{
  private static ChoseFriendDialog instance;
  private ContentListAdapter friendData;
  PinnedFriendAdapter friendAdapter;
  /**
   * Raw list of friend entries. showFriends sorts it in place before handing it to a new adapter.
   */
  ArrayList friends = new ArrayList();
  boolean loaded = true;
  JsonCallback friendCallback = new ChoseFriendRequestListener(this);
  public PinyinComparator nameComparator = new ChoseFriendTextConverter(this);
  private FeedItem shareContent;
  View loadingView;
  private View emptyView;
  private Button retryButton;
  private TextView emptyText;
  private ImageButton backButton;
  private ImageButton searchButton;
  private PinnedHeaderListView friendList;
  SideBar sideBar;

  public ChoseFriendDialog(Context context, FeedItem item)
  {
    super(context, R.style.IphoneDialog);
    if ((context instanceof Activity))
      setOwnerActivity((Activity)context);
    // The latest construction replaces the static instance; it is cleared when the dialog stops.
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
    View root = LayoutInflater.from(AppBootstrap.application).inflate(R.layout.my_friends, null);
    setContentView(root);
    this.loadingView = root.findViewById(2131099722);
    // These go through the dialog's findViewById, which searches the same content view as
    // root.
    this.emptyView = findViewById(2131099723);
    this.retryButton = ((Button)findViewById(2131100011));
    this.emptyText = ((TextView)findViewById(2131100010));
    this.backButton = ((ImageButton)root.findViewById(2131099711));
    this.searchButton = ((ImageButton)root.findViewById(2131099735));
    this.friendList = ((PinnedHeaderListView)root.findViewById(2131100407));
    this.sideBar = ((SideBar)root.findViewById(2131100314));
    this.sideBar.setOnIndexSelectListener(this);
    this.searchButton.setVisibility(View.GONE);
    this.backButton.setOnClickListener(this);
    this.searchButton.setOnClickListener(this);
    this.retryButton.setOnClickListener(this);
    this.friendList.setOnItemClickListener(this);
    // A zero id means no logged-in user. In that case no request is made and the views keep their
    // layout state.
    long l = AccountManager.getInstance().getUserId();
    if (l != 0L)
    {
      this.sideBar.setVisibility(View.GONE);
      this.emptyView.setVisibility(View.GONE);
      this.loadingView.setVisibility(View.VISIBLE);
      FriendApi.getInstance().listFriends(String.valueOf(l), this.friendCallback);
    }
  }
  public static ChoseFriendDialog getInstance()
  {
    return instance;
  }

  @Override
  protected void onStart()
  {
    super.onStart();
    instance = this;
  }

  @Override
  protected void onStop()
  {
    if (instance == this)
      instance = null;
    // instance is cleared before super.onStop runs, and only if no newer dialog has replaced it.
    super.onStop();
  }

  final void showEmpty()
  {
    this.loadingView.setVisibility(View.GONE);
    this.emptyView.setVisibility(View.VISIBLE);
    this.retryButton.setText(2131231057);
    this.emptyText.setText(2131231055);
  }

  final void showFriends()
  {
    // A new adapter pair is built on every call, so a successful retry replaces the old list
    // rather than adding to it.
    this.friendData = new ContentListAdapter();
    // Collections.sort reorders friends in place with nameComparator, and only then is the list
    // given to the adapter.
    Collections.sort(this.friends, this.nameComparator);
    this.friendData.setItems(this.friends);
    this.friendAdapter = new PinnedFriendAdapter(LayoutInflater.from(AppBootstrap.application), this.friendData);
    this.friendList.setAdapter(this.friendAdapter);
    LayoutInflater inflater = LayoutInflater.from(AppBootstrap.application);
    PinnedHeaderListView list = this.friendList;
    // The header is inflated against the list for its layout params but is not attached (false).
    // The list then holds it as the pinned header.
    View header = inflater.inflate(R.layout.cell_guild_memberlist_title, list, false);
    this.friendList.setPinnedHeaderView(header);
    this.friendList.setOnScrollListener(new ChoseFriendScrollListener(this));
  }

  @Override
  public void onResult(String letter, int index)
  {
  }

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131099711:
      dismiss();
      break;
    case 2131100011:
      // Retry repeats the constructor's request, with the same zero-id rule.
      long l = AccountManager.getInstance().getUserId();
      if (l != 0L)
      {
        this.sideBar.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
        FriendApi.getInstance().listFriends(String.valueOf(l), this.friendCallback);
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    ContactItem contact;
    // Taps do nothing when the dialog was opened without a FeedItem.
    if (this.shareContent != null)
    {
      // The adapter item must be a ContactItem whose user is a UserInfo2. Any other type throws at
      // these casts.
      contact = (ContactItem)parent.getAdapter().getItem(position);
      UserInfo2 friend = (UserInfo2)contact.user;
      ChatItem chat = new ChatItem();
      chat.messageId = friend.uid;
      chat.content = friend.avatar;
      chat.text = friend.nickname;
      // Type 2 is the session type that ChoseChatDialog sends to ShareToAppDialog in its first
      // branch, so the friend arrives in the same shape as a session picked there.
      chat.type = 2;
      chat.flag = friend.type;
      ShareToAppDialog shareDialog = new ShareToAppDialog(getOwnerActivity());
      shareDialog.bindShare(this.shareContent, chat);
      shareDialog.show();
    }
  }
}
