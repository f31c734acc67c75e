/*
 * Shows one chat screen, either a room chat (viewParam.type "pub_chat") or a one-to-one chat
 * ("pri_chat"), chosen from the ViewParam when onInit runs. onInit builds the layout, records
 * targetId and marks it as the current target in the shared MessageManager. show2 then fills the
 * list from the local store before asking the server for more. Outgoing messages are stored
 * locally first, appended to the list with textStyle 1, then sent or uploaded; the callback
 * classes in this package update the same message object and stored row (by rowId) and refresh the
 * shared adapter. Event bus listeners added in onInit are removed, and the current target cleared,
 * in onDetachedFromWindow.
 */
package com.selritra.mgassistant.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.event.EventListener;
import com.selritra.event.EventBus;
import com.selritra.log.Logger;
import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.MainActivity;
import com.selritra.mgassistant.chat.adapter.ChatMessageAdapter;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.ChatUser;
import com.selritra.mgassistant.chat.model.UserCache;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.ui.ChatFootLayout;
import com.selritra.mgassistant.ui.RoomUserListView;
import com.selritra.mgassistant.ui.SendListener;
import com.selritra.mgassistant.ui.cell.CellClickListener;
import com.selritra.mgassistant.ui.cell.SelectionListener;
import com.selritra.mgassistant.ui.dialog.ShareToAppData;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.ui.pop.QuickActionPopup;
import com.selritra.mgassistant.view.advertis.AdvertisView;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.AdApi;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.FeedItem;
import com.selritra.service.model.UserInfo2;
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

/**
 * 聊天页面
 */
public class ChatView2 extends SwipeBackView implements View.OnClickListener,
        SendListener, CellClickListener, SelectionListener, ReplaceableView,
        RefreshListener {
    public SaveMessagesTask callback;
    private RelativeLayout rootLayout;
    DMScrollLoadListView messageList;
    ChatFootLayout footLayout;
    private TextView titleView;

    FrameLayout contentFrame;
    private ImageView backButton;
    private ImageButton detailButton;
    ShareToAppData chatDialog;

    private ImageButton pubEntryButton;
    ChatItem chatTarget;

    /**
     * Id of the room or peer, taken from the ChatItem's messageId in onInit; it stays 0 until
     * then, and every query, send and pull below uses it.
     */
    long targetId = 0L;
    /**
     * Field initializers run after the SwipeBackView constructor has returned, so getContext() can
     * already be called here.
     */
    private String defaultTitle = getContext().getString(R.string.default_title);

    /**
     * Set by onLayout and read by onInterceptTouchEvent to decide whether a touch outside the foot
     * bar should close the soft keyboard.
     */
    private boolean keyboardOpen;
    /**
     * Bottom edge recorded by the first layout, kept as the reference height with the keyboard
     * closed; later layouts compare against it.
     */
    private int lastLayoutBottom;

    View disabledBar;
    private Button actionButton;

    // 服务端历史消息回调
    ResponseCallback privateHistoryCallback = new LatestMessagesCallback(this);
    // 历史记录回调
    ResponseCallback pubHistoryCallback = new HistoryMessagesCallback(this);

    AdvertisView advertView;
    List cachedList;

    public ChatView2(Context context) {
        super(context);
    }

    /**
     * Toggles a popup next to a message bubble: if the popup is already showing, this call
     * dismisses it. Otherwise index 1, 2 or 3 shifts it 15, 25 or 43 dp left of the anchor's
     * centre, and the y offset of minus the anchor height minus 44 dp puts its top 44 dp above the
     * anchor's top; any other index shows nothing. Example: for an anchor of 200 by 80 px, where
     * dipToPx gives 30 for 15 and 88 for 44, index 1 yields x = |100 - 30| = 70 and y = -80 - 88 =
     * -168.
     */
    private void showPopup(View anchor, int index, QuickActionPopup popup) {
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            } else {
                // Only index 1 takes the absolute value, so a narrow anchor still gets a
                // non-negative x offset there; for indices 2 and 3 the offset can go negative.
                if (index == 1)
                    popup.showAsDropDown(
                            anchor,
                            Math.abs(anchor.getWidth() / 2
                                    - DensityUtil.dipToPx(15.0F, getContext())),
                            -anchor.getHeight()
                                    - DensityUtil.dipToPx(44.0F, getContext()));
                else if (index == 3)
                    popup.showAsDropDown(anchor, anchor.getWidth()
                            / 2
                            - DensityUtil.dipToPx(43.0F, getContext()), -anchor.getHeight()
            			- DensityUtil.dipToPx(44.0F, getContext()));
                else if (index == 2)
                    popup.showAsDropDown(anchor, anchor.getWidth()
                            / 2
                            - DensityUtil.dipToPx(25.0F, getContext()), -anchor.getHeight()
                            - DensityUtil.dipToPx(44.0F, getContext()));
            }

        }
    }

    /**
     * Builds the failure dialog for a shared feed item. The left button uses DismissDialogListener
     * and the right one DismissAndExitListener. The right label is picked from item.type: 11, 5,
     * 8, 7, 9 and 0 have their own strings, and any other type keeps error_tip_other.
     */
    void showSendErrorDialog(FeedItem item) {
        TipDialog dialog = new TipDialog(getContext());
        dialog.setTitleText(getContext().getString(R.string.error));
        dialog.setMessageText(getContext().getString(R.string.error_tip_content));
        dialog.setLeftButton(getContext().getString(R.string.error_tip_cancel), new DismissDialogListener(this));
        String share = getContext().getString(R.string.error_tip_other);

        if (item.type == 11)
            share = getContext().getString(R.string.error_tip_boke);
        else if (item.type == 5) {
            share = getContext().getString(R.string.error_tip_baike);
        } else if (item.type == 8) {
            share = getContext().getString(R.string.error_tip_app);
        } else if (item.type == 8) {
            share = getContext().getString(R.string.error_tip_app);
        } else if (item.type == 7) {
            share = getContext().getString(R.string.error_tip_album);
        } else if (item.type == 9) {
            share = getContext().getString(R.string.error_tip_activity);
        } else if (item.type == 0) {
            share = getContext().getString(R.string.error_tip_video);
        }

        dialog.setRightButton(share, new DismissAndExitListener(this));
        dialog.show();
    }

    /**
     * Before API 11 only the text-only android.text.ClipboardManager exists; from 11 on, the
     * content goes in as a plain-text ClipData with an empty label. Both paths copy the trimmed
     * text.
     */
    @SuppressLint("NewApi")
    void copyToClipboard(String content) {
        if (Build.VERSION.SDK_INT < 11) {
            @SuppressWarnings("deprecation")
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("", content.trim()));
        }
    }

    /**
     * Compares the touch's raw screen coordinates with the view's drawing rect moved to the view's
     * on-screen position. Example: a view at screen (0, 1600) sized 1080 by 200 covers y 1600 to
     * 1799, so a touch at raw y 1700 is inside. A null view or null event gives false.
     */
    private boolean isTouchInView(MotionEvent event, View view) {
        boolean touchTarget = false;
        if (view != null && event != null) {
            float x = event.getRawX();
            float y = event.getRawY();
            int location[] = new int[2];
            Rect area = new Rect();
            view.getLocationOnScreen(location);
            view.getDrawingRect(area);
            area.offsetTo(location[0], location[1]);
            touchTarget = area.contains((int) x, (int) y);
        }
        return touchTarget;
    }

    /**
     * Item handler for messagePopup, the popup that a plain tap on a bubble opens (see
     * onCellClick).
     */
    AdapterView.OnItemClickListener pubPopupItemListener = new FirstOptionClickListener(
            this);

    /**
     * Message whose bubble was last tapped or long-pressed; onCellClick and onCellLongClick set it
     * before showing a popup, so it is in place before any popup item can be chosen.
     */
    ChatMessage selectedMessage;

    /**
     * Room-chat send path, reached from onSend. It rejects blank input with a toast, then stores
     * the message in the room table and shows it before any network call. Text then goes out
     * through sendPriTextMessage; otherwise the local file at extraText is uploaded with an
     * ImageUrlCallback, type 3 as an image and type 2 as audio.
     */
    void sendPubMessage(int type, String content, int duration) {
        if (HtmlEntities.isEmptyOrNull(content.trim())) {
            ToastUtil.show(getContext().getString(R.string.input_can_not_empty));
            return;
        }

        ChatMessage item = new ChatMessage();
        item.user = MessageManager.getInstance().createSelfUser();
        // 图片和语音消息保存本地文件路径
        if (type != 3 && type != 2)
            item.content = content;
        else {
            item.extraText = content;
        }

        item.type = type;
        // textStyle 1 is the state before any reply; the send callbacks later set 0 on success or
        // 2 on failure on this same item object.
        item.textStyle = 1;
        item.chatId = targetId;
        item.timeStamp = System.currentTimeMillis();
        item.duration = duration;

        // 插入pubMsg表
        final long rowId = MessageManager.getInstance().insertPubMessage(item);

        // The list entry and the stored row are the same message; callbacks change fields on item
        // and the row found by rowId, then notify the adapter.
        if (messages != null)
            messages.add(item);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // getCount is one past the last position, so this scrolls all the way to the new bubble.
        messageList.smoothScrollToPosition(adapter.getCount());

        if (item.type != 3 && item.type != 2) {
            sendPriTextMessage(item, rowId, content, type, duration);
        } else {
            ImageUrlCallback sendImageCallback = new ImageUrlCallback(this, item,
                    rowId, type, duration);
            File sourceFile = new File(item.extraText);
            // A missing file ends the send here without a toast; the bubble has already been
            // added, the row stored, and textStyle stays 1.
            if (!sourceFile.exists())
                return;
            if (item.type == 3)
                ChatUploadApi.getInstance().uploadImage(sourceFile, sendImageCallback);
            else if (item.type == 2)
                ChatUploadApi.getInstance().uploadAudio(sourceFile, sendImageCallback);
        }

    }

    // 请求聊天室历史记录
    final void requestPubHistory(long targetId) {
    	// HistoryLoadCallback acts only on a reply code of 0, and only then pulls the room's
    	// messages and asks for the ongoing room data.
    	MessageManager.getInstance().enterRoom(targetId,new HistoryLoadCallback(this));
    }

    // 发送p2p消息
    final void sendPriMessage(int type, String content, int duration) {
        // Mirrors sendPubMessage for a one-to-one chat, with three differences. The row goes into
        // the private table together with chatTarget. Text is sent through sendPubTextMessage.
        // Uploads report to SendPicCallback, which also sends the returned url through
        // sendPubTextMessage.
        if (HtmlEntities.isEmptyOrNull(content.trim())) {
            ToastUtil.show(getContext().getString(R.string.input_can_not_empty));
            return;
        }

        ChatMessage item = new ChatMessage();
        item.user = MessageManager.getInstance().createSelfUser();
        // 图片和语音消息保存本地文件路径
        if (type != 3 && type != 2)
            item.content = content;
        else {
            item.extraText = content;
        }

        item.type = type;
        item.textStyle = 1;
        item.chatId = targetId;
        item.timeStamp = System.currentTimeMillis();
        item.duration = duration;

        // 插入p2p表
        final long rowId = MessageManager.getInstance().insertPriMessage(chatTarget,
                item);

        if (messages != null)
            messages.add(item);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        messageList.smoothScrollToPosition(adapter.getCount());

        if (item.type != 3 && item.type != 2) {
            sendPubTextMessage(item, rowId, content, type, duration);
        } else {
            SendPicCallback sendImageCallback = new SendPicCallback(this, item, rowId, type, duration);
            File sourceFile = new File(item.extraText);
            if (!sourceFile.exists())
                return;
            if (item.type == 3)
                ChatUploadApi.getInstance().uploadImage(sourceFile, sendImageCallback);
            else if (item.type == 2)
                ChatUploadApi.getInstance().uploadAudio(sourceFile, sendImageCallback);
        }
    }

    /**
     * Returns the msgId of the first entry, scanning from the front, whose msgId is positive; it
     * skips nulls and unsent messages (msgId 0) and returns 0 when none has an id. onRefresh
     * inserts pages at index 0, so this reads the front end of the loaded range. Example: ids [0,
     * 57, 60] give 57.
     */
    private long getMaxId() {
        if (messages != null && messages.size() > 0) {
            ChatMessage message;
            for (int i = 0; i < messages.size(); i++) {
                message = (ChatMessage) messages.get(i);
                if (message != null && message.msgId > 0)
                    return message.msgId;
            }
        }
        return 0L;
    }
    
    /**
     * Same front-to-back scan as getMaxId, but for timeStamp. The result is the query bound in
     * loadMessages and onRefresh. It returns 0 for an empty list, which is always the case inside
     * loadMessages because that method clears the list first.
     */
    private long getMaxTimeStamp() {
    	if (messages != null && messages.size() > 0) {
            ChatMessage message;
            for (int i = 0; i < messages.size(); i++) {
                message = (ChatMessage) messages.get(i);
                if (message != null && message.timeStamp > 0)
                    return message.timeStamp;
            }
        }
        return 0L;
    }

    /**
     * Scans backwards from the end and returns the first positive msgId it meets, or 0 if none.
     * Example: ids [57, 60, 0] give 60, because the trailing unsent message is skipped. show2 and
     * HistoryLoadCallback pass the result to pullMessages.
     */
    final long getMinId() {
        if (messages != null && messages.size() > 0) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                ChatMessage message = (ChatMessage) messages.get(i);
                if (message != null && message.msgId > 0)
                    return message.msgId;
            }
        }
        return 0L;
    }

    /**
     * The events heard depend on the chat type. Room chats register 4097, 4098 and 4104, other
     * chats register 4099, and both add 8193 and 8194, all on the single pushListener. viewParam
     * must already be set when onInit calls this.
     */
    private void registerListeners() {
    	// 公共聊天室消息
        if (viewParam.type.equals("pub_chat")) {
            EventBus.getInstance().addListener(4097, pushListener);
            EventBus.getInstance().addListener(4098, pushListener);
            EventBus.getInstance().addListener(4104, pushListener);
        } else {
        	EventBus.getInstance().addListener(4099,
                    pushListener);
        }
        EventBus.getInstance().addListener(8193, pushListener);
        EventBus.getInstance().addListener(8194, pushListener);
    }

    /**
     * Removes all six codes whatever the chat type, so it need not repeat the choice made in
     * registerListeners.
     */
    private void unregisterListeners() {
        EventBus.getInstance().removeListener(4097,
                pushListener);
        EventBus.getInstance().removeListener(4099,
                pushListener);
        EventBus.getInstance().removeListener(4098, pushListener);
        EventBus.getInstance().removeListener(4104, pushListener);
        EventBus.getInstance().removeListener(8193, pushListener);
        EventBus.getInstance().removeListener(8194, pushListener);
    }

    /**
     * Backing list of ChatMessage for adapter. loadMessages creates it, the send paths append to
     * it, and onRefresh inserts at its front.
     */
    List messages;

    /**
     * Created once in loadMessages; the send callbacks check it for null before calling
     * notifyDataSetChanged.
     */
    ChatMessageAdapter adapter;

    // 推送事件监听
    EventListener pushListener = new ChatEventListener(this);

    /**
     * Built in onInit. messagePopup opens on a tap, ownMessagePopup on a long press of a type 1
     * message, and otherMessagePopup on a long press of any other type.
     */
    QuickActionPopup messagePopup;
    QuickActionPopup ownMessagePopup;
    QuickActionPopup otherMessagePopup;

    /**
     * Rebuilds the list from the local store. It clears the list, reads up to 50 stored messages
     * for targetId, and sets hasMoreOlder so onRefresh knows whether the store holds more. Because
     * the list is empty at that point, getMaxTimeStamp and getMaxId both pass 0. The Logger lines
     * record the milliseconds elapsed since start.
     */
    private void loadMessages() {
        if (messages == null)
            messages = new ArrayList<ChatMessage>();

        messages.clear();

        List infos = null;
        long start = System.currentTimeMillis();
        if (viewParam.type.equals("pub_chat")) {
            infos = MessageManager.getInstance().queryPubMessages(targetId,getMaxTimeStamp(), 50);
            hasMoreOlder = MessageManager.getInstance().hasMorePubMessages(targetId, getMaxId(), 50);
            Logger.logInfo("chat", "db:" + (System.currentTimeMillis() - start));
        } else if (viewParam.type.equals("pri_chat")) {
            infos = MessageManager.getInstance().queryPriMessages(targetId,getMaxTimeStamp(), 50);
            hasMoreOlder = MessageManager.getInstance().hasMorePriMessages(targetId, getMaxId(), 50);
        }

        messages.addAll(infos);
        Logger.logInfo("chat", "data.addAll:" + (System.currentTimeMillis() - start));
        // The adapter is made once and keeps the portrait and long-press listeners; later calls
        // reuse it.
        if (adapter == null) {
            adapter = new ChatMessageAdapter();
            adapter.setPortraitClickListener(this);
            adapter.setBalloonLongClickListener(this);
        }

        // Only the first call hands messages to the adapter and the ListView; later calls just
        // notify. This is why messages is cleared and refilled in place rather than replaced.
        if (messageList.getAdapter() == null) {
            adapter.setItems(messages);
            messageList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

        }
        Logger.logInfo("chat", "setAdapter:" + (System.currentTimeMillis() - start));

        // Asks for a position past the last item so the list lands on the newest message.
        messageList.setSelection(adapter.getCount() + 1);
    }

    AdapterView.OnItemClickListener ownPopupItemListener = new ChatListItemClickListener(this);

    AdapterView.OnItemClickListener otherPopupItemListener = new ChatItemClickListener(this);

    /**
     * Hides the soft keyboard for this view's window; with HIDE_NOT_ALWAYS, a keyboard shown with
     * SHOW_FORCED stays up.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getApplicationWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * show2 relies on what this sets up. It inflates layout_chat2 and looks up the views,
     * registers the event listeners, and shows the input bar or the login bar according to login
     * state. It also copies the chat's target into targetId and into the shared MessageManager
     * fields chatMode (1 for rooms, 2 for private chats) and currentTargetId.
     */
    @Override
    public void onInit() {
        super.onInit();
        Logger.logInfo("chatview", "init");
        // Every findViewById below depends on this layout having been inflated first.
        this.setContentView(R.layout.layout_chat2);

        rootLayout = (RelativeLayout) findViewById(R.id.content_layout);
        messageList = (DMScrollLoadListView) findViewById(R.id.chat_list);
        footLayout = (ChatFootLayout) findViewById(R.id.foot_layout);
        titleView = (TextView) findViewById(R.id.txt_title);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        disabledBar = findViewById(R.id.disabled_bar);
        actionButton = (Button) findViewById(R.id.login_btn);

        actionButton.setOnClickListener(this);

        detailButton = (ImageButton) findViewById(R.id.chat_sub);
        pubEntryButton = (ImageButton) findViewById(R.id.pub_chat_entry);
        pubEntryButton.setVisibility(View.GONE);

        detailButton.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        
        advertView = (AdvertisView) findViewById(R.id.ad_view);
        advertView.setType(1);
        
        messageList.setOnScrollLoadListener(this);

        registerListeners();

        // Logged-out users get disabledBar with its login button in place of the input bar, so
        // they have no way to send.
        if (AccountManager.getInstance().isLoggedIn()) {
            footLayout.setVisibility(View.VISIBLE);
            disabledBar.setVisibility(View.GONE);
        } else {
            disabledBar.setVisibility(View.VISIBLE);
            footLayout.setVisibility(View.GONE);
        }

        // ADJUST_RESIZE shrinks the window when the keyboard opens, which is the height change
        // onLayout uses to set keyboardOpen; STATE_HIDDEN keeps the keyboard closed on entry. The
        // cast requires the context to be a MainActivity.
        MainActivity activity = (MainActivity) getContext();
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Room chats take targetId from the ChatItem passed as data and show the member-list
        // button. Private chats also keep that ChatItem in chatTarget, reset its unread count to
        // 0, and hide the button.
        if (viewParam != null && viewParam.type.equals("pub_chat")) {
            ChatItem data = (ChatItem) viewParam.data;
            targetId = data.messageId;
            MessageManager.getInstance().chatMode = 1;
            MessageManager.getInstance().currentTargetId = targetId;

            detailButton.setVisibility(View.VISIBLE);

        } else if (viewParam.type.equals("pri_chat")) {
            chatTarget = (ChatItem) viewParam.data;
            targetId = chatTarget.messageId;
            MessageManager.getInstance().chatMode = 2;
            MessageManager.getInstance().currentTargetId = targetId;
            MessageManager.getInstance().updateUnreadCount(targetId, 0);
            detailButton.setVisibility(View.GONE);
        }

        messagePopup = new QuickActionPopup(getContext(), 2131034116,
                pubPopupItemListener);
        ownMessagePopup = new QuickActionPopup(getContext(), 2131034118,
                ownPopupItemListener);
        otherMessagePopup = new QuickActionPopup(getContext(), 2131034119,
                otherPopupItemListener);

        UserCache.clearUsers();

        if (viewParam != null) {
            if (viewParam.extra != null) {
                chatDialog = (ShareToAppData) viewParam.extra;
            }
        }
    }

    ApiCallback adCallback = new ImagesResponseHandler(this);

    // 发送文本消息
    public void sendPriTextMessage(ChatMessage item, long rowId,
            String content, int type, int length) {
        // Sends room-chat text through MessageManager.sendPubMessage; SendTextCallback then
        // updates item and the room-table row at rowId. The blank check repeats the one in
        // sendPubMessage, so a direct call gets the same toast.
        if (HtmlEntities.isEmptyOrNull(content.trim())) {
            ToastUtil.show(getContext().getString(R.string.input_can_not_empty));
            return;
        }

        MessageManager.getInstance().sendPubMessage(content,type,length,new SendTextCallback(this, item,
                rowId, content));
    }

    @Override
    public void onSend(int type, String content, int length) {
    	// Chosen per send from viewParam.type; every type other than pub_chat takes the private
    	// path.
    	if (viewParam.type.equals("pub_chat"))
            sendPubMessage(type, content, length);
        else
            sendPriMessage(type, content, length);
    }

    @Override
    public void onCellClick(View anchor, int x, ChatMessage item) {
        // x is passed through as the position index that showPopup maps to an offset.
        selectedMessage = item;
        showPopup(anchor, x, messagePopup);
    }

    // 发送文本消息
    public void sendPubTextMessage(ChatMessage chatMsg, long rowId,
            String content, int type, int length) {
        // Sends private-chat text to targetId through MessageManager.sendPriMessage. It carries
        // both text typed in sendPriMessage and the uploaded file url from SendPicCallback, which
        // passes the media type and duration unchanged.
        if (HtmlEntities.isEmptyOrNull(content.trim())) {
            ToastUtil.show(getContext().getString(R.string.input_can_not_empty));
            return;
        }

        MessageManager.getInstance().sendPriMessage(targetId,content,type,length, new SendPrivateMessageCallback(this, chatMsg, rowId,
                content));
    }

    /**
     * Given by HistoryLoadCallback to AppApi3.getOngoingRoom after the room has been entered.
     */
    JsonCallback uploadCallback = new WelfareResponseHandler(this);

    @Override
    public void onSelect(ChatUser user) {
        if (user != null) {
            // Compares ids rather than objects. Tapping one's own portrait opens the default view;
            // tapping anyone else's opens a detail page built from the tapped user's id, nickname
            // and avatar.
            if (user.id == MessageManager.getInstance().createSelfUser().id) {
                ViewLauncher.openDefaultView(getContext());
            } else {
                UserInfo2 owner = new UserInfo2();
                owner.uid = user.id;
                owner.nickname = user.nickName;
                owner.avatar = user.avatar;
                ViewLauncher.openNoticeDetail(getContext(), owner);
            }
        }
    }

    /**
     * Looks for the id among the 9 newest entries only, because x reaches 10 before a tenth entry
     * is read. Example: with 20 messages it checks indices 19 down to 11. Ids of 0 or less never
     * match.
     */
    public boolean containsMessage(long chatMessageId) {
        if (chatMessageId <= 0)
            return false;
        if (messages != null && messages.size() > 0) {
            // 只检查最近的几条消息
            for (int i = messages.size() - 1,x = 0; i >= 0; i--) {
            	x++;
            	if (x >=10) return false;
                ChatMessage message = (ChatMessage) messages.get(i);
                if (message.msgId > 0 && message.msgId == chatMessageId)
                    return true;
            }
        }
        return false;
    }

    /**
     * Runs each time the view is shown, after onInit. It attaches the send listener, loads stored
     * messages, then asks the server for more: room chats enter the room and request an ad, while
     * private chats pull up to 50 messages with mode 2 from getMinId() into
     * privateHistoryCallback. Last, it registers a ScrollToBottomListener on the list's view tree.
     */
    @Override
    public void show2() {
        super.show2();
        footLayout.setOnSendListener(this);
        loadMessages();
        if ("pub_chat".equals(viewParam.type)) {
            requestPubHistory(targetId);
            AdApi.getInstance().requestAd(targetId, adCallback);
        } else if ("pri_chat".equals(viewParam.type)) {
            MessageManager.getInstance().pullMessages(targetId, 2, getMinId(), 0L, 50,
                    privateHistoryCallback);
        }
        messageList.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToBottomListener(this));
    }

    @Override
    public void onCellLongClick(View anchor, int x, ChatMessage item) {
        selectedMessage = item;
        if (item.type == 1) {
            showPopup(anchor, x, ownMessagePopup);
        } else {
            showPopup(anchor, x, otherMessagePopup);
        }
    }

    /**
     * A back press first closes the foot bar's extra panel and is consumed; only when no panel is
     * showing does the view handle back normally.
     */
    @Override
    public boolean onBackPressed() {
        boolean back = false;
        if (footLayout.isExtraPanelShowing()) {
            footLayout.hideExtraPanel();
            back = true;
        } else
            back = super.onBackPressed();
        return back;
    }

    @Override
    public String getTag() {
        return "ChatView";
    }

    /**
     * Resets the title. A room chat shows its title, a hyphen and chat_title, or chat_title alone
     * when the title is empty; a private chat shows chatTarget.text.
     */
    @Override
    public void onHide() {
        super.onHide();
        // Set default title res
        if (viewParam.type.equals("pub_chat")) {
            String title = viewParam.title;
            if (HtmlEntities.isEmptyOrNull(title)) {
                title = getContext().getString(R.string.chat_title);
            } else {
                title = title + "-" + getContext().getString(R.string.chat_title);
            }
            titleView.setText(title);
        } else {
            titleView.setText(chatTarget.text);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                goBack();
                break;
            case R.id.chat_sub:
                // The room member list receives targetId as data and "chat_pub" as its type.
                ViewParam param = new ViewParam();
                param.data = targetId;
                param.type = "chat_pub";
                ((BaseActivity) getContext()).pushPage(RoomUserListView.class, param);
                break;
            case R.id.login_btn:
                ViewLauncher.openLogin(getContext(), new ActionListener[0]);
                break;
            default:
                break;
        }
    }

    /**
     * Removes the push listeners. chatMode and currentTargetId are cleared only if they still name
     * this view's target, so a newer chat that has already set them is left as it is.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterListeners();
        if (MessageManager.getInstance().currentTargetId == targetId) {
            MessageManager.getInstance().chatMode = 0;
            MessageManager.getInstance().currentTargetId = 0;
        }
    }

    /**
     * A touch outside the foot bar is consumed, and never reaches the list, in two cases: when the
     * keyboard is open, which closes the keyboard, and otherwise when the extra panel is showing,
     * which closes the panel.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isTouchInView(ev, footLayout) && keyboardOpen) {
            hideKeyboard();
            return true;
        } else {
            if (!isTouchInView(ev, footLayout) && footLayout.isExtraPanelShowing()) {
                footLayout.hideExtraPanel();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Detects the keyboard from the view's height. The first layout's bottom is kept, and any
     * later bottom smaller than it counts as keyboard open. Example: the first bottom is 1800; the
     * keyboard shrinks it to 1100, so keyboardOpen becomes true; back at 1800, it becomes false.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (lastLayoutBottom == 0) {
            lastLayoutBottom = b;
        }

        if (b < lastLayoutBottom) {
            // Keyboard is open;
            keyboardOpen = true;
        } else {
            // Keyboard is not open;
        	keyboardOpen = false;
        }
    }

    /**
     * Set from the local store by loadMessages and onRefresh; while true, a pull-to-refresh reads
     * the next page from the store.
     */
    private boolean hasMoreOlder = false;

    /**
     * While true, a refresh that finds no more stored messages asks the server instead.
     */
    private boolean hasMoreNewer = true;

    /**
     * Pull-to-refresh reads the next 50 stored messages and inserts them at the front of the list.
     * Once the store has no more, it pulls from the server with mode 1 for rooms or 2 for private
     * chats, passing getMaxId() and pubHistoryCallback.
     */
    @Override
    public void onRefresh() {
        if (viewParam.type.equals("pub_chat")) {
        	if(hasMoreOlder){
        		List<ChatMessage> data = MessageManager.getInstance().queryPubMessages(targetId,getMaxTimeStamp(), 50);
        		hasMoreOlder = MessageManager.getInstance().hasMorePubMessages(targetId, getMaxId(), 50);
    			messages.addAll(0, data);
                adapter.notifyDataSetChanged();
                // Selecting data.size() keeps the message that was on top in place after the
                // insert. Example: 50 inserted rows move the old first item to position 50.
                messageList.setSelection(data.size());
                messageList.onRefreshComplete();
        	}else{
        		if (hasMoreNewer) {
        			MessageManager.getInstance().pullMessages(targetId, 1, 0L,
        					getMaxId(), 50,pubHistoryCallback);
                }
        	}
        } else {
        	if (viewParam.type.equals("pri_chat")) {
        		if(hasMoreOlder){
            		List<ChatMessage> data = MessageManager.getInstance().queryPriMessages(targetId,getMaxTimeStamp(), 50);
            		hasMoreOlder = MessageManager.getInstance().hasMorePriMessages(targetId,getMaxId(), 50);
        			messages.addAll(0, data);
                    adapter.notifyDataSetChanged();
                    messageList.setSelection(data.size());
                    messageList.onRefreshComplete();
            	}else{
            		if (hasMoreNewer) {
            			MessageManager.getInstance().pullMessages(targetId, 2, 0L,
            					getMaxId(), 50, pubHistoryCallback);
                    }
            	}
        	}
        }
    }

}
