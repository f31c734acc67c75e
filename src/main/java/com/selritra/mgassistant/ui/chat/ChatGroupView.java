/*
 * Floating window for one group conversation. onInit binds the layout and reads the ChatItem from
 * viewParam.data to get chatId. It also marks this chat as current in MessageManager, styles the
 * window by viewParam.dataType, builds the message popups and registers for events. onShow fills
 * the shared messages list, which the adapter displays, from local storage and then pulls from the
 * server; onRefresh pages further local history or pulls newer messages. Sending inserts locally
 * first and then either uploads a file or sends the text. onDetachedFromWindow undoes the
 * registration and the current-chat mark.
 */
package com.selritra.mgassistant.ui.chat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.chat.adapter.ChatMessageAdapter;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.ChatUser;
import com.selritra.mgassistant.chat.model.UserCache;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.ui.ChatFootLayout;
import com.selritra.mgassistant.ui.SendListener;
import com.selritra.mgassistant.ui.cell.CellClickListener;
import com.selritra.mgassistant.ui.cell.MessageActionListener;
import com.selritra.mgassistant.ui.cell.SelectionListener;
import com.selritra.mgassistant.ui.dialog.ShareToAppData;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.ui.pop.QuickActionPopup;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.FeedItem;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ReplaceableView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.widget.DMScrollLoadListView;
import com.selritra.ui.widget.RefreshListener;
import com.selritra.util.DensityUtil;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatGroupView extends BaseView implements View.OnClickListener,
		SendListener, CellClickListener,
		SelectionListener, MessageActionListener , ReplaceableView,
		RefreshListener {
	/**
	 * The right button's label depends on item.type; a type not listed keeps the initial label
	 * from the line below.
	 */
	void showFailureDialog(FeedItem item) {
		
		TipDialog dialog = new TipDialog(getContext());
		dialog.setTitleText(getContext().getString(2131231044));
		dialog.setContentText(getContext().getString(2131231273));		
		dialog.setLeftButton(getContext().getString(2131231274), new DismissDialogListener(this));
		
		String actionName = "";
		if (item.type == 11) {
			actionName = getContext().getString(2131231275);
		} else if (item.type == 5) {
			actionName = getContext().getString(2131231276);	
		} else if (item.type == 8) {
			actionName = getContext().getString(2131231277);	
		} else if (item.type == 8) {
			actionName = getContext().getString(2131231277);	
		} else if (item.type == 7) {
			actionName = getContext().getString(2131231278);	
		} else if (item.type == 9) {
			actionName = getContext().getString(2131231279);	
		} else if (item.type == 0) {
			actionName = getContext().getString(2131231280);	
		}  else if (item.type == 16) {
			actionName = getContext().getString(2131231281);
		} 
		
		dialog.setRightButton(actionName,  new CloseDialogListener(this));
		dialog.show();
		
	}
	
	
	/**
	 * Shown in place of footLayout when the account is not logged in, so the login button replaces
	 * the input area.
	 */
	View offlineBar;
	Button loginButton;
	
	/**
	 * Copied from viewParam.dataType in onInit; 3 and 4 select the styling there, and closeView
	 * uses it to pick which manager to pop.
	 */
	private int viewMode = 0;
	private TextView titleText;
	private View extraButton;
	private ImageView closeButton;
	private ImageView dismissButton;

	/**
	 * defaultMenu opens on a tap, typeOneMenu on a long click of a type 1 message, and
	 * typeOtherMenu on any other long click.
	 */
	QuickActionPopup defaultMenu;
	QuickActionPopup typeOneMenu;
	QuickActionPopup typeOtherMenu;

	private RelativeLayout rootLayout;
	private RelativeLayout inputContainer;
	private TextView actionText;
	/**
	 * Set from target.messageId in onInit; every MessageManager query, insert and pull here is
	 * keyed by it.
	 */
	long chatId = 0;

	DMScrollLoadListView messageList;
	ChatFootLayout footLayout;
	FrameLayout bottomFrame;
	

	ChatMessageAdapter messageAdapter;
	ChatItem target;
	ShareToAppData dialogHost;
	/**
	 * The same list object is handed to the adapter with setItems, so edits here appear after
	 * notifyDataSetChanged. Older pages are inserted at index 0 and sent messages are appended.
	 */
	List<ChatMessage> messages;
	/**
	 * Recorded on each tap or long click so the popup item listeners know which message to act on.
	 */
	ChatMessage selectedMessage;

	private String defaultTitle = getContext().getString(2131230965);

	public SaveMessagesTask presenter;
	/**
	 * historyCallback is used by the pull in onShow, and latestCallback by the pull in onRefresh.
	 */
	ResponseCallback historyCallback = new LatestMessagesCallback(this);
	ResponseCallback latestCallback = new OlderMessagesCallback(this);

	EventListener eventListener = new ChatGroupEventListener(this);
	JsonCallback networkListener = new PromoResponseHandler(this);

	/**
	 * Written by onLayout and read by onInterceptTouchEvent.
	 */
	private boolean keyboardShown;
	/**
	 * hasOlder is refreshed from hasMoreGroupMessages on every local load and gates local paging
	 * in onRefresh.
	 */
	private boolean hasOlder = false;
	private boolean hasNewer = true;
	/**
	 * Bottom edge from the first layout pass; 0 means no layout has happened yet.
	 */
	private int baseHeight;

	public ChatGroupView(Context context) {
		super(context);
	}

	AdapterView.OnItemClickListener defaultMenuListener = new UserActionItemListener(this);
	AdapterView.OnItemClickListener typeOneMenuListener = new ChatMenuClickListener(this);
	AdapterView.OnItemClickListener typeOtherMenuListener = new ChatMenuRetryListener(this);
	
	/**
	 * A second call while the popup is open closes it. position is the cell's type code and
	 * selects the horizontal offset; codes other than 1, 2 and 3 show nothing. The vertical offset
	 * lifts the popup above the anchor by its height plus 44dp. Example at 1x density with a
	 * 200px-wide anchor: code 1 gives |100-15| = 85, code 3 gives 57, and code 2 gives 75.
	 */
	private void showPopup(View v, int position, QuickActionPopup pop) {
		if (pop == null)
			return;
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			if (position == 1) {
				pop.showAsDropDown(
						v,
						Math.abs(v.getWidth()
								/ 2
								- DensityUtil.dip2px(
										15.0F, getContext())),
						-v.getHeight()
								- DensityUtil.dip2px(44.0F,
										getContext()));
			} else if (position == 3) {
				pop.showAsDropDown(v, v.getWidth() / 2
						- DensityUtil.dip2px(43.0F, getContext()), -v.getHeight()
						- DensityUtil.dip2px(44.0F, getContext()));
			} else if (position == 2) {
				pop.showAsDropDown(v, v.getWidth() / 2
						- DensityUtil.dip2px(25.0F, getContext()), -v.getHeight()
						- DensityUtil.dip2px(44.0F, getContext()));
			}
		}
	}

	/**
	 * Below API 11 only the older text ClipboardManager exists. From API 11 the content one is
	 * used with a ClipData. Both store the trimmed text.
	 */
	@SuppressLint("NewApi")
	void copyToClipboard(String text) {
		if (Build.VERSION.SDK_INT < 11) {
			ClipboardManager clipboard = (ClipboardManager) getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(text.trim());
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("", text.trim());
			clipboard.setPrimaryClip(clip);
		}
	}

	/**
	 * The view's drawing rect is moved to its on-screen position so it can be compared with the
	 * event's raw screen coordinates. A null view or event counts as outside.
	 */
	private boolean isTouchInside(MotionEvent ev, View view) {
		boolean rv = false;
		if (view != null && ev != null) {
			float x = ev.getRawX();
			float y = ev.getRawY();
			int[] location = new int[2];
			Rect rect = new Rect();
			view.getLocationOnScreen(location);
			view.getDrawingRect(rect);
			rect.offsetTo(location[0], location[1]);
			rv = rect.contains((int) x, (int) y);
		}
		return rv;
	}

	/**
	 * Blank content shows a toast and nothing is stored. Types 3 and 2 carry a file path, which is
	 * kept in extraText; other types keep the text in content. The local insert happens first so
	 * its row id can be passed to the upload or send callback.
	 */
	void sendMessage(int type, final String content, int duration) {

		if (HtmlEntities.isEmptyOrNull(content.trim())) {
			ToastUtil.show(getContext().getString(2131231282));
			return;
		}
		
		ChatMessage chatMessage = new ChatMessage();

		chatMessage.user = MessageManager.getInstance().createSelfUser();
		if (type == 3 || type == 2) {
			chatMessage.extraText = content;
		} else {
			chatMessage.content = content;
		}
		chatMessage.type = type;
		chatMessage.textStyle = 1;
		chatMessage.chatId = chatId;
	    chatMessage.timeStamp = System.currentTimeMillis();
	    chatMessage.duration = duration;

		final long messageId = MessageManager.getInstance()
				.insertGroupMessage(target, chatMessage);
		if (messages != null) {
			messages.add(chatMessage);
		}
		if (messageAdapter != null) {
			messageAdapter.notifyDataSetChanged();
		
		}
		messageList.smoothScrollToPosition(messageAdapter.getCount());
		// If the file at extraText does not exist, the message stays stored locally and no upload
		// or send starts.
		if (chatMessage.type == 3  || type == 2){
			// the file is uploaded first, the message is sent from the callback
			ImageUrlCallback callback = new ImageUrlCallback(this, chatMessage, messageId, type, duration);
			File f = new File(chatMessage.extraText);
			if (f.exists()) {
				if (chatMessage.type == 3) {
					ChatUploadApi.getInstance().uploadImage(f, callback);
				} else if (type == 2) {
					ChatUploadApi.getInstance().uploadAudio(f, callback);
				}
			}			
		} else {
			resendMessage(chatMessage, messageId, content, type, duration);
		}



	}



	/**
	 * Scans from index 0 and returns the first positive msgId, or 0 if there is none. Example: ids
	 * [0, 42, 57] give 42.
	 */
	private long getMaxId() {
		if (messages != null && messages.size() > 0) {
			for (int i = 0; i < messages.size(); ++i) {
				ChatMessage msg = messages.get(i);
				if (msg != null && msg.msgId > 0) {
					return msg.msgId;
				}
			}
		}

		return 0;
	}

	/**
	 * Same scan as getMaxId but over timeStamp; it is the local paging cursor used in
	 * reloadMessages and onRefresh.
	 */
	private long getMaxTimeStamp() {
		if (messages != null && messages.size() > 0) {
			for (int i = 0; i < messages.size(); ++i) {
				ChatMessage msg = messages.get(i);
				if (msg != null && msg.timeStamp > 0) {
					return msg.timeStamp;
				}
			}
		}

		return 0;
	}



	/**
	 * Scans from the end of the list instead. Example: ids [0, 42, 57] give 57; an empty or null
	 * list gives 0.
	 */
	final long getMinId() {
		if (messages != null && messages.size() > 0) {
			for (int i = messages.size() - 1; i >= 0; --i) {
				ChatMessage msg = messages.get(i);
				if (msg != null && msg.msgId > 0) {
					return msg.msgId;
				}
			}
		}

		return 0;
	}

	/**
	 * One eventListener is registered under three event ids. unregisterListeners must remove the
	 * same ids with the same instance.
	 */
	private void registerListeners() {
		EventBus.getInstance().addListener(4115,
				eventListener);
		EventBus.getInstance().addListener(8193,
				eventListener);
		EventBus.getInstance().addListener(8194,
				eventListener);
	}

	private void unregisterListeners() {
		EventBus.getInstance().removeListener(4115,
				eventListener);
		EventBus.getInstance().removeListener(8193,
				eventListener);
		EventBus.getInstance().removeListener(8194,
				eventListener);
	}

	/**
	 * The list is cleared first, so the getMaxTimeStamp and getMaxId calls below see no messages
	 * and pass 0. The adapter is built only once. Later reloads just notify it, because the list
	 * object it holds is the same one.
	 */
	private void reloadMessages() {
		if (null == this.messages) {
			this.messages = new ArrayList<ChatMessage>();
		} else {
			this.messages.clear();
		}

		long begin = System.currentTimeMillis();
		List<ChatMessage> data = MessageManager.getInstance().queryGroupMessages(chatId, getMaxTimeStamp(), 50);
		hasOlder = MessageManager.getInstance().hasMoreGroupMessages(chatId, getMaxId(), 50);
		this.messages.addAll(data);
		Logger.logInfo("chat", "data.addAll" + ":"
				+ String.valueOf(System.currentTimeMillis() - begin));
		if (this.messageAdapter == null) {
			this.messageAdapter = new ChatMessageAdapter();
			this.messageAdapter.setAnchorView(this);
			this.messageAdapter.setPortraitClickListener(this);
			this.messageAdapter.setBalloonLongClickListener(this);
		}
		if (messageList.getAdapter() == null) {
			this.messageAdapter.setItems(messages);
			this.messageList.setAdapter(messageAdapter);
		} else {
			this.messageAdapter.notifyDataSetChanged();
		}
		Logger.logInfo(
				"chat",
				"setAdapter"
						+ ":"
						+ String.valueOf(System.currentTimeMillis() - begin));
		// Asks for a position past the last item so that the newest messages are in view.
		this.messageList.setSelection(messageAdapter.getCount() + 1);
	}

	private void hideKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Requires viewParam.data to be a ChatItem, because target and chatId are taken from it before
	 * anything else uses them.
	 */
	@Override
	public void onInit() {
		super.onInit();

		Logger.logInfo("chatview", "init");
		setContentView(R.layout.float_chat_group_view);
		messageList = (DMScrollLoadListView) findViewById(R.id.list);
		footLayout = (ChatFootLayout) findViewById(R.id.foot);
		closeButton = (ImageView) findViewById(R.id.close_window);
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		inputContainer = (RelativeLayout) findViewById(R.id.input_container);

		bottomFrame = (FrameLayout) findViewById(R.id.bottom_wrapper);

		titleText = (TextView) findViewById(R.id.window_title);
		extraButton = findViewById(R.id.message_extra_button);
		actionText = (TextView) findViewById(R.id.action_bar_text);
		dismissButton = (ImageView) findViewById(R.id.dismiss);
		offlineBar = findViewById(R.id.offline_bar);
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		extraButton.setOnClickListener(this);
		actionText.setOnClickListener(this);
		dismissButton.setOnClickListener(this);
		messageList.setOnScrollLoadListener(this);
		target = (ChatItem) this.viewParam.data;
		chatId = target.messageId;
		
		// Marks this chat as the one open in MessageManager and zeroes its unread count;
		// onDetachedFromWindow clears the mark.
		MessageManager.getInstance().chatMode = 5;
		MessageManager.getInstance().currentTargetId = chatId;
		MessageManager.getInstance().updateUnreadCount(chatId, 0);
		actionText.setVisibility(View.GONE);
		
		 if (AccountManager.getInstance().isLoggedIn()) {
			 footLayout.setVisibility(View.VISIBLE);
			 offlineBar.setVisibility(View.GONE);
		 } else {
			 offlineBar.setVisibility(View.VISIBLE);
			 footLayout.setVisibility(View.GONE);
		 }

		if (this.viewParam != null) {
			this.viewMode = this.viewParam.dataType;
		}

		// Mode 3 draws transparently with no close button. Mode 4 draws an opaque panel with side
		// margins; its bottom margin is 50dp in portrait and 5dp in landscape.
		if (this.viewMode == 3) {
			rootLayout.setBackgroundColor(0x00000000);
			inputContainer.setBackgroundColor(0x00000000);
			closeButton.setVisibility(View.GONE);
		} else if (this.viewMode == 4) {
			rootLayout.setBackgroundColor(getResources().getColor(
					2131165190));
			inputContainer.setBackgroundResource(2130837802);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inputContainer.getLayoutParams();
			lp.leftMargin = DensityUtil.dip2px(20.0F, getContext());
			lp.rightMargin = DensityUtil.dip2px(20.0F, getContext());
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				lp.bottomMargin = DensityUtil.dip2px(50.0F, getContext());
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				lp.bottomMargin = DensityUtil.dip2px(5.0F, getContext());
			}
			inputContainer.setLayoutParams(lp);
			closeButton.setVisibility(View.VISIBLE);
			extraButton.setVisibility(View.GONE);
		}

		// Measuring with unspecified specs gives inputContainer a measured size before the first
		// layout pass.
		int w = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		inputContainer.measure(w, h);

		defaultMenu = new QuickActionPopup(getContext(),
				2131034116, defaultMenuListener);
		typeOneMenu = new QuickActionPopup(getContext(),
				2131034118, typeOneMenuListener);
		typeOtherMenu = new QuickActionPopup(getContext(),
				2131034119, typeOtherMenuListener);
		UserCache.clearUsers();
		registerListeners();
		// extra is optional, so dialogHost stays null when no ShareToAppData is passed.
		if (viewParam != null && viewParam.extra != null) {
			dialogHost = (ShareToAppData) viewParam.extra;
		}

	}



	@Override
	public void onSend(int type, String content, int duration) {
		sendMessage(type, content, duration);
	}

	 /**
	  * Only mode 3 opens the member list, passing chatId as the view data.
	  */
	 public void openMessageView(View v) {
		if (this.viewMode == 3){
			ViewParam vParam = new ViewParam();
			vParam.data = chatId;
			MFWindowManager.getInstance().open(MemberListView.class, vParam);
		}
	 }

	@Override
	public void onCellClick(View view, int type, ChatMessage message) {
		selectedMessage = message;
		showPopup(view, type, defaultMenu);
	}

	/**
	 * Opens the picture viewer through whichever manager type hosts this view; any other manager
	 * does nothing.
	 */
	@Override
	public void onItemSelected(ChatMessage message) {
		if (getManager() != null) {
			if (getManager() instanceof MFFloatManager) {
				ViewParam vParam = new ViewParam();
				vParam.data = message;
				((MFFloatManager) getManager()).open(FloatBigPictureView.class, vParam);
			} else if (getManager() instanceof MFWindowManager) {
				ViewParam vParam = new ViewParam();
				vParam.data = message;
				((MFWindowManager) getManager()).open(FloatBigPictureView.class, vParam);
			}
		}
	}

	/**
	 * Repeats the blank check because it is also called directly. The callback gets the local
	 * message and its row id so the result can be applied to that stored entry.
	 */
	public void resendMessage(ChatMessage chatMessage, long messageId, String content, int type, int duration) {
		if (HtmlEntities.isEmptyOrNull(content.trim())) {
			ToastUtil.show(getContext().getString(2131231282));
			return;
		}
		MessageManager.getInstance().sendGroupMessage(target.messageId, content, type, duration, new GroupMessageSendCallback(this, chatMessage, messageId, content));
	}

	/**
	 * Tapping one's own portrait opens the my-info link and asks OverlaysService to end the
	 * function. Tapping another user opens FloatUserInfoView only when hosted by MFWindowManager.
	 */
	@Override
	public void onSelect(ChatUser user) {
		if (user != null) {
			if (user.id == MessageManager.getInstance().createSelfUser().id) {
				String url = UrlRouter.myInfoUrl;
				UrlRouter.openAppScheme(getContext(), url);
				Intent intent = new Intent(getContext(), OverlaysService.class);
				intent.setAction("com.selritra.bubble.end_function");
				getContext().startService(intent);
			} else {
				UserInfo2 info = new UserInfo2();
				info.uid = user.id;
				info.nickname = user.nickName;
				info.avatar = user.avatar;
				ViewParam vParam = new ViewParam();
				vParam.data = info;
				if (getManager() instanceof MFWindowManager) {
					MFWindowManager.getInstance().open(FloatUserInfoView.class,
							vParam);
				} else if (getManager() instanceof MFFloatManager) {
				}

			}

		}
	}

	/**
	 * Examines only the newest end of the list, at most 9 entries: on the tenth iteration count
	 * reaches 10 and it returns false. Non-positive ids never match.
	 */
	public boolean hasMessageWithId(long msgId) {

		if (msgId <= 0) {
			return false;
		}

		if (messages != null && messages.size() > 0) {
			int count = 0;
			for (int i = messages.size() - 1; i >= 0; --i) {
				++count;
				if (count >= 10) {
					return false;
				}

				ChatMessage msg = messages.get(i);
				if (msg.msgId > 0 && msg.msgId == msgId) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public void onShow() {

		super.onShow();
		footLayout.setOnSendListener(this);
		reloadMessages();

		// Local data is shown first; the server pull then uses the id from the end of the list as
		// its cursor, with a page size of 50.
		MessageManager.getInstance().pullMessages(chatId,
				5, getMinId(), 0, 50,
				historyCallback);
		List<Long> dataList = new ArrayList<Long>();
		dataList.add(chatId);
		

	}

	/**
	 * Pops the manager that matches the mode set in onInit; any other mode does nothing.
	 */
	public void closeView(View v) {
		if (this.viewMode == 3) {
			MFWindowManager.getInstance().pop();
		} else if (this.viewMode == 4) {
			MFFloatManager.getInstance().pop();
		}
	}

	@Override
	public void onCellLongClick(View view, int type, ChatMessage message) {
		selectedMessage = message;
		if (message.type == 1) {
			showPopup(view, type, typeOneMenu);
		} else {
			showPopup(view, type, typeOtherMenu);
		}
	}

	public void closeFloatView(View v) {
		MFFloatManager.getInstance().pop();
	}

	/**
	 * The same viewParam, and so the same ChatItem, is handed on to the recording view.
	 */
	public void openRecordView(View v) {
		MFFloatManager.getInstance().open(FloatShortcutChatView.class, viewParam);

	}

	@Override
	public void onPause() {
		super.onPause();
		

	}

	/**
	 * Back first closes the footer's extra panel and consumes the press; only without it does the
	 * default handling run.
	 */
	@Override
	public boolean onBackPressed() {
		if (footLayout.isExtraPanelShowing()) {
			footLayout.hideExtraPanel();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public String getTag() {
		return "FloatChatGroupView";
	}

	@Override
	public void onHide() {
		super.onHide();
		if (target != null) {
			titleText.setText(target.text);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_extra_button:
			openRecordView(v);
			break;
		case R.id.close_window:
			closeFloatView(v);
			break;
		case R.id.dismiss:
			closeView(v);
			break;
		case R.id.action_bar_text:
		case R.id.window_title:
			openMessageView(v);
			break;
		// The overlay service is suspended and told to dismiss everything before the login screen
		// opens. FLAG_ACTIVITY_NEW_TASK is needed because the context is not required to be an
		// Activity.
		case R.id.login:
			OverlaysService.isSuspended=true;
			Intent intent = new Intent();
			intent.setClass(getContext(), OverlaysService.class);
			intent.setAction("com.selritra.all.dismiss");
			getContext().startService(intent);
			Intent loginIntent = new Intent(getContext(), LoginActivity.class);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(loginIntent);
			break;
		}

	}

	/**
	 * The current-chat mark is reset only if it still points at this chat, so a chat opened later
	 * keeps its own mark.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterListeners();
		if (MessageManager.getInstance().currentTargetId == chatId) {
			MessageManager.getInstance().chatMode = 0;
			MessageManager.getInstance().currentTargetId = 0;	
		}

	}

	/**
	 * A touch outside the footer while the keyboard is up only hides the keyboard and is consumed,
	 * so the list does not react to it. The extra panel is handled the same way, after the
	 * keyboard check.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isTouchInside(ev, footLayout) && keyboardShown == true) {
			hideKeyboard();
			return true;
		}

		if (!isTouchInside(ev, footLayout)
				&& footLayout.isExtraPanelShowing() == true) {
			footLayout.hideExtraPanel();
			return true;
		}

		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// a layout shorter than the first one means the soft keyboard is open
		if (baseHeight == 0) {
			baseHeight = b;
		} else {
			// Example: a first layout with b = 1800 followed by one with b = 1100 sets
			// keyboardShown; returning to 1800 clears it.
			if (b < baseHeight) {
				keyboardShown = true;
			} else {
				keyboardShown = false;
			}
		}

	}

	/**
	 * While hasOlder holds, the next 50 stored messages are prepended. Selecting position
	 * data.size() keeps the previously first row at the top. For example, with 50 rows added, the
	 * old row 0 is now at 50. Only when no older local data remains does it pull newer messages
	 * from the server, using getMaxId as the cursor.
	 */
	@Override
	public void onRefresh() {
		List<ChatMessage> data = null;
		if (hasOlder) {
			data = MessageManager.getInstance().queryGroupMessages(chatId,
					getMaxTimeStamp(), 50);
			hasOlder = MessageManager.getInstance().hasMoreGroupMessages(chatId,
					getMaxId(), 50);
			this.messages.addAll(0, data);
			messageAdapter.notifyDataSetChanged();
			this.messageList.setSelection(data.size());
			messageList.resetHeader();
			return;
		}
		
		if (hasNewer) {
			MessageManager.getInstance().pullMessages(chatId,
					5, 0, getMaxId(), 50,
					latestCallback);
		}
		
	}
}
