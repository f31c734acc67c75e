/*
 * Chat input bar that switches between typing, voice recording and an extra bottom panel holding
 * either an emoji pager or photo actions. onFinishInflate looks up the child views, routes their
 * clicks to onClick and sets the initial typing mode. After that the toggle methods flip
 * visibilities, using the record button's and panels' current visibility as the mode state.
 * Sending text or a photo first checks the login: inside an Activity a TipDialog offers login,
 * otherwise the prebuilt ConfirmPopup is toggled. Text leaves through the SendListener, recordings
 * through ChatSendCallback, and photo results come back on EventBus event 4102 to
 * photoResultListener.
 */
package com.selritra.mgassistant.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.selritra.log.Logger;
import com.selritra.mgassistant.GetPhotoActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.config.AppConstants;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.mgassistant.ui.emoji.EmojiTable;
import com.selritra.mgassistant.ui.pop.ConfirmPopup;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.RecordButton;
import com.selritra.ui.widget.SlidingIndicator;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

public class ChatFootLayout extends LinearLayout implements View.OnClickListener {
	private Handler handler = new Handler();

	private ImageButton emojiButton;
	private ImageButton moreButton;
	Button sendButton;
	private RecordButton recordButton;
	ImageButton voiceButton;
	ImageButton keyboardButton;
	EditText inputText;
	/**
	 * Container for both emojiPanel and morePanel; its visibility alone decides whether an extra
	 * panel counts as open, and ShowEmojiPanelTask sets it directly.
	 */
	RelativeLayout bottomPanel;
	LinearLayout emojiPanel;
	RelativeLayout morePanel;
	private RelativeLayout pickPhotoPanel;
	private RelativeLayout takePhotoPanel;
	ViewPager emojiPager;
	SlidingIndicator pageIndicator;

	/**
	 * Login prompt used when the bar isn't hosted by an Activity; built once in initPopup.
	 */
	private ConfirmPopup loginTipPopup;
	/**
	 * May be null, in which case sendText clears the input and sends nothing.
	 */
	SendListener sendListener;

	/**
	 * Children aren't resolved here but in onFinishInflate, once the layout has been inflated.
	 */
	public ChatFootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化输入区域的初始状态
	 */
	private void initInputState() {
		// Starts in typing mode: text field and voice button shown; recorder, keyboard button,
		// send button and both panels hidden; bottomPanel itself is left as the layout declares
		// it.
		inputText.setVisibility(VISIBLE);

		recordButton.setVisibility(GONE);
		voiceButton.setVisibility(VISIBLE);
		keyboardButton.setVisibility(GONE);
		sendButton.setVisibility(GONE);
		emojiPanel.setVisibility(GONE);
		morePanel.setVisibility(GONE);

		setupRecorder();
		setupTextWatcher();

		// An Application context means no Activity hosts the bar, and the text then takes the
		// window text color.
		if (getContext() instanceof Application) {
			inputText.setTextColor(getResources().getColor(
					R.color.window_text_color));
		} 

		// Runs after the watcher is attached, so InputTextWatcher is notified of this empty text
		// as well.
		inputText.setText("");

		// The editor action shortcut is wired only inside an Activity; in other contexts sending
		// goes through the send button.
		if (getContext() instanceof Activity) {
			inputText
					.setOnEditorActionListener(new SendOnEditorActionListener(
							this));
		} 

		inputText.setOnTouchListener(new FootTouchListener(this));

	}

	/**
	 * Builds the pager once; later calls stop at the adapter check. Page count is the emoji count
	 * divided by 17, rounded up: 40 emojis give 40 / 17 + 1 = 3 pages, 34 give exactly 2. The
	 * indicator gets the same count EmojiPagerAdapter computes and starts at page 0.
	 */
	final void setupEmojiPager() {
		if (emojiPager.getAdapter() == null) {
			// Resource id per emoji index, handed to EmojiPagerAdapter.
			int[] emojiIds = new int[EmojiTable.emojiMap.size()];
			for (int i = 0; i < emojiIds.length; i++) {
				emojiIds[i] = EmojiTable.getResourceId(i);
			}

			int emojiPageCount = 0;
			if (EmojiTable.getEmojiCount() % 17 == 0) {
				emojiPageCount = EmojiTable.getEmojiCount() / 17;
			} else {
				emojiPageCount = EmojiTable.getEmojiCount() / 17 + 1;
			}

			EmojiPagerAdapter adapter = new EmojiPagerAdapter(this, emojiIds);

			emojiPager.setAdapter(adapter);
			emojiPager.setCurrentItem(0);
			pageIndicator.setCount(emojiPageCount);
			pageIndicator.setSelectedIndex(0);
			emojiPager.setOnPageChangeListener(new PageChangeListener(this));
		}
	}

	private void setupTextWatcher() {
		inputText.addTextChangedListener(new InputTextWatcher(this));
	}

	private void setupRecorder() {
		// Recordings are written under AppConstants.savePath, and each finished recording is
		// passed to ChatSendCallback.
		String savePath = AppConstants.savePath;

		recordButton.setSavePath(savePath);
		recordButton.setOnFinishedRecordListener(new ChatSendCallback(this));
	}

	/**
	 * Hides the soft keyboard through the bar's window token; toggleVoiceInput and both panel
	 * toggles call it first.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Built once from onFinishInflate; the login action is attached as the negative button and
	 * cancel as the positive one.
	 */
	private void initPopup() {
		loginTipPopup = new ConfirmPopup(getContext());
		loginTipPopup.setTitle(getContext().getString(
				R.string.login_outtime_tip_title));
		loginTipPopup.setMessage(getContext().getString(
				R.string.login_outtime_tip_msg));
		loginTipPopup.setNegativeButton(
				getContext().getString(R.string.login), new LoginPopupListener(
						this));
		loginTipPopup.setPositiveButton(
				getContext().getString(R.string.cancel),
				new PopupCancelListener(this));
	}

	/**
	 * Show and hide share one call, so a second guarded tap while the popup is open dismisses it;
	 * nothing happens if initPopup hasn't run.
	 */
	private void togglePopup() {
		if (loginTipPopup != null) {
			if (loginTipPopup.isShowing()) {
				loginTipPopup.dismiss();
			} else {
				loginTipPopup.showAtLocation(getRootView(), Gravity.CENTER, 0,
						0);
			}
		}
	}

	public void sendText() {
		String message = inputText.getText().toString();

		// Emptiness is checked on the trimmed text, but the text passed to onSend is the untrimmed
		// one, so leading and trailing spaces go out as typed.
		if (HtmlEntities.isEmptyOrNull(message.trim())) {
			ToastUtil.show(getContext().getString(R.string.message_empty_tip));
		} else {
			// Cleared before the listener runs, and also when no listener is set, in which case
			// the message is dropped.
			inputText.setText("");

			if (this.sendListener != null) {
				sendListener.onSend(1, message, 0);
			}
		}
	}

	/**
	 * The record button's visibility is the mode flag: visible means voice mode, so a tap returns
	 * to typing; otherwise it enters voice mode and hides the text field and emoji button. Either
	 * way the bottom panel closes.
	 */
	public void toggleVoiceInput() {
		hideKeyboard();
		bottomPanel.setVisibility(GONE);

		if (recordButton.getVisibility() == VISIBLE) {
			voiceButton.setVisibility(VISIBLE);
			keyboardButton.setVisibility(GONE);
			inputText.setVisibility(VISIBLE);
			recordButton.setVisibility(GONE);
			emojiButton.setVisibility(VISIBLE);
		} else {
			voiceButton.setVisibility(GONE);
			keyboardButton.setVisibility(VISIBLE);
			inputText.setVisibility(GONE);
			recordButton.setVisibility(VISIBLE);
			emojiButton.setVisibility(GONE);
		}
	}

	public void pickPhoto() {
		bottomPanel.setVisibility(GONE);
		// Outside an Activity the overlay is marked locked and OverlaysService is sent its dismiss
		// action before the photo activity starts.
		if (getContext() instanceof Application) {
			OverlaysService.isLocked = true;

			Intent i = new Intent();
			i.setClass(getContext(), OverlaysService.class);
			i.setAction("com.selritra.all.dismiss");
			getContext().startService(i);
		}
		// Clearing every 4102 listener first keeps exactly one photoResultListener registered
		// however often the user taps, and also drops any other listener of that event.
		EventBus.getInstance().removeListeners(4102);
		EventBus.getInstance().addListener(4102, photoResultListener);
		// Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set.
		Intent intent = new Intent(AppBootstrap.application,
				GetPhotoActivity.class);
		intent.setAction("pick_photo");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppBootstrap.application.startActivity(intent);
	}

	/**
	 * Same flow as pickPhoto with the take_photo action, but started from the bar's own context;
	 * the new-task flag covers the Application-context case.
	 */
	public void takePhoto() {
		bottomPanel.setVisibility(GONE);
		if (getContext() instanceof Application) {
			OverlaysService.isLocked = true;

			Intent i = new Intent();
			i.setClass(getContext(), OverlaysService.class);
			i.setAction("com.selritra.all.dismiss");
			getContext().startService(i);
		}
		EventBus.getInstance().removeListeners(4102);
		EventBus.getInstance().addListener(4102, photoResultListener);
		Intent intent = new Intent(getContext(), GetPhotoActivity.class);
		intent.setAction("take_photo");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}

	/**
	 * Three cases: with the bottom panel closed, ShowEmojiPanelTask opens it with the emoji panel
	 * 150 ms after the keyboard is asked to hide; with the emoji panel open, both close; otherwise
	 * the bottom panel stays and the emoji panel shows. Afterwards the bar is in typing mode with
	 * the more panel hidden.
	 */
	public void toggleEmojiPanel() {
		hideKeyboard();

		if (bottomPanel.getVisibility() == GONE) {
			Logger.logInfo("ChatFootFragment", "isActive is ture");
			Handler handler = new Handler();
			handler.postDelayed(new ShowEmojiPanelTask(this), 150);
		} else {
			// Pager setup only builds once, so calling it on both the open and the close path
			// costs just the adapter check.
			setupEmojiPager();

			if (emojiPanel.getVisibility() == VISIBLE) {
				emojiPanel.setVisibility(GONE);
				bottomPanel.setVisibility(GONE);
			} else {
				bottomPanel.setVisibility(VISIBLE);
				emojiPanel.setVisibility(VISIBLE);
			}
		}

		morePanel.setVisibility(GONE);
		inputText.setVisibility(VISIBLE);
		recordButton.setVisibility(GONE);

		// The voice button returns only while the send button is hidden.
		if (sendButton.getVisibility() != VISIBLE) {
			voiceButton.setVisibility(VISIBLE);
		}
		keyboardButton.setVisibility(GONE);
	}

	/**
	 * Mirror of toggleEmojiPanel for the photo panel: a closed bottom panel opens 150 ms later
	 * through ShowPanelRunnable, an open more panel closes everything, otherwise the emoji panel
	 * gives way to it. It also restores the emoji button, which voice mode hides.
	 */
	public void toggleMorePanel() {
		hideKeyboard();

		if (bottomPanel.getVisibility() == GONE) {
			Handler handler = new Handler();
			handler.postDelayed(new ShowPanelRunnable(this), 150);
		} else {
			if (morePanel.getVisibility() == VISIBLE) {
				morePanel.setVisibility(GONE);
				bottomPanel.setVisibility(GONE);
			} else {
				bottomPanel.setVisibility(VISIBLE);
				morePanel.setVisibility(VISIBLE);
			}
		}

		emojiButton.setVisibility(VISIBLE);
		emojiPanel.setVisibility(GONE);
		inputText.setVisibility(VISIBLE);
		recordButton.setVisibility(GONE);

		if (sendButton.getVisibility() != VISIBLE) {
			voiceButton.setVisibility(VISIBLE);
		}
		keyboardButton.setVisibility(GONE);
	}

	/**
	 * Leaves voice mode without touching the bottom panel or raising the keyboard.
	 */
	public void switchToTextInput() {
		keyboardButton.setVisibility(GONE);
		voiceButton.setVisibility(VISIBLE);
		inputText.setVisibility(VISIBLE);
		emojiButton.setVisibility(VISIBLE);
		moreButton.setVisibility(VISIBLE);
		recordButton.setVisibility(GONE);
	}

	/**
	 * Reports bottomPanel only, which covers the emoji and more panels alike.
	 */
	public boolean isExtraPanelShowing() {
		return bottomPanel.getVisibility() == VISIBLE;
	}

	public void hideExtraPanel() {
		bottomPanel.setVisibility(View.GONE);
	}

	/**
	 * Field initializers run during construction, before onFinishInflate, so these listeners exist
	 * when pickPhoto, takePhoto and EmojiPagerAdapter read them.
	 */
	EventListener photoResultListener = new ResultCallback(this);
	AdapterView.OnItemClickListener emojiClickListener = new EmojiItemClickListener(
			this);
	AdapterView.OnItemClickListener secondaryItemClickListener = new PhotoPickerItemClickListener(
			this);

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		switch (viewId) {
		case R.id.emoji_button:
			toggleEmojiPanel();

			break;
		case R.id.more_button:
			toggleMorePanel();

			break;
		case R.id.send_button:
			// Login gate: inside an Activity a new TipDialog offering login or cancel is built on
			// each tap; in any other context the shared popup toggles. Only a logged-in user
			// reaches sendText.
			Context context = getContext();
			if (context instanceof Activity) {
				if (!AccountManager.getInstance().isLoggedIn()) {
					TipDialog dialog = new TipDialog(getContext());
					dialog.setTipTitle(getContext().getString(R.string.login_outtime_tip_title));
					dialog.setTipMessage(getContext().getString(R.string.login_outtime_tip_msg));
					dialog.setLeftButton(getContext().getString(R.string.login), new ClearDialogListener(this));
					dialog.setRightButton(getContext().getString(R.string.cancel), new SendLoginCancelListener(this));
					dialog.show();
				} else {
					sendText();
				}
			} else {
				if (!AccountManager.getInstance().isLoggedIn()) {
					togglePopup();
				} else {
					sendText();
				}
			}
			break;
		case R.id.voice_button:
			toggleVoiceInput();

			break;
		case R.id.keyboard_button:
			switchToTextInput();

			break;
		case R.id.pick_photo_panel:
			// Same login gate as the send button, with its own dialog listeners, before pickPhoto.
			if(getContext() instanceof Activity){
				if (!AccountManager.getInstance().isLoggedIn()) {
					TipDialog dialog = new TipDialog(getContext());
					dialog.setTipTitle(getContext().getString(R.string.login_outtime_tip_title));
					dialog.setTipMessage(getContext().getString(R.string.login_outtime_tip_msg));
					dialog.setLeftButton(getContext().getString(R.string.login), new ClearAndDismissDialogListener(this));
					dialog.setRightButton(getContext().getString(R.string.cancel), new CloseDialogListener(this));
					dialog.show();
				} else{
					pickPhoto();
				}
			}else{
				if (!AccountManager.getInstance().isLoggedIn()) {
					togglePopup();
				} else {
					pickPhoto();
				}
			}
			break;
		case R.id.take_photo_panel:
			// Same gate before takePhoto; here login dismisses the dialog and opens the login
			// page, while cancel only dismisses.
			if(getContext() instanceof Activity){
				if (!AccountManager.getInstance().isLoggedIn()) {
					TipDialog dialog = new TipDialog(getContext());
					dialog.setTipTitle(getContext().getString(R.string.login_outtime_tip_title));
					dialog.setTipMessage(getContext().getString(R.string.login_outtime_tip_msg));
					dialog.setLeftButton(getContext().getString(R.string.login), new NavigateDialogListener(this));
					dialog.setRightButton(getContext().getString(R.string.cancel), new CancelDialogListener(this));
					dialog.show();
				} else {
					takePhoto();
				}
			}else{
				if (!AccountManager.getInstance().isLoggedIn()) {
					togglePopup();
				} else {
					takePhoto();
				}
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		// Every child must be found before initInputState, which uses them, and initPopup runs
		// last; a layout lacking one of these ids throws a NullPointerException in this method.
		super.onFinishInflate();

		emojiButton = (ImageButton) this.findViewById(R.id.emoji_button);
		moreButton = (ImageButton) this.findViewById(R.id.more_button);
		sendButton = (Button) this.findViewById(R.id.send_button);
		recordButton = (RecordButton) this.findViewById(R.id.record_button);
		voiceButton = (ImageButton) this.findViewById(R.id.voice_button);
		keyboardButton = (ImageButton) this.findViewById(R.id.keyboard_button);
		inputText = (EditText) this.findViewById(R.id.input_text);
		bottomPanel = (RelativeLayout) this.findViewById(R.id.bottom_panel);
		emojiPanel = (LinearLayout) this.findViewById(R.id.emoji_panel);
		morePanel = (RelativeLayout) this.findViewById(R.id.more_panel);
		pickPhotoPanel = (RelativeLayout) this
				.findViewById(R.id.pick_photo_panel);
		takePhotoPanel = (RelativeLayout) this
				.findViewById(R.id.take_photo_panel);
		emojiPager = (ViewPager) this.findViewById(R.id.emoji_pager);
		pageIndicator = (SlidingIndicator) this.findViewById(R.id.page_indicator);

		emojiButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		pickPhotoPanel.setOnClickListener(this);
		takePhotoPanel.setOnClickListener(this);

		initInputState();
		initPopup();
	}

	/**
	 * Replaces any earlier listener; null makes sendText drop messages after clearing the field.
	 */
	public void setOnSendListener(SendListener listener) {
		this.sendListener = listener;
	}
}
