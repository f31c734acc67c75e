/*
 * An incoming text bubble. After the base header is set, the message text goes into a LinkTextView
 * in the message's own colour, or in the theme's chatRobotTextColor when none is set. The text is
 * then passed through EmojiUtil twice: once to build spans, and again with linkListener to attach
 * links. The text view itself gives up focus, clicks and long clicks, while
 * LinkTouchMovementMethod handles touches on links and the container handles long presses.
 */
package com.selritra.mgassistant.ui.cell.chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.LinkTextView;
import com.selritra.mgassistant.link.LinkTouchMovementMethod;
import com.selritra.mgassistant.ui.adapter.ChatAdapter;
import com.selritra.util.EmojiUtil;
import com.selritra.util.LinkListener;

/**
 * 聊天文字cell 
 */
public class ChatLeftTextCell extends ChatBaseCell implements View.OnLongClickListener {

	private LinkTextView contentText2;
	private RelativeLayout container;
	private ChatAdapter adapter;

	public ChatLeftTextCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);
		
		// The adapter must be a ChatAdapter or null, or the cast throws.
		this.adapter = (ChatAdapter)adapter;

		// The plain text is set first so the content still shows if emoji parsing throws below.
		contentText2.setText(message.content);
		// A colour of 0 means no colour was set and falls back to the theme, so fully transparent
		// black can never be chosen.
		if (message.textColor != 0) {
			contentText2.setTextColor(message.textColor);
		} else {
			// The theme must define chatRobotTextColor as a reference to a colour resource,
			// because its resource id is passed to getColor.
			TypedValue tv = new TypedValue();
			getContext().getTheme().resolveAttribute(
					R.attr.chatRobotTextColor, tv, true);
			contentText2.setTextColor(getResources().getColor(tv.resourceId));
		}
		
		try {
			SpannableString str = EmojiUtil.parse(getContext(), message.content);
			contentText2.setText(str);
			// The second pass takes the spanned text from the first pass and attaches links that
			// report to linkListener.
			Spannable s = EmojiUtil.parse(getContext(), str, linkListener, false);
			contentText2.setText(s);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} 
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		contentText2 = (LinkTextView) findViewById(R.id.content2);
		container = (RelativeLayout) findViewById(R.id.inner_container);
		container.setOnLongClickListener(this);
		// The movement method handles touches on links. The text view is then made non-focusable
		// and non-clickable, so it does not claim clicks or long clicks and long presses are left
		// to the container listener.
		contentText2.setMovementMethod(new LinkTouchMovementMethod());
		contentText2.clearFocus();  
		contentText2.setFocusable(false);  
		contentText2.setClickable(false);  
		contentText2.setLongClickable(false);
	}

	/**
	 * Built in a field initializer with a reference to this cell, so it exists before bind uses
	 * it.
	 */
	LinkListener linkListener = new TextLinkListener(this);

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.inner_container:
			// Text bubbles always report code 1 and have no failed variant. The listener must be
			// set before a long press.
			balloonLongClickListener.onBalloonLongClick(v, 1, message);
			break;
		}
		return false;
	}

}
