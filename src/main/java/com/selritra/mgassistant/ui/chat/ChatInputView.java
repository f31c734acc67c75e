/*
 * Floating chat input panel. onInit reads a SessionInfo from viewParam, and the view then turns
 * typed text and picked photos into ChatMessage objects that are saved locally before they are
 * sent. When viewParam.type is "pub_chat", a send goes through sendMessage, saveMessage and
 * sendPublicMessage; any other type goes through sendSessionMessage and sendPrivateMessage to
 * sessionId. Images and audio are uploaded first, and the upload callback carries the message on
 * from there. Photos come from GetPhotoActivity and return as bus event 4102 to
 * photoResultListener, while the bottom panel switches between a tool page and an emoji page.
 */
package com.selritra.mgassistant.ui.chat;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.mgassistant.DrawableIds;
import com.selritra.mgassistant.GetPhotoActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.core.ChatManager2;
import com.selritra.mgassistant.chat.core.model.ChatMessage;
import com.selritra.mgassistant.chat.core.model.SessionInfo;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.widget.SlidingIndicator;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;

/* 发送消息的界面*/
public class ChatInputView extends BaseView implements View.OnClickListener {

    /**
     * Cleared by the text send callbacks after a code 0 reply, so the text survives a failed send.
     */
    EditText contentInput;// 消息内容

    private ImageButton moreButton;// 更多按钮

    private ImageButton faceButton;// 表情按钮

    /**
     * The visibility of bottomPanel, toolPanel and facePanel is set together by onMoreClick,
     * onFaceClick and HidePanelTouchListener.
     */
    View bottomPanel;// 底部面板

    private ImageView closeButton;// 关闭按钮

    RelativeLayout toolPanel;// 工具面板

    LinearLayout facePanel;// 表情面板

    private ViewPager facePager;// 表情

    private SlidingIndicator pageIndicator;// 包含表情页数

    private Button sendButton;// 发送按钮

    private View photoCameraButton;// 照相机

    private View photoGalleryButton;// 图库

    //用户聊天传过来的值
    private SessionInfo chatSession;

    private String chatType;// 标识区分

    /**
     * Target of every send: copied from the session's targetId in onInit, stored in each message's
     * targetId, passed to sendPrivateMessage, and cast to int as the uid of event 12293 by the
     * send callbacks.
     */
    long sessionId = 0;// 目标ID:指发送目标的ID

    AdapterView.OnItemClickListener emojiItemListener = new EmojiItemClickListener(this);

    public ChatInputView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.float_shortcut_chat_text_view);
        moreButton = (ImageButton) findViewById(R.id.ib_more);
        faceButton = (ImageButton) findViewById(R.id.ib_face);
        bottomPanel = findViewById(R.id.rl_bottom);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        facePanel = (LinearLayout) findViewById(R.id.ll_face);
        toolPanel = (RelativeLayout) findViewById(R.id.rl_tool);
        facePager = (ViewPager) findViewById(R.id.vp_face);
        pageIndicator = (SlidingIndicator) findViewById(R.id.circle_pageindicator);
        contentInput = (EditText) findViewById(R.id.et_content);
        sendButton = (Button) findViewById(R.id.btn_send);
        photoGalleryButton = findViewById(R.id.photo_gallery);
        photoCameraButton = findViewById(R.id.photo_camera);
        sendButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        photoGalleryButton.setOnClickListener(this);
        photoCameraButton.setOnClickListener(this);
        if (viewParam != null) {
            this.chatType = viewParam.type;
        }
        // viewParam.data must be a SessionInfo; its targetId becomes sessionId, and the object
        // itself is kept because the session path saves messages against it.
        SessionInfo session = (SessionInfo) this.viewParam.data;
        sessionId = session.targetId;
        chatSession = session;
    }


    @Override
    public void onShow() {
        super.onShow();
        contentInput.requestFocus();
        // Touching the text field collapses any open panel, as HidePanelTouchListener shows.
        contentInput.setOnTouchListener(new HidePanelTouchListener(this));
    }

    /**
     * @param view 发送消息
     */
    public void onSendClick(View view) {
        // Empty text is ignored with no feedback; "pub_chat" picks the public path and any other
        // type the session path, and type 1 puts the text into message.content with extra 0.
        String text = contentInput.getText().toString();
        if (!StringUtil.isEmpty(text)) {
            if (viewParam.type.equals("pub_chat")) {
                sendMessage(1, text, 0);
            } else {
                sendSessionMessage(1, text, 0);
            }
        }
    }

    /**
     * 发送消息
     */
    final void sendMessage(int type, String content, int extra) {
        // Whitespace-only input such as "   " passes onSendClick's isEmpty check but is caught
        // here with a toast; for images this checks the path string instead.
        if (StringUtil.isEmpty(content.trim())) {
            ToastUtil.show("不能发送空白消息");
            return;
        }
        // The message is built with sendStatus 1 and saved before any network call; saveMessage
        // returns the local id that the callbacks later use to update the stored copy.
        ChatMessage message = new ChatMessage();
        message.sender = ChatManager2.getInstance().getSelfInfo();
        // 类型3(图片)和2(语音)需先上传本地文件
        if (type == 3 || type == 2)
            message.localPath = content;
        else
            message.content = content;
        message.msgType = type;
        message.sendStatus = 1;// 发送中
        message.targetId = sessionId;
        message.timeStamp = System.currentTimeMillis();
        // extra is stored as duration, so text and image callers pass 0.
        message.duration = extra;
        long msgId = ChatManager2.getInstance().saveMessage(message);
        if (message.msgType == 3 || message.msgType == 2) {
            PublicImageUploadCallback getGiftsCallback = new PublicImageUploadCallback(this, message, msgId, type, extra);
            File file = new File(message.localPath);
            // If the local file does not exist, no upload starts and the saved message stays at
            // sendStatus 1.
            if (file.exists()) {
                if (message.msgType == 3) {
                    ChatUploadApi.getInstance().uploadImage(file, getGiftsCallback);
                } else if (message.msgType == 2) {
                    ChatUploadApi.getInstance().uploadAudio(file, getGiftsCallback);
                }
            }
        } else {
            // Text goes straight out; msgId here is the local id, not a server id.
            sendToServer(message, msgId, content, type, extra);
        }
    }

    /**
     * 发送会话消息
     */
    final void sendSessionMessage(int type, String content, int extra) {
        // Same steps as sendMessage, but without the blank-content check and with the message
        // saved against chatSession; PrivateImageUploadCallback later calls sendToSession with the
        // uploaded URL.
        ChatMessage message = new ChatMessage();
        message.sender = ChatManager2.getInstance().getSelfInfo();
        // 类型3(图片)和2(语音)需先上传本地文件
        if (type == 3 || type == 2)
            message.localPath = content;
        else
            message.content = content;
        message.msgType = type;
        message.sendStatus = 1;// 发送中
        message.targetId = sessionId;
        message.timeStamp = System.currentTimeMillis();
        message.duration = extra;
        long msgId = ChatManager2.getInstance().saveMessage(chatSession, message);
        if (message.msgType == 3 || message.msgType == 2) {
            PrivateImageUploadCallback getGiftsCallback = new PrivateImageUploadCallback(this, message, msgId, type, extra);
            File file = new File(message.localPath);
            // A missing file means no upload and a message left at status 1.
            if (file.exists()) {
                if (message.msgType == 3) {
                    ChatUploadApi.getInstance().uploadImage(file, getGiftsCallback);
                } else if (message.msgType == 2) {
                    ChatUploadApi.getInstance().uploadAudio(file, getGiftsCallback);
                }
            }
        } else {
            sendToSession(message, msgId, content, type, extra);
        }
    }

    /**
     * 发送消息
     */
    public void sendToServer(ChatMessage message, long msgId, String content, int type, int extra) {
        // A public send passes no target id; the callback gets the local msgId and content so it
        // can update the saved message on either outcome.
        ChatManager2.getInstance().sendPublicMessage(content, type, extra, new PublicTextSendCallback(this, message, msgId, content));
    }

    /**
     * 发送会话消息
     */
    public void sendToSession(ChatMessage message, long msgId, String content, int type, int extra) {
        // A private send is addressed to sessionId, and PrivateTextSendCallback updates the stored
        // copy through the local msgId.
        ChatManager2.getInstance().sendPrivateMessage(sessionId, content, type, extra, new PrivateTextSendCallback(this, message, msgId, content));
    }

    /**
     * 关闭软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with a forced request; the token
        // is that of the window this view is attached to.
        imm.hideSoftInputFromWindow(getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * @param view 点击展开更多功能界面
     */
    public void onMoreClick(View view) {
        // Three cases: a closed panel opens on the tool page, an open tool page closes everything,
        // and an open emoji page switches to the tool page; the keyboard is hidden first in every
        // case.
        hideKeyboard();
        if (bottomPanel.getVisibility() == View.GONE) {
            bottomPanel.setVisibility(View.VISIBLE);
            toolPanel.setVisibility(View.VISIBLE);
            facePanel.setVisibility(View.GONE);
        } else if (bottomPanel.getVisibility() == View.VISIBLE) {
            if (toolPanel.getVisibility() == View.VISIBLE) {
                toolPanel.setVisibility(View.GONE);
                facePanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
            } else {
                toolPanel.setVisibility(View.VISIBLE);
                facePanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param view 点击展开表情界面
     */
    public void onFaceClick(View view) {
        // The keyboard is hidden first, then the same three-way toggle as onMoreClick runs for the
        // emoji page.
        hideKeyboard();
        if (bottomPanel.getVisibility() == View.GONE) {
            facePanel.setVisibility(View.VISIBLE);
            bottomPanel.setVisibility(View.VISIBLE);
        } else if (bottomPanel.getVisibility() == View.VISIBLE) {
            if (facePanel.getVisibility() == View.VISIBLE) {
                facePanel.setVisibility(View.GONE);
                toolPanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
            } else {
                facePanel.setVisibility(View.VISIBLE);
                toolPanel.setVisibility(View.GONE);
            }
        }
        // Whatever branch ran above, these two lines end with the tool panel gone and the emoji
        // panel visible; only bottomPanel keeps the state the branch set.
        toolPanel.setVisibility(View.GONE);
        facePanel.setVisibility(View.VISIBLE);
        // The adapter is built on the first emoji click and reused afterwards.
        if (this.facePager.getAdapter() == null) {
            // EmojiPagerAdapter pages the emoji table itself, 17 per page plus the delete key.
            int[] emojiIds = new int[40];
            // Each slot i reads the int field DrawableIds.emoji_NNN, with i zero-padded to three
            // digits: 7 gives emoji_007 and 25 gives emoji_025; a missing or unreadable field is
            // logged and leaves that slot 0.
            for (int i = 0; i < emojiIds.length; i++) {
                Class<DrawableIds> classes = DrawableIds.class;
                int code;
                try {
                    String index = "";
                    if (i < 10) index += "00" + i;
                    else if (i < 100) index += "0" + i;
                    else index += "" + i;
                    // get(null) reads a static field, and the value is parsed back from its string
                    // form.
                    Field f = classes.getDeclaredField("emoji_" + index);
                    code = Integer.parseInt(f.get(null).toString());
                    emojiIds[i] = code;
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            EmojiPagerAdapter mAdapter = new EmojiPagerAdapter(this, emojiIds);
            facePager.setAdapter(mAdapter);
        }
    }

    /**
     * One listener instance for event 4102, shared with PhotoMenuClickListener and removed in
     * onDetachedFromWindow.
     */
    EventListener photoResultListener = new PhotoResultListener(this);

    /**
     * @param view 关联图库
     */
    public void onPhotoGalleryClick(View view) {
        // Only with an Application context is OverlaysService marked suspended and sent the
        // dismiss action before the picker opens; PhotoResultListener sends the show action when
        // the result arrives.
        if (getContext() instanceof Application) {
            OverlaysService.suspended = true;
            Intent intent = new Intent();
            intent.setClass(getContext(), OverlaysService.class);
            intent.setAction("com.selritra.all.dismiss");
            getContext().startService(intent);
        }
        // 4102: 获取图片结果的事件
        EventBus.getInstance().removeListeners(4102);
        EventBus.getInstance().addListener(4102, photoResultListener);
        Intent photoIntent = new Intent(getContext(), GetPhotoActivity.class);
        photoIntent.setAction("pick_photo");
        // NEW_TASK is required to start an activity from a non-activity context such as the
        // Application.
        photoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(photoIntent);
    }

    /**
     * @param view 关联照相机
     */
    public void onPhotoCameraClick(View view) {
        // Same flow as onPhotoGalleryClick, with the take_photo action.
        if (getContext() instanceof Application) {
            OverlaysService.suspended = true;
            Intent intent = new Intent();
            intent.setClass(getContext(), OverlaysService.class);
            intent.setAction("com.selritra.all.dismiss");
            getContext().startService(intent);
        }
        EventBus.getInstance().removeListeners(4102);
        EventBus.getInstance().addListener(4102, photoResultListener);
        Intent cameraIntent = new Intent(getContext(), GetPhotoActivity.class);
        cameraIntent.setAction("take_photo");
        cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(cameraIntent);
    }

    /**
     * @param view  关闭视图
     */
    public void onCloseClick(View view) {
        MFFloatManager.getInstance().pop();
    }

    @Override
    public void onClick(View view) {
        // Dispatches the six buttons wired in onInit; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                onCloseClick(view);
                break;
            case R.id.ib_face:
                onFaceClick(view);
                break;
            case R.id.ib_more:
                onMoreClick(view);
                break;
            case R.id.btn_send:
                onSendClick(view);
                break;
            case R.id.photo_camera:
                onPhotoCameraClick(view);
                break;
            case R.id.photo_gallery:
                onPhotoGalleryClick(view);
                break;

        }
    }

    @Override
    public String getTag() {
        return "ChatInputView";
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here stops the bus from delivering a late photo result to a detached view.
        EventBus.getInstance().removeListener(4102, photoResultListener);
    }

    /**
     * Listener for a two-item source menu, where position 0 is the gallery and position 1 the
     * camera.
     */
    AdapterView.OnItemClickListener photoMenuListener = new PhotoMenuClickListener(this);

}
