/*
 * Shows one public or private chat, chosen by viewParam.type ("pub_chat" or "pri_chat"), inside a
 * view hosted by MFWindowManager or MFFloatManager. onInit binds the views, reads the ChatItem,
 * records the chat mode and target id in the shared MessageManager and registers for bus events.
 * show2 then fills the list from local storage and pulls from the server; a public chat enters the
 * room first. Sending stores a message locally, appends it to the list the adapter shows, then
 * sends the text or uploads a file, reporting back through callback objects that hold this
 * fragment. Pull-to-refresh prepends older local rows or asks the server for newer ones, and
 * bubble popups act on selectedMessage.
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
import com.selritra.mgassistant.ui.pop.QuickActionPopup;
import com.selritra.mgassistant.view.advertis.AdvertisView;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.AdApi;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.UserInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ReplaceableView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.widget.DMScrollLoadListView;
import com.selritra.ui.widget.RefreshListener;
import com.selritra.util.DensityUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatFragment extends BaseView implements View.OnClickListener, SendListener,
		CellClickListener, SelectionListener, MessageActionListener, ReplaceableView, RefreshListener {

    /**
     * Used only in showPopup, as an extra upward lift in dp so that a popup sits above the tapped
     * bubble.
     */
    private static final int LOGIN_HINT_HEIGHT = 44;

    /**
     * Raw list of ChatMessage. The same list object is handed to the adapter once through
     * setItems, so it is cleared and refilled in place rather than replaced. The menu listeners
     * and the callbacks also edit it.
     */
    List messages, tempList;
    DMScrollLoadListView messageList;
    ChatFootLayout footLayout;
    ChatMessageAdapter adapter;
    AdvertisView adView;
    /**
     * Copied from viewParam.dataType in onInit. A value of 3 selects the transparent window style
     * with an ad and the member list, 4 the framed float style, and any other value leaves the
     * layout as inflated.
     */
    private int displayType = 0;
    ChatItem chatItem;

    QuickActionPopup copyPopup, textPopup, otherPopup;

    private TextView titleView;
    TextView memberButton;
    private ImageView closeButton;
    private RelativeLayout rootLayout, bottomLayout;
    private ImageView backButton;
    private View shortcutButton;
    /**
     * Set by onCellClick and onCellLongClick before a popup opens, and read by the popup menu
     * listeners to know which message to copy or delete.
     */
    ChatMessage selectedMessage;
    /**
     * Bottom edge recorded on the first layout pass. onLayout compares later passes against it to
     * guess whether the soft keyboard is open.
     */
    private int lastBottom;
    private boolean keyboardShowing;

    FrameLayout frameLayout;

    /**
     * 当前聊天的目标id
     */
    long targetId = 0;

    public ChatFragment(Context context) {
        super(context);
    }

    private String defaultTitle = getContext().getString(2131230965);
    /**
     * Shared with EnterRoomCallback, which pulls history for public rooms with it; show2 uses it
     * for private chats.
     */
    ResponseCallback historyCallback = new HistoryMessagesHandler(this);

    /**
     * Used only by onRefresh when no older local rows remain and newer ones are fetched from the
     * server.
     */
    ResponseCallback newerCallback = new NewerMessagesHandler(this);

    /**
     * One listener instance for every bus id, so unregisterListeners can remove exactly what
     * registerListeners added.
     */
    EventListener eventListener = new ChatEventListener(this);

    /**
     * The type argument picks the horizontal offset: half the anchor width minus 15, 25 or 43 dp
     * for types 1, 2 and 3. Any other value shows nothing, and a popup that is already showing is
     * only dismissed. The vertical offset lifts the popup by the anchor height plus 44 dp. For
     * example, at density 2 a 200x80 px bubble with type 3 gets x = 100 - 86 = 14 and y = -80 - 88
     * = -168. Type 1 takes the absolute value, so its x offset is never negative.
     */
    private void showPopup(View dropDownView, int type, QuickActionPopup popup) {
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            } else if (type == 1) {
                popup.showAsDropDown(dropDownView,
                        Math.abs(dropDownView.getWidth() / 2 - DensityUtil.dipToPx(15, getContext())),
                        -dropDownView.getHeight() - DensityUtil.dipToPx(LOGIN_HINT_HEIGHT, getContext()));
            } else if (type == 3) {
                popup.showAsDropDown(dropDownView,
                        dropDownView.getWidth() / 2 - DensityUtil.dipToPx(43, getContext()),
                        -dropDownView.getHeight() - DensityUtil.dipToPx(LOGIN_HINT_HEIGHT, getContext()));
            } else if (type == 2) {
                popup.showAsDropDown(dropDownView,
                        dropDownView.getWidth() / 2 - DensityUtil.dipToPx(25, getContext()),
                        -dropDownView.getHeight() - DensityUtil.dipToPx(LOGIN_HINT_HEIGHT, getContext()));
            }
        }
    }

    @SuppressLint("NewApi")
    void copyToClipboard(String content) {
        // Below API 11 only the older text-only clipboard exists; newer levels store a plain-text
        // ClipData with an empty label. In both branches the content is trimmed, so it must not be
        // null.
        if (Build.VERSION.SDK_INT < 11) {
            ClipboardManager cllipboardManager = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cllipboardManager.setText(content.trim());
        } else {
            android.content.ClipboardManager cllipboardManager = (android.content.ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", content.trim());
            cllipboardManager.setPrimaryClip(clip);
        }
    }

    private boolean isTouchInside(MotionEvent event, View targetView) {
        if (targetView == null || event == null)
            return false;
        // Raw coordinates are screen-relative, so the view's local drawing rect is moved to its
        // on-screen position before the test. For example, a 1080x220 footer at screen y 1700
        // becomes (0,1700)-(1080,1920), and a touch at raw y 1800 counts as inside.
        float x = event.getRawX();
        float y = event.getRawY();
        boolean result = false;
        int[] location = new int[2];
        Rect frame = new Rect();
        targetView.getLocationOnScreen(location);
        targetView.getDrawingRect(frame);

        frame.offsetTo(location[0], location[1]);
        result = frame.contains((int) x, (int) y);
        return result;
    }

    /**
     * Types 2 and 3 carry a local file path (audio and image, per the comments below) in
     * extraText; every other type carries its text in content. The message is stored and shown
     * before any network call, so it appears at once whatever the outcome.
     */
    private void sendPublicMessage(int type, String content, int duration) {
        // 这里都是自己发送输入的文本
        ChatMessage message = new ChatMessage();
        message.user = MessageManager.getInstance().createSelfUser();
        if (type != 3 && type != 2) {
            message.content = content;
        } else {
            message.extraText = content;
        }
        message.type = type;
        message.textStyle = 1;
        message.chatId = targetId;
        message.timeStamp = System.currentTimeMillis();
        message.duration = duration;
        // The local row id from this insert is passed to the send or upload callback, which ties
        // the server reply to this row.
        long msgId = MessageManager.getInstance().insertPubMessage(message);
        if (messages != null) {
            messages.add(message);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Scrolls to the new last row. This needs adapter to be set, which loadMessages does in
        // show2.
        messageList.smoothScrollToPosition(adapter.getCount());

        if (message.type != 3 && message.type != 2) {
            sendPubTextToServer(message, msgId, content, type, duration);
        } else {
            PublicMessageUploadCallback chatUploadCallback = new PublicMessageUploadCallback(this, message, msgId, type,
                    duration);

            final File imageFile = new File(message.extraText);
            // When the file no longer exists nothing is uploaded, and the message stays in the
            // list and the store as inserted.
            if (imageFile.exists()) {
                // 上传图片到服务器
                if (message.type == 3) {
                    ChatUploadApi.getInstance().uploadImage(imageFile, chatUploadCallback);
                } else if (message.type == 2) {
                    // 上传音频到服务器
                    ChatUploadApi.getInstance().uploadAudio(imageFile, chatUploadCallback);
                }
            }
        }

    }

    void enterRoom(long chatId) {
        MessageManager.getInstance().enterRoom(chatId, new EnterRoomCallback(this));
    }

    /**
     * Same flow as sendPublicMessage, except that the row is stored against chatItem in the
     * private store and uploads report to ImageLoadCallback.
     */
    private void sendPrivateMessage(int type, String content, int duration) {
        // 这里都是自己发送输入的文本

        ChatMessage message = new ChatMessage();
        message.user = MessageManager.getInstance().createSelfUser();
        if (type != 3 && type != 2) {
            message.content = content;
        } else {
            message.extraText = content;
        }
        message.type = type;
        message.textStyle = 1;
        message.chatId = targetId;
        message.timeStamp = System.currentTimeMillis();
        message.duration = duration;
        long msgId = MessageManager.getInstance().insertPriMessage(chatItem, message);
        if (messages != null) {
            messages.add(message);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        messageList.smoothScrollToPosition(adapter.getCount());
        if (message.type != 3 && message.type != 2) {
            // Text goes straight to the private send with targetId as the recipient; see
            // sendPriTextToServer.
            sendPriTextToServer(message, msgId, content, type, duration);
        } else {
            ImageLoadCallback imageLoadCallback = new ImageLoadCallback(this, message, msgId, type,
                    duration);
            final File imageFile = new File(message.extraText);
            if (imageFile.exists()) {
                // 上传图片到服务器
                if (message.type == 3) {
                    ChatUploadApi.getInstance().uploadImage(imageFile, imageLoadCallback);
                } else if (message.type == 2) {
                    // 上传音频到服务器
                    ChatUploadApi.getInstance().uploadAudio(imageFile, imageLoadCallback);
                }
            }
        }
    }

    /**
     * Scans from index 0 and returns the first positive msgId found. It returns 0 for a null
     * list, an empty list, or when no id is positive.
     */
    private long getMaxId() {
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage message = (ChatMessage) messages.get(i);
                if (message != null && message.msgId > 0) {
                    return message.msgId;
                }
            }
        }
        return 0;
    }

    /**
     * Scans from index 0 and returns the first positive timeStamp. It returns 0 for a null list,
     * an empty list, or when no timestamp is positive.
     */
    private long getMaxTimeStamp() {
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage message = (ChatMessage) messages.get(i);
                if (message != null && message.timeStamp > 0) {
                    return message.timeStamp;
                }
            }
        }
        return 0;
    }

    /**
     * 从列表末尾起，返回第一条msgId大于0的消息的msgId。
     * 
     * @return msgId
     */
    final long getMinId() {
        if (messages != null && messages.size() > 0) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                ChatMessage message = (ChatMessage) messages.get(i);
                if (message != null && message.msgId > 0) {
                    return message.msgId;
                }
            }
        }
        return 0;
    }

    private void registerListeners() {
        // Public chats listen on three room-specific ids and private chats on one; the last three
        // ids are shared by both modes.
        if ("pub_chat".equals(viewParam.type)) {
            EventBus.getInstance().addListener(4097, eventListener);
            EventBus.getInstance().addListener(4098, eventListener);
            EventBus.getInstance().addListener(4104, eventListener);
        } else {
            EventBus.getInstance().addListener(4099, eventListener);
        }
        EventBus.getInstance().addListener(12294, eventListener);
        EventBus.getInstance().addListener(8193, eventListener);
        EventBus.getInstance().addListener(8194, eventListener);
    }

    /**
     * Removes all seven ids whatever the mode, so one call undoes registerListeners for either
     * chat type.
     */
    private void unregisterListeners() {
        EventBus.getInstance().removeListener(4097, eventListener);
        EventBus.getInstance().removeListener(4099, eventListener);
        EventBus.getInstance().removeListener(4098, eventListener);
        EventBus.getInstance().removeListener(4104, eventListener);
        EventBus.getInstance().removeListener(12294, eventListener);
        EventBus.getInstance().removeListener(8193, eventListener);
        EventBus.getInstance().removeListener(8194, eventListener);
    }

    private void loadMessages() {
        if (messages == null) {
            messages = new ArrayList();
        }
        // The list is cleared before the query, so getMaxTimeStamp and getMaxId both return 0 in
        // this method. The first page is therefore always requested from 0, 50 rows at a time.
        messages.clear();
        List olds = null;
        if (viewParam.type.equals("pub_chat")) {
            olds = MessageManager.getInstance().queryPubMessages(targetId, getMaxTimeStamp(), 50);
            hasMoreOlder = MessageManager.getInstance().hasMorePubMessages(targetId, getMaxId(), 50);
        } else if (viewParam.type.equals("pri_chat")) {
            olds = MessageManager.getInstance().queryPriMessages(targetId, getMaxTimeStamp(), 50);
            hasMoreOlder = MessageManager.getInstance().hasMorePriMessages(targetId, getMaxId(), 50);
        }

        messages.addAll(olds);
        // The adapter is built once and reports portrait, long-press and photo taps back to this
        // fragment; later calls only refresh it.
        if (adapter == null) {
            adapter = new ChatMessageAdapter();
            adapter.setAnchorView(this);
            adapter.setPortraitClickListener(this);
            adapter.setBalloonLongClickListener(this);
            adapter.setPhotoClickListener(this);
        }
        if (messageList.getAdapter() == null) {
            adapter.setItems(messages);
            messageList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Selecting one past the last row jumps the list to the bottom, so the newest message is
        // visible.
        messageList.setSelection(adapter.getCount() + 1);
    }

    View loginHint;
    private Button loginButton;

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the application window token rather than a focused view, so the keyboard is closed
        // for the whole window this view sits in.
        imm.hideSoftInputFromWindow(getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onInit() {
        super.onInit();
        Logger.logInfo("chatview", "init");
        setContentView(2130903175);
        messageList = (DMScrollLoadListView) findViewById(R.id.message_list);
        footLayout = (ChatFootLayout) findViewById(R.id.chat_foot_layout);
        closeButton = (ImageView) findViewById(R.id.close_button);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.button_layout);
        frameLayout = (FrameLayout) findViewById(R.id.foot_layout);
        titleView = (TextView) findViewById(R.id.button_close);
        shortcutButton = findViewById(R.id.button_open_shortcut);
        memberButton = (TextView) findViewById(R.id.member_num);
        backButton = (ImageView) findViewById(R.id.button_back);
        loginHint = findViewById(R.id.login_prompt);
        loginButton = (Button) findViewById(R.id.login_in_now);
        adView = (AdvertisView) findViewById(R.id.advertisview);

        loginButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shortcutButton.setOnClickListener(this);
        memberButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        messageList.setOnScrollLoadListener(this);

        // The ChatItem's messageId becomes targetId. Publishing chatMode (1 public, 2 private) and
        // currentTargetId in MessageManager is what onDetachedFromWindow later resets.
        if (viewParam.type.equals("pub_chat")) {
            ChatItem item = (ChatItem) viewParam.data;
            targetId = item.messageId;
            chatItem = item;
            MessageManager.getInstance().chatMode = 1;
            MessageManager.getInstance().currentTargetId = targetId;
        } else if (viewParam.type.equals("pri_chat")) {
            ChatItem item = (ChatItem) viewParam.data;
            targetId = item.messageId;
            chatItem = item;
            MessageManager.getInstance().chatMode = 2;
            MessageManager.getInstance().currentTargetId = targetId;
            // Opening a private chat marks it read by setting its unread count to 0.
            MessageManager.getInstance().updateUnreadCount(targetId, 0);
        }

        // Logged-out users see the login prompt in place of the input footer, so they cannot send.
        if (AccountManager.getInstance().isLoggedIn()) {
            footLayout.setVisibility(View.VISIBLE);
            loginHint.setVisibility(View.GONE);
        } else {
            loginHint.setVisibility(View.VISIBLE);
            footLayout.setVisibility(View.GONE);
        }

        if (viewParam != null) {

            displayType = viewParam.dataType;
        }

        if (displayType == 3) {
            rootLayout.setBackgroundColor(0);
            bottomLayout.setBackgroundColor(0);
            closeButton.setVisibility(View.GONE);

            adView.setType(2);
            adView.setVisibility(View.VISIBLE);

        } else if (displayType == 4) {
            // Framed style: 20 dp side margins, and a bottom margin of 50 dp in portrait or 5 dp
            // in landscape. Any other orientation keeps the inflated bottom margin.
            rootLayout.setBackgroundColor(getResources().getColor(2131165190));
            bottomLayout.setBackgroundResource(2130837802);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            params.leftMargin = DensityUtil.dipToPx(20, getContext());
            params.rightMargin = DensityUtil.dipToPx(20, getContext());
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.bottomMargin = DensityUtil.dipToPx(50, getContext());
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.bottomMargin = DensityUtil.dipToPx(5, getContext());
            }
            bottomLayout.setLayoutParams(params);

            closeButton.setVisibility(View.VISIBLE);
            shortcutButton.setVisibility(View.GONE);

            adView.setVisibility(View.GONE);
        }
        // Measures the bottom bar with no size limits so that it has measured sizes before the
        // first real layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bottomLayout.measure(w, h);

        // The three popups are bound to the field listeners declared below: copy only, the text
        // message menu, and the menu for other message types.
        copyPopup = new QuickActionPopup(getContext(), 2131034116, copyMenuListener);
        textPopup = new QuickActionPopup(getContext(), 2131034118, messageMenuListener);
        otherPopup = new QuickActionPopup(getContext(), 2131034119, itemClickListener);
        // The user cache is cleared on each init, so user data from a previous chat is not reused.
        UserCache.clearUsers();
        registerListeners();
    }

    @Override
    public void onSend(int type, String content, int duration) {
        // Any type other than "pub_chat" is sent as a private message.
        if (viewParam.type.equals("pub_chat")) {
            sendPublicMessage(type, content, duration);
        } else {
            sendPrivateMessage(type, content, duration);
        }
    }

    /**
     * 打开房间成员列表
     * 
     * @param view
     */
    public void openMemberList(View view) {
        // Only the window style (displayType 3) opens the member list, passing the room id as
        // data; other styles ignore the tap.
        if (displayType == 3) {
            ViewParam vp = new ViewParam();
            vp.data = targetId;
            MFWindowManager.getInstance().open(MemberListView.class, vp);
        }
    }

    @Override
    public void onCellClick(View view, int position, ChatMessage message) {
        // The adapter's position argument becomes the popup type in showPopup, which sets the
        // popup offset.
        selectedMessage = message;
        showPopup(view, position, copyPopup);
    }

    @Override
    public void onItemSelected(ChatMessage message) {
        // The full picture opens through whichever manager hosts this view; with no manager, or
        // any other kind, nothing happens.
        if (getManager() != null) {
            if (getManager() instanceof MFFloatManager) {
                ViewParam param = new ViewParam();
                param.data = message;
                ((MFFloatManager) getManager()).open(FloatBigPictureView.class, param);
            } else if (getManager() instanceof MFWindowManager) {
                ViewParam param = new ViewParam();
                param.data = message;
                ((MFWindowManager) getManager()).open(FloatBigPictureView.class, param);
            }
        }
    }

    public void sendPubTextToServer(ChatMessage message, long msgId, String content, int type,
            int duration) {
        MessageManager.getInstance().sendPubMessage(content, type, duration,
                new MessageSendCallback(this, message, msgId, content));
    }

    @Override
    public void onSelect(ChatUser user) {
        if (user != null) {
            // A tap on the user's own avatar opens the own-info page through the app scheme and
            // sends OverlaysService its end action, instead of the in-window user card.
            if (user.id == MessageManager.getInstance().createSelfUser().id) {
                String url = UrlRouter.myInfoUrl;
                UrlRouter.openAppScheme(getContext(), url);
                Intent it = new Intent(getContext(), OverlaysService.class);
                it.setAction("com.selritra.bubble.end_function");
                getContext().startService(it);
                return;
            }
            UserInfo2 userInfo = new UserInfo2();
            userInfo.uid = user.id;
            userInfo.nickname = user.nickName;
            userInfo.avatar = user.avatar;

            ViewParam param = new ViewParam();
            param.data = userInfo;
            // Other users are shown as a UserInfo2 card built from the chat user's id, nickname
            // and avatar, opened through MFWindowManager when that manager hosts this view.
            if (getManager() instanceof MFWindowManager) {
                MFWindowManager.getInstance().open(FloatUserInfoView.class, param);
            } else if (getManager() instanceof MFFloatManager) {
            }
        }
    }

    AdapterView.OnItemClickListener copyMenuListener = new CopyMenuItemListener(this);
    AdapterView.OnItemClickListener messageMenuListener = new MessageMenuItemListener(this);

    /**
     * Checks only the newest entries, walking back from the end. count is incremented before the
     * test, so the loop returns false on the tenth entry, and at most nine entries are compared.
     * Entries without a positive id are skipped but still counted, and ids of 0 or below are never
     * reported as present.
     */
    public boolean containsMessage(long msgId) {
        if (msgId <= 0) {
            return false;
        }
        if (messages != null && messages.size() > 0) {
            int count = 0;
            for (int i = messages.size() - 1; i >= 0; i--) {
                count++;
                if (count >= 10) {
                    return false;
                }
                ChatMessage message = (ChatMessage) messages.get(i);
                if (message.msgId <= 0) {
                    continue;
                }

                if (message.msgId == msgId) {

                    return true;

                }
            }
        }
        return false;
    }

    @Override
    public void show2() {
        super.show2();

        // The send listener is set here, not in onInit, so input is only accepted once the view is
        // shown.
        footLayout.setOnSendListener(this);

        loadMessages();
        // Public rooms must be entered first; EnterRoomCallback then pulls history. The ad request
        // runs only for the window style. Private chats pull history directly in mode 2, passing
        // the id from getMinId.
        if ("pub_chat".equals(viewParam.type)) {
            enterRoom(targetId);
            if (displayType == 3) {
                AdApi.getInstance().requestAd(targetId, imagesCallback);
            }
        } else if ("pri_chat".equals(viewParam.type)) {
            MessageManager.getInstance().pullMessages(targetId, 2, getMinId(), 0, 50, historyCallback);
        }

    }

    public void goBack(View view) {
        // Pops whichever manager matches the display style; other styles ignore back-button taps.
        if (displayType == 3) {
            MFWindowManager.getInstance().pop();
        } else if (displayType == 4) {
            MFFloatManager.getInstance().pop();
        }
    }

    ApiCallback imagesCallback = new ImagesResponseHandler(this);
    List images;

    @Override
    public void onCellLongClick(View view, int position, ChatMessage message) {
        selectedMessage = message;
        // Type 1 messages get the text menu (copy, delete and resend); every other type gets the
        // other-item menu.
        if (message.type == 1) {
            showPopup(view, position, textPopup);
        } else {
            showPopup(view, position, otherPopup);
        }
    }

    AdapterView.OnItemClickListener itemClickListener = new ChatListItemClickListener(this);

    public void sendPriTextToServer(ChatMessage message, long msgId, String content, int type,
            int duration) {
        // Unlike the public send, this passes targetId so the message reaches the other user, and
        // replies go to SocketMessageSendCallback.
        MessageManager.getInstance().sendPriMessage(targetId, content, type, duration,
                new SocketMessageSendCallback(this, message, msgId, content));
    }

    public void closeFloat(View view) {
        MFFloatManager.getInstance().pop();
    }

    public void openShortcutChat(View view) {
        // Passes on this view's own viewParam, so the shortcut view opens the same chat.
        MFFloatManager.getInstance().open(ShortcutChatView.class, this.viewParam);
    }

    @Override
    public String getTag() {
        return "FloatChatView";
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onShow() {
        super.onShow();
        if (viewParam != null) {
            // In public rooms the title and the member count are both clickable and both lead to
            // openMemberList through onClick. Private chats show the ChatItem text and no member
            // count.
            if (viewParam.type.equals("pub_chat")) {
                titleView.setText(2131230980);
                titleView.setOnClickListener(this);
                memberButton.setVisibility(View.VISIBLE);
                memberButton.setText(getContext().getString(2131231288));
            } else if (viewParam.type.equals("pri_chat") && chatItem != null) {
                titleView.setText(chatItem.text);
                memberButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterListeners();
        // The shared state is cleared only if it still names this chat. A chat view opened later
        // that has already written its own target is left alone.
        if (MessageManager.getInstance().currentTargetId == targetId) {
            MessageManager.getInstance().chatMode = 0;
            MessageManager.getInstance().currentTargetId = 0L;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A chat put back on screen listens again to what onDetachedFromWindow removed.
        registerListeners();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch outside the footer first closes the keyboard, or else the extra panel, and is
        // consumed. So that first outside tap does not reach the message list.
        if (!isTouchInside(ev, footLayout) && keyboardShowing) {
            hideKeyboard();
            return true;
        } else if (!isTouchInside(ev, footLayout) && footLayout.isExtraPanelShowing()) {
            footLayout.hideExtraPanel();
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Bottom edges are compared only with the first recorded value. For example, with a first
        // bottom of 1920, a pass at 1200 means the keyboard is showing, and a return to 1920
        // clears the flag.
        if (lastBottom == 0) {
            lastBottom = b;
        } else if (b < lastBottom) {
            keyboardShowing = true;
        } else {
            keyboardShowing = false;
        }
    }

    public MessageSaveTask saveTask;

    @Override
    public boolean onBackPressed() {
        // Back closes the footer's extra panel before the view itself handles it.
        if (footLayout.isExtraPanelShowing()) {
            footLayout.hideExtraPanel();
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * Set from the local store each time a page is read; while it is true, a refresh reads local
     * history before asking the server.
     */
    private boolean hasMoreOlder = false;
    private boolean hasMoreNewer = true;

    @Override
    public void onRefresh() {
        if (viewParam.type.equals("pub_chat")) {
            // Older local rows are prepended. Selecting olds.size() keeps the previous top row in
            // view: after 30 rows are added, position 30 is the row that used to be first.
            if (hasMoreOlder) {
                List olds = MessageManager.getInstance().queryPubMessages(targetId, getMaxTimeStamp(), 50);
                hasMoreOlder = MessageManager.getInstance().hasMorePubMessages(targetId, getMaxId(), 50);
                messages.addAll(0, olds);
                adapter.notifyDataSetChanged();
                messageList.setSelection(olds.size());
                messageList.resetHeader();
            } else if (hasMoreNewer) {
                // With no older local rows left, newer messages are pulled from the server in mode
                // 1, passing getMaxId, and are delivered to newerCallback.
                MessageManager.getInstance().pullMessages(targetId, 1, 0, getMaxId(), 50, newerCallback);
            }
        } else if (viewParam.type.equals("pri_chat")) {
            if (hasMoreOlder) {
                List olds = MessageManager.getInstance().queryPriMessages(targetId, getMaxTimeStamp(), 50);
                hasMoreOlder = MessageManager.getInstance().hasMorePriMessages(targetId, getMaxId(), 50);
                messages.addAll(0, olds);
                adapter.notifyDataSetChanged();
                messageList.setSelection(olds.size());
                messageList.resetHeader();
            } else if (hasMoreNewer) {
                MessageManager.getInstance().pullMessages(targetId, 2, 0, getMaxId(), 50, newerCallback);
            }
        }
    }

    JsonCallback viewPanelCallback = new ViewPanelHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_in_now:
                // Marks the overlay service as suspended and asks it to dismiss everything before
                // LoginActivity starts. NEW_TASK is required when the context is not an Activity.
                OverlaysService.isSuspended = true;
                Intent it = new Intent();
                it.setClass(getContext(), OverlaysService.class);
                it.setAction("com.selritra.all.dismiss");
                getContext().startService(it);
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                break;
            case R.id.button_back:
                goBack(v);
                break;

            // The title and the member count both open the member list.
            case R.id.button_close:
            case R.id.member_num:
                openMemberList(v);
                break;

            case R.id.button_open_shortcut:
                openShortcutChat(v);
                break;

            case R.id.close_button:
                closeFloat(v);
                break;
        }
    }

}
