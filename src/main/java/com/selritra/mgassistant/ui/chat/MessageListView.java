/*
 * Lists the user's chat sessions. On each show the list is rebuilt from the stored sessions. If
 * the current game has a type-1 button, one public-chat entry made from it is placed at the top,
 * and its room info is requested. Tapping an entry opens a chat screen chosen by its type. The
 * view listens for events 4097 and 4101 while attached, and the two buttons open a new public chat
 * or the contacts screen.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.MessageListAdapter;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.api.AppApi2;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.GameManager;
import com.selritra.service.model.AppButton;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 * 
 * 
 */
public class MessageListView extends BaseView implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/** 消息列表 */
	private ListView messageList;

	/** 写留言按钮 */
	private LinearLayout newMessageButton;
	/** 写悄悄话按钮 */
	private View composeButton;

	/** 消息列表适配器 */
	MessageListAdapter adapter;

	/**
	 * The same list object is given to the adapter once through setData, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private List messages;

	public MessageListView(Context context) {
		super(context);
	}

	/**
	 * Registered in onInit and removed in onDetachedFromWindow for the same two event ids.
	 */
	EventListener eventListener = new MessageListEventListener(this);

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.view_chat_message_list);

		messageList = (ListView) findViewById(R.id.messageList);
		newMessageButton = (LinearLayout) findViewById(R.id.newMessageButton);
		composeButton = findViewById(R.id.composeButton);

		messageList.setOnItemClickListener(this);

		newMessageButton.setOnClickListener(this);
		composeButton.setOnClickListener(this);

		EventBus.getInstance().addListener(
				4097, this.eventListener);
		
		EventBus.getInstance().addListener(
				4101, this.eventListener);
	}

	/**
	 * 打开新建聊天界面
	 * 
	 * @param v
	 */
	public void openNewChat(View v) {
		// Does nothing without a current game, since the entry's title is the game's app name.
		if (GameManager.getInstance().currentGame == null) {
			return;
		}
		ViewParam param = new ViewParam();
		param.type = "pub_chat";
		ChatItem messageItem = new ChatItem();
		// Builds a public-chat entry with messageId 4105, empty content and an empty last message,
		// and opens it in ShortcutChatView through the float manager rather than the window
		// manager.
		messageItem.messageId = 4105;
		messageItem.type = 1;
		messageItem.text = GameManager.getInstance().currentGame.appName;
		messageItem.content = "";

		ChatMessage lastMessage = new ChatMessage();
		lastMessage.content = "";
		messageItem.chat = lastMessage;

		param.data = messageItem;
		MFFloatManager.getInstance().open(ShortcutChatView.class, param);
	}

	/**
	 * 打开联系人列表界面
	 * 
	 * @param v
	 */
	public void openContacts(View v) {
		ViewParam param = new ViewParam();
		MFWindowManager.getInstance().open(FloatUserAddFriendView.class, param);
	}

	@Override
	public void show2() {
		super.show2();
		if (this.messages == null)
			this.messages = new ArrayList();
		// Cleared on each show so stored sessions are not added twice.
		this.messages.clear();

		List chatItems = MessageManager.getInstance().querySessions();
		this.messages.addAll(chatItems);

		if (GameManager.getInstance().currentGame != null && GameManager.getInstance().currentGame.buttons != null && GameManager.getInstance().currentGame.buttons.size() > 0){
			int buttonCount = GameManager.getInstance().currentGame.buttons.size();
			for(int i = 0; i < buttonCount; i++){

				AppButton button = (AppButton)GameManager.getInstance().currentGame.buttons.get(i);
				// Only the first type-1 button is used; break stops the loop. Its entry goes to
				// index 0, with the button's icon as content and "0" as the last message text.
				if(button.type == 1) {
					ChatItem newItem = new ChatItem();
					newItem.messageId = button.contentId;
					newItem.type = 1;
					newItem.text = GameManager.getInstance().currentGame.appName;
					newItem.content = button.icon;

					ChatMessage lastMessage = new ChatMessage();
					lastMessage.content = "0";
					newItem.chat = lastMessage;
					this.messages.add(0, newItem);

					// Room info arrives asynchronously; UserCountHandler is given the new entry to
					// update.
					AppApi2.getInstance().getChatRoomInfo(button.contentId, button.timestamp, new UserCountHandler(this, newItem));
					break;
				}
			}
		}

		if (adapter == null)
			adapter = new MessageListAdapter();

		// The adapter is attached on the first show; later shows only notify, because the list
		// object is unchanged.
		if (messageList.getAdapter() == null) {
			adapter.setData(messages);
			messageList.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();

	}

	@Override
	public String getTag() {
		return "FloatChatMessageView";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.newMessageButton:
				openNewChat(v);
				break;
			case R.id.composeButton:
				// Opening contacts requires login; otherwise a toast with the login_chat string is
				// shown.
				if (AccountManager.getInstance().isLoggedIn()) {
					openContacts(v);
				} else {
					String loginFirst = getResources().getString(R.string.login_chat);
					ToastUtil.show(loginFirst);
				}

				break;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		EventBus.getInstance().removeListener(4101, this.eventListener);
		EventBus.getInstance().removeListener(
				4097, this.eventListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ChatItem item = (ChatItem)parent.getAdapter().getItem(position);
		// Type 1 opens the public chat in ChatFragment, then sets the item's state to 0 and posts
		// event 12295. Type 2 opens a private chat in ChatFragment, and type 5 opens
		// ChatGroupView. Other types open nothing.
		if (item.type == 1) {
			ViewParam param = new ViewParam();
			param.dataType = 3;
			param.type = "pub_chat";
			param.title = GameManager.getInstance().currentGame.appName;
			item.type = 1;
			param.data = item;
			MFWindowManager.getInstance().open(ChatFragment.class, param);

			item.state = 0;
			EventBus.getInstance().postEvent(12295, 0, 0, null);
		} else if (item.type == 2) {
			ViewParam param = new ViewParam();
			param.dataType = 3;
			param.type = "pri_chat";
			item.type = 2;
			param.data = item;
			MFWindowManager.getInstance().open(ChatFragment.class, param);
		} else if (item.type == 5) {
			ViewParam param = new ViewParam();
			param.dataType = 3;
			item.type = 5;
			param.data = item;
			MFWindowManager.getInstance().open(ChatGroupView.class, param);
		}

		// Refreshes the list after every tap, so a state change made above is shown.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
}
