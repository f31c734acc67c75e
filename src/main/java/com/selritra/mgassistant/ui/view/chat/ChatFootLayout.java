/*
 * Builds the chat input bar: a text field, a voice record button, an emoji panel and a "more"
 * panel for picking or taking photos, and hands each outgoing message to a SendListener.
 * onFinishInflate binds the child views, routes their clicks to onClick and then calls
 * setDefaultState, which sets up the recorder, the text watcher and the initial text mode. The
 * toggle methods share panelLayout, which holds emojiView and morePanel, and each toggle hides the
 * other child. The photo actions register photoResultListener on the EventBus under id 4102 before
 * starting GetPhotoActivity, and onDetachedFromWindow removes it again.
 */
package com.selritra.mgassistant.ui.view.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.Analytics;
import com.selritra.mgassistant.GetPhotoActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.emoji.FaceLayout;
import com.selritra.mgassistant.config.AppConstants;
import com.selritra.mgassistant.ui.SendListener;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.OnFinishedRecordListener;
import com.selritra.ui.RecordButton;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.StringUtil;
import com.selritra.util.ToastUtil;

/**
 * Chat 界面底部布局，包括文字输入、语音输入、表情输入和图片发送
 */

public class ChatFootLayout extends LinearLayout implements View.OnClickListener {

    private ImageButton emojiButton;
    private ImageButton moreButton;
    Button sendButton;

    private RecordButton recordButton;

    ImageButton voiceToggleButton;
    ImageButton keyboardToggleButton;
    private EditText inputEditText;

    /**
     * Container of both emojiView and morePanel; its visibility alone decides isPanelShowing,
     * whichever child is shown.
     */
    RelativeLayout panelLayout;
    RelativeLayout morePanel;
    private RelativeLayout pickPhotoLayout;
    private RelativeLayout takePhotoLayout;

    FaceLayout emojiView;

    public ChatFootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the fields bound first, so it runs from onFinishInflate; it leaves text mode with both
     * panels hidden, and skips recorder, watcher and touch setup in the layout editor.
     */
    private void setDefaultState() {
        inputEditText.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);

        voiceToggleButton.setVisibility(View.VISIBLE);
        keyboardToggleButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);

        // 面板布局隐藏
        emojiView.setVisibility(View.GONE);
        morePanel.setVisibility(View.GONE);

        if (!isInEditMode()) {
            initRecorder();
            addTextWatcher();

            // The watcher is already attached here, so clearing the field runs its empty-text
            // branch, which shows moreButton and keeps sendButton gone.
            inputEditText.setText("");
            // A non-Activity host, such as the Application context, gets an explicit text colour
            // from resources.
            if (!(getContext() instanceof Activity)) {
                inputEditText.setTextColor(getResources().getColor(R.color.black_323232));
            }

            // Returning false leaves the touch to the EditText, so focus and the keyboard still
            // work while the panel closes.
            inputEditText.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 点击输入框时收起面板
                    panelLayout.setVisibility(View.GONE);
                    return false;
                }
            });
        }
    }

    /**
     * On any non-empty text the more button and morePanel give way to the send button; once the
     * text is empty again the more button returns. The emoji button stays visible in both cases,
     * and panelLayout itself is not touched.
     */
    private void addTextWatcher() {

        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!StringUtil.isEmpty(s.toString())) {
                    emojiButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.GONE);

                    sendButton.setVisibility(View.VISIBLE);
                    morePanel.setVisibility(View.GONE);
                } else {
                    emojiButton.setVisibility(View.VISIBLE);
                    moreButton.setVisibility(View.VISIBLE);

                    sendButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Recordings are saved under AppConstants.recordDir; a finished one is passed on as type 3
     * with its file path and length in seconds, or ignored when no listener is set.
     */
    private void initRecorder() {

        String base_path = AppConstants.recordDir;
        recordButton.setSavePath(base_path);
        recordButton.setOnFinishedRecordListener(new OnFinishedRecordListener() {

            @Override
            public void onRecordFinished(String filePath, int seconds) {
                if (sendListener != null) {
                    sendListener.onSend(3, filePath, seconds);
                }
            }
        });
    }

    private void hideKeyboard() {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 发送文字
    public void sendText() {
        // Whitespace-only input, such as "  ", shows a toast and keeps the field; otherwise the
        // field is cleared first and the untrimmed text goes out as type 1, so the text is gone
        // even when no listener is set.
        String text = inputEditText.getText().toString();
        if (StringUtil.isEmpty(text.trim())) {
            ToastUtil.show(getContext().getString(R.string.msg_empty));
        } else {
            inputEditText.setText("");

            if (sendListener != null) {
                sendListener.onSend(1, text, 0);
            }
        }
    }

    /**
     * 切换语音输入
     */
    public void toggleVoiceInput() {
        // The current mode is read from recordButton's visibility; text, keyboard and panel are
        // cleared before either branch runs.
        inputEditText.setText("");
        hideKeyboard();
        panelLayout.setVisibility(View.GONE);
        if (recordButton.getVisibility() == View.VISIBLE) { // 切换为文字输入
            voiceToggleButton.setVisibility(View.VISIBLE);
            keyboardToggleButton.setVisibility(View.GONE);
            inputEditText.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            emojiButton.setVisibility(View.VISIBLE);
        } else { // 切换为语音输入
            voiceToggleButton.setVisibility(View.GONE);
            keyboardToggleButton.setVisibility(View.VISIBLE);
            inputEditText.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            emojiButton.setVisibility(View.VISIBLE);

            // Clearing the text above already hides the send button through the watcher; this
            // keeps voice mode free of it explicitly.
            sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * 点击 相册
     */
    public void pickPhoto() {
        panelLayout.setVisibility(View.GONE);
        if (getContext() instanceof Application) {

        }

        // All listeners for id 4102 are removed before adding this one, so repeated taps leave a
        // single registration.
        EventBus.getInstance().removeListeners(4102);
        EventBus.getInstance().addListener(4102, photoResultListener);

        Intent intent = new Intent(AppBootstrap.application, GetPhotoActivity.class);
        intent.setAction("pick_photo");
        // The intent is started from the application context, which has no task of its own, hence
        // NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppBootstrap.application.startActivity(intent);
    }

    public void takePhoto() {
        panelLayout.setVisibility(View.GONE);
        if (getContext() instanceof Application) {

        }
        EventBus.getInstance().removeListeners(4102);
        EventBus.getInstance().addListener(4102, photoResultListener);

        // Same flow as pickPhoto, but launched from this view's context with the "take_photo"
        // action; NEW_TASK covers a non-Activity context.
        Intent intent = new Intent(getContext(), GetPhotoActivity.class);
        intent.setAction("take_photo");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 点击Emoji命令
     */
    public void toggleEmojiPanel() {
        hideKeyboard();
        // Three cases: panel hidden shows the emoji view after 150 ms, so the keyboard hide
        // request above can take effect first; emoji already shown closes the panel; morePanel
        // shown switches to emoji at once.
        if (panelLayout.getVisibility() == View.GONE) { // 面板不可见，显示Emoji
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    panelLayout.setVisibility(View.VISIBLE);
                    emojiView.setVisibility(View.VISIBLE);
                }
            }, 150);
        } else if (emojiView.getVisibility() == View.VISIBLE) { // 面板可见，显示emoji可见时关闭面板
            emojiView.setVisibility(View.GONE);
            panelLayout.setVisibility(View.GONE);
        } else { // 显示面板中的Emoji布局
            panelLayout.setVisibility(View.VISIBLE);
            emojiView.setVisibility(View.VISIBLE);
        }

        // Whatever branch ran, the bar returns to text mode; the voice toggle comes back only when
        // the send button is hidden, that is when the field is empty.
        morePanel.setVisibility(View.GONE);
        inputEditText.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
        if (sendButton.getVisibility() != View.VISIBLE) {
            voiceToggleButton.setVisibility(View.VISIBLE);
        }
        keyboardToggleButton.setVisibility(View.GONE);
    }

    /**
     * 显示更多面板
     */
    public void toggleMorePanel() {
        hideKeyboard();
        // Mirror of toggleEmojiPanel: hidden panel opens morePanel after 150 ms, an open morePanel
        // closes the panel, and an open emoji view is swapped for morePanel.
        if (panelLayout.getVisibility() == View.GONE) { // 面板不可见，显示更多面板
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    panelLayout.setVisibility(View.VISIBLE);
                    morePanel.setVisibility(View.VISIBLE);
                }
            }, 150);
        } else if (morePanel.getVisibility() == View.VISIBLE) { // 面板可见，更多面板可见时关闭面板
            morePanel.setVisibility(View.GONE);
            panelLayout.setVisibility(View.GONE);
        } else { // 显示面板中的更多布局
            panelLayout.setVisibility(View.VISIBLE);
            morePanel.setVisibility(View.VISIBLE);
        }

        emojiButton.setVisibility(View.VISIBLE);
        emojiView.setVisibility(View.GONE);
        inputEditText.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
        if (sendButton.getVisibility() != View.VISIBLE) {
            voiceToggleButton.setVisibility(View.VISIBLE);
        }
        keyboardToggleButton.setVisibility(View.GONE);
    }

    /**
     * Leaves voice mode without clearing the text or touching panelLayout or the send button.
     */
    public void showTextInput() {
        keyboardToggleButton.setVisibility(View.GONE);
        voiceToggleButton.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.VISIBLE);
        emojiButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);
    }

    public boolean isPanelShowing() {
        return panelLayout.getVisibility() == View.VISIBLE;
    }

    public void hidePanel() {
        panelLayout.setVisibility(View.GONE);
    }

    /**
     * Receives onSend(type, payload, seconds): 1 for text, 2 for a photo result string, 3 for a
     * voice file path with its duration.
     */
    SendListener sendListener;

    public void setOnSendListener(SendListener listener) {
        this.sendListener = listener;
    }

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    @Override
    public void onClick(View v) {
        // Send, pick and take photo first check login and open the login view instead when logged
        // out; the typed text is kept in that case.
        switch (v.getId()) {
        case R.id.chat_input_voice_toggle_btn:
            toggleVoiceInput();
            break;
        case R.id.chat_input_keyboard_toggle_btn:
            showTextInput();
            break;
        case R.id.chat_input_send_btn:
            // The send tap is logged before any check, so taps with an empty field are counted
            // too.
            Analytics.onEvent("chatfoot", "btn_send");
            if (!StringUtil.isEmpty(inputEditText.getText().toString().trim())) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    sendText();
                } else {
                    ViewLauncher.openLogin(getContext());
                }
            }
            break;
        case R.id.chat_input_emoji_toggle_btn:
            toggleEmojiPanel();
            break;
        case R.id.chat_input_toggle_more_btn:
            toggleMorePanel();
            break;
        case R.id.chat_panel_pick_photo:
            if (AccountManager.getInstance().isLoggedIn()) {
                pickPhoto();
            } else {
                ViewLauncher.openLogin(getContext());
            }
            break;
        case R.id.chat_panel_take_photo:
            if (AccountManager.getInstance().isLoggedIn()) {
                takePhoto();
            } else {
                ViewLauncher.openLogin(getContext());
            }
            break;
        default:
            break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        emojiButton = (ImageButton) findViewById(R.id.chat_input_emoji_toggle_btn);
        moreButton = (ImageButton) findViewById(R.id.chat_input_toggle_more_btn);
        sendButton = (Button) findViewById(R.id.chat_input_send_btn);

        recordButton = (RecordButton) findViewById(R.id.chat_input_record_btn);

        voiceToggleButton = (ImageButton) findViewById(R.id.chat_input_voice_toggle_btn);
        keyboardToggleButton = (ImageButton) findViewById(R.id.chat_input_keyboard_toggle_btn);
        inputEditText = (EditText) findViewById(R.id.chat_input_msg_input);

        panelLayout = (RelativeLayout) findViewById(R.id.chat_input_panel_layout);

        morePanel = (RelativeLayout) findViewById(R.id.chat_panel_more);
        pickPhotoLayout = (RelativeLayout) findViewById(R.id.chat_panel_pick_photo);
        takePhotoLayout = (RelativeLayout) findViewById(R.id.chat_panel_take_photo);

        emojiView = (FaceLayout) findViewById(R.id.chat_input_panel_emoji_view);
        // Emoji picks are written into the same input field, which in turn drives the text
        // watcher.
        emojiView.setEditText(inputEditText);

        emojiButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        voiceToggleButton.setOnClickListener(this);
        keyboardToggleButton.setOnClickListener(this);

        pickPhotoLayout.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);

        if (!isInEditMode()) {
            setDefaultState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the bus reference to this view's listener once the view leaves its window.
        EventBus.getInstance().removeListener(4102, photoResultListener);
    }

    // 照片选取监听
    EventListener photoResultListener = new EventListener() {

        @Override
        public void onEvent(int event, int arg1, int arg2, Object data) {
            // A null or empty payload is ignored; anything else is passed on as its toString value
            // with type 2.
            String params = data == null ? null : data.toString();
            if (!TextUtils.isEmpty(params)) {
                if (sendListener != null) {
                    sendListener.onSend(2, params, 0);
                }
            }
        }
    };
}
