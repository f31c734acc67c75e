package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selritra.core.event.EventCenter;
import com.selritra.core.event.EventListener;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ViewManager;
import com.selritra.mgassistant.chat.core.ChatManager;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.mgassistant.chat.core.model.SessionInfo;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.api.MgaService;
import com.selritra.service.logic.GameManager;
import com.selritra.service.logic.LoginManager;
import com.selritra.service.model.GameChannel;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Session list for the float window. It listens for events 4097 and 4101 from onInit until the
 * view is detached from the window.
 */
public class MessageView extends BaseView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout shortcutLayout;
    private ListView messageList;
    private View addFriendButton;
    com.selritra.mgassistant.adapter.MessageAdapter messageAdapter;
    private List messages;
    private ViewManager activity;
    EventListener eventListener = new MessageEventListener(this);

    public MessageView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.float_chat_message_view);

        activity = (ViewManager) this.getContext();

        messageList = (ListView) findViewById(R.id.lv_message);
        shortcutLayout = (LinearLayout) findViewById(R.id.ll_shortcut);
        addFriendButton = findViewById(R.id.iv_add_friend);

        messageList.setOnItemClickListener(this);
        shortcutLayout.setOnClickListener(this);
        addFriendButton.setOnClickListener(this);

        // The matching removals are in onDetachedFromWindow.
        EventCenter.getInstance().addListener(4097, eventListener);
        EventCenter.getInstance().addListener(4101, eventListener);
    }

    public void openPublicChat(View v) {
        ViewParam param = new ViewParam();
        param.name = "pub_chat";
        SessionInfo message = new SessionInfo();
        // The shortcut opens a public session with the fixed id 4105, not one of the game's
        // channels. currentGame must be non-null here.
        message.id = 4105L;
        message.type = 1;
        message.gameId = com.selritra.service.logic.GameManager.getInstance().currentGame.gameId;
        message.name = "";
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.content = "";
        message.lastMessage = chatMessage;
        param.data = message;
        MFFloatManager.getInstance().openView(ShortcutChatView.class, param);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (messages == null) {
            messages = new ArrayList();
        }
        // The list is cleared and refilled on every start, because event 4101 runs onStart again.
        messages.clear();

        messages.addAll(ChatManager.getInstance().getSessions());

        // The first public chat channel of the current game is shown on top of the list.
        if (GameManager.getInstance().currentGame != null && GameManager.getInstance().currentGame.channels != null &&
                GameManager.getInstance().currentGame.channels.size() > 0) {
            int size = GameManager.getInstance().currentGame.channels.size();
            for (int i=0; i<size; i++) {
                GameChannel category = (GameChannel) GameManager.getInstance().currentGame.channels.get(i);
                if (category.type == 1) {
                    final SessionInfo message = new SessionInfo();
                    message.id = category.id;
                    message.type = 1;
                    message.gameId = GameManager.getInstance().currentGame.gameId;
                    message.name = category.name;
                    ChatMessage chatMessage = new ChatMessage();
                    // "0" is a placeholder user count until UnreadCountCallback writes the value
                    // returned by the server.
                    chatMessage.content = "0";
                    message.lastMessage = chatMessage;
                    // Index 0 puts the channel on top. Event 4097 marks item 0, which is this
                    // channel whenever one exists.
                    messages.add(0, message);
                    // The callback keeps this same session object and updates it in place when the
                    // response arrives.
                    MgaService.getInstance().getRoomInfo(category.id, category.extra, new UnreadCountCallback(this, message));
                    break;
                }
            }
        }

        if (messageAdapter == null) {
            messageAdapter = new com.selritra.mgassistant.adapter.MessageAdapter();
        }
        // setMessages is called only when the adapter is first attached. Later starts change that
        // same list instance, so a notify is enough.
        if (messageList.getAdapter() == null) {
            messageAdapter.setMessages(messages);
            messageList.setAdapter(messageAdapter);
        } else {
            messageAdapter.notifyDataSetChanged();
        }
    }
    
    public void openAddFriend(View v) {
    	ViewParam viewParam = new ViewParam();
		MFWindowManager.getInstance().openView(FloatAddFriendView.class, viewParam);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_shortcut:
        	openPublicChat(v);
            break;

        case R.id.iv_add_friend:
        	// Adding friends requires a login; otherwise only a toast is shown.
        	if (LoginManager.getInstance().isLoggedIn()) {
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

        EventCenter.getInstance().removeListener(4101, eventListener);
        EventCenter.getInstance().removeListener(4097, eventListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SessionInfo session = (SessionInfo) parent.getAdapter().getItem(position);

        if (session.type == 1) {
            ViewParam param = new ViewParam();
            param.type = 3;
            param.name = "pub_chat";
            // Public sessions keep type 1, and every other session is rewritten to type 2 before
            // it is opened.
            session.type = 1;
            param.data = session;
            MFWindowManager.getInstance().openView(FloatChatView.class, param);

            // The unread flag is cleared after opening. Event 12295 with msg1 0 then clears
            // FloatView's marker, unless ChatManager still reports unread messages.
            session.unreadFlag = 0;

             EventCenter.getInstance().sendEvent(12295, 0, 0, null);
        } else {
        	ViewParam param = new ViewParam();
        	param.type = 3;
        	param.name = "pri_chat";
        	session.type = 2;
        	param.data = session;
        	MFWindowManager.getInstance().openView(FloatChatView.class, param);
        }

        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
    }
}
