/*
 * Runs the screen for one group chat session. onInit binds the layout, reads the session from the
 * view parameter and marks it in MessageManager as the current target, clearing its unread count.
 * show2 then loads stored messages and pulls newer ones from the server. Sending stores a message
 * locally and shows it at once, then uploads its image or audio file or sends its text through
 * resendMessage. Pulling the list down prepends older stored messages while hasMoreHistory is set
 * and otherwise asks the server. onDetachedFromWindow undoes the event registration and the target
 * marking.
 */
package com.selritra.mgassistant.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.chat.adapter.ChatMessageAdapter;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.ChatUser;
import com.selritra.mgassistant.chat.model.UserCache;
import com.selritra.mgassistant.ui.ChatFootLayout;
import com.selritra.mgassistant.ui.RoomUserListView;
import com.selritra.mgassistant.ui.SendListener;
import com.selritra.mgassistant.ui.cell.CellClickListener;
import com.selritra.mgassistant.ui.cell.SelectionListener;
import com.selritra.mgassistant.ui.dialog.ShareToAppData;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.ui.pop.MenuItem2;
import com.selritra.mgassistant.ui.pop.PopMenuListener;
import com.selritra.mgassistant.ui.pop.PopMenuWindow;
import com.selritra.mgassistant.ui.pop.QuickActionPopup;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.FeedItem;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ReplaceableView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.widget.DMScrollLoadListView;
import com.selritra.ui.widget.RefreshListener;
import com.selritra.util.DensityUtil;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatView extends SwipeBackView implements OnClickListener,
		SendListener,
		CellClickListener,
		SelectionListener,
		ReplaceableView,
		RefreshListener{
	
	/**
	 * The same list object is handed to the adapter in loadMessages, so any add here shows after
	 * notifyDataSetChanged. Older rows sit toward index 0, since onRefresh prepends there and
	 * sending appends.
	 */
	List messages;

	ChatItem chatSession;
	ChatMessage selectedMessage;

	private RelativeLayout titleBar;

	DMScrollLoadListView listView;
	ChatFootLayout footLayout;

	private TextView titleView;
	FrameLayout contentContainer;

	private ImageView backButton;
	private ImageButton settingsButton;
	private ImageButton moreButton;

	View loginHintView;
	private Button actionButton;

	ChatMessageAdapter chatAdapter;
	
	long sessionId = 0;
	private String hint = getContext().getString(R.string.default_gag_approve_shame);

	/**
	 * keyboardShown and baseBottom are kept by onLayout and read by onInterceptTouchEvent.
	 */
	private boolean keyboardShown;
	private int baseBottom;
	
	QuickActionPopup messagePopup;
	QuickActionPopup incomingPopup;
	QuickActionPopup outgoingPopup;
	
	ShareToAppData dialog;
	
	public ChatView(Context context) {
		super(context);
	}

	/**
	 * Toggles the popup: a showing one is dismissed. Otherwise styles 1, 2 and 3 drop it down at
	 * half the anchor width minus 15, 25 or 43 dp (style 1 takes the absolute value), lifted by
	 * the anchor height plus 44 dp. Any other style shows nothing. For a 200 px anchor at density
	 * 1, style 2 gives x = 100 - 25 = 75.
	 */
	private void showPopup(View anchor, int style, QuickActionPopup popup) {
		if (popup != null)
			if (popup.isShowing()) {
				popup.dismiss();
			} else {
				if (style == 1)
					popup.showAsDropDown(
							anchor,
							Math.abs(anchor.getWidth() / 2
									- DensityUtil.dipToPx(15.0F, getContext())), 
							-anchor.getHeight() - DensityUtil.dipToPx(44.0F, getContext()));
				else if (style == 3)
					popup.showAsDropDown(
							anchor,
							anchor.getWidth() / 2 - DensityUtil.dipToPx(43.0F, getContext()), 
							-anchor.getHeight() - DensityUtil.dipToPx(44.0F, getContext()));
				else if (style == 2)
					popup.showAsDropDown(
							anchor,
							anchor.getWidth() / 2 - DensityUtil.dipToPx(25.0F, getContext()), 
							-anchor.getHeight() - DensityUtil.dipToPx(44.0F, getContext()));
			}
	}

	/**
	 * The feed item's type picks the right button's label; types with no branch keep the
	 * over-limit text.
	 */
	void showErrorDialog(FeedItem feedItem){
		TipDialog tipDialog = new TipDialog(getContext());
		
		tipDialog.setTitleText(getContext().getString(R.string.dialog_tip_title));
		tipDialog.setMessageText(getContext().getString(R.string.dialog_share_error_msg));
		tipDialog.setLeftButton(getContext().getString(R.string.dialog_share_error_ok),
				new DismissListener(this));
		String message = getContext().getString(R.string.dialog_share_error_over_limit);
		
		if (feedItem.type == 11){
			message = getContext().getString(R.string.dialog_share_error_advertisement);
		}else if (feedItem.type == 5){
			message = getContext().getString(R.string.dialog_share_error_banned);
		}else if (feedItem.type == 8){
			message = getContext().getString(R.string.dialog_share_error_dead_group);
		}else if (feedItem.type == 8){
			message = getContext().getString(R.string.dialog_share_error_dead_group);
		}else if (feedItem.type == 7){
			message = getContext().getString(R.string.dialog_share_error_cannot_send);
		}else if (feedItem.type == 9){
			message = getContext().getString(R.string.dialog_share_error_deleted);
		}else if (feedItem.type == 0){
			message = getContext().getString(R.string.dialog_share_error_time_out);
		}else if (feedItem.type == 16){
			message = getContext().getString(R.string.dialog_share_error_over_limit);
		}
		tipDialog.setRightButton(message, new ExitDialogListener(this));
		tipDialog.show();
	}
	
	/**
	 * Below API 11 only the older text clipboard exists; either way the text is trimmed first.
	 */
	@SuppressLint("NewApi")
	void copyToClipboard(String text){
		if (Build.VERSION.SDK_INT < 11){
			((ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text.trim());
		}
		else{
			((android.content.ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE))
					.setPrimaryClip(ClipData.newPlainText("", text.trim()));
		}
	}

	/**
	 * Compares raw screen coordinates with the view's drawing rect moved to its on-screen
	 * position; a null view or event counts as outside.
	 */
	private boolean isTouchInside(MotionEvent event, View view) {
		boolean inside = false;
		
		if (view != null && event != null) {
			float x = event.getRawX();
			float y = event.getRawY();
			int[] location = new int[2];
			Rect rect = new Rect();
			view.getLocationOnScreen(location);
			view.getDrawingRect(rect);
			
			rect.offsetTo(location[0], location[1]);
			inside = rect.contains((int)x, (int)y);
		}
		return inside;
	}

	/**
	 * Content that is blank after trimming only raises a toast. Otherwise the message is stored
	 * first so that its inserted id can go to the upload or send callback. Type 3 uploads the file
	 * as an image and type 2 as audio; if the file is missing, nothing is uploaded and the message
	 * stays as stored.
	 */
	void sendMessage(int type, String content, int duration) {
		if (HtmlEntities.isEmptyOrNull(content.trim())) {
			ToastUtil.showToast(getContext().getString(R.string.cannot_empty));
		} else {
			ChatMessage message = new ChatMessage();
			
			message.user = MessageManager.getInstance().createSelfUser();
			// image and audio messages carry a local file path instead of text
			if ((type == 3) || (type == 2))
				message.extraText = content;
			else
				message.content = content;
			message.type = type;
			message.status = 1;
			message.chatId = sessionId;
			message.timeStamp = System.currentTimeMillis();
			message.duration = duration;
			long insertedId = MessageManager.getInstance().insertGroupMessage(this.chatSession, message);
			
			if (messages != null)
				messages.add(message);
			if (chatAdapter != null)
				chatAdapter.notifyDataSetChanged();
			// Uses the adapter created by loadMessages, so show2 must have run.
			this.listView.smoothScrollToPosition(this.chatAdapter.getCount());
			
			if ((message.type == 3) || (message.type == 2)) {
				UploadImageCallback callback = new UploadImageCallback(this, 
						message, insertedId, type, duration);
				File file = new File(message.extraText);
				if (file.exists()) {
					if (message.type == 3)
						ChatUploadApi.getInstance().uploadImage(file, callback);
					else if (message.type == 2)
						ChatUploadApi.getInstance().uploadAudio(file, callback);
				}
			} else {
				resendMessage(message, insertedId, content, type, duration);
			}
		}
	}

	/**
	 * Returns the id of the first entry with a positive id, looking at every element.
	 * Returns 0 when the list is empty or none match.
	 */
	private long getMaxId() {
		if ((messages != null) && (messages.size() > 0))
			for (int i = 0; i < messages.size(); i++) {
				ChatMessage message = (ChatMessage) messages.get(i);
				if ((message != null) && (message.msgId > 0L))
					return message.msgId;
			}
		return 0L;
	}

	/**
	 * Same scan as getMaxId but for the timestamp: the first positive value from index 0, or 0.
	 */
	private long getMaxTimeStamp() {
		if ((messages != null) && (messages.size() > 0))
			for (int i = 0; i < messages.size(); i++) {
				ChatMessage message = (ChatMessage)messages.get(i);
				if ((message != null) && (message.timeStamp > 0L))
					return message.timeStamp;
			}
		return 0L;
	}

	/**
	 * Scans from the end, so it gives the last positive id in the list, or 0.
	 */
	final long getMinId() {
		if ((messages != null) && (messages.size() > 0)) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				ChatMessage message = (ChatMessage) messages.get(i);
				if ((message != null) && (message.msgId > 0L))
					return message.msgId;
			}
		}
		return 0L;
	}

	/**
	 * One listener is registered under four event ids; unregisterListeners removes the same four.
	 */
	private void registerListeners() {
		EventBus.getInstance().addListener(4104, eventListener);
		EventBus.getInstance().addListener(4115, eventListener);
		EventBus.getInstance().addListener(8193, eventListener);
		EventBus.getInstance().addListener(8194, eventListener);
	}

	private void unregisterListeners() {
		EventBus.getInstance().removeListener(4115, eventListener);
		EventBus.getInstance().removeListener(4104, eventListener);
		EventBus.getInstance().removeListener(8193, eventListener);
		EventBus.getInstance().removeListener(8194, eventListener);
	}

	/**
	 * Rebuilds the list from the store. Because the list was just cleared, getMaxTimeStamp returns
	 * 0 for both the query and the more-history check, each with a count of 50. The adapter is
	 * made once and bound to this list on first use; later calls only notify, since the list
	 * object is unchanged. Selecting past the last row leaves the list at the bottom.
	 */
	private void loadMessages() {
		if (this.messages == null)
			this.messages = new ArrayList();
		this.messages.clear();
		
		long startTime = System.currentTimeMillis();
		List list = MessageManager.getInstance().queryGroupMessages(this.sessionId, 
				getMaxTimeStamp(), 50);
		this.hasMoreHistory = MessageManager.getInstance().hasMoreGroupMessages(this.sessionId, 
				getMaxTimeStamp(), 50);
		this.messages.addAll(list);
		Logger.logInfo("chat", "data.addAll:" + (System.currentTimeMillis() - startTime));
		
		if (this.chatAdapter == null) {
			this.chatAdapter = new ChatMessageAdapter();
			this.chatAdapter.setAnchorView((BaseView) this);
			this.chatAdapter.setPortraitClickListener((SelectionListener) this);
			this.chatAdapter.setBalloonLongClickListener((CellClickListener) this);
		}
		if (this.listView.getAdapter() == null) {
			this.chatAdapter.setItems(this.messages);
			this.listView.setAdapter(this.chatAdapter);
		} else {
			chatAdapter.notifyDataSetChanged();
		}
		
		Logger.logInfo("chat", "setAdapter:" + (System.currentTimeMillis() - startTime));
		
		this.listView.setSelection(this.chatAdapter.getCount() + 1);
	}

	/**
	 * The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
	 */
	private void hideKeyboard() {
		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(this.getApplicationWindowToken(), 2);
	}

	/**
	 * Must run before show2: it binds every view, requires viewParam.data to be a ChatItem and the
	 * context to be MainActivity, and sets the sessionId used by later loads. The adjust-resize
	 * input mode makes the view shrink when the keyboard opens, which onLayout detects.
	 */
	@Override
	public void onInit() {
		super.onInit();
		Logger.logInfo("chatview", "init");
		
		setContentView(R.layout.chat_view);
		titleBar = ((RelativeLayout) findViewById(R.id.chat_view_titlebar));

		listView = ((DMScrollLoadListView) findViewById(R.id.chat_view_lv_msg));
		footLayout = ((ChatFootLayout) findViewById(R.id.chat_view_foot));

		titleView = ((TextView) findViewById(R.id.chat_view_title));
		contentContainer = ((FrameLayout) findViewById(R.id.chat_view_content_container));

		loginHintView = findViewById(R.id.chat_view_login_hint);
		actionButton = ((Button) findViewById(R.id.btn_action));
		actionButton.setOnClickListener(this);

		settingsButton = ((ImageButton) findViewById(R.id.chat_view_settings));
		moreButton = ((ImageButton) findViewById(R.id.chat_view_more));
		settingsButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);

		backButton = ((ImageView) findViewById(R.id.chat_view_back));
		backButton.setOnClickListener(this);

		listView.setOnScrollLoadListener(this);

		registerListeners();

		if(AccountManager.getInstance().isLoggedIn()){
			footLayout.setVisibility(View.VISIBLE);
			loginHintView.setVisibility(View.GONE);
		}
		else{
			loginHintView.setVisibility(View.VISIBLE);
			footLayout.setVisibility(View.GONE);
		}

		((MainActivity) getContext()).getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		ChatItem chatItem = (ChatItem)viewParam.data;
		this.chatSession = chatItem;
		this.sessionId = this.chatSession.messageId;
		// Chat mode 5 and this session id mark the session as the one on screen;
		// onDetachedFromWindow clears them.
		MessageManager.getInstance().chatMode = 5;
		MessageManager.getInstance().currentTargetId = this.sessionId;
		MessageManager.getInstance().updateUnreadCount(this.sessionId, 0);
		this.settingsButton.setVisibility(View.GONE);
		
		messagePopup = new QuickActionPopup(getContext(), R.array.menu_chat_message, copyItemListener);
		incomingPopup = new QuickActionPopup(getContext(), R.array.menu_chat_message_incoming, deleteItemListener);
		outgoingPopup = new QuickActionPopup(getContext(), R.array.menu_chat_message_outgoing, forwardItemListener);
		
		UserCache.clearUsers();
		
		if(viewParam != null && viewParam.extra != null){
			dialog = (ShareToAppData)viewParam.extra;
		}
	}

	@Override
	public void onSend(int style, String content, int seconds) {
		sendMessage(style, content, seconds);
	}
	
	@Override
	public void onCellClick(View view, int style, ChatMessage chatMessage) {
		selectedMessage = chatMessage;
		showPopup(view, style, messagePopup);
	}

	/**
	 * Applies the same blank-content check as sendMessage, then sends to the session's messageId
	 * and passes the local id and message to the callback.
	 */
	public void resendMessage(ChatMessage chatMessage, long msgId, String content, int type, int duration) {
		if (HtmlEntities.isEmptyOrNull(content.trim())) {
			ToastUtil.showToast(getContext().getString(R.string.cannot_empty));
		} else {
			MessageManager.getInstance().sendGroupMessage(this.chatSession.messageId, content, 
					type, duration, new SendMessageCallback(this, chatMessage, msgId, content));
		}
	}

	/**
	 * Tapping one's own portrait opens the default view; any other user's portrait opens a detail
	 * view built from that user's id, nickname and avatar.
	 */
	@Override
	public void onSelect(ChatUser user) {
		if (user != null) {
			if (user.id == MessageManager.getInstance().createSelfUser().id) {
				ViewLauncher.openDefaultView(getContext());
			}
			else {
				UserInfo2 userInfo = new UserInfo2();
				userInfo.uid = user.id;
				userInfo.nickname = user.nickName;
				userInfo.avatar = user.avatar;
				ViewLauncher.openNoticeDetail(getContext(), userInfo);
			}
		}
	}

	/**
	 * Zero or negative ids never match.
	 */
	public boolean containsMessage(long msgId) {
		boolean flag = false;
		if (msgId <= 0L) {
			flag = false;
		}
		else {
			// only the most recent messages are checked
			int i = 0;
			if ((messages != null) && (messages.size() > 0)) {
				for (int j = messages.size() - 1; j >= 0; j--) {
					// The counter reaches 10 on the tenth element before that element is compared,
					// so only the nine newest messages are searched.
					if (++i >= 10) {
						return false;
					}
					ChatMessage chatMessage = (ChatMessage) messages.get(j);
					if ((chatMessage.msgId > 0L) && (chatMessage.msgId == msgId)) {
						return true;
					}
				}
			}
			flag = false;
		}
		return flag;
	}
	
	/**
	 * Loads stored messages before pulling newer ones from the server starting from getMinId, then
	 * adds a global layout listener on the list.
	 */
	@Override
	public void show2() {
		super.show2();
		footLayout.setOnSendListener(this);
		loadMessages();
		MessageManager.getInstance().pullMessages(sessionId, 5, getMinId(), 
				0L, 50, latestCallback);
		
		List users = new ArrayList();
		users.add(Long.valueOf(sessionId));
		
		final GroupChatScrollToBottomListener listener = new GroupChatScrollToBottomListener(this);
		listView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	/**
	 * Message type 1 gets the incoming menu and every other type gets the outgoing one.
	 */
	@Override
	public void onCellLongClick(View anchor, int style, ChatMessage chatMessage) {
		this.selectedMessage = chatMessage;
		if (chatMessage.type == 1)
			showPopup(anchor, style, this.incomingPopup);
		else
			showPopup(anchor, style, this.outgoingPopup);
	}

	/**
	 * A back press first closes the footer's extra panel and is consumed; only otherwise does the
	 * base class handle it.
	 */
	@Override
	public boolean onBackPressed() {
		boolean flag = true;
		if (footLayout.isExtraPanelShowing())
			footLayout.hideExtraPanel();
		else
			flag = super.onBackPressed();
		return flag;
	}

	@Override
	public String getTag() {
		return "ChatView";
	}

	@Override
	public void onHide() {
		super.onHide();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.chat_view_back:
			goBack();
			break;
		case R.id.chat_view_settings:
			ViewParam param = new ViewParam();
			param.data = sessionId;
			((BaseActivity)getContext()).pushPage(RoomUserListView.class, param);
			break;
		// A fresh two-item menu is built on each tap of the more button.
		case R.id.chat_view_more:
			PopMenuWindow popMenuWindow = new PopMenuWindow(getContext(), view);
			ArrayList<MenuItem2> menuItems = new ArrayList<MenuItem2>();
			menuItems.add(new MenuItem2(getContext().getString(R.string.world_search_hint1), null, null, 0));
			menuItems.add(new MenuItem2(getContext().getString(R.string.chat_message_copy), null, null, 2));
			
			popMenuWindow.setMenuItems(menuItems);
			popMenuWindow.setItemClickListener(menuItemListener);
			popMenuWindow.show();
			break;
		case R.id.btn_action:
			ViewLauncher.openLogin(getContext(), new ActionListener[0]);
			break;
		default:
			break;
		}
	}

	/**
	 * The manager's target is reset only if it still points to this session, so another session
	 * opened since then keeps its marking.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterListeners();
		if (MessageManager.getInstance().currentTargetId == this.sessionId) {
			MessageManager.getInstance().chatMode = 0;
			MessageManager.getInstance().currentTargetId = 0L;
		}
	}

	/**
	 * A tap inside the footer gets normal handling. Outside the footer with the keyboard up, the
	 * keyboard is hidden and the touch intercepted. Outside with no keyboard but the extra panel
	 * open, the panel is hidden and the touch intercepted. Otherwise the touch gets normal
	 * handling.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = true;
		if ((isTouchInside(event, this.footLayout))
				|| (!this.keyboardShown)) {
			if ((isTouchInside(event, this.footLayout))
					|| (!this.footLayout.isExtraPanelShowing())) {
				intercept = super.onInterceptTouchEvent(event);
			} else {
				this.footLayout.hideExtraPanel();
			}
		} else {
			hideKeyboard();
		}
		return intercept;
	}

	// the bottom edge shrinking below its first value means the soft keyboard is up
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		// A first layout with bottom 0 leaves baseBottom at 0, so the next layout records it
		// again.
		if (this.baseBottom == 0)
			this.baseBottom = bottom;
		else if (bottom < this.baseBottom)
			this.keyboardShown = true;
		else
			this.keyboardShown = false;
	}

	/**
	 * While stored history remains, older messages are read from the store and placed at the head.
	 * Otherwise, if hasMoreLatest is set, the server is asked through historyCallback. The store
	 * query uses getMaxTimeStamp, while the more-history check uses getMaxId.
	 */
	@Override
	public void onRefresh() {
		if (this.hasMoreHistory) {
			List list = MessageManager.getInstance().queryGroupMessages(
					this.sessionId, getMaxTimeStamp(), 50);
			this.hasMoreHistory = MessageManager.getInstance().hasMoreGroupMessages(
					this.sessionId, getMaxId(), 50);
			this.messages.addAll(0, list);
			this.chatAdapter.notifyDataSetChanged();
			// Selecting the count of prepended rows keeps the former top row in view: after 20
			// older messages are added, row 20 is the old first row.
			this.listView.setSelection(list.size());
			this.listView.onLoadComplete();
		} else if (this.hasMoreLatest) {
			MessageManager.getInstance().pullMessages(this.sessionId, 5, 
					0L, getMaxId(), 50, historyCallback);
		}
	}

	/**
	 * These callbacks are built during field initialisation and each holds this view;
	 * latestCallback serves show2's pull and historyCallback serves onRefresh's pull.
	 */
	ResponseCallback latestCallback = new PollMessagesCallback(this);

	ResponseCallback historyCallback = new LoadOlderMessagesCallback(this);
	
	EventListener eventListener = new GroupChatEventListener(this);

	AdapterView.OnItemClickListener copyItemListener = new MessageMenuItemListener(this);

	AdapterView.OnItemClickListener forwardItemListener = new MessageResendMenuListener(this);

	AdapterView.OnItemClickListener deleteItemListener = new MessageDeleteMenuListener(this);

	/**
	 * Set by loadMessages and onRefresh from the store, and false until the first load.
	 */
	private boolean hasMoreHistory = false;

	private boolean hasMoreLatest = true;

	public SaveGroupMessagesTask viewHolder;

	JsonCallback netCallback = new WelfareCardCallback(this);

	PopMenuListener menuItemListener = new ChatMenuListener(this);

}
