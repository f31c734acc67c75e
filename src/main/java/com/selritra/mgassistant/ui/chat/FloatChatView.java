/*
 * Floating chat input overlay. onInit inflates the layout, routes every clickable child to
 * onClick, and reads the chat type and target ChatItem from viewParam, so it must run before show2
 * or any click. A send takes one of three paths: public, private or group. Each path builds a
 * ChatMessage, stores it through MessageManager to get a local id, then either uploads the media
 * file or sends the text, passing a callback bound to this view, the message and that id. The
 * emoji and extra panels share panelContainer. Photo buttons start GetPhotoActivity after
 * registering the shared ShowOverlayListener for event 4102, which is removed again on detach.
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
import com.selritra.mgassistant.GetPhotoActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.store.MessageManager;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.ui.emoji.EmojiTable;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.widget.SlidingIndicator;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.io.File;

/**
 * 浮层聊天文本框视图
 */
public class FloatChatView extends BaseView implements
		View.OnClickListener{

	private ImageButton extraButton;
	private ImageButton emojiButton;

	/**
	 * Holds both emojiPanel and extraPanel; its visibility decides whether a toggle opens or
	 * closes them, and HidePanelsTouchListener reads it directly from the same package.
	 */
	View panelContainer;
	EditText inputEdit;
	
	private ImageView closeIcon;

	LinearLayout emojiPanel;
	RelativeLayout extraPanel;

	private ViewPager emojiPager;
	SlidingIndicator pageIndicator;

	private Button sendButton;

	/**
	 * Taken from viewParam.type in onInit; "pub_chat" selects the public send path.
	 */
	private String chatType;

	/**
	 * The ChatItem from viewParam.data; its type picks the private or group path, and it is passed
	 * to the private and group inserts.
	 */
	private ChatItem userInfo;
	/**
	 * Set from the ChatItem's messageId in onInit and stamped on every outgoing message as chatId;
	 * the private and group send calls use it as the recipient.
	 */
	long targetId = 0L;

	private View pickPhotoView;
	private View takePhotoView;
	public FloatChatView(Context context) {
		super(context);
	}

	// message types: 1 text, 2 voice, 3 image
	final void sendChatMessage(int type, String data, int duration) {
		// Public path only: whitespace-only text is rejected with a toast before anything is
		// stored; for media types data is a file path, so it only has to be non-blank.
		if (HtmlEntities.isEmptyOrNull(data.trim())) {
			ToastUtil.show(getContext().getString(R.string.mg_cannot_be_empty));
			return;
		}

		final ChatMessage message = new ChatMessage();
		message.user = MessageManager.getInstance().createSelfUser();
		// Media messages keep the local file path in extraText, while text goes in content.
		if (type == 3 || type == 2) {
			message.extraText = data;
		} else {
			message.content = data;
		}

		message.type = type;
		message.textStyle = 1;
		message.chatId = targetId;
		message.timeStamp = System.currentTimeMillis();

		message.duration = duration;

		// The message is stored locally before any network call, and the returned id is passed
		// with the message to whichever callback below handles the result.
		final long mid = MessageManager.getInstance().insertPubMessage(
				message);

		if (message.type == 3
				|| message.type == 2) {
			ImageUploadCallback callback = new ImageUploadCallback(this,
					message, mid, type, duration);
			// A missing file ends the method here: the message is already stored, but no upload
			// starts and the callback is never used.
			File file = new File(message.extraText);
			if (!file.exists()) {
				return;
			}

			if (message.type == 3)
				ChatUploadApi.getInstance().uploadImage(file, callback);
			else if (message.type == 2) {
				ChatUploadApi.getInstance().uploadAudio(file, callback);
			}
		} else {
			// Text skips the upload step and goes straight to the public send request.
			sendPublicRequest(message, mid, data, type,duration);
		}
	}

	/**
	 * Private path: the same build, store and upload steps as sendChatMessage, but stored with
	 * insertPriMessage against userInfo, with ImageResendCallback for media and sendUserRequest
	 * for text; it does not check for blank text, so callers filter empty input first.
	 */
	final void sendUserMessage(int type, String data, int duration) {
		final ChatMessage message = new ChatMessage();
		message.user = MessageManager.getInstance().createSelfUser();
		if (type == 3 || type == 2) {
			message.extraText = data;
		} else {
			message.content = data;
		}

		message.type = type;
		message.textStyle = 1;
		message.chatId = targetId;
		message.timeStamp = System.currentTimeMillis();

		message.duration = duration;

		final long mid = MessageManager.getInstance().insertPriMessage(
				userInfo, message);

		if (message.type == 3
				|| message.type == 2) {
			ImageResendCallback callback = new ImageResendCallback(this,
					message, mid, type, duration);
			File file = new File(message.extraText);
			if (!file.exists()) {
				return;
			}

			if (message.type == 3)
				ChatUploadApi.getInstance().uploadImage(file, callback);
			else if (message.type == 2) {
				ChatUploadApi.getInstance().uploadAudio(file, callback);
			}
		} else {
			sendUserRequest(message, mid, data, type, duration);
		}
	}

	/**
	 * Group path: mirrors sendUserMessage but stores through insertGroupMessage and uses
	 * ImageRetryCallback and sendRoomRequest.
	 */
	private void sendRoomMessage(int type, String data, int duration) {
		final ChatMessage message = new ChatMessage();
		message.user = MessageManager.getInstance().createSelfUser();
		if (type == 3 || type == 2) {
			message.extraText = data;
		} else {
			message.content = data;
		}

		message.type = type;
		message.textStyle = 1;
		message.chatId = targetId;
		message.timeStamp = System.currentTimeMillis();

		message.duration = duration;

		final long mid = MessageManager.getInstance().insertGroupMessage(
				this.userInfo, message);

		if (message.type == 3
				|| message.type == 2) {
			ImageRetryCallback callback = new ImageRetryCallback(this,
					message, mid, type, duration);
			File file = new File(message.extraText);
			if (!file.exists()) {
				return;
			}

			if (message.type == 3)
				ChatUploadApi.getInstance().uploadImage(file, callback);
			else if (message.type == 2) {
				ChatUploadApi.getInstance().uploadAudio(file, callback);
			}
		} else
			sendRoomRequest(message, mid, data, type,duration);

	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS hides the keyboard unless it was originally shown as forced.
		imm.hideSoftInputFromWindow(getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Binds every child view, makes this view the click listener for all buttons, and takes the
	 * target ChatItem from viewParam.data, which must be a ChatItem.
	 */
	@Override
	public void onInit() {
		super.onInit();

		setContentView(R.layout.mg_widget_chat_float_text);

		extraButton = (ImageButton) findViewById(R.id.extraDialogButton);

		emojiButton = (ImageButton) findViewById(R.id.emojiDialogButton);
		
		
		panelContainer = findViewById(R.id.panelContainer);
		
		closeIcon =(ImageView)findViewById(R.id.close_icon);

		emojiPanel = (LinearLayout) findViewById(R.id.emojiPanel);
		extraPanel = (RelativeLayout) findViewById(R.id.popPanel);

		emojiPager = (ViewPager) findViewById(R.id.emojiPager);
		pageIndicator = (SlidingIndicator) findViewById(R.id.pageIndicator);

		inputEdit = (EditText) findViewById(R.id.chat_frame_message_input_edit);
		sendButton = (Button) findViewById(R.id.chat_frame_message_send_button);
		
		pickPhotoView =findViewById(R.id.pick_photo_panel);

		takePhotoView =findViewById(R.id.take_photo_panel);
		

		// All buttons share this view as listener; onClick dispatches on the view id.
		sendButton.setOnClickListener(this);
		extraButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		
		closeIcon.setOnClickListener(this);
		
		pickPhotoView.setOnClickListener(this);
		takePhotoView.setOnClickListener(this);

		if (viewParam != null) {
			chatType = viewParam.type;
		}
		ChatItem info = (ChatItem) viewParam.data;

		this.targetId = info.messageId;
		userInfo = info;
	}

	/**
	 * Sends only what is typed, as text with type 1 and duration 0, and ignores an empty field.
	 * Public chats are chosen by viewParam.type, others by userInfo.type; a type other than 2 or 5
	 * sends nothing.
	 */
	public void onSendClick(View v) {
		String data = inputEdit.getText().toString();
		if (!HtmlEntities.isEmptyOrNull(data)) {
			if (viewParam.type.equals("pub_chat")) {
				sendChatMessage(1, data,0);
			} else {
				// 2: private chat, 5: group chat
				if (userInfo.type == 2) {
					sendUserMessage(1, data,0);
				} else if (userInfo.type == 5) {
					sendRoomMessage(1, data,0);
				}
			}
		}
	}

	/**
	 * Hands the text to MessageManager with a TextSendCallback holding the stored message and its
	 * local id.
	 */
	public void sendPublicRequest(ChatMessage message, long mid, String data,
			int type, int duration) {
		MessageManager.getInstance().sendPubMessage(data, type, duration,
				new TextSendCallback(this, message, mid, data));
	}
	
	/**
	 * One shared instance, so the addListener in the photo handlers and the removeListener in
	 * ShowOverlayListener and onDetachedFromWindow all refer to the same object.
	 */
	EventListener showOverlayListener = new ShowOverlayListener(this);

	/**
	 * Focuses the input each time the view is shown and installs the touch listener that collapses
	 * open panels; setOnTouchListener replaces any earlier listener, so repeated shows keep only
	 * one.
	 */
	@Override
	public void show2() {
		super.show2();

		inputEdit.requestFocus();
		inputEdit.setOnTouchListener(new HidePanelsTouchListener(this));

	}

	/**
	 * Hides the keyboard, then cycles the extra panel. With the container gone, the container
	 * opens showing the extras. With the extras already showing, the whole container closes. With
	 * the emojis showing, it switches to the extras without closing.
	 */
	public void onToggleExtraPanel(View v) {

		hideKeyboard();

		if (panelContainer.getVisibility() == View.GONE) {
			// show panel container
			panelContainer.setVisibility(View.VISIBLE);
			extraPanel.setVisibility(View.VISIBLE);
			emojiPanel.setVisibility(View.GONE);
		} else if (panelContainer.getVisibility() == View.VISIBLE) {
			if (extraPanel.getVisibility() == View.VISIBLE) {
				extraPanel.setVisibility(View.GONE);
				emojiPanel.setVisibility(View.GONE);
				panelContainer.setVisibility(View.GONE);
			} else {
				extraPanel.setVisibility(View.VISIBLE);
				emojiPanel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Private text send addressed to targetId; TextSendSocketCallback receives the stored message
	 * and its local id.
	 */
	public void sendUserRequest(ChatMessage message, long mid, String data,
			int type, int duration) {
		MessageManager.getInstance().sendPriMessage(targetId, data, type,
				duration, new TextSendSocketCallback(this, message, mid, data));
	}

	/**
	 * Group text send addressed to targetId, using TextResendSocketCallback with the stored
	 * message and its local id.
	 */
	public void sendRoomRequest(ChatMessage message, long mid, String data,
			int type, int duration) {
		MessageManager.getInstance().sendGroupMessage(targetId, data, type,
				duration, new TextResendSocketCallback(this, message, mid, data));
	}

	/**
	 * Hides the keyboard and updates panel visibility, then builds the emoji pager; an adapter
	 * that is already set means an earlier call built it, and the method stops there.
	 */
	public void onToggleEmojiPanel(View v) {

		hideKeyboard();

		if (panelContainer.getVisibility() == View.GONE) {
			// show panel container
			emojiPanel.setVisibility(View.VISIBLE);
			panelContainer.setVisibility(View.VISIBLE);
		} else if (panelContainer.getVisibility() == View.VISIBLE) {
			if (emojiPanel.getVisibility() == View.VISIBLE) {
				emojiPanel.setVisibility(View.GONE);
				extraPanel.setVisibility(View.GONE);
				panelContainer.setVisibility(View.GONE);
			} else {
				emojiPanel.setVisibility(View.VISIBLE);
				extraPanel.setVisibility(View.GONE);
			}

		}

		extraPanel.setVisibility(View.GONE);
		emojiPanel.setVisibility(View.VISIBLE);

		if (emojiPager.getAdapter() != null) {
			// already initialized
			return;
		}

		// One drawable resource id per map entry, looked up by index.
		int[] emoji_ids = new int[EmojiTable.emojiMap.size()];

		for (int i = 0; i < emoji_ids.length; i++)
			emoji_ids[i] = EmojiTable.getResourceId(i);
		// 17 emojis per page
		int pages = EmojiTable.getEmojiCount() % 17 == 0 ? EmojiTable
				.getEmojiCount() / 17 : EmojiTable.getEmojiCount() / 17 + 1;

		EmojiPagerAdapter adapter1 = new EmojiPagerAdapter(this, emoji_ids);

		emojiPager.setAdapter(adapter1);

		emojiPager.setCurrentItem(0);

		// pages is the emoji count divided by 17, rounded up: 40 emojis give 2 with remainder 6,
		// so 3 pages, while 34 give exactly 2.
		pageIndicator.setCount(pages);

		pageIndicator.setSelectedIndex(0);

		// Registered after the adapter and indicator are set, so the indicator starts in step with
		// page 0.
		emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
	}

	AdapterView.OnItemClickListener emojiItemListener = new EmojiItemClickListener(this);
	
	
	AdapterView.OnItemClickListener photoMenuListener = new PhotoSourceListener(this);

	/**
	 * Closes the panels. Under the Application context it locks OverlaysService and asks it to
	 * dismiss the overlays so GetPhotoActivity can come to the front. Any earlier 4102 listeners
	 * are cleared before the shared one is added, leaving it the only handler for that code.
	 */
	public void onPickPhotoClick(View v) {
		panelContainer.setVisibility(View.GONE);
		if (getContext() instanceof Application) {
			OverlaysService.isLocked = true;
			Intent i = new Intent();
			i.setClass(getContext(), OverlaysService.class);
			i.setAction("com.selritra.all.dismiss");
			getContext().startService(i);
		}
		// 4102: photo result event
		EventBus.getInstance().removeListeners(4102);
		EventBus.getInstance().addListener(4102, showOverlayListener);

		Intent intent = new Intent(getContext(), GetPhotoActivity.class);
		intent.setAction("pick_photo");
		// NEW_TASK is required to start an activity from a context that is not an Activity, such
		// as the Application case above.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);

	}
	/**
	 * Same flow as onPickPhotoClick, but GetPhotoActivity is asked to take a new photo instead of
	 * picking one.
	 */
	public void onTakePhotoClick(View v) {
		panelContainer.setVisibility(View.GONE);
		if (getContext() instanceof Application) {
			OverlaysService.isLocked = true;
			Intent i = new Intent();
			i.setClass(getContext(), OverlaysService.class);
			i.setAction("com.selritra.all.dismiss");
			getContext().startService(i);
		}
		EventBus.getInstance().removeListeners(4102);
		EventBus.getInstance().addListener(4102, showOverlayListener);

		Intent intent = new Intent(getContext(), GetPhotoActivity.class);
		intent.setAction("take_photo");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);

	}


	@Override
	public String getTag() {
		return "FloatChatTextView";
	}

	/**
	 * Routes each button by its id; any id not listed is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_frame_message_send_button:
			onSendClick(v);
			break;
		case R.id.extraDialogButton:
			onToggleExtraPanel(v);
			break;
		case R.id.emojiDialogButton:
			onToggleEmojiPanel(v);
			break;
		case R.id.close_icon:
			onCloseClick(v);
			break;
		case R.id.pick_photo_panel:
			onPickPhotoClick(v);
			break;
		case R.id.take_photo_panel:
			onTakePhotoClick(v);
			break;
		default:
			break;
		}
	}

	public void onCloseClick(View view) {
		MFFloatManager.getInstance().pop();
	}
	/**
	 * Unregisters the shared photo-result listener when the view leaves the window, so a late 4102
	 * event no longer reaches this view.
	 */
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		EventBus.getInstance().removeListener(4102, showOverlayListener);
	}

}
