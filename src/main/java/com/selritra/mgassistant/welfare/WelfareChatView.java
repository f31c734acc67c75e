package com.selritra.mgassistant.welfare;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.ResponseCallback;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.AppApi3;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.BaseView;
import com.selritra.widget.DMScrollLoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat of a game room ("pub_chat") or with one user ("pri_chat"), as viewParam.type and the id in
 * viewParam.data say: its history comes through the old chat client's ChatManager2 on the main
 * socket and is stored as it comes (MessageSendTask), and in a room the welfare question of the
 * ongoing activity shows above the list. Chat events refresh it while it shows.
 */
public class WelfareChatView extends BaseView {

	long targetId;
	long selfId;
	String chatType = "";

	DMScrollLoadListView listView;
	FrameLayout welfareContainer;
	List<ChatMessage> messageList = new ArrayList<ChatMessage>();
	/** Rows of the old client's messages (ui/cell/chat, left out of the build): none is set yet. */
	BaseAdapter adapter;
	MessageSendTask sendTask;

	ResponseCallback historyCallback = new HistoryLoadCallback(this);
	JsonCallback ongoingCallback = new WelfarePopupCallback(this);
	EventListener eventListener = new ChatEventListener(this);

	public WelfareChatView(Context context) {
		super(context);
	}

	@Override
	public String getTag() {
		return "WelfareChatView";
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.welfare_chat_view);
		listView = (DMScrollLoadListView) findViewById(R.id.message_list);
		welfareContainer = (FrameLayout) findViewById(R.id.welfare_container);
		if (viewParam != null) {
			chatType = viewParam.type == null ? "" : viewParam.type;
			if (viewParam.data != null) {
				targetId = Long.parseLong(String.valueOf(viewParam.data));
			}
		}
		selfId = AccountManager.getInstance().getUserId();
	}

	@Override
	public void onShow() {
		super.onShow();
		EventBus.getInstance().addListener(4097, eventListener);
		EventBus.getInstance().addListener(4098, eventListener);
		EventBus.getInstance().addListener(4099, eventListener);
		EventBus.getInstance().addListener(4104, eventListener);
		// 1 room, 2 private: incoming messages of this chat are not counted as unread.
		MessageManager.getInstance().chatMode = chatType.equals("pub_chat") ? 1 : 2;
		MessageManager.getInstance().currentTargetId = targetId;
		refreshChat(targetId);
		if (chatType.equals("pub_chat")) {
			AppApi3.getInstance().getOngoingRoom(targetId, ongoingCallback);
		}
	}

	@Override
	public void onHide() {
		super.onHide();
		EventBus.getInstance().removeListener(4097, eventListener);
		EventBus.getInstance().removeListener(4098, eventListener);
		EventBus.getInstance().removeListener(4099, eventListener);
		EventBus.getInstance().removeListener(4104, eventListener);
		MessageManager.getInstance().chatMode = 0;
		MessageManager.getInstance().currentTargetId = 0;
	}

	/**
	 * Pulls the messages of the chat newer than those held (a page of 50).
	 */
	void refreshChat(long id) {
		ChatManager2.getInstance().queryHistory(id, chatType.equals("pub_chat") ? 1 : 2, getMinId(), 0L, 50,
				historyCallback);
	}

	/**
	 * The newest server id held, which pull_msg takes as msg_id_min; 0 while none is held.
	 */
	long getMinId() {
		long id = 0;
		for (ChatMessage message : messageList) {
			id = Math.max(id, message.msgId);
		}
		return id;
	}

	/** Whether no held message has this server id. */
	boolean shouldAddMessage(long msgId) {
		for (ChatMessage message : messageList) {
			if (message.msgId == msgId) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sends a message whose file was uploaded to url; the reply sets the send result of the stored
	 * row localId.
	 */
	void sendWithPrimaryUrl(ChatMessage message, long localId, String url, int msgType, int duration) {
		send(url, msgType, duration, new SendMessageCallback(this, message, localId, url));
	}

	/** As sendWithPrimaryUrl, logging the reply. */
	void sendWithSecondaryUrl(ChatMessage message, long localId, String url, int msgType, int duration) {
		send(url, msgType, duration, new LoggedSendCallback(this, message, localId, url));
	}

	private void send(String content, int msgType, int duration, ResponseCallback callback) {
		if (chatType.equals("pub_chat")) {
			ChatManager2.getInstance().sendPublicMessage(content, msgType, duration, callback);
		} else {
			ChatManager2.getInstance().sendPrivateMessage(targetId, content, msgType, duration, callback);
		}
	}
}
