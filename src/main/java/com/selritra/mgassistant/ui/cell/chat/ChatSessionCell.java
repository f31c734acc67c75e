package com.selritra.mgassistant.ui.cell.chat;

import android.content.Context;
import android.text.SpannableString;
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
import com.selritra.util.DateUtil;
import com.selritra.util.EmojiUtil;
import com.selritra.util.StringUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 聊天会话cell
 */
public class ChatSessionCell extends RelativeLayout implements BindableCell {

	private ImageView avatar;
	private TextView unreadText;
	private TextView titleText;
	private ImageView muteIcon;
	private TextView timeText;
	private TextView contentText;
	private ImageView stateIcon;

	public ChatSessionCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Data that is not a ChatSession is ignored. lastMessage is dereferenced without a check,
		// so it must be non-null.
		if (data != null && data instanceof ChatSession) {
			ChatSession chatSession = (ChatSession) data;
			ChatMessage lastChatMessage = chatSession.lastMessage;
			titleText.setText(chatSession.name);
			// The message time is in milliseconds and is passed as whole seconds cast to int.
			timeText.setText(DateUtil.formatChatTime((int) (lastChatMessage.time / 1000)));
			
			// Some layouts may have no mute icon; when it exists it is always hidden.
			if (muteIcon != null) {
				muteIcon.setVisibility(View.GONE);
			}
			
			// State 2 shows the badge for non-group sessions only.
			if (chatSession.type == 5) {	// 群聊不显示状态角标
				stateIcon.setVisibility(View.GONE);
			} else if (chatSession.state == 2) {
				stateIcon.setVisibility(View.VISIBLE);
			} else {
				stateIcon.setVisibility(View.GONE);
			}

			ImageRequest rq = new ImageRequest(chatSession.avatar, 1, 2);
			rq.setDefaultImage(R.drawable.default_avatar_user);
			// Group sessions override the user default avatar set just above.
			if (chatSession.type == 5) {
				rq.setDefaultImage(R.drawable.icn_group_avatar);	// 群默认头像统一
			}
			ImageLoader.getInstance().load(rq, avatar);

			if (chatSession.unreadCount > 0) {
				// Counts above 99 are capped at "99"; zero or negative hides the badge.
				String unreadCount = chatSession.unreadCount > 99 ? "99" : chatSession.unreadCount
						+ "";
				unreadText.setText(unreadCount);
				unreadText.setVisibility(View.VISIBLE);
			} else {
				unreadText.setVisibility(View.GONE);
			}
			
			String prefix = "";
			// Only group messages with a non-empty sender name get a "name:" prefix.
			if (chatSession.type == 5 && lastChatMessage.sender != null && !StringUtil.isEmpty(lastChatMessage.sender.name)) {
				prefix = lastChatMessage.sender.name + ":";
			}

			// Types: 1 text with emoji, 2 voice, 3 picture, 4 invitation, 5 link. Any other type,
			// or a conversion error on text, leaves contentText as it was.
			if (lastChatMessage.type == 1) {
				try {
					String text = prefix + lastChatMessage.content;
					SpannableString spannableString = EmojiUtil.toSpannable(
							getContext(), text);
					contentText.setText(spannableString);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			} else if (lastChatMessage.type == 3) {
				contentText.setText(prefix + getContext().getString(R.string.picture));
			} else if (lastChatMessage.type == 2) {
				contentText.setText(prefix + getContext().getString(R.string.voice));
			} else if (lastChatMessage.type == 4){
				contentText.setText(prefix + getContext().getString(R.string.chat_session_type_invitation));
			} else if (lastChatMessage.type == 5){
				contentText.setText(prefix + getContext().getString(R.string.chat_session_type_link));
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		avatar = (ImageView) findViewById(R.id.avatar);
		unreadText = (TextView) findViewById(R.id.unread);
		titleText = (TextView) findViewById(R.id.title);
		muteIcon = (ImageView) findViewById(R.id.mute_icon);
		timeText = (TextView) findViewById(R.id.time);
		contentText = (TextView) findViewById(R.id.content);
		stateIcon = (ImageView) findViewById(R.id.state_icon);
	}
}
