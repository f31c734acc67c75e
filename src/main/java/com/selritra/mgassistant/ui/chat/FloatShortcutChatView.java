/*
 * Runs a small floating chat panel that shows one group chat's latest message and lets the user
 * hold a button to record and send voice. onInit binds the views, reads the ChatItem from
 * viewParam, registers bus listeners and builds the record overlay and login popup; show2 creates
 * the list that HistoryLoadCallback fills. In onTouch, a press shows the overlay and starts
 * MediaRecorder, and a release calls finishRecording, which discards clips under two seconds or
 * hands the file to sendMessage. sendMessage stores the message locally and uploads any file via
 * UploadResultCallback, then sendToServer sends it and SendMessageCallback records the result.
 */
package com.selritra.mgassistant.ui.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selritra.app.AppBootstrap;
import com.selritra.event.EventBus;
import com.selritra.event.EventListener;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.AudioPlayer;
import com.selritra.mgassistant.chat.store.MessageCallback;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
import com.selritra.mgassistant.config.AppConstants;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewParam;
import com.selritra.util.DensityUtil;
import com.selritra.util.HtmlEntities;
import com.selritra.util.NetworkUtil;
import com.selritra.util.SpannableUtil;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 快捷聊天
 *
 */
public class FloatShortcutChatView extends BaseView implements View.OnClickListener,
        View.OnTouchListener {
    /**
     * Raw list of ChatMessage that stays null until show2 creates it. HistoryLoadCallback appends
     * to it only once it exists, and getMinId scans it from the end.
     */
    List messages;
    ResponseCallback historyListener = new HistoryLoadCallback(this);
    /**
     * Latest message shown in the panel. openForward and playVoice act on it, and both skip their
     * work while it is null.
     */
    ChatMessage currentMessage;
    private String chatTitle;
    private LinearLayout textLayout;//聊天布局
    private LinearLayout imageLayout;//图片布局
    private LinearLayout voiceLayout;//语音布局
    private ImageView avatarIcon;//头像
    private ImageView recordButton;//按钮
    private TextView nameText;//聊天名称	
    private TextView contentText;//聊天内容
    private TextView imageText;//图片内容		
    private TextView forwardButton;//转发	
    private TextView voiceNameText;
    private ImageView voiceIcon;
    TextView durationText;
    ProgressBar loadingBar;
    private ConfirmPopup popupWindow;
    /**
     * Set from the ChatItem's messageId in onInit. Bus events and history results are matched
     * against it, and outgoing messages carry it as chatId.
     */
    long chatId = 0;
    ChatItem chatSession;
    EventListener chatListener = new FloatShortcutChatEventListener(this);

    /**
     * current voice item's animation
     */
    AnimationDrawable voiceAnimation;

    /**
     * Start of the recording in whole seconds since the epoch. finishRecording subtracts it from
     * the current second to get the clip length, and it also names the output file.
     */
    long recordStartTime;
    private View detailButton;
    private View playButton;
    private View closeButton;

    private WindowManager windowManager;

    private View recordView;//录音面板
    ImageView micImage;//麦克风
    private ImageView cancelImage;//取消图片
    private TextView hintText;//提示文本

    private AmplitudeThread recordTimer;
    MediaRecorder recorder;
    /**
     * Starts as the record directory and is replaced by a per-recording file path in
     * startRecording. onTouch refuses to record while it is null.
     */
    private String recordPath;
    private float density = 0;
    private boolean stopped = false;

    /**
     * Reused every time the record overlay is shown; initRecordWindow fills it once.
     */
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    int maxDuration = 600;
    int tipDuration = 60;
    Handler handler;

    MessageCallback voiceListener = new VoiceStateListener(this);

    private DialogInterface.OnDismissListener dismissListener = new StopRecordOnDismiss(this);

    public FloatShortcutChatView(Context context) {
        super(context);
        recordPath = AppConstants.recordDir;
    }

    /**
     * Looks up a drawable by name; for example, amplitude 3 gives record_volume_3.
     * Resources.getIdentifier returns 0 when no such drawable exists.
     */
    int getVolumeResId(int amplitude) {
        return AppBootstrap.application.getResources().getIdentifier(
                "record_volume_" + amplitude, "drawable",
                AppBootstrap.application.getPackageName());
    }

    private void sendMessage(int type, String text, int duration) {
        // Blank or whitespace-only text is rejected with a toast before any local row is created.
        if (HtmlEntities.isEmptyOrNull(text.trim())) {
            ToastUtil.show(getContext().getString(R.string.msg_content_must_not_be_blank));
            return;
        }

        ChatMessage message = new ChatMessage();
        message.user = MessageManager.getInstance().createSelfUser();

        // 2: 语音, 3: 图片
        if (type != 3
                && type != 2) {
            message.content = text;
        } else {
            message.extraText = text;// 录音文件或者图片文件
        }

        message.type = type;
        // textStyle 1 stays until SendMessageCallback or UploadResultCallback sets 0 for a
        // confirmed send or 2 for a failure.
        message.textStyle = 1;
        message.chatId = chatId;
        message.timeStamp = System.currentTimeMillis();
        message.duration = duration;

        // The message is stored locally first. The returned id lets the callbacks update this same
        // row once the server answers.
        long messageId = MessageManager.getInstance().insertGroupMessage(
                chatSession, message);

        if (message.type != 3
                && message.type != 2) {
            sendToServer(message, messageId, text, type, duration);
        } else {
            UploadResultCallback callback = new UploadResultCallback(this,
                    message, messageId, type, duration);
            File file = new File(message.extraText);
            // If the file does not exist, no upload starts and the stored row keeps textStyle 1.
            if (file.exists()) {
                if (message.type == 3) {
                    ChatUploadApi.getInstance().uploadImage(
                            file, callback);
                } else if (message.type == 2) {
                    ChatUploadApi.getInstance().uploadAudio(
                            file, callback);
                }
            }
        }
    }

    /** 显示一条消息 **/
    void showMessage(ChatMessage message) {
        // Messages with no user are ignored, because every layout below reads the sender's
        // nickname.
        if (message == null || message.user == null) {
            return;
        }
        // currentMessage is updated even for a type other than 1, 2 or 3, though the layouts then
        // stay as they were.
        currentMessage = message;
        switch (message.type) {
            case 1:
                textLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                nameText.setText(message.user.nickName);
                // Plain text is set first so it stays visible if building the emoticon spannable
                // throws one of the caught exceptions.
                contentText.setText(message.content);
                // 表情处理，只在文字消息的时候处理
                try {
                    SpannableString spannableString = SpannableUtil
                            .buildSpannable(getContext(),
                                    message.content);
                    contentText.setText(spannableString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                textLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                voiceNameText.setText(message.user.nickName);
                durationText.setText(message.duration + "''");
                break;
            case 3:
                textLayout.setVisibility(View.GONE);
                imageLayout.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                imageText.setText(message.user.nickName);
                break;
        }
    }

    /**
     * Compares the touch's raw screen coordinates with the view's drawing rectangle moved to its
     * on-screen position. For a 300x150 view at (100,200), the rectangle spans (100,200) to
     * (400,350), so a touch at (150,250) is inside. A null view or event gives false.
     */
    private boolean isTouchInside(MotionEvent event, View view) {
        float x;
        float y;
        boolean inside = false;
        if (view != null && event != null) {
            x = event.getRawX();
            y = event.getRawY();

            int[] location = new int[2];
            Rect rectf = new Rect();
            view.getLocationOnScreen(location);
            view.getDrawingRect(rectf);
            rectf.offsetTo(location[0], location[1]);

            inside = rectf.contains((int) x, (int) y);
        }

        return inside;
    }

    /**
     * Walks the list backwards and returns the msgId of the last entry whose msgId is positive;
     * for ids 10, 12, 0 it returns 12. A null or empty list, or one with no positive id, gives 0.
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

    /**
     * Paired with unregisterListeners in onDetachedFromWindow. Both must pass the same
     * chatListener instance for removal to match.
     */
    private void registerListeners() {
        EventBus.getInstance().addListener(4115,
                chatListener);
        EventBus.getInstance()
                .addListener(12293, chatListener);
    }

    private void unregisterListeners() {
        EventBus.getInstance().removeListener(
                4115, chatListener);
        EventBus.getInstance().removeListener(12293,
                chatListener);
    }

    /** 初始化录制窗口 **/
    private void initRecordWindow() {
        // Builds the overlay parameters and inflates the record panel once. showRecordWindow and
        // hideRecordWindow add and remove this same view on every recording.
        windowManager = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 0;
        // Places the overlay 100dp from the top; at density 2.0 this is 200 pixels.
        layoutParams.y = (int) (100 * AppBootstrap.application
                .getResources().getDisplayMetrics().density);
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the overlay pass to windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // This window type needs the system alert window permission. Without it addView throws,
        // and showRecordWindow only logs the error.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        recordView = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_record, null);
        recordView.setVisibility(View.GONE);
        stopped = false;

        micImage = (ImageView) recordView.findViewById(R.id.mic_image);
        cancelImage = (ImageView) recordView.findViewById(R.id.cancel_image);
        hintText = (TextView) recordView.findViewById(R.id.record_hint_text);

        micImage.setImageResource(R.drawable.icon_mic_hint);
        micImage.setVisibility(View.VISIBLE);
        hintText.setText(R.string.record_hint1);
        cancelImage.setVisibility(View.GONE);

    }

    private void showRecordWindow() {
        recordView.setVisibility(View.VISIBLE);

        try {
            // A failed addView is only logged, and recording still starts without a visible
            // overlay.
            windowManager.addView(recordView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startRecording();
    }

    final void hideRecordWindow() {
        try {
            recordView.setVisibility(View.GONE);
            // removeView throws if the panel is not attached, for example after a failed addView;
            // the catch keeps that from escaping.
            windowManager.removeView(recordView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRecordHint() {
        hintText.setText(getResources().getString(R.string.record_hint1));
        micImage.setVisibility(View.VISIBLE);
        cancelImage.setVisibility(View.GONE);
    }

    private void showCancelTip() {
        hintText.setText(getResources().getString(R.string.record_hint3));
        micImage.setVisibility(View.GONE);
        cancelImage.setVisibility(View.VISIBLE);
    }

    private void cancelRecord() {
        // Stops the recorder before hiding so the recorder releases the file, then deletes the
        // partial recording.
        stopRecording();
        hideRecordWindow();
        (new File(recordPath)).delete();
    }

    /**
     * 开始录音
     **/
    private void startRecording() {
        recorder = new MediaRecorder();
        // MediaRecorder requires the audio source before the output format, and the output format
        // before the encoder.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setAudioChannels(1);
        recorder.setAudioEncodingBitRate(4000);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recordStartTime = System.currentTimeMillis() / 1000;
        // The file name is the start second plus .amr; a start at second 1000 gives recordDir
        // followed by 1000.amr.
        recordPath = AppConstants.recordDir + recordStartTime + ".amr";

        recorder.setOutputFile(recordPath);
        try {
            // If prepare fails, the recorder is released and nulled and no AmplitudeThread starts,
            // so the following ACTION_UP only hides the overlay.
            recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }

        recorder.start();

        // A new AmplitudeThread is created for each recording. stopRecording asks it to stop and
        // drops the reference.
        recordTimer = new AmplitudeThread(this);
        recordTimer.start();
    }

    /** 停止录音 **/
    final void stopRecording() {
        // Both fields are nulled after use, so a second call does nothing. cancelRecord,
        // finishRecording and StopRecordOnDismiss all rely on that.
        if (recordTimer != null) {
            recordTimer.requestStop();
            recordTimer = null;
        }
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws RuntimeException when no valid audio was captured, for
                // example after a very short press. Catching it lets release still run.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
    }

    /** 弹出二次确认框 **/
    private void initPopup() {
        // OK opens login through LoginPopupClickListener. Cancel only closes the popup.
        popupWindow = new ConfirmPopup(getContext());
        popupWindow.setTitle(getContext().getString(R.string.tip));
        popupWindow.setMessage(getContext().getString(
                R.string.text_dialog_login_message));
        popupWindow.setNegativeButton(getContext().getString(R.string.cancel),
                new PopupDismissListener(this));

        popupWindow.setPositiveButton(getContext().getString(R.string.ok),
                new LoginPopupClickListener(this));
    }

    /**
     * 弹出popup
     */
    private void togglePopup() {
        // Does nothing before initPopup has run; otherwise it flips the popup between shown and
        // dismissed.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                // The vertical offset is half the screen height minus 35dp, passed with CENTER
                // gravity.
                int height = getResources().getDisplayMetrics().heightPixels;
                popupWindow
                        .showAtLocation(
                                this,
                                Gravity.CENTER,
                                0,
                                (height / 2)
                                        - DensityUtil
                                        .dipToPx(
                                                35.0f,
                                                AppBootstrap.application));
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.layout_shortcut_chat);

        textLayout = (LinearLayout) findViewById(R.id.text_layout);
        imageLayout = (LinearLayout) findViewById(R.id.image_layout);
        voiceLayout = (LinearLayout) findViewById(R.id.voice_layout);
        avatarIcon = (ImageView) findViewById(R.id.btn_chat);
        recordButton = (ImageView) findViewById(R.id.btn_audio);
        nameText = (TextView) findViewById(R.id.text_name);
        contentText = (TextView) findViewById(R.id.text_content);
        imageText = (TextView) findViewById(R.id.image_name);
        forwardButton = (TextView) findViewById(R.id.image_text);
        voiceNameText = (TextView) findViewById(R.id.voice_name);
        voiceIcon = (ImageView) findViewById(R.id.voice_icon);
        durationText = (TextView) findViewById(R.id.voice_duration);
        loadingBar = (ProgressBar) findViewById(R.id.loading_bar);
        detailButton = findViewById(R.id.chat_btn_detail);
        playButton = findViewById(R.id.btn_play);
        closeButton = findViewById(R.id.chat_btn_close);

        forwardButton.setOnClickListener(this);
        avatarIcon.setOnClickListener(this);
        textLayout.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        recordButton.setOnTouchListener(this);

        // chatTitle comes from viewParam.type, but viewParam.data below must still be a ChatItem.
        if (viewParam != null) {
            chatTitle = viewParam.type;
        }

        ChatItem session = (ChatItem) viewParam.data;
        // The ChatItem's messageId serves as the chat id for events, history pulls and sends.
        chatId = session.messageId;
        chatSession = session;

        /** 当前聊天状态 **/
        MessageManager.getInstance().chatMode = 5;
        // Records this panel's mode and chat id in MessageManager.
        MessageManager.getInstance().currentTargetId = chatId;

        // Registered here and removed in onDetachedFromWindow.
        registerListeners();

        handler = new RecordHandler(this);

        density = getResources().getDisplayMetrics().density;

        /** 设置可获得焦点 **/
        OverlaysService.getInstance().setOverlaysFocusable(true);

        // Both are built here once so that onTouch and togglePopup find them ready.
        initRecordWindow();
        initPopup();

    }

    /** 打开转发 **/
    public void openForward(View view) {
        // Opens FloatBigPictureView with the current message; nothing happens before a message has
        // been shown.
        if (currentMessage != null) {
            ViewParam viewParam = new ViewParam();
            viewParam.data = currentMessage;
            MFFloatManager.getInstance().open(FloatBigPictureView.class,
                    viewParam);
        }
    }

    public void sendToServer(ChatMessage chatMessage, long messageId,
                             String content, int type, int duration) {
        // Same blank check as sendMessage. For uploads, the content here is the url returned by
        // the server.
        if (HtmlEntities.isEmptyOrNull(content.trim())) {
            ToastUtil.show(getContext().getString(R.string.msg_content_must_not_be_blank));
            return;
        }

        // The reply goes to SendMessageCallback, which updates the local row identified by
        // messageId.
        MessageManager.getInstance()
                .sendGroupMessage(
                        chatId,
                        content,
                        type,
                        duration,
                        new SendMessageCallback(this, chatMessage, messageId,
                                content));
    }

    public void finishRecording(boolean succeed) {
        // Stops first so the file is complete before its length is measured and it is sent or
        // deleted.
        stopRecording();

        stopped = true;

        // Whole-second difference: a start at 100 and a release at 101 give 1, which counts as too
        // short.
        long duration = System.currentTimeMillis() / 1000 - recordStartTime;
        if (duration < 2) {
            micImage.setImageResource(R.drawable.icon_mic_short);
            hintText.setText(R.string.record_hint2);
            // The too-short hint stays for one second before HideRecordWindowTask hides the
            // overlay.
            handler.postDelayed(new HideRecordWindowTask(this), 1000);
            (new File(recordPath)).delete();
        } else {
            hideRecordWindow();
            // succeed is false when the release happens over the panel; the overlay then closes
            // without sending.
            if (succeed) {
                sendMessage(2, recordPath,
                        (int) duration);
            }

        }
    }

    @Override
    public void show2() {
        super.show2();
        // Created lazily, and HistoryLoadCallback needs a non-null list, so history results are
        // kept only after the view is shown.
        if (messages == null) {
            messages = new ArrayList();
        }
    }

    public void handleAudioClick(View view) {
        if (AccountManager.getInstance().isLoggedIn()) {
            // Logged-in users go to FloatChatView with the same viewParam; others get the login
            // popup.
            MFFloatManager.getInstance().open(FloatChatView.class, viewParam);
        } else {
            togglePopup();
        }
    }

    @Override
    public void pause() {
        super.pause();
        // Focus is turned off here and turned back on in onResume.
        OverlaysService.getInstance().setOverlaysFocusable(false);
    }

    /** 群聊天信息窗口 **/
    public void openDetail(View view) {
        // openDetail and openReply both set dataType 4 on the shared viewParam and open
        // ChatGroupView.
        viewParam.dataType = 4;
        MFFloatManager.getInstance().open(ChatGroupView.class, viewParam);
    }

    public void openReply(View view) {
        viewParam.dataType = 4;
        MFFloatManager.getInstance().open(ChatGroupView.class, viewParam);
    }

    @Override
    public void onResume() {
        // onHide runs first to reset the avatar icon before resuming.
        onHide();
        super.onResume();
        OverlaysService.getInstance().setOverlaysFocusable(true);
    }

    public void playVoice(View view) {

        // Captured before playback so VoiceStateListener can start and stop this animation. The
        // voice icon's drawable must be an AnimationDrawable, or the cast fails.
        voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();

        if (currentMessage != null
                && !HtmlEntities.isEmptyOrNull(currentMessage.content)) {
            // Plays whatever content holds, which for a sent voice message is the uploaded url.
            AudioPlayer.getInstance().play(currentMessage.content,
                    voiceListener);
        }
    }

    public void closeWindow(View view) {
        MFFloatManager.getInstance().pop();
        // After the pop, event 12294 is posted with no arguments for other listeners on the bus.
        EventBus.getInstance().postEvent(
                12294, 0, 0, null);
    }

    @Override
    public String getTag() {
        return "FloatShortcutChatView";
    }

    @Override
    public void onHide() {
        super.onHide();
        avatarIcon.setImageResource(R.drawable.selector_chat_icon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_chat:
                handleAudioClick(v);
                break;
            case R.id.chat_btn_detail:
                openReply(v);
                break;
            case R.id.btn_play:
                playVoice(v);
                break;
            case R.id.chat_btn_close:
                closeWindow(v);
                break;
            case R.id.image_text:
                openForward(v);
                break;
            case R.id.text_layout:
                openDetail(v);
                break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes the focus setting and bus registration made in onInit.
        OverlaysService.getInstance().setOverlaysFocusable(false);
        unregisterListeners();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Login is checked before the network. Login is checked on every event and the popup
        // toggled only on press; the network is checked only on press. Both checks consume the
        // touch, so no recording starts.
        if (!AccountManager.getInstance().isLoggedIn()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                togglePopup();
            }
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN && !NetworkUtil.isConnected()) {
            ToastUtil.show(getContext().getString(R.string.msg_network_not_available));
            return true;
        }

        Logger.logInfo("voice", "event:" + event.getRawY());
        // 录音路径为null的时候直接返回
        if (recordPath == null) {
            return false;
        }

        // Returning true for every action below keeps the remaining events of the gesture coming
        // to this listener.
        int event_action = event.getAction();
        switch (event_action) {
            case MotionEvent.ACTION_DOWN:
                // A press opens the overlay and starts recording.
                showRecordWindow();
                break;
            case MotionEvent.ACTION_UP:
                int y = (int) event.getRawY();

                // recorder is null when prepare failed, so there is nothing to finish.
                if (recorder != null) {
                    // Releasing over the record panel stops without sending; releasing anywhere
                    // else sends.
                    if (isTouchInside(event, recordView)) {
                        finishRecording(false);
                    } else {
                        finishRecording(true);
                    }
                } else {
                    hideRecordWindow();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                y = (int) event.getRawY();

                // While the finger is over the panel the cancel tip shows; outside it, the normal
                // hint returns.
                if (isTouchInside(event, recordView)) {
                    showCancelTip();
                } else {
                    showRecordHint();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture stops, hides and deletes the recording.
                cancelRecord();
                break;
            default:
        }

        return true;
    }

    static int[] volumeIcons = new int[]{2130837726,
            2130837725, 2130837724,
            2130837723};

}
