/*
 * Shows an incoming text message as a bubble. bind first sets the raw text and color, then
 * replaces the text with a spannable version whose link spans report to linkSpanListener. A long
 * press on the bubble is forwarded to the base class's balloonListener. onFinishInflate must run
 * before bind, because bind uses the views it looks up.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.link.LinkTextView;
import com.selritra.mgassistant.link.LinkTouchMethod;
import com.selritra.util.LinkSpanListener;
import com.selritra.util.SpannableUtil;

public class ChatLeftTextCell extends ChatBaseCell implements View.OnLongClickListener {
	private LinkTextView contentText;
	private RelativeLayout bubbleLayout;
	BaseListAdapter adapter;
    /**
     * Built once per cell with this cell as argument, and handed to SpannableUtil.addLinks on
     * every bind, so links in a reused cell report through the same handler.
     */
    LinkSpanListener linkSpanListener = new ChatLeftTextLinkHandler(this);

	public ChatLeftTextCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);
        this.adapter = (BaseListAdapter) adapter;
		contentText.setText(message.content);
        // Zero is treated as unset and falls back to the dark3 resource color, so a color left
        // over from a previous bind of this reused cell is always overwritten.
        if(message.fontColor!=0){
        	contentText.setTextColor(message.fontColor);
        }else {
        	 contentText.setTextColor(getResources().getColor(R.color.dark3));
		}
		
        // Each setText leaves the last finished stage on screen: plain text, then the converted
        // spannable, then the linked version. If one of the caught exceptions is thrown, the
        // earlier stage stays visible.
        try {
            SpannableString spannableStr = SpannableUtil.toSpannable(getContext(), message.content);
            contentText.setText(spannableStr);
            spannableStr = SpannableUtil.addLinks(getContext(), spannableStr, linkSpanListener);
            contentText.setText(spannableStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
	}

	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentText = (LinkTextView) findViewById(R.id.chatmessage_text_content);
		bubbleLayout = (RelativeLayout) findViewById(R.id.chat_content_bubble_layout);
		bubbleLayout.setOnLongClickListener(this);
		// The link movement method handles touches on link spans. The text view is then made
		// non-focusable, non-clickable and non-long-clickable, so it does not take those events
		// for itself and the bubble's long-click listener can get them.
		contentText.setMovementMethod(LinkTouchMethod.getInstance());
		contentText.clearFocus();
		contentText.setFocusable(false);
		contentText.setClickable(false);
		contentText.setLongClickable(false);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View v) {
		switch(v.getId()) {
		case R.id.chat_content_bubble_layout:
			// Passes action code 1 with the bound message. The method still returns false, so the
			// long press is not consumed here.
			balloonListener.onCellClick(v, 1, message);
			break;
		}
		return false;
	}

}
