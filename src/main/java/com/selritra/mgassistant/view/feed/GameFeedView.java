/*
 * Shows one forum's threads as a paged list with a pinned-thread header, an empty/retry panel and
 * an inline reply box. show2 takes the forum from viewParam and requests page 1. The load
 * callbacks refill the shared feedItems and topItems lists, attach or detach prevPageCell and
 * nextPageCell, and bind a GameFeedAdapter. The page buttons change pageNo before each request of
 * 30 threads. A reply uploads the chosen pictures one at a time through UploadImageCallback, then
 * sends the text and the collected URLs through SendPostCallback.
 */
package com.selritra.mgassistant.view.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.adapter.GameFeedAdapter;
import com.selritra.mgassistant.ui.cell.PositionCallback;
import com.selritra.mgassistant.ui.cell.feed.FeedFooterCell;
import com.selritra.mgassistant.ui.dialog.DMCommonDialog;
import com.selritra.mgassistant.ui.dialog.DialogButtonListener;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.ui.emoji.FaceLayout;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;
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
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for its own buttons, the item-click handler for the list, a
 * PositionCallback through onIndexChanged, and the XListView refresh listener.
 */
public class GameFeedView extends SwipeBackView implements View.OnClickListener, AdapterView.OnItemClickListener, PositionCallback, XListViewListener {
	private BaseActivity activity;
	private ImageButton backButton;
	private ImageButton menuButton;
	XListView feedListView;
	GameFeedAdapter feedAdapter;
	FeedTopLayout topLayout;
	private View headerView;
	View loadingView;
	View replyPanel;
	View emptyView;
	
	/**
	 * Non-pinned threads of the current page. It is created once in show2 and then cleared and
	 * refilled in place by every load callback, so any adapter holding it sees the new data.
	 */
	List feedItems;
	/**
	 * Pinned threads of the current page; they are shown through topLayout, not through the list
	 * adapter.
	 */
	List topItems;
	/**
	 * Both cells are inflated from the same footer layout. prevPageCell is attached as a list
	 * header and nextPageCell as a footer, each only while the current page has a neighbour in
	 * that direction.
	 */
	FeedFooterCell prevPageCell;
	FeedFooterCell nextPageCell;
	/**
	 * Forum shown by this view. Its count is the first argument of every listThreads call and its
	 * total drives the next-page check, so it must be set before any load.
	 */
	GuildInfo2 forumInfo;
	/**
	 * Thread the reply box targets; onIndexChanged sets it from feedItems.
	 */
	TopicInfo selectedThread;
	ConfirmPopup popupMenu;
	/**
	 * One-based page number of the last request. The page buttons change it before requesting, and
	 * the refresh paths reset it to 1.
	 */
	int pageNo = 1;
	
	ChosePicLayout chosePicLayout;
	private Button actionButton;
	private TextView actionText;
	private View scrollTopView;
	
	private ImageView forumIconView;
	private TextView forumNameText;
	private TextView forumInfoText;
	private TextView threadCountText;
	private ImageView headIconView;
	
	View bottomPanel;
	FaceLayout faceLayout;
	private ImageView emojiButton;
	private ImageView picButton;
	EditText inputEditText;
	private Button submitButton;
	LoadingDialog loadingDialog;
	
	/**
	 * Kept in a field so the same instance registered on the EventBus in onInit can be removed
	 * under the same id in onDetachedFromWindow.
	 */
	EventListener refreshListener = new FeedReloadListener(this);
	
	public GameFeedView(Context context) {
		super(context);
	}
	
	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.fragment_game_list);
		
		//获取相关的View
		activity = (BaseActivity) getContext();
		backButton = (ImageButton) findViewById(R.id.btn_back);
		feedListView = (XListView) findViewById(R.id.lv_discuss);
		menuButton = (ImageButton) findViewById(R.id.btn_menu);
		loadingView = findViewById(R.id.ly_loading);
		emptyView = findViewById(R.id.ly_empty);
		actionButton = (Button) findViewById(R.id.btn_action);
		actionText = (TextView) findViewById(R.id.tv_empty);
		scrollTopView = findViewById(R.id.lay_top);
		forumIconView = (ImageView) findViewById(R.id.imv_avatar);
		forumNameText = (TextView) findViewById(R.id.tv_name);
		forumInfoText = (TextView) findViewById(R.id.tv_info);
		threadCountText = (TextView) findViewById(R.id.tv_thread);
		replyPanel = findViewById(R.id.reply_panel);
		emojiButton = (ImageView) findViewById(R.id.emoji);
		picButton = (ImageView) findViewById(R.id.pic);
		inputEditText = (EditText) findViewById(R.id.edt_input);
		submitButton = (Button) findViewById(R.id.btn_save);
		//bottomPanel
		bottomPanel = findViewById(R.id.bottom_panel);
		faceLayout = (FaceLayout) findViewById(R.id.face_layout);
		chosePicLayout = (ChosePicLayout) findViewById(R.id.chose_layout);
		
		//设置FaceLayout
		faceLayout.setEditText(inputEditText);
		
		//设置Header和Footer
		headIconView = (ImageView) findViewById(R.id.img_head_icon);
		feedListView.setFooterView(new XFooterView(getContext()));
		feedListView.setPullRefreshEnable(true);
		feedListView.setPullLoadEnable(false);
		feedListView.setAutoLoadEnable(false);
		
		//设置回调
		feedListView.setXListViewListener(this);
		feedListView.setOnItemClickListener(this);
		
		//创建ListView头
		headerView = LayoutInflater.from(getContext()).inflate(R.layout.listview_game_list_header, null);
		topLayout = (FeedTopLayout) headerView.findViewById(R.id.feed_top);
		
		// This header is never removed; the load callbacks count it when deciding whether
		// prevPageCell is attached.
		feedListView.addHeaderView(headerView, null, false);
		
		//创建分页按钮
		nextPageCell = (FeedFooterCell) inflate(getContext(), R.layout.listview_footer, null);
		// Only the previous-page cell gets its own label; the next-page cell keeps the layout's
		// text.
		prevPageCell = (FeedFooterCell) inflate(getContext(), R.layout.listview_footer, null);
		prevPageCell.setText(getContext().getString(R.string.feed_pre_page));
		
		nextPageCell.setOnClickListener(nextClickListener);
		prevPageCell.setOnClickListener(prevClickListener);
		
		//给控件加监听事件
		scrollTopView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
	
		actionButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		picButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		inputEditText.setOnClickListener(this);
		EventBus.getInstance().addListener(12310, refreshListener);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		
		super.onDetachedFromWindow();

    	//注销事件
    	EventBus.getInstance().removeListener(12310, refreshListener);
	}
	

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(isTouchInView(ev, feedListView) && !isTouchInView(ev, replyPanel) && replyPanel.getVisibility() == View.VISIBLE) {
			hideKeyboard();
			replyPanel.setVisibility(View.GONE);
			return true;
		}
		
		return super.onInterceptTouchEvent(ev);
	}
	
	/**
	 * Compares the touch's raw screen coordinates with the view's drawing rect moved to its
	 * on-screen position. Example: a view at screen (0, 300) sized 720x100 gives the rect
	 * (0,300)-(720,400), so raw y 350 is inside and 420 is not. A null view or event counts as
	 * outside.
	 */
	private boolean isTouchInView(MotionEvent ev, View view) {
		
		if(view == null || ev == null) {
			return false;
		}
		
		float x = ev.getRawX();
		float y = ev.getRawY();
		int[] location = new int[2];
		Rect rect = new Rect();
		view.getLocationOnScreen(location);
		view.getDrawingRect(rect);
		rect.offsetTo(location[0], location[1]);
		
		return rect.contains((int) x, (int) y);
	}

	@Override
	public void show2() {
		super.show2();
		
		if(viewParam != null && viewParam.data != null) {
			forumInfo = (GuildInfo2) viewParam.data;
			showForum(forumInfo);
		}
		
		if(feedItems == null) {
			feedItems = new ArrayList();
		}
		
		if(topItems == null) {
			topItems = new ArrayList();
		}
		
		//设置页面
		pageNo = 1;
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		// forumInfo must already be set, from viewParam here or from an earlier call, because its
		// count is read for the request.
		ThreadApi.getInstance().listThreads(forumInfo.count, pageNo, 30, refreshCallback);
	}
	
	/**
	 * Stores info as the current forum and fills the header from it; a null info sets forumInfo to
	 * null and returns before touching any text. The icon is requested only when it is non-empty,
	 * so a forum without one keeps the image already shown. The menu button is visible only for
	 * editable forums.
	 */
	void showForum(GuildInfo2 info) {
		
		forumInfo = info;
		if(forumInfo == null) {
			return;
		}
		
		if(!HtmlEntities.isEmptyOrNull(info.icon)) {
			ImageRequest request = new ImageRequest(info.icon, 2, 2);
			request.setDefaultImage(R.drawable.ic_common_default);
			ImageLoader.getInstance().loadImage(request, forumIconView);
		}
		
		forumNameText.setText(info.name);
		// The labels are plain concatenations, such as the user-count string followed directly by
		// the number.
		forumInfoText.setText(getContext().getString(R.string.forum_user_count) + info.userCount);
		threadCountText.setText(getContext().getString(R.string.important_topic) + info.total);
		menuButton.setVisibility(info.editable ? View.VISIBLE : View.GONE);
		if(info.editable) {
			
		}
	}
	
	/**
	 * The page-button listeners live in their own classes but change this view's pageNo and route
	 * their results to prevCallback and nextCallback.
	 */
	View.OnClickListener prevClickListener = new PrevPageClickListener(this);
	
	View.OnClickListener nextClickListener = new NextPageClickListener(this);
	
	/**
	 * 
	 * 	刷新回调
	 *
	 */
	ApiCallback refreshCallback = new FeedLoadCallback(this);
	
	/**
	 * 
	 * 	上一页回调
	 *
	 */
	ApiCallback prevCallback = new ApiCallback() {

		// Parses and pages the same way as FeedLoadCallback, but builds a fresh adapter on every
		// result and then calls setSelection(1). Example: going back from page 3 to 2 leaves
		// pageNo at 2, so prevPageCell stays attached.
		@Override
		public boolean onResult(JSONObject data, int requestId, String responseString, int responseCode, boolean isSuc) {
			
			//结束刷新
			feedListView.stopRefresh(new int[]{});
			
			feedListView.stopLoadMore();
			if(requestId == 0) {
				topItems.clear();
				feedItems.clear();
				if(data != null) {
					JSONObject content = data.optJSONObject("data");
					if(content != null) {
						JSONArray items = content.optJSONArray("threads");
						if(items != null && items.length() > 0) {
							TopicInfo threadInfo;
							for(int i=0;i<items.length();i++) {
								threadInfo = new TopicInfo(items.optJSONObject(i));
								if(threadInfo.category == 1) {
									topItems.add(threadInfo);
								} else {
									feedItems.add(threadInfo);
								}
							}
						}

						//Forum数据
						JSONObject forumData = content.optJSONObject("forum");
						if(forumData != null) {
							forumInfo.fillFromJson(forumData);
							GameFeedView.this.showForum(forumInfo);
						}
					}
				}
				
				//是否要添加分页
				if(forumInfo != null && forumInfo.total > pageNo * 30) {
					// A footer count of one or less means nextPageCell is not attached yet, so
					// this does not add it twice.
					if(feedListView.getFooterViewsCount() <= 1) {
						feedListView.addFooterView(nextPageCell, null, false);
					}
				} else {
					if(feedListView.getFooterViewsCount() > 1) {
						feedListView.removeFooterView(nextPageCell);
					}
				}
				if(pageNo > 1) {
					Logger.logInfo("headCount", "headCount:" + feedListView.getHeaderViewsCount());
					if(feedListView.getHeaderViewsCount() <= 2) {
						feedListView.addHeaderView(prevPageCell, null, false);
					}
				} else {
					if(feedListView.getHeaderViewsCount() > 2) {
						feedListView.removeHeaderView(prevPageCell);
					}
				}
				if(topItems.size() <= 0) {
					topLayout.setVisibility(View.GONE);
				} else {
					topLayout.setVisibility(View.VISIBLE);
				}
				topLayout.setTopData(topItems);
				loadingView.setVisibility(View.GONE);
				if(feedItems.size() <= 0 && topItems.size() <= 0) {
					//显示无数据状态
					showEmptyState();
				} else {
					//隐藏无数据状态
					feedListView.setPullRefreshEnable(true);
					emptyView.setVisibility(View.GONE);
					nextPageCell.setVisibility(View.VISIBLE);
				}
				// A new adapter per page change still wraps the same feedItems list; the
				// feedAdapter field is left untouched.
				GameFeedAdapter adapter = new GameFeedAdapter(1);
				adapter.setParentView(GameFeedView.this);
				adapter.setClickListener(GameFeedView.this);
				adapter.setItems(feedItems);
				feedListView.setAdapter(adapter);
				feedListView.setSelection(1);
			} else if(requestId == -1) {
				ToastUtil.show(responseString);
				showRetryState();
			} else {
				showRetryState();
			}
			
			
			return false;
		}

		
	};
	
	/**
	 * 
	 * 	下一页回调
	 *
	 */
	ApiCallback nextCallback = new ApiCallback() {

		// Handles next-page results exactly as prevCallback does. After NextPageClickListener
		// raises pageNo to 2 for the first time, pageNo > 1 attaches prevPageCell here.
		@Override
		public boolean onResult(JSONObject data, int requestId, String responseString, int responseCode, boolean isSuc) {
			
			//结束刷新
			feedListView.stopRefresh(new int[]{});
			
			feedListView.stopLoadMore();
			if(requestId == 0) {
				topItems.clear();
				feedItems.clear();
				if(data != null) {
					JSONObject content = data.optJSONObject("data");
					if(content != null) {
						JSONArray items = content.optJSONArray("threads");
						if(items != null && items.length() > 0) {
							TopicInfo threadInfo;
							for(int i=0;i<items.length();i++) {
								threadInfo = new TopicInfo(items.optJSONObject(i));
								if(threadInfo.category == 1) {
									topItems.add(threadInfo);
								} else {
									feedItems.add(threadInfo);
								}
							}
						}

						//Forum数据
						JSONObject forumData = content.optJSONObject("forum");
						if(forumData != null) {
							forumInfo.fillFromJson(forumData);
							GameFeedView.this.showForum(forumInfo);
						}
					}
				}
				
				//是否要添加分页
				if(forumInfo != null && forumInfo.total > pageNo * 30) {
					if(feedListView.getFooterViewsCount() <= 1) {
						feedListView.addFooterView(nextPageCell, null, false);
					}
				} else {
					if(feedListView.getFooterViewsCount() > 1) {
						feedListView.removeFooterView(nextPageCell);
					}
				}
				if(pageNo > 1) {
					Logger.logInfo("headCount", "headCount:" + feedListView.getHeaderViewsCount());
					if(feedListView.getHeaderViewsCount() <= 2) {
						feedListView.addHeaderView(prevPageCell, null, false);
					}
				} else {
					if(feedListView.getHeaderViewsCount() > 2) {
						feedListView.removeHeaderView(prevPageCell);
					}
				}
				if(topItems.size() <= 0) {
					topLayout.setVisibility(View.GONE);
				} else {
					topLayout.setVisibility(View.VISIBLE);
				}
				topLayout.setTopData(topItems);
				loadingView.setVisibility(View.GONE);
				if(feedItems.size() <= 0 && topItems.size() <= 0) {
					//显示无数据状态
					showEmptyState();
				} else {
					//隐藏无数据状态
					feedListView.setPullRefreshEnable(true);
					emptyView.setVisibility(View.GONE);
					nextPageCell.setVisibility(View.VISIBLE);
				}
				GameFeedAdapter adapter = new GameFeedAdapter(1);
				adapter.setParentView(GameFeedView.this);
				adapter.setClickListener(GameFeedView.this);
				adapter.setItems(feedItems);
				feedListView.setAdapter(adapter);
				feedListView.setSelection(1);
			} else if(requestId == -1) {
				ToastUtil.show(responseString);
				showRetryState();
			} else {
				showRetryState();
			}
			
			
			return false;
		}

		
	};
	
	/**
	 * 	重新拉取数据回调
	 */
	ApiCallback reloadCallback = new ApiCallback() {

		// Handles the pull-to-refresh result, which is always page 1. Unlike the other load
		// callbacks it can only remove prevPageCell, never add it. It also leaves loadingView
		// alone and sets the empty-state views inline without turning off load-more.
		@Override
		public boolean onResult(JSONObject data, int requestId, String responseString, int responseCode, boolean isSuc) {
			
			//结束刷新
			feedListView.stopRefresh(new int[]{});
			
			feedListView.stopLoadMore();
			if(requestId == 0) {
				topItems.clear();
				feedItems.clear();
				if(data != null) {
					JSONObject content = data.optJSONObject("data");
					if(content != null) {
						JSONArray items = content.optJSONArray("threads");
						if(items != null && items.length() > 0) {
							TopicInfo threadInfo;
							for(int i=0;i<items.length();i++) {
								threadInfo = new TopicInfo(items.optJSONObject(i));
								if(threadInfo.category == 1) {
									topItems.add(threadInfo);
								} else {
									feedItems.add(threadInfo);
								}
							}
						}

						//Forum数据
						JSONObject forumData = content.optJSONObject("forum");
						if(forumData != null) {
							forumInfo.fillFromJson(forumData);
							GameFeedView.this.showForum(forumInfo);
						}
					}
				}
				
				//是否要添加分页
				if(forumInfo != null && forumInfo.total > pageNo * 30) {
					if(feedListView.getFooterViewsCount() <= 1) {
						feedListView.addFooterView(nextPageCell, null, false);
					}
				} else {
					if(feedListView.getFooterViewsCount() > 1) {
						feedListView.removeFooterView(nextPageCell);
					}
				}
				// onRefresh reset pageNo to 1, so this drops a prevPageCell left attached from an
				// earlier page.
				if(pageNo <= 1 && feedListView.getHeaderViewsCount() > 2) {
					feedListView.removeHeaderView(prevPageCell);
				}
				if(topItems.size() <= 0) {
					topLayout.setVisibility(View.GONE);
				} else {
					topLayout.setVisibility(View.VISIBLE);
				}
				topLayout.setTopData(topItems);
				if(feedItems.size() <= 0 && topItems.size() <= 0) {
					//显示无数据状态
					emptyView.setVisibility(View.VISIBLE);
					actionButton.setText(R.string.write_topic_tip);
					actionText.setText(R.string.topic_empty);
					nextPageCell.setVisibility(View.GONE);
					feedListView.setPullRefreshEnable(false);
				} else {
					//隐藏无数据状态
					feedListView.setPullRefreshEnable(true);
					emptyView.setVisibility(View.GONE);
					nextPageCell.setVisibility(View.VISIBLE);
				}
				// Binds the feedAdapter field, not an adapter made by prevCallback or
				// nextCallback; both kinds share feedItems, so either shows the refreshed rows.
				if(feedAdapter == null) {
					feedAdapter = new GameFeedAdapter(1);
					feedAdapter.setParentView(GameFeedView.this);
					feedAdapter.setClickListener(GameFeedView.this);
					feedAdapter.setItems(feedItems);
				}
				feedListView.setAdapter(feedAdapter);
			} else if(requestId == -1) {
				ToastUtil.show(responseString);
				showRetryState();
			} else {
				showRetryState();
			}
			
			
			return false;
		}

		
	};
	/**
	 * 	显示无数据状态
	 */
	final void showEmptyState() {
		// In the empty state, pull-to-refresh and load-more are off and the next-page cell is
		// hidden. The action button gets the write_topic_tip label, which onClick reads back to
		// mean that a tap opens the post composer.
		feedListView.setPullRefreshEnable(false);
		feedListView.setPullLoadEnable(false);
		emptyView.setVisibility(View.VISIBLE);
		nextPageCell.setVisibility(View.GONE);
		actionButton.setText(R.string.write_topic_tip);
		actionText.setText(R.string.topic_empty);
	}

	/**
	 * The retry state matches the empty state, but it also hides the loading view and labels the
	 * action button retry, which onClick maps to calling show2 again.
	 */
	final void showRetryState() {
		feedListView.setPullRefreshEnable(false);
		feedListView.setPullLoadEnable(false);
		nextPageCell.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		actionButton.setText(R.string.retry);
		actionText.setText(R.string.topic_wrong);
	}
	
	/**
	 * The keyboard is hidden for this view's window only when the activity has a focused view.
	 */
	private void hideKeyboard() {
		if(activity.getCurrentFocus() != null) {
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Builds the login prompt. Its negative button opens login through LoginPopListener and its
	 * positive button only dismisses it through CancelPopListener.
	 */
	private void initPopupMenu() {
		popupMenu = new ConfirmPopup(getContext());
		popupMenu.setTitle(getContext().getString(R.string.please_login_first));
		popupMenu.setMessage(getContext().getString(R.string.want_to_login_now));
		popupMenu.setNegativeButton(getContext().getString(R.string.login), new LoginPopListener(this));
		popupMenu.setPositiveButton(getContext().getString(R.string.not_now), new CancelPopListener(this));
	}
	
	/**
	 * The popup is created on first use; a call while it is showing dismisses it instead of
	 * showing it again.
	 */
	private void togglePopupMenu() {
		if(popupMenu == null) {
			initPopupMenu();
		}
		if(popupMenu.isShowing()) {
			popupMenu.dismiss();
		} else {
			popupMenu.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_top:
			//一键回到顶部
			if(feedItems != null && feedItems.size() > 0){
				feedListView.smoothScrollToPosition(0);
			}
			break;
		case R.id.btn_back:
			goBack();
			break;
		case R.id.btn_save:
			// A send needs text or at least one chosen picture; with neither, a toast is shown and
			// nothing is sent. The text is copied to contentText because submitPost runs again
			// later from the upload callback.
			String content = inputEditText.getText().toString();
			
			//取出选择的图片
			picPaths = chosePicLayout.getChosePic();
			 //判断逻辑
            if (HtmlEntities.isEmptyOrNull(content) &&
                    (picPaths == null || picPaths.size() == 0)) {
                //提示发送资讯内容为空 
                ToastUtil.show(getContext().getString(R.string.reply_null));
                return;
            } 
            contentText = content;
            if(loadingDialog == null){
                loadingDialog = new LoadingDialog(getContext());
                loadingDialog.setMessage(getContext().getString(R.string.wait));
            }
            
            // The dialog is reused between posts and is dismissed by the send or upload
            // callbacks, or by submitPost when the first picture file is missing.
            if(!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            submitPost();
            break;
		case R.id.btn_action: {
			//无数据时发帖，出错时重新加载
			if(getResources().getString(R.string.write_topic_tip).equals(actionButton.getText().toString().trim())) {
				// Logged-in users go straight to FeedPostView with this forum; everyone else gets
				// the login popup.
				if(AccountManager.getInstance().isLoggedIn()) {
					ViewParam param = new ViewParam();
					param.data = forumInfo;
					activity.pushPage(FeedPostView.class, param);
					break;
				}
				togglePopupMenu();
				break;
			}
			// A retry label reloads from page 1 through show2; any other label does nothing.
			if(getResources().getString(R.string.retry).equals(actionButton.getText().toString().trim())) {
				show2();
			}
			break;
		}
		case R.id.emoji:
			hideKeyboard();
			// There are three cases. With the face panel open, the bottom panel closes and the
			// keyboard returns. With the picture panel open, it is swapped for the face panel.
			// With the bottom panel closed, it opens with faces after 200 ms on a new Handler,
			// after the keyboard hide request above.
			if(bottomPanel.getVisibility() == View.VISIBLE) {
				if(faceLayout.getVisibility() == View.VISIBLE) {
					faceLayout.setVisibility(View.GONE);
					bottomPanel.setVisibility(View.GONE);
					showInputKeyboard(inputEditText);
				} else {
					chosePicLayout.setVisibility(View.GONE);
					faceLayout.setVisibility(View.VISIBLE);
				}
				
			} else {
				new Handler().postDelayed(new ShowFaceRunnable(this), 200);
			}
			break;
		case R.id.pic:
			hideKeyboard();
			// The same three cases as the emoji button with the two panels swapped, except that
			// closing the picture panel does not bring the keyboard back.
			if(bottomPanel.getVisibility() == View.VISIBLE) {
				if(chosePicLayout.getVisibility() == View.VISIBLE) {
					chosePicLayout.setVisibility(View.GONE);
					bottomPanel.setVisibility(View.GONE);				
				} else {
					faceLayout.setVisibility(View.GONE);
					chosePicLayout.setVisibility(View.VISIBLE);
				}
			} else {
				new Handler().postDelayed(new ShowPicRunnable(this), 200);
			}
			break;
		case R.id.edt_input:
			// Tapping the text box closes the bottom panel and both of its children, leaving only
			// the keyboard.
			bottomPanel.setVisibility(View.GONE);
			chosePicLayout.setVisibility(View.GONE);
			faceLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_menu:
			// A logged-in user opens FeedPostView for this forum. Otherwise a TipDialog offers
			// login: its login button sends OverlaysService the dismiss action and starts
			// LoginActivity with FLAG_ACTIVITY_NEW_TASK.
			if(AccountManager.getInstance().isLoggedIn()) {
				ViewParam viewParam = new ViewParam();
				viewParam.data = forumInfo;
				activity.pushPage(FeedPostView.class, viewParam);
			} else {
			
				TipDialog mTipDialog = new TipDialog(getContext());
			     mTipDialog.setTitle(getContext().getString(R.string.please_login_first));
			     mTipDialog.setMessage(getContext().getString(R.string.feed_menu_login_tip));
			     mTipDialog.setNegativeButton(getContext().getString(R.string.login), new DialogButtonListener() {
					
					@Override
					public void onButtonClick(View view, DMCommonDialog dialog) {
						dialog.dismiss();
							
						Intent stopService = new Intent();
												
						stopService.setClass(getContext(), OverlaysService.class);
						stopService.setAction("com.selritra.all.dismiss");
						getContext().startService(stopService);
						Intent intent = new Intent(getContext(),LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getContext().startActivity(intent);
							
					}
				});
				mTipDialog.setPositiveButton(getContext().getString(R.string.not_now), new LoginNotNowListener(this));
				mTipDialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TopicInfo info = (TopicInfo) parent.getAdapter().getItem(position);
		ViewLauncher.openFeedPost(getContext(), info, "0");
	}

	
	//用作于累加图片上传的路径
	ArrayList uploadedUrls = new ArrayList();
	/**
	 * Local paths of pictures still waiting to upload. btn_save refills it from chosePicLayout,
	 * and UploadImageCallback removes each path once its URL has been added to uploadedUrls.
	 */
	ArrayList picPaths = new ArrayList();

	@Override
	public void onRefresh() {
		pageNo = 1;
		ThreadApi.getInstance().listThreads(forumInfo.count, 1, 30, reloadCallback);
	}

	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new StopRefreshTask(),2000);
	}

	@Override
	public boolean onBackPressed() {
		if(replyPanel.getVisibility() == View.VISIBLE) {
			replyPanel.setVisibility(View.GONE);
			return true;
		}
		return super.onBackPressed();
	}
	@Override
	public String getTag() {
		return "GameFeedListView";
	}

	@Override
	public void onIndexChanged(int position) {
		if(AccountManager.getInstance().isLoggedIn()) {
			selectedThread = (TopicInfo) feedItems.get(position);
			if(selectedThread != null) {

				if(replyPanel.getVisibility() == View.GONE) {
					replyPanel.setVisibility(View.VISIBLE);
				}
				inputEditText.requestFocus();
				showInputKeyboard(inputEditText);
			}
		} else {
			togglePopupMenu();
		}
	}
	
	/**
	 * Ends only the load-more indicator; onLoadMore posts it with a delay.
	 */
	class StopRefreshTask implements Runnable {

		@Override
		public void run() {
			feedListView.stopLoadMore();
		}
	}

	/**
	 * Receives the sendReply result; on success SendPostCallback clears the input and the chosen
	 * pictures.
	 */
	ApiCallback sendCallback = new SendPostCallback(this);
	
	/**
	 * Uses the token of the activity's focused view. If the context is not a BaseActivity or
	 * nothing has focus, the exception is caught and ignored, so this call never throws.
	 */
	public void hideKeyboardSafely() {
		try {
			BaseActivity baseActivity = (BaseActivity) getContext();
			//隐藏软键盘
			((InputMethodManager) baseActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(baseActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}
	/**
	 * Reply text captured when send is tapped; sendReply reads this field, not the live EditText.
	 */
	String contentText = "";
	
    /**
     * Works as a loop across callbacks. While picPaths has entries, it uploads the first one and
     * returns; UploadImageCallback removes that path and calls this again. Once picPaths is empty,
     * it sends contentText with every collected URL. Example with pictures A and B: upload A,
     * callback, upload B, callback, then sendReply with both URLs.
     */
    public void submitPost() {
    	 if(picPaths != null && picPaths.size() > 0) {
    		 //处理图片的上传，通过CallBack处理
              String picPath = (String) picPaths.get(0);
              File file = new File(picPath);
              // When the first path does not exist on disk, no request is made and the loading
              // dialog is dismissed.
              if(file.exists()) {
                currentPicPath = picPath;
    			ChatUploadApi.getInstance().uploadImage(file, uploadCallback);
               } else if (loadingDialog != null) {
                loadingDialog.dismiss();
               }
            } else {
                //只有文本信息
    			if(selectedThread != null) {
    				// The reply is sent only when onIndexChanged has chosen a thread.
    				ThreadApi.getInstance().sendReply(selectedThread.topicId, AccountManager.getInstance().getUserId(), contentText, uploadedUrls, sendCallback);
    			}
            }
    }
    
    /**
     * Focuses inputEditText first, then asks the input method to show the keyboard for the given
     * view with SHOW_IMPLICIT.
     */
    public void showInputKeyboard(View view) {
        //弹出键盘
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Path of the picture whose upload is in progress; UploadImageCallback removes exactly this
     * value from picPaths.
     */
    String currentPicPath = "";
    
    
    /**
     * One instance serves every upload of a submission, since submitPost passes it for each
     * picture in turn.
     */
    JsonCallback uploadCallback = new UploadImageCallback(this);
}
