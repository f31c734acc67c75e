package com.selritra.mgassistant.ui.cell;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.ChatItem;
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.SpannableUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * Row in the chat session list, showing avatar, name, time, unread badge and a preview of the last
 * message.
 */
public class ChatSessionCell extends RelativeLayout implements CellBindable {
	private ImageView avatarView;
	private TextView unreadBadge;
	private TextView nameText;
	private ImageView statusIcon;
	private TextView timeText;
	private TextView messageText;
	private ImageView flagIcon;

	public ChatSessionCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/* (non-Javadoc)
	 * @see com.selritra.mgassistant.ui.cell.CellBindable#bind(java.lang.Object, int, android.widget.BaseAdapter)
	 */
	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Anything that is not a ChatItem is ignored, and the row keeps its previous contents.
		if (data == null || !(data instanceof ChatItem)) return;
		ChatItem chatItem = (ChatItem) data;
		ChatMessage chat = chatItem.chat;
		nameText.setText(chatItem.text);
		// timeStamp is in milliseconds and is converted to whole seconds. The int cast overflows
		// for values past 2^31-1 seconds.
		timeText.setText(DateTimeUtils.formatTimestamp((int)(chat.timeStamp / 1000L)));
		if (statusIcon != null) statusIcon.setVisibility(View.GONE);
		// Type 5 never shows the flag. Any other type shows it only when flag is 2.
		if (chatItem.type == 5) {
			flagIcon.setVisibility(View.GONE);
		} else {
			if(chatItem.flag==2){
				flagIcon.setVisibility(View.VISIBLE);
			}else{
				flagIcon.setVisibility(View.GONE);
			}
		}
		ImageRequest request = new ImageRequest(chatItem.content, 1, 2);
		request.setDefaultImage(R.drawable.chat_avatar_default);
		// Type 5 overrides the default avatar with server_avatar.
		if (chatItem.type == 5) {
			request.setDefaultImage(R.drawable.server_avatar);
		}
		ImageLoader.getInstance().load(request, avatarView);
		// state is used as the unread count. Counts above 99 show "99", e.g. 150 shows "99".
		if(chatItem.state>0){
			String strContent = chatItem.state>99? "99" : ""+chatItem.state;
			unreadBadge.setText(strContent);
			unreadBadge.setVisibility(View.VISIBLE);
		}else{
			unreadBadge.setVisibility(View.GONE);
		}
		// Only type 1 is rendered from its content. Types 2 to 5 show fixed strings, and any other
		// type leaves the previous preview text in place.
		if (chat.type == 1) {
            messageText.setText(chat.content);
            try {
                SpannableString spannableStr = SpannableUtil.toSpannable(getContext(), chat.content);
                messageText.setText(spannableStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
		} else if (chat.type == 3) {
			messageText.setText(getContext().getString(R.string.system_msg_voice_message));
		}else if(chat.type == 2){
			messageText.setText(getContext().getString(R.string.system_msg_photo_message));
		}else if(chat.type == 4){
			messageText.setText(getContext().getString(R.string.system_msg_rich_message));
		}else if(chat.type == 5){
			messageText.setText(getContext().getString(R.string.system_friend_added_message));
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		avatarView = (ImageView) findViewById(R.id.chat_session_avatar);
		unreadBadge = (TextView) findViewById(R.id.unreadmessage);
		nameText = (TextView) findViewById(R.id.chat_session_name);
		statusIcon = (ImageView) findViewById(R.id.sendfailed);
		timeText = (TextView) findViewById(R.id.chat_message_time);
		messageText = (TextView) findViewById(R.id.chatmessage_session);
		flagIcon= (ImageView) findViewById(R.id.chat_session_flag);
	}

}
