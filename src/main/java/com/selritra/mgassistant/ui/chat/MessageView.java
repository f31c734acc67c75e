/*
 * Lists the chat sessions in the floating window, places the current game's first public chat
 * button on top, and opens a chat window when a row is tapped. show2 rebuilds the shared messages
 * list from MessageManager's sessions. UnreadCountCallback later fills in the top row's user count
 * and unread state. MessageEventListener is registered in onInit and removed on detach; it reruns
 * show2 on event 4101 and marks the top row unread on 4097. The header shortcut opens a public
 * session, and the add-friend button needs a logged-in account.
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
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.api.AppApi2;
import com.selritra.service.logic.GameManager;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.AppButton;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageView extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout shortcutLayout;
    private ListView messageList;
    private View addFriendButton;
    /**
     * Package-visible so MessageEventListener and UnreadCountCallback can refresh it; it stays
     * null until the first show2.
     */
    com.selritra.mgassistant.adapter.MessageAdapter messageAdapter;
    /**
     * The same list object is kept across shows and handed to the adapter once, so the adapter
     * sees it being cleared and refilled in place.
     */
    private List messages;
    EventListener eventListener = new MessageEventListener(this);

    public MessageView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.float_chat_message_view);

        messageList = (ListView) findViewById(R.id.lv_message);
        shortcutLayout = (LinearLayout) findViewById(R.id.ll_shortcut);
        addFriendButton = findViewById(R.id.iv_add_friend);

        messageList.setOnItemClickListener(this);
        shortcutLayout.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);

        // These two registrations are matched by the removals in onDetachedFromWindow; without
        // them the listener would stay on the bus after the view is gone.
        EventBus.getInstance().addListener(4097, eventListener);
        EventBus.getInstance().addListener(4101, eventListener);
    }

    public void openPublicChat(View v) {
        // With no current game there is no app name to title the session, so the tap does nothing.
        if (GameManager.getInstance().currentGame == null) {
            return;
        }
        ViewParam param = new ViewParam();
        param.type = "pub_chat";
        ChatItem message = new ChatItem();
        // The shortcut opens a public session with the fixed id 4105, not one of the game's
        // buttons. currentGame must be non-null here.
        message.messageId = 4105L;
        message.type = 1;
        message.text = com.selritra.service.logic.GameManager.getInstance().currentGame.appName;
        message.content = "";
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.content = "";
        message.chat = chatMessage;
        param.data = message;
        MFFloatManager.getInstance().open(ShortcutChatView.class, param);
    }

    @Override
    public void show2() {
        super.show2();
        if (messages == null) {
            messages = new ArrayList();
        }
        // The list is cleared and refilled on every show, because event 4101 runs show2 again.
        messages.clear();

        messages.addAll(MessageManager.getInstance().querySessions());

        // The first public chat button of the current game is shown on top of the list.
        if (GameManager.getInstance().currentGame != null && GameManager.getInstance().currentGame.buttons != null &&
                GameManager.getInstance().currentGame.buttons.size() > 0) {
            int size = GameManager.getInstance().currentGame.buttons.size();
            for (int i=0; i<size; i++) {
                AppButton category = (AppButton) GameManager.getInstance().currentGame.buttons.get(i);
                // Type 1 marks a public chat button, and the break below means only the first such
                // button is used.
                if (category.type == 1) {
                    final ChatItem message = new ChatItem();
                    message.messageId = category.contentId;
                    message.type = 1;
                    message.text = category.name;
                    message.content = category.icon;
                    ChatMessage chatMessage = new ChatMessage();
                    // The user count stays "0" until UnreadCountCallback replaces it with the
                    // server's user_count.
                    chatMessage.content = "0";
                    message.chat = chatMessage;
                    // Inserted at index 0 after the sessions were added, so it sits above them;
                    // the 4097 handling in MessageEventListener marks index 0.
                    messages.add(0, message);
                    // The callback holds this same message object and updates it in place when the
                    // response arrives.
                    AppApi2.getInstance().getChatRoomInfo(category.contentId, category.timestamp, new UnreadCountCallback(this, message));
                    break;
                }
            }
        }

        if (messageAdapter == null) {
            messageAdapter = new com.selritra.mgassistant.adapter.MessageAdapter();
        }
        // The adapter gets the list only on the first show. Later shows change that same list, so
        // a notify is enough.
        if (messageList.getAdapter() == null) {
            messageAdapter.setMessages(messages);
            messageList.setAdapter(messageAdapter);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
    }
    
    public void openAddFriend(View v) {
    	ViewParam viewParam = new ViewParam();
		MFWindowManager.getInstance().open(FloatAddFriendView.class, viewParam);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_shortcut:
        	openPublicChat(v);
            break;

        case R.id.iv_add_friend:
        	// When not logged in, only a toast is shown and nothing opens.
        	if (AccountManager.getInstance().isLoggedIn()) {
				openAddFriend(v);
			} else {
				ToastUtil.show(getResources().getString(R.string.unlogin_tip));
			}
        	break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getInstance().removeListener(4101, eventListener);
        EventBus.getInstance().removeListener(4097, eventListener);
    }

    @Override
    public String getTag() {
        return "FloatMessageView";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatItem session = (ChatItem) parent.getAdapter().getItem(position);

        // Type 1 rows open as public chats, clear their unread state and post event 12295 with
        // msg1 0, the counterpart of the msg1 1 posted when a row is marked unread. Other rows
        // open as private chats with their type set to 2, and both kinds use dataType 3.
        if (session.type == 1) {
            ViewParam param = new ViewParam();
            param.dataType = 3;
            param.type = "pub_chat";
            session.type = 1;
            param.data = session;
            MFWindowManager.getInstance().open(FloatChatView.class, param);

            session.state = 0;

             EventBus.getInstance().postEvent(12295, 0, 0, null);
        } else {
        	ViewParam param = new ViewParam();
        	param.dataType = 3;
        	param.type = "pri_chat";
        	session.type = 2;
        	param.data = session;
        	MFWindowManager.getInstance().open(FloatChatView.class, param);
        }

        // Redraws at once so a cleared unread state or a changed type shows in the list.
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }
}
