/*
 * Renders a sent text message as a right-hand chat bubble. onFinishInflate caches the child views
 * and routes long presses to the bubble layout. bind calls the superclass bind before it reads the
 * inherited message field, then fills the text with emoji and link spans and shows the sending
 * state. onLongClick reads the same message field, so it depends on a prior bind.
 */
package com.selritra.mgassistant.ui.cell.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.LinkTextView;
import com.selritra.mgassistant.link.LinkTouchMovementMethod;
import com.selritra.mgassistant.ui.adapter.ChatAdapter;
import com.selritra.util.EmojiUtil;
import com.selritra.util.LinkListener;

/**
 * 发送文本的气泡Cell
 */
public class ChatRightTextCell extends ChatBaseCell implements View.OnLongClickListener {

	private LinkTextView messageText;
	private ProgressBar sendProgress;
	private ImageView sendFailIcon;
	private ChatAdapter adapter;
	private RelativeLayout bubbleLayout;

	LinkListener linkListener = new TextLinkListener(this);

	public ChatRightTextCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Maps the status code onto the progress spinner and the failure icon. A value other than 0, 1
	 * or 2 leaves both views as they were, which matters when a recycled cell is rebound.
	 */
	private void setSendStatus(int status) {
		// 0：已经发送，1：发送中，2：发送失败
		switch (status) {
		case 0:
			sendProgress.setVisibility(View.GONE);
			sendFailIcon.setVisibility(View.GONE);
			break;
		case 1:
			sendProgress.setVisibility(View.VISIBLE);
			sendFailIcon.setVisibility(View.GONE);
			break;
		case 2:
			sendProgress.setVisibility(View.GONE);
			sendFailIcon.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);

		// The adapter passed in must be a ChatAdapter, or this cast throws ClassCastException.
		this.adapter = (ChatAdapter) adapter;

		// Plain text is set first so that the bubble still shows the raw content if the emoji or
		// link conversion below throws one of the caught exceptions.
		messageText.setText(message.content);

		try {
			SpannableString text = EmojiUtil.toSpannable(getContext(), message.content);
			Spannable cs = EmojiUtil.addLinks(getContext(), text, linkListener, true);
			messageText.setText(cs);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		setSendStatus(message.sendStatus);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		messageText = (LinkTextView) findViewById(R.id.chat_item_message_text);
		sendProgress = (ProgressBar) findViewById(R.id.chat_item_send_progress);
		sendFailIcon = (ImageView) findViewById(R.id.chat_item_send_fail_icon);
		bubbleLayout = (RelativeLayout) findViewById(R.id.chat_item_bubble);
		// The text view is made non-focusable, non-clickable and non-long-clickable so that a long
		// press reaches the bubble layout's listener, while link touches are left to
		// LinkTouchMovementMethod.
		messageText.setMovementMethod(new LinkTouchMovementMethod());
		messageText.clearFocus();
		messageText.setFocusable(false);
		messageText.setClickable(false);
		messageText.setLongClickable(false);
		bubbleLayout.setOnLongClickListener(this);
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.chat_item_bubble:
			// A failed message (status 2) gets the resend menu and every other status gets the
			// normal menu; returning false leaves the long press unconsumed.
			if (message.sendStatus == 2) {
				LongClickMenu.showResendMenu(v, 3, message);
			} else {
				LongClickMenu.showMenu(v, 2, message);
			}
			break;
		}
		return false;
	}
}
