/*
 * Floating overlay that shows the latest message of one public or private chat as a text, voice or
 * image card, and records a voice message while a button is held. onInit binds the layout, reads
 * the ChatItem from viewParam and registers EventBus listeners. onShow creates the message list
 * and may enter the room, after which LoadHistoryCallback and HistoryResponseCallback fill it and
 * call showMessage. Touch events on the voice button drive startRecording, the cancel hints and
 * finishRecording, and onDetachedFromWindow removes the listeners.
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
import android.util.DisplayMetrics;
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
import com.selritra.mgassistant.config.AppConstants;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.store.AudioPlayer;
import com.selritra.mgassistant.chat.store.MessageCallback;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.store.ResponseCallback;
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

public class ShortcutChatView extends BaseView implements View.OnClickListener, View.OnTouchListener {
	private LinearLayout textLayout;
	private LinearLayout imageLayout;
	private LinearLayout voiceLayout;
	/**
	 * Raw list of ChatMessage that stays null until onShow creates it; HistoryResponseCallback
	 * does nothing while it is null. Pulled messages are appended at the end, which getMinId
	 * relies on.
	 */
	List messages;
	/**
	 * A VoiceAnimHandler created in onInit. finishRecording posts on it, so it must exist before
	 * any recording finishes.
	 */
	Handler handler;
	/**
	 * Taken from the ChatItem's messageId in onInit; ChatEventCallback compares it with arg1 to
	 * ignore events for other chats.
	 */
	long chatId = 0;
	ChatItem chatRoom;
	private String chatType;
	/**
	 * These listeners are kept in fields so unregisterListeners removes the same instances that
	 * registerListeners added. historyCallback is shared by every history pull.
	 */
	EventListener eventListener = new ChatEventCallback(this);
	ResponseCallback historyCallback = new HistoryResponseCallback(this);
	MessageCallback voiceListener = new ShortcutChatVoiceStateListener(this);
	static int[] volumeIcons = new int[] { R.drawable.com_selritra_mgassistant_floatwindow_chat_item_video_play_icon, R.drawable.com_selritra_mgassistant_floatwindow_chat_item_video_play_icon_2,
			R.drawable.com_selritra_mgassistant_floatwindow_chat_item_video_play_icon_3, R.drawable.com_selritra_mgassistant_floatwindow_chat_item_video_play_icon_4 };

	private ImageView avatarView;
	private TextView senderName;
	private TextView messageText;
	private TextView imageHint;
	private TextView detailButton;
	private TextView voiceSenderName;
	private ImageView voiceIcon;
	private TextView recordHint;
	private ImageView cancelIcon;
	TextView voiceDuration;
	ProgressBar progressBar;
	private View playButton;
	private View chatButton;
	private View closeButton;
	private ImageView voiceButton;
	private ConfirmPopup popupMenu;

	private float density = 0;
	private boolean recordFinished = false;
	/**
	 * startRecording replaces this with a file named after the start second. cancelRecording and
	 * the too-short branch of finishRecording delete whatever this path holds, so it must point at
	 * the current recording.
	 */
	private String voiceFilePath = AppConstants.VOICE_DIR;
	private final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
	private WindowManager windowManager;
	private View floatView;
	private RecordAmplitudeThread recordTimer;
	/**
	 * Non-null only from a successful prepare until stopRecording; ACTION_UP treats null as a
	 * recording that never started.
	 */
	MediaRecorder recorder;
	long recordStartTime;
	int maxRecordSeconds = 10 * 60;
	int minRecordSeconds = 60;
	AnimationDrawable voiceAnimation;
	ImageView recordIcon;
	ChatMessage currentMessage;
	private DialogInterface.OnDismissListener dismissListener = new DismissListener(this);

	public ShortcutChatView(Context c) {
		super(c);
	}

	/**
	 * Looks up a drawable by name at runtime, so value 3 gives "record_volume_3".
	 * Resources.getIdentifier returns 0 when no resource of that name exists.
	 */
	int getVolumeResId(int value) {
		int result = AppBootstrap.application.getResources()
				.getIdentifier("record_volume_" + value, "drawable", AppBootstrap.application.getPackageName());
		return result;
	}

	/**
	 * Blank input only shows a toast. Types 2 and 3 carry a file path in extraText, and
	 * finishRecording passes 2 with the voice file; other types carry text in content. The message
	 * is stored with status 1 before sending, so its local id can go to FirstUrlCallback or to the
	 * text send callback.
	 */
	private void sendPublicChatMessage(int resultCode, String message, int duration) {
		if (HtmlEntities.isEmptyOrNull(message.trim())) {
			ToastUtil.show(getContext().getString(R.string.com_selritra_mgassistnat_string_empty_text));
		} else {
			ChatMessage msg = new ChatMessage();
			msg.user = MessageManager.getInstance().createSelfUser();
			if (resultCode == 3 || resultCode == 2) {
				msg.extraText = message;
			} else {
				msg.content = message;
			}
			msg.type = resultCode;
			msg.status = 1;
			msg.chatId = chatId;
			msg.timeStamp = System.currentTimeMillis();
			msg.duration = duration;
			long messageId = MessageManager.getInstance().insertPubMessage(msg);
			if (msg.type == 3 || msg.type == 2) {
				FirstUrlCallback s1 = new FirstUrlCallback(this, msg, messageId, resultCode, duration);
				File mediaFile = new File(msg.extraText);
				// When the file is missing, no upload starts and the stored message keeps status
				// 1.
				if (mediaFile.exists()) {
					if (msg.type == 3) {
						ChatUploadApi.getInstance().uploadImage(mediaFile, s1);
					} else if (msg.type == 2) {
						ChatUploadApi.getInstance().uploadAudio(mediaFile, s1);
					}
				}
			} else {
				sendTextToServer(msg, messageId, message, resultCode, duration);
			}
		}
	}

	/**
	 * Enters the room first; only a successful enter makes LoadHistoryCallback pull messages.
	 */
	void loadHistory(long chatId) {
		MessageManager.getInstance().enterRoom(chatId, new LoadHistoryCallback(this));
	}

	/**
	 * Messages without a user are ignored. currentMessage is kept for openDetail and playVoice.
	 * Types 1, 2 and 3 each make exactly one of the text, voice and image layouts visible, and any
	 * other type keeps the current visibility.
	 */
	void showMessage(ChatMessage msg) {
		if (msg == null || msg.user == null) {
			return;
		}
		currentMessage = msg;
		switch (msg.type) {
		case 1:
			textLayout.setVisibility(View.VISIBLE);
			imageLayout.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);
			senderName.setText(msg.user.nickName);
			// The plain content is set first so that it stays shown when spannable conversion
			// throws one of the caught exceptions.
			messageText.setText(msg.content);
			try {
				SpannableString spannable = SpannableUtil.toSpannable(getContext(), msg.content);
				messageText.setText(spannable);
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
			voiceSenderName.setText(msg.user.nickName);
			// Shows the duration followed by two quote marks, so 15 becomes "15''".
			voiceDuration.setText(msg.duration + "''");
			break;
		case 3:
			textLayout.setVisibility(View.GONE);
			imageLayout.setVisibility(View.VISIBLE);
			voiceLayout.setVisibility(View.GONE);
			imageHint.setText(msg.user.nickName);
			break;
		default:
			break;
		}
	}

	/**
	 * Compares raw screen coordinates with the view's drawing rect moved to its screen position.
	 * For a view at (100, 200) sized 300x150 the rect is (100, 200)-(400, 350). A touch at (250,
	 * 300) is inside, but one at (400, 300) is not, because Rect.contains excludes the right and
	 * bottom edges.
	 */
	private boolean isTouchInside(MotionEvent event, View view) {
		if (view == null || event == null) {
			return false;
		}
		final float x = event.getRawX();
		final float y = event.getRawY();

		final int[] xy = new int[2];
		final Rect rect = new Rect();
		view.getLocationOnScreen(xy);
		view.getDrawingRect(rect);
		rect.offsetTo(xy[0], xy[1]);
		return rect.contains((int) x, (int) y);
	}

	/**
	 * Follows the same flow as sendPublicChatMessage, but stores the message with insertPriMessage
	 * under chatRoom and sends it through SecondUrlCallback or sendPrivateTextToServer.
	 */
	private void sendPrivateChatMessage(int resultCode, String message, int duration) {
		if (HtmlEntities.isEmptyOrNull(message.trim())) {
			ToastUtil.show(getContext().getString(R.string.com_selritra_mgassistnat_string_empty_text));
		} else {
			ChatMessage msg = new ChatMessage();
			msg.user = MessageManager.getInstance().createSelfUser();
			if (resultCode == 3 || resultCode == 2) {
				msg.extraText = message;
			} else {
				msg.content = message;
			}
			msg.type = resultCode;
			msg.status = 1;
			msg.chatId = chatId;
			msg.timeStamp = System.currentTimeMillis();
			msg.duration = duration;
			long messageId = MessageManager.getInstance().insertPriMessage(chatRoom, msg);
			if (msg.type == 3 || msg.type == 2) {
				SecondUrlCallback s2 = new SecondUrlCallback(this, msg, messageId, resultCode, duration);
				File mediaFile = new File(msg.extraText);
				if (mediaFile.exists()) {
					if (msg.type == 3) {
						ChatUploadApi.getInstance().uploadImage(mediaFile, s2);
					} else if (msg.type == 2) {
						ChatUploadApi.getInstance().uploadAudio(mediaFile, s2);
					}
				}
			} else {
				sendPrivateTextToServer(msg, messageId, message, resultCode, duration);
			}
		}
	}

	/**
	 * Scans messages from the end and returns the msgId of the last entry with a positive id, or 0
	 * when there is none. For ids [5, 9, 0] it returns 9, and for [0, 0] it returns 0.
	 */
	final long getMinId() {
		if (messages != null && messages.size() > 0) {
			for (int i = messages.size() - 1; i >= 0; i--) {
				ChatMessage msg = (ChatMessage) messages.get(i);
				if (msg != null && msg.msgId > 0) {
					return msg.msgId;
				}
			}
		}
		return 0;
	}

	/**
	 * Public chats listen for 4097 and 4098, other chats for 4099, and both for 12293.
	 * ChatEventCallback relies on this split to choose the pull argument.
	 */
	private void registerListeners() {
		if ("pub_chat".equals(this.viewParam.type)) {
			EventBus.getInstance().addListener(4097, eventListener);
			EventBus.getInstance().addListener(4098, eventListener);
		} else {
			EventBus.getInstance().addListener(4099, eventListener);
		}
		EventBus.getInstance().addListener(12293, eventListener);
	}

	/**
	 * Removes all four codes whatever the chat type, so it undoes either registration set.
	 */
	private void unregisterListeners() {
		EventBus.getInstance().removeListener(4097, eventListener);
		EventBus.getInstance().removeListener(4099, eventListener);
		EventBus.getInstance().removeListener(4098, eventListener);
		EventBus.getInstance().removeListener(12293, eventListener);
	}

	/**
	 * Prepares the recording overlay window and its views without attaching it; showFloatView adds
	 * it later. The y offset is 100 dp in pixels, for example 300 px at density 3.0.
	 */
	private void initFloatView() {

		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// position the view at the top center, 100dp below the top edge
		windowParams.x = 0;
		windowParams.y = (int) (100 * AppBootstrap.application.getResources().getDisplayMetrics().density);

		windowParams.format = PixelFormat.RGBA_8888;
		// let touches outside the view reach the windows behind it
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		LayoutInflater inflate = LayoutInflater.from(getContext());
		floatView = inflate.inflate(R.layout.com_selritra_mgassistant_floatwindow_chat_record_layout, null);
		floatView.setVisibility(View.GONE);
		recordFinished = false;
		recordIcon = (ImageView) floatView.findViewById(R.id.color_play_icon);
		cancelIcon = (ImageView) floatView.findViewById(R.id.record_cancel_icon);
		recordHint = (TextView) floatView.findViewById(R.id.cancel_record_hint);
		recordIcon.setImageResource(R.drawable.com_selritra_mgassistant_record_icon_2);
		recordIcon.setVisibility(View.VISIBLE);
		recordHint.setText(R.string.com_selritra_mgassistant_drag_to_cancel_record);
		cancelIcon.setVisibility(View.GONE);
	}

	/**
	 * Attaches the overlay, then starts recording. A failure from addView is only logged, so
	 * recording still starts.
	 */
	private void showFloatView() {
		floatView.setVisibility(View.VISIBLE);
		try {
			windowManager.addView(floatView, windowParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		startRecording();
	}

	/**
	 * Exceptions from removeView are caught, so this may run when the overlay is already detached,
	 * as when the delayed DismissRunnable follows another hide.
	 */
	final void hideFloatView() {
		try {
			floatView.setVisibility(View.GONE);
			windowManager.removeView(floatView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showNormalHint() {
		recordHint.setText(getResources().getString(R.string.com_selritra_mgassistant_drag_to_cancel_record));
		recordIcon.setVisibility(View.VISIBLE);
		cancelIcon.setVisibility(View.GONE);
	}

	private void showCancelHint() {
		recordHint.setText(getResources().getString(R.string.com_selritra_mgassistant_drag_finger_to_cancel_record));
		recordIcon.setVisibility(View.GONE);
		cancelIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * The recorder is stopped before the file is deleted, so nothing is still writing to it.
	 */
	private void cancelRecording() {
		stopRecording();
		hideFloatView();
		File currentFile = new File(voiceFilePath);
		currentFile.delete();
	}

	/**
	 * Records mono AMR-NB from the microphone into a new file on each press; start second 1000
	 * gives VOICE_DIR + "1000.amr". If prepare throws, the recorder is released and left null, so
	 * no amplitude thread starts and ACTION_UP only hides the overlay.
	 */
	private void startRecording() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setAudioChannels(1);
		recorder.setAudioEncodingBitRate(4000);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recordStartTime = System.currentTimeMillis() / 1000;
		voiceFilePath = AppConstants.VOICE_DIR + recordStartTime + ".amr";
		recorder.setOutputFile(voiceFilePath);
		try {
			recorder.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();
		recordTimer = new RecordAmplitudeThread(this);
		recordTimer.start();
	}

	/**
	 * Stops the amplitude thread and the recorder and nulls both, so repeat calls do nothing.
	 * MediaRecorder.stop throws RuntimeException when nothing valid was recorded, as after a very
	 * short press; that is logged and the recorder is still released.
	 */
	final void stopRecording() {
		if (recordTimer != null) {
			recordTimer.stopRunning();
			recordTimer = null;
		}
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * The login action is on the negative button and cancel is on the positive one.
	 */
	private void initPopupMenu() {
		popupMenu = new ConfirmPopup(getContext());
		popupMenu.setTitle(getContext().getString(R.string.com_selritra_mgassistant_string_hint));
		popupMenu.setMessage(getContext().getString(R.string.com_selritra_mgassistant_string_dialog_login_hint));
		popupMenu.setNegativeButton(getContext().getString(R.string.com_selritra_mgassistant_string_login), new LoginPromptListener(this));
		popupMenu.setPositiveButton(getContext().getString(R.string.com_selritra_mgassistant_string_cancel), new CancelPromptListener(this));
	}

	/**
	 * Hides the popup when it is shown. Otherwise it shows the popup centred, with a y offset of
	 * half the screen height minus DensityUtil.dipToPx(35) pixels; on a 1920 px screen that is 960
	 * minus that value.
	 */
	private void togglePopupMenu() {
		if (popupMenu == null) {
			return;
		}
		if (popupMenu.isShowing()) {
			popupMenu.dismiss();
		} else {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int screenHeight = dm.heightPixels;
			popupMenu.showAtLocation(this, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
					0, screenHeight / 2 - DensityUtil.dipToPx(35.0F, AppBootstrap.application));
		}
	}

	/**
	 * Views and click and touch handlers are bound first, then viewParam is read.
	 * registerListeners must follow the type lookup because it branches on viewParam.type.
	 * initFloatView and initPopupMenu must run before any touch reaches onTouch.
	 */
	@Override
	public void onInit() {
		super.onInit();
		this.setContentView(R.layout.com_selritra_mgassistant_floatwindow_widget_shortcut_chat);
		this.textLayout = (LinearLayout) this.findViewById(R.id.selritra_short_cut_text_layout);
		this.imageLayout = (LinearLayout) this.findViewById(R.id.selritra_short_cut_image_layout);
		this.voiceLayout = (LinearLayout) this.findViewById(R.id.selritra_short_cut_voice_layout);
		avatarView = (ImageView) this.findViewById(R.id.selritra_short_cut_avatar_icon);
		voiceButton = (ImageView) this.findViewById(R.id.selritra_short_cut_voice_icon);

		senderName = (TextView) this.findViewById(R.id.selritra_short_cut_sender);
		messageText = (TextView) this.findViewById(R.id.selritra_short_cut_message);
		imageHint = (TextView) this.findViewById(R.id.selritra_short_cut_hint);
		detailButton = (TextView) this.findViewById(R.id.selritra_short_cut_detail);
		voiceSenderName = (TextView) this.findViewById(R.id.selritra_voice_short_cut_sender);
		voiceIcon = (ImageView) this.findViewById(R.id.selritra_short_cut_voice_play);
		voiceDuration = (TextView) this.findViewById(R.id.selritra_short_cut_voice_duration);
		progressBar = (ProgressBar) this.findViewById(R.id.com_selritra_mgassistant_floatwindow_image_progressbar);
		chatButton = this.findViewById(R.id.selritra_short_cut_chat);
		playButton = this.findViewById(R.id.selritra_short_cut_play);
		closeButton = this.findViewById(R.id.selritra_short_cut_close);
		detailButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		textLayout.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		voiceButton.setOnTouchListener(this);

		if (viewParam != null) {
			this.chatType = viewParam.type;
		}
		// Public and private chats read the same ChatItem fields and differ only in the chatMode
		// set on MessageManager, 1 or 2.
		if (chatType.equals("pub_chat")) {
			ChatItem item = (ChatItem) viewParam.data;
			chatId = item.messageId;
			chatRoom = item;
			MessageManager.getInstance().chatMode = 1;
			MessageManager.getInstance().currentTargetId = chatId;
		} else if (chatType.equals("pri_chat")) {
			ChatItem item = (ChatItem) viewParam.data;
			chatId = item.messageId;
			chatRoom = item;
			MessageManager.getInstance().chatMode = 2;
			MessageManager.getInstance().currentTargetId = chatId;
		}
		registerListeners();
		handler = new VoiceAnimHandler(this);
		density = this.getResources().getDisplayMetrics().density;
		OverlaysService.getInstance().setOverlaysFocusable(true);

		this.initFloatView();
		this.initPopupMenu();
	}

	public void openDetail(View view) {
		if (currentMessage != null) {
			ViewParam param = new ViewParam();
			param.data = currentMessage;
			MFFloatManager.getInstance().open(FloatBigPictureView.class, param);
		}
	}

	/**
	 * Sends text over the public channel, and ShortcutPublicSendCallback receives the stored
	 * message and its local id. Blank text only shows a toast.
	 */
	public void sendTextToServer(final ChatMessage msg, final long messageId, final String vals, final int resultCode, int duration) {
		if (HtmlEntities.isEmptyOrNull(vals.trim())) {
			ToastUtil.show(getContext().getString(R.string.com_selritra_mgassistnat_string_empty_text));
		} else {
			MessageManager.getInstance().sendPubMessage(vals, resultCode, duration, new ShortcutPublicSendCallback(this, msg, messageId, vals));
		}
	}

	/**
	 * Duration is whole seconds since recordStartTime. Below 2 seconds, the too-short icon and
	 * hint stay for a second before DismissRunnable hides the overlay, the file is deleted and
	 * sendMessage is ignored. Otherwise the overlay hides at once and, when sendMessage is true,
	 * the file is sent as type 2; a recording started at 100 and finished at 107 sends duration 7.
	 */
	public void finishRecording(boolean sendMessage) {
		stopRecording();
		recordFinished = true;
		long durationTime = System.currentTimeMillis() / 1000 - recordStartTime;
		if (durationTime < 2) {
			recordIcon.setImageResource(R.drawable.com_selritra_mgassistant_record_icon_4);
			recordHint.setText(R.string.com_selritra_mgassistant_toast_small_time_record);
			// keep the "too short" hint visible for a second before hiding it
			handler.postDelayed(new DismissRunnable(this), 1000);
			File currentFile = new File(voiceFilePath);
			currentFile.delete();
		} else {
			hideFloatView();
			if (sendMessage) {
				if ("pub_chat".equals(this.viewParam.type)) {
					this.sendPublicChatMessage(2, this.voiceFilePath, (int) durationTime);
				} else {
					this.sendPrivateChatMessage(2, this.voiceFilePath, (int) durationTime);
				}
			}
		}
	}

	/**
	 * messages is created only once, so history survives hide and show. History loads only for a
	 * chat room whose type is 1.
	 */
	@Override
	public void onShow() {
		super.onShow();

		if (messages == null) {
			messages = new ArrayList();
		}

		if (chatRoom.type == 1) {
			loadHistory(chatId);
		}
	}

	/**
	 * Logged-in users open FloatChatView with this view's parameters; others get the login popup
	 * toggled.
	 */
	public void onMenuClick(View view) {
		if (AccountManager.getInstance().isLoggedIn()) {
			MFFloatManager.getInstance().open(FloatChatView.class, viewParam);
		} else {
			togglePopupMenu();
		}
	}

	public void sendPrivateTextToServer(final ChatMessage msg, final long messageId, final String vals, final int resultCode, int duration) {
		if (HtmlEntities.isEmptyOrNull(vals.trim())) {
			ToastUtil.show(getContext().getString(R.string.com_selritra_mgassistnat_string_empty_text));
		} else {
			MessageManager.getInstance().sendPriMessage(chatId, vals, resultCode, duration, new ShortcutPrivateSendCallback(this, msg, messageId, vals));
		}
	}

	@Override
	public void pause() {
		super.pause();
		OverlaysService.getInstance().setOverlaysFocusable(false);
	}

	/**
	 * Both openers set dataType 4 on the shared viewParam before opening ChatFragment, so the
	 * change also stays on this view's parameters.
	 */
	public void openChatWindow(View view) {
		this.viewParam.dataType = 4;
		MFFloatManager.getInstance().open(ChatFragment.class, viewParam);
	}

	public void openChatDetail(View view) {
		this.viewParam.dataType = 4;
		MFFloatManager.getInstance().open(ChatFragment.class, viewParam);
	}

	@Override
	public void onResume() {
		onHide();
		super.onResume();
		OverlaysService.getInstance().setOverlaysFocusable(true);
	}

	/**
	 * The voice icon's AnimationDrawable is cached before playback so
	 * ShortcutChatVoiceStateListener can start and stop it. Playback uses currentMessage.content
	 * and runs only when that content is not empty.
	 */
	public void playVoice(View view) {
		voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
		if (currentMessage != null && !HtmlEntities.isEmptyOrNull(currentMessage.content)) {
			AudioPlayer.getInstance().play(currentMessage.content, voiceListener);
		}
	}

	public void closeChat(View view) {
		MFFloatManager.getInstance().pop();
		EventBus.getInstance().postEvent(12294, 0, 0, null);
	}

	@Override
	public String getTag() {
		return "FloatShortcutChatView";
	}

	@Override
	public void onHide() {
		super.onHide();
		this.avatarView.setImageResource(R.drawable.com_selritra_mgassistant_menu_icon);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selritra_short_cut_avatar_icon:
			onMenuClick(v);
			break;
		case R.id.selritra_short_cut_chat:
			openChatDetail(v);
			break;
		case R.id.selritra_short_cut_play:
			playVoice(v);
			break;
		case R.id.selritra_short_cut_close:
			closeChat(v);
			break;
		case R.id.selritra_short_cut_detail:
			openDetail(v);
			break;
		case R.id.selritra_short_cut_text_layout:
			openChatWindow(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Listeners are removed here so EventBus events no longer reach a detached view.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		OverlaysService.getInstance().setOverlaysFocusable(false);
		unregisterListeners();
	}

	/**
	 * Login is checked on every event and network on press; the event is consumed when either fails.
	 * Returns false only while voiceFilePath is null.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!AccountManager.getInstance().isLoggedIn()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				togglePopupMenu();
			}
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && !NetworkUtil.isConnected()) {
			ToastUtil.show(getContext().getString(R.string.com_selritra_mgassistnat_string_networkdisconnected));
			return true;
		}
		Logger.logInfo("voice", "event:" + event.getRawY());
		if (voiceFilePath != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				showFloatView();
				return true;
			case MotionEvent.ACTION_UP:
				// finishRecording hides the overlay, at once or after the too-short hint.
				int y = (int) event.getRawY();
				// A null recorder means startRecording failed at prepare, so there is nothing to
				// finish and only the overlay is removed.
				if (recorder != null) {
					// releasing over the record hint cancels the message
					if (this.isTouchInside(event, floatView)) {
						this.finishRecording(false);
					} else {
						this.finishRecording(true);
						return true;
					}
				} else {
					hideFloatView();
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				y = (int) event.getRawY();
				// Dragging over the overlay switches to the cancel hint, matching ACTION_UP, which
				// drops the recording when the finger is released there.
				if (this.isTouchInside(event, floatView)) {
					this.showCancelHint();
				} else {
					this.showNormalHint();
				}
				return true;
			case MotionEvent.ACTION_CANCEL:
				this.cancelRecording();
				return true;
			default:
				return true;
			}
		}
		return false;

	}
}
