/*
 * Shows an outgoing text message with link spans and a send indicator. bind sets the plain text
 * first and then replaces it with a spannable version whose links report to linkSpanListener. It
 * finally applies message.textStyle to the progress bar and failure icon. A long press on the
 * bubble is forwarded to balloonListener, with an action that depends on whether the send failed.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.link.LinkTextView;
import com.selritra.mgassistant.link.LinkTouchMethod;
import com.selritra.util.LinkSpanListener;
import com.selritra.util.SpannableUtil;

public class ChatRightTextCell extends ChatBaseCell implements View.OnLongClickListener {
	private LinkTextView contentText;
	private ProgressBar sendingProgress;
	private ImageView failedIcon;
	private RelativeLayout bubbleLayout;
	BaseListAdapter adapter;
    /**
     * Created once with this cell and passed to SpannableUtil.addLinks on every bind.
     */
    LinkSpanListener linkSpanListener = new ChatRightTextLinkHandler(this);

	public ChatRightTextCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 0 hides both indicators, 1 shows only the progress bar, and 2 shows only the failure icon.
	 * Other values leave both unchanged from a previous bind.
	 */
	private void setSendStatus(int sendStatus) {
		switch(sendStatus) {
        case 0:
            sendingProgress.setVisibility(View.GONE);
            failedIcon.setVisibility(View.GONE);
            break;
        case 1:
            sendingProgress.setVisibility(View.VISIBLE);
            failedIcon.setVisibility(View.GONE);
            break;
        case 2:
            sendingProgress.setVisibility(View.GONE);
            failedIcon.setVisibility(View.VISIBLE);
            break;
		}
	}

	/* (non-Javadoc)
	 * @see com.selritra.mgassistant.ui.cell.ChatBaseCell#bind(java.lang.Object, int, android.widget.BaseAdapter)
	 */
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);
        this.adapter = (BaseListAdapter) adapter;
		// Plain text is shown first so that it stays if span conversion throws. Here the
		// intermediate spannable is not displayed before links are added.
		contentText.setText(message.content);
        try {
            SpannableString spannableStr = SpannableUtil.toSpannable(getContext(), message.content);
            spannableStr = SpannableUtil.addLinks(getContext(), spannableStr, linkSpanListener);
            contentText.setText(spannableStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
		// Placed after the try block, so the send state is applied even when span conversion
		// fails.
		setSendStatus(message.textStyle);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentText = (LinkTextView) findViewById(R.id.chatmessage_text_content);
		sendingProgress = (ProgressBar) findViewById(R.id.send_progressbar);
		failedIcon= (ImageView) findViewById(R.id.chat_sendfail_icon);
		bubbleLayout = (RelativeLayout) findViewById(R.id.chat_content_bubble_layout);
		// Link touches go to the movement method. The text view is kept from taking focus, clicks
		// and long clicks, so that presses reach the bubble's listener.
		contentText.setMovementMethod(LinkTouchMethod.getInstance());
		contentText.clearFocus();
		contentText.setFocusable(false);
		contentText.setClickable(false);
		contentText.setLongClickable(false);
		bubbleLayout.setOnLongClickListener(this);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View v) {
		switch(v.getId()) {
		case R.id.chat_content_bubble_layout:
			// State 2 reports action 3 through onCellLongClick, and other states report action 2
			// through onCellClick. The method returns false in both cases, so the long press is
			// not consumed.
			if (message.textStyle == 2) {
				balloonListener.onCellLongClick(v, 3, message);
			} else {
				balloonListener.onCellClick(v, 2, message);
			}
			break;
		}
		return false;
	}
}
