/*
 * Lists gifts for the current game. show2 shows the loading view and requests the list for the
 * current game's appId. GiftListCallback fills gifts and calls updateList, which shows either the
 * retry view or the list. Event 12309 only sets dataChanged through GiftUpdateListener, and
 * onResume reloads only when that flag is set. The listener is removed when the view detaches.
 */
package com.selritra.mgassistant.ui.gift;

import com.selritra.mgassistant.R;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.GiftApi;
import com.selritra.service.logic.GameManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;

import java.util.ArrayList;

public class GiftListView
  extends BaseView
  implements AdapterView.OnItemClickListener
{
  private View loadingView;
  private View emptyView;
  private ListView listView;
  private Button retryButton;
  /**
   * Rows built by GiftListCallback. The adapter is given this list once, when the adapter is first
   * created.
   */
  ArrayList gifts;
  private GiftListAdapter adapter;
  /**
   * Set by the 12309 event and cleared by onResume just before it reloads.
   */
  boolean dataChanged = false;
  EventListener updateListener = new GiftUpdateListener(this);
  ApiCallback listCallback = new GiftListCallback(this);
  
  public GiftListView(Context context)
  {
    super(context);
  }
  
  @Override
  public void onInit()
  {
    super.onInit();
    setContentView(R.layout.float_gift_package_view);
    this.loadingView = findViewById(2131099722);
    this.emptyView = findViewById(2131099723);
    this.listView = ((ListView)findViewById(2131100100));
    this.retryButton = ((Button)findViewById(2131100011));
    this.listView.setOnItemClickListener(this);
    this.dataChanged = false;
    EventBus.getInstance().addListener(12309, this.updateListener);
  }
  
  @Override
  public void show2()
  {
    super.show2();
    // With no current game, nothing is shown and no request is made.
    if (GameManager.getInstance().currentGame != null)
    {
      showLoadingView();
      GiftApi.getInstance().getGameGiftList(GameManager.getInstance().currentGame.appId, this.listCallback);
    }
  }
  
  // Reloads the list only if an update event arrived meanwhile.
  @Override
  public void onResume()
  {
    if ((GameManager.getInstance().currentGame != null) && (this.dataChanged))
    {
      // The flag is cleared before the request, so an event that arrives during the request causes
      // another reload on the next resume.
      this.dataChanged = false;
      GiftApi.getInstance().getGameGiftList(GameManager.getInstance().currentGame.appId, this.listCallback);
    }
  }
  
  @Override
  public String getTag()
  {
    return "FloatGiftListView";
  }
  
  public void showLoadingView()
  {
    this.loadingView.setVisibility(View.VISIBLE);
    this.emptyView.setVisibility(View.GONE);
  }
  
  public void hideLoadingView()
  {
    this.loadingView.setVisibility(View.GONE);
  }
  
  public void showRetryView()
  {
    this.loadingView.setVisibility(View.GONE);
    this.emptyView.setVisibility(View.VISIBLE);
    // A new listener is attached each time the retry view appears, replacing the previous one.
    this.retryButton.setOnClickListener(new GiftRetryClickListener(this));
  }
  
  public void hideEmptyView()
  {
    this.emptyView.setVisibility(View.GONE);
  }
  
  /**
   * Empty or null gifts: an existing adapter is refreshed so old rows are dropped, and the retry
   * view is shown. Otherwise the adapter is created and attached on the first call, and later
   * calls only notify it.
   */
  public void updateList()
  {
    if ((this.gifts == null) || (this.gifts.size() == 0))
    {
      if (this.adapter != null)
        this.adapter.notifyDataSetChanged();
      showRetryView();
      return;
    }
    hideLoadingView();
    hideEmptyView();
    if (this.adapter == null)
    {
      this.adapter = new GiftListAdapter(this);
      this.adapter.setItems(this.gifts);
    }
    if (this.listView.getAdapter() == null)
      this.listView.setAdapter(this.adapter);
    else this.adapter.notifyDataSetChanged();
  }
  
  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    EventBus.getInstance().removeListener(12309, this.updateListener);
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // The list has no header, so position indexes the gifts directly. Title rows (type 0) ignore
    // clicks.
    GiftListItem item = (GiftListItem)parent.getAdapter().getItem(position);
    if (item.type == 1)
    {
      ViewParam param = new ViewParam();
      param.data = item.gift;
      MFWindowManager.getInstance().open(GiftBagInfoView.class, param);
    }
  }
}
