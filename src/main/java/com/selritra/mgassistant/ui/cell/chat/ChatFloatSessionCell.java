/*
 * A session row for a floating session list. Bind takes a ChatSession and always shows the fixed
 * service name and the default service avatar. The subtitle is the text of the session's last
 * message, an author badge is added when userType is 2, and an unread dot is toggled. The views
 * are found once in onFinishInflate, which has to run before bind.
 */
package com.selritra.mgassistant.ui.cell.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.ChatSession;
import com.selritra.mgassistant.ui.cell.BindableCell;

public class ChatFloatSessionCell extends RelativeLayout implements BindableCell {

	private ImageView avatar;
	private View unreadDot;
	private TextView titleText;
	private TextView subtitleText;
	
	public ChatFloatSessionCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Data that is null or not a ChatSession leaves the row as it was.
		if (data == null || !(data instanceof ChatSession))return;
		
		ChatSession session = (ChatSession)data;
		
		// Bind requires the session to have a last message, because its content is read without a
		// null check.
		ChatMessage msg = session.lastMessage; 
		// The title is the same string resource for every session.
		titleText.setText(R.string.chat_service_name);
		subtitleText.setText(msg.content);
		if (session.userType == 2) {
			titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.author_tip, 0);
		} else {
			titleText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		avatar.setImageResource(R.drawable.img_service_default_head);
		
		// Only a positive unread count shows the dot. A count of 3 shows the same dot as a count
		// of 1, and 0 or a negative count hides it.
		if (session.unreadCount > 0) {
			unreadDot.setVisibility(VISIBLE);
		} else {
			unreadDot.setVisibility(GONE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatar = (ImageView)findViewById(R.id.session_avatar);
		unreadDot = findViewById(R.id.dot);
		titleText = (TextView)findViewById(R.id.session_title);
		subtitleText = (TextView)findViewById(R.id.detail);
	}

}
