/*
 * Shows a guild's threads in a pull-to-refresh list and lets the user reply to one of them. show2
 * resets paging and asks ThreadApi.listThreads for page 1, 30 at a time, with results going to
 * feedCallback. A pull-refresh or event 12310 repeats that request. Picking a row through
 * onIndexChanged sets selectedItem and opens the input panel. The send button stores the text in
 * content and shows sendPop, then submitComment either uploads the first chosen picture or sends a
 * text reply to selectedItem. The handler objects held in fields each take this view, and the
 * fields they may read are package-private.
 */
package com.selritra.mgassistant.ui.comment;

import com.selritra.mgassistant.R;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.adapter.GameFeedAdapter;
import com.selritra.mgassistant.ui.cell.PositionCallback;
import com.selritra.mgassistant.ui.cell.feed.FeedFooterCell;
import com.selritra.mgassistant.ui.emoji.FaceLayout;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.ui.pop.ContentPopup;
import com.selritra.mgassistant.view.feed.ChosePicLayout;
import com.selritra.mgassistant.view.feed.FeedTopLayout;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.GuildInfo2;
import com.selritra.service.model.TopicInfo;
import com.selritra.ui.refresh.XFooterView;
import com.selritra.ui.refresh.XListView;
import com.selritra.ui.refresh.XListViewListener;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedPostView2
  extends BaseView
  implements View.OnClickListener, AdapterView.OnItemClickListener, PositionCallback, XListViewListener
{
  /**
   * Guild whose threads are listed. Its count is the first argument to every listThreads call, so
   * it must be set, by setFeed or by viewParam.data in show2, before show2 runs.
   */
  GuildInfo2 feed;
  /**
   * Thread chosen through onIndexChanged. A text-only send goes to its topicId. While it is null,
   * submitComment sends no text reply.
   */
  TopicInfo selectedItem;
  GameFeedAdapter sendTarget;
  XListView listView;
  View loadingView;
  View emptyView;
  /**
   * Replaced with a new empty list on every show2. onIndexChanged indexes into it, and the
   * scroll-to-top button checks that it is not empty.
   */
  List items;
  List pendingItems;
  /**
   * Starts at 1. show2 and onRefresh reset it to 1 before requesting.
   */
  int pageIndex = 1;
  /**
   * Registered on the event bus under 12310 in onInit.
   */
  EventListener reloadListener = new FeedReloadListener(this);
  ApiCallback feedCallback = new FeedListResultHandler(this);
  View.OnClickListener retryClickListener = new PrevPageClickListener(this);
  View.OnClickListener footerClickListener = new NextPageClickListener(this);
  /**
   * Both footers come from the same cell layout. loadFooter gets footerClickListener. retryFooter
   * gets its own text and retryClickListener.
   */
  FeedFooterCell loadFooter;
  FeedFooterCell retryFooter;
  ContentPopup sendPop;
  private Button actionButton;
  private View scrollTopView;
  private TextView statusText;
  View headerView;
  private ImageView avatarImage;
  FeedTopLayout topLayout;
  /**
   * Sent along with a text reply. It is emptied whenever the input panel is closed by back or by
   * an outside touch.
   */
  ArrayList attachedIds = new ArrayList();
  /**
   * Copy of the input text taken when send is pressed. submitComment sends this copy, not the live
   * EditText content.
   */
  private String content = "";
  /**
   * Refilled from picLayout.getChosePic() on each send. Only its first entry is ever uploaded.
   */
  ArrayList chosenPics = new ArrayList();
  /**
   * Path of the picture most recently handed to uploadImage.
   */
  String picPath = "";
  ApiCallback sendCallback = new DeleteResultHandler(this);
  JsonCallback uploadCallback = new UploadResultHandler(this);
  View inputPanel;
  View toolPanel;
  EditText inputEdit;
  FaceLayout emojiLayout;
  ChosePicLayout picLayout;
  private ImageView faceButton;
  private ImageView picButton;
  private Button sendButton;
  
  public FeedPostView2(Context context)
  {
    super(context);
  }
  
  void setFeed(GuildInfo2 guild)
  {
    this.feed = guild;
  }
  
  // Whether the touch lies inside the view's on-screen bounds.
  private boolean isTouchInside(MotionEvent event, View view)
  {
    if ((view == null) || (event == null)) {
      return false;
    }
    float f1 = event.getRawX();
    float f2 = event.getRawY();
    int[] location = new int[2];
    Rect bounds = new Rect();
    view.getLocationOnScreen(location);
    view.getDrawingRect(bounds);
    // getDrawingRect is in the view's own coordinates, so it is moved to the on-screen position to
    // match getRawX/getRawY. Example: a 300x200 view at screen (100,400) becomes
    // (100,400)-(400,600), and a raw touch at (150,450) is inside.
    bounds.offsetTo(location[0], location[1]);
    return bounds.contains((int)f1, (int)f2);
  }
  
  /**
   * Sets the action button to the label that onClick checks before opening FeedPostView or the
   * login prompt.
   */
  final void showEmptyState()
  {
    this.listView.setPullRefreshEnable(false);
    this.listView.setPullLoadEnable(false);
    this.emptyView.setVisibility(View.VISIBLE);
    this.loadFooter.setVisibility(View.GONE);
    this.actionButton.setText(2131231059);
    this.statusText.setText(2131231054);
  }
  
  /**
   * Unlike showEmptyState, this also hides the loading view. The action button gets the label that
   * onClick answers by calling show2 again.
   */
  final void showErrorState()
  {
    this.listView.setPullRefreshEnable(false);
    this.listView.setPullLoadEnable(false);
    this.loadFooter.setVisibility(View.GONE);
    this.emptyView.setVisibility(View.VISIBLE);
    this.loadingView.setVisibility(View.GONE);
    this.actionButton.setText(2131231057);
    this.statusText.setText(2131231055);
  }
  
  /**
   * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. The window token comes from the application
   * window, not from inputEdit.
   */
  final void hideKeyboard()
  {
    ((InputMethodManager)getContext().getSystemService("input_method")).hideSoftInputFromWindow(getApplicationWindowToken(), 2);
  }
  
  /**
   * Must run before show2, which uses emptyView, loadingView and listView bound here.
   */
  @Override
  public void onInit()
  {
    super.onInit();
    setContentView(R.layout.float_feed_view);
    this.loadingView = findViewById(2131099722);
    this.emptyView = findViewById(2131099723);
    this.actionButton = ((Button)findViewById(2131100011));
    this.statusText = ((TextView)findViewById(2131100010));
    this.scrollTopView = findViewById(2131100085);
    this.listView = ((XListView)findViewById(2131100097));
    this.avatarImage = ((ImageView)findViewById(2131100096));
    this.inputPanel = findViewById(2131100080);
    this.faceButton = ((ImageView)findViewById(2131100065));
    this.picButton = ((ImageView)findViewById(2131100071));
    this.inputEdit = ((EditText)findViewById(2131099935));
    this.sendButton = ((Button)findViewById(2131099733));
    this.toolPanel = findViewById(2131099940);
    this.emojiLayout = ((FaceLayout)findViewById(2131099941));
    this.picLayout = ((ChosePicLayout)findViewById(2131100072));
    this.emojiLayout.setEditText(this.inputEdit);
    this.headerView = LayoutInflater.from(getContext()).inflate(R.layout.game_feed_list_head_view, null);
    this.topLayout = ((FeedTopLayout)this.headerView.findViewById(2131100229));
    // Passing false makes the header unselectable. The list then wraps the adapter so that
    // positions in onItemClick count the header.
    this.listView.addHeaderView(this.headerView, null, false);
    // Each footer is a separate inflation, because one view cannot be attached in two places.
    this.loadFooter = ((FeedFooterCell)inflate(getContext(), R.layout.cell_feed_footer, null));
    this.retryFooter = ((FeedFooterCell)inflate(getContext(), R.layout.cell_feed_footer, null));
    this.retryFooter.setText(getContext().getString(2131231260));
    this.loadFooter.setOnClickListener(this.footerClickListener);
    this.retryFooter.setOnClickListener(this.retryClickListener);
    this.listView.setFooterView(new XFooterView(getContext()));
    // Pull-to-refresh is on, while load-more and auto-load stay off, so onRefresh is the only
    // paging entry the list triggers.
    this.listView.setPullRefreshEnable(true);
    this.listView.setPullLoadEnable(false);
    this.listView.setAutoLoadEnable(false);
    this.listView.setXListViewListener(this);
    this.listView.setOnItemClickListener(this);
    this.scrollTopView.setOnClickListener(this);
    this.avatarImage.setOnClickListener(this);
    this.faceButton.setOnClickListener(this);
    this.picButton.setOnClickListener(this);
    this.sendButton.setOnClickListener(this);
    this.inputEdit.setOnClickListener(this);
    this.actionButton.setOnClickListener(this);
    EventBus.getInstance().addListener(12310, this.reloadListener);
  }
  
  @Override
  public void onIndexChanged(int index)
  {
    // index indexes items directly, so it must be within its bounds. A null entry leaves the
    // panel unchanged.
    this.selectedItem = ((TopicInfo)this.items.get(index));
    if (this.selectedItem != null)
    {
      if (this.inputPanel.getVisibility() == View.GONE) {
        this.inputPanel.setVisibility(View.VISIBLE);
      }
      this.inputEdit.requestFocus();
      showKeyboard(this.inputEdit);
    }
  }
  
  public void showKeyboard(View view)
  {
    this.inputEdit.requestFocus();
    ((InputMethodManager)view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
  }
  
  @Override
  public void show2()
  {
    super.show2();
    // A feed passed in viewParam replaces any feed set earlier through setFeed.
    if ((this.viewParam != null) && (this.viewParam.data != null))
    {
      this.feed = ((GuildInfo2)this.viewParam.data);
      setFeed(this.feed);
    }
    this.items = new ArrayList();
    this.pendingItems = new ArrayList();
    this.pageIndex = 1;
    this.emptyView.setVisibility(View.GONE);
    this.loadingView.setVisibility(View.VISIBLE);
    ThreadApi.getInstance().listThreads(this.feed.count, this.pageIndex, 30, this.feedCallback);
  }
  
  /**
   * Goes back to page 1 but leaves items as they are. Replacing the list content is up to
   * feedCallback.
   */
  @Override
  public void onRefresh()
  {
    this.pageIndex = 1;
    ThreadApi.getInstance().listThreads(this.feed.count, this.pageIndex, 30, this.feedCallback);
  }
  
  @Override
  public void onLoadMore()
  {
    new Handler().postDelayed(new ScrollToTopRunnable(this), 1000L);
  }
  
  @Override
  public boolean onBackPressed()
  {
    if (this.inputPanel.getVisibility() == View.VISIBLE)
    {
      this.inputPanel.setVisibility(View.GONE);
      this.inputEdit.setText("");
      this.picLayout.clearPics();
      this.attachedIds.clear();
      return true;
    }
    return super.onBackPressed();
  }
  
  @Override
  public String getTag()
  {
    return "FloatFeedView";
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    // Emoji button. With the tool panel open it toggles: if emoji is showing, both close; if
    // pictures are showing, it switches to emoji. With the tool panel closed, ShowInputRunnable
    // runs 200 ms later.
    case 2131100065: 
      hideKeyboard();
      if (this.toolPanel.getVisibility() == View.VISIBLE)
      {
        if (this.emojiLayout.getVisibility() == View.VISIBLE)
        {
          this.emojiLayout.setVisibility(View.GONE);
          this.toolPanel.setVisibility(View.GONE);
        }
        else
        {
          this.picLayout.setVisibility(View.GONE);
          this.emojiLayout.setVisibility(View.VISIBLE);
        }
      }
      else {
        new Handler().postDelayed(new ShowInputRunnable(this), 200L);
      }
      break;
    // Picture button, mirroring the emoji case. With the tool panel closed it posts
    // ShowFaceRunnable after 200 ms.
    case 2131100071: 
      hideKeyboard();
      if (this.toolPanel.getVisibility() == View.VISIBLE)
      {
        if (this.picLayout.getVisibility() == View.VISIBLE)
        {
          this.picLayout.setVisibility(View.GONE);
          this.toolPanel.setVisibility(View.GONE);
        }
        else
        {
          this.emojiLayout.setVisibility(View.GONE);
          this.picLayout.setVisibility(View.VISIBLE);
        }
      }
      else {
        new Handler().postDelayed(new ShowFaceRunnable(this), 200L);
      }
      break;
    // The action depends on which label showEmptyState or showErrorState last set, compared after
    // trimming. With the empty label it opens FeedPostView or a login prompt. With the error label
    // it reloads through show2. Any other label does nothing.
    case 2131100011: 
      if (getResources().getString(2131231059).equals(this.actionButton.getText().toString().trim()))
      {
        if (AccountManager.getInstance().isLoggedIn())
        {
          ViewParam actionParam = new ViewParam();
          actionParam.data = this.feed;
          MFWindowManager.getInstance().open(FeedPostView.class, actionParam);
        }
        else
        {
          ConfirmPopup actionPrompt = new ConfirmPopup(getContext());
          actionPrompt.setTitle(getContext().getString(2131231194));
          actionPrompt.setMessage(getContext().getString(2131231195));
          // The negative button gets LogoutCallback, which opens the login screen. The positive
          // button gets PopDismissListener.
          actionPrompt.setNegativeButton(getContext().getString(2131231189), new LogoutCallback(this));
          actionPrompt.setPositiveButton(getContext().getString(2131231190), new PopDismissListener(this));
          // Gravity 17 is Gravity.CENTER, so the prompt is centred on the screen.
          actionPrompt.showAtLocation(view, 17, 0, 0);
        }
      }
      else if (getResources().getString(2131231057).equals(this.actionButton.getText().toString().trim())) {
        show2();
      }
      break;
    // Avatar tap makes the same login check as the action button's empty label, with
    // LoginPopListener and CancelPopListener on the prompt.
    case 2131100096: 
      if (AccountManager.getInstance().isLoggedIn())
      {
        ViewParam avatarParam = new ViewParam();
        avatarParam.data = this.feed;
        MFWindowManager.getInstance().open(FeedPostView.class, avatarParam);
      }
      else
      {
        ConfirmPopup avatarPrompt = new ConfirmPopup(getContext());
        avatarPrompt.setTitle(getContext().getString(2131231194));
        avatarPrompt.setMessage(getContext().getString(2131231195));
        avatarPrompt.setNegativeButton(getContext().getString(2131231189), new LoginPopListener(this));
        avatarPrompt.setPositiveButton(getContext().getString(2131231190), new CancelPopListener(this));
        avatarPrompt.showAtLocation(view, 17, 0, 0);
      }
      break;
    case 2131100085: 
      if ((this.items != null) && (this.items.size() > 0)) {
        this.listView.smoothScrollToPosition(0);
      }
      break;
    // Send needs either text that isEmptyOrNull rejects or at least one picture, otherwise only a
    // toast appears. sendPop is created once and reused. This case has no break and falls into
    // default, which leaves the switch.
    case 2131099733: 
      String str = this.inputEdit.getText().toString();
      this.chosenPics = this.picLayout.getChosePic();
      if ((HtmlEntities.isEmptyOrNull(str)) && ((this.chosenPics == null) || (this.chosenPics.size() == 0))) {
        ToastUtil.show(getContext().getString(2131231191));
      } else {
        this.content = str;
        if (this.sendPop == null) {
          this.sendPop = new ContentPopup(getContext());
        }
        this.sendPop.showAtLocation(view, 17, 0, 0);
        submitComment();
      }
    default:
      break;
    // Tapping the text field closes the tool panel and both of its layouts.
    case 2131099935: 
      this.toolPanel.setVisibility(View.GONE);
      this.picLayout.setVisibility(View.GONE);
      this.emojiLayout.setVisibility(View.GONE);
    }
  }
  
  // A touch on the list outside the open input panel closes the panel and consumes the event.
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    if ((isTouchInside(event, this.listView)) && (!isTouchInside(event, this.inputPanel)) && (this.inputPanel.getVisibility() == View.VISIBLE))
    {
      hideKeyboard();
      this.inputPanel.setVisibility(View.GONE);
      this.inputEdit.setText("");
      this.picLayout.clearPics();
      this.attachedIds.clear();
      return true;
    }
    return super.onInterceptTouchEvent(event);
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // parent.getAdapter() is the header-aware wrapper, so position maps to the right TopicInfo
    // even with the header row.
    TopicInfo topic = (TopicInfo)parent.getAdapter().getItem(position);
    ViewLauncher.openFeedPost(getContext(), topic, "0");
  }
  
  // Uploads the first chosen picture if there is one, otherwise sends the text reply.
  public void submitComment()
  {
    if ((this.chosenPics != null) && (this.chosenPics.size() > 0))
    {
      // Only the first chosen picture is used.
      String str1 = (String)this.chosenPics.get(0);
      File file = new File(str1);
      if (file.exists())
      {
        this.picPath = str1;
        ChatUploadApi.getInstance().uploadImage(file, this.uploadCallback);
      }
      else if (this.sendPop != null)
      {
        this.sendPop.dismiss();
      }
    }
    else if (this.selectedItem != null)
    {
      ThreadApi.getInstance().sendReply(this.selectedItem.topicId, AccountManager.getInstance().getUserId(), this.content, this.attachedIds, this.sendCallback);
    }
  }
}
