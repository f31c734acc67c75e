/*
 * Shows a chat session row with a fixed title and group avatar and the session's last message
 * content as the summary. A creator badge appears when flag is 2, and an unread badge when state
 * is positive.
 */
package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;

public class ChatFloatSessionCell extends RelativeLayout implements CellBindable {
	private ImageView avatar;
	private TextView titleView;
	private TextView summaryView;
	private View unreadBadge;
	
	public ChatFloatSessionCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void bind(Object obj, int position, BaseAdapter adapter) {
		// Other object types are ignored, and item.chat must be non-null because its content is
		// read directly. Each branch either sets or clears a badge, so recycled rows never keep a
		// previous item's icons.
		if(obj != null && obj instanceof ChatItem) {
			ChatItem item = (ChatItem) obj;
			ChatMessage chat  = item.chat;
			
			titleView.setText(R.string.chat_float_dialogue);
			summaryView.setText(chat.content);
			if(item.flag == 2) {
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user_identity_creator, 0);
			}else {
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			
			avatar.setImageResource(R.drawable.chat_group_default_portrait);
			if(item.state>0) {
				unreadBadge.setVisibility(View.VISIBLE);
			}else {
				unreadBadge.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// There is no isInEditMode guard here, so these lookups also run in the layout editor.
		avatar = (ImageView) findViewById(R.id.pp_portrait_view);
		unreadBadge = findViewById(R.id.unreaded_view);
		titleView = (TextView) findViewById(R.id.pp_title_view);
		summaryView = (TextView) findViewById(R.id.summary_view);
	}
}
