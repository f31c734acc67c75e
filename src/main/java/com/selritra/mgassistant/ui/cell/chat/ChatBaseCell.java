/*
 * The shared base for chat rows. Once inflation finishes, it looks up the avatar, name and time
 * views and attaches an avatar click handler. On each bind it stores the message, swaps in the
 * user cached by ChatUserManager when one exists, and shows the name, the author badge and the
 * avatar. It then decides whether to show a timestamp header by comparing the message time with
 * the previous adapter item. Subclasses call super.bind first and then read the protected message
 * field, so the base binding must come before theirs. Both listeners are set from outside and read
 * when a click happens.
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
import com.selritra.mgassistant.chat.model.ChatUser;
import com.selritra.mgassistant.chat.model.ChatUserManager;
import com.selritra.mgassistant.ui.cell.BindableCell;
import com.selritra.util.DateUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

/**
 * 聊天基类
 * 
 */
public class ChatBaseCell extends RelativeLayout implements BindableCell {

	protected ImageView avatarView;
	protected TextView contentText;
	protected TextView timeText;
	protected ChatMessage message;
	/**
	 * Set through setOnPortraitClickListener. It is package-private, so classes in this package
	 * can read it.
	 */
	OnPortraitClickListener portraitClickListener;
	protected OnBalloonLongClickListener balloonLongClickListener;
	
	public ChatBaseCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		// Data that is null or not a ChatMessage returns at once and leaves the earlier message
		// and views as they were.
		if (data ==null || !(data instanceof ChatMessage))return;
		
		if (data instanceof ChatMessage) {
			message = (ChatMessage) data;
			// When the cache has this user id, the message's user is replaced on the message
			// object itself, so later reads of message.user see the cached user.
			ChatUser user = ChatUserManager.find(message.user.id);
			if (user != null) {
				message.user = user;
			}
			// This view shows the sender's name, not the message body.
			contentText.setText(message.user.name);
			// A user type of 2 puts the author_tip drawable at the right edge of the name. Any
			// other type clears all compound drawables, so a recycled row loses a badge it showed
			// before.
			if (message.user.type == 2) {
				contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.author_tip, 0);
			} else {
				contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			ImageRequest request = new ImageRequest(message.user.avatar, 1, 2);
			request.setPlaceholder(R.drawable.default_avatar);
			ImageLoader.getInstance().display(request, avatarView);
			
			// Only message types 1 through 5 can show a timestamp header. Every other type hides
			// it.
			if (message.type == 1
					|| message.type == 3
					|| message.type == 2
					|| message.type == 4
					|| message.type == 5) {
			
				// The first row always shows its time, with a small top margin: at density 3,
				// 6.6667f * 3 = 20.0001, which truncates to 20 px.
				if (position == 0) {			
					timeText.setVisibility(VISIBLE);
					timeText.setText(DateUtil.formatTime(message.time));
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeText
							.getLayoutParams();
					params.topMargin = (int) (6.6667f * getResources()
							.getDisplayMetrics().density);
					timeText.setLayoutParams(params);
				} else {
					// With no adapter there is no previous item to compare against, so the header
					// is hidden.
					if (adapter != null) {
						// The item at position - 1 is cast to ChatMessage, so every adapter item
						// must be one.
						ChatMessage previousMsg = (ChatMessage) adapter
								.getItem(position - 1);
						// The header appears only when the gap is more than two minutes (120000
						// ms). A gap of exactly 120000 hides it and a gap of 120001 shows it, with
						// a 20 dp top margin.
						if (message.time - previousMsg.time > 1000 * 60 * 2) {	
							timeText.setVisibility(VISIBLE);
							timeText.setText(DateUtil.formatTime(message.time));
							RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeText
									.getLayoutParams();
							params.topMargin = (int) (20.0f * getResources()
									.getDisplayMetrics().density);
							timeText.setLayoutParams(params);
						} else {
							timeText.setVisibility(GONE);
						}
					} else {
						timeText.setVisibility(GONE);
					}
				}
			} else {
				timeText.setVisibility(GONE);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In layout-editor preview the views are not looked up and no click handler is attached.
		if (isInEditMode())return;
		
		avatarView = (ImageView) findViewById(R.id.avatar);
		contentText = (TextView) findViewById(R.id.content);
		timeText = (TextView) findViewById(R.id.time);
		avatarView.setOnClickListener(avatarClickListener);
	}

	public void setOnBalloonLongClickListener(OnBalloonLongClickListener l) {
		balloonLongClickListener = l;
	}
	
	public void setOnPortraitClickListener(OnPortraitClickListener l) {
		portraitClickListener = l;
	}
	
	/**
	 * A field initializer, so the handler exists before the inflater calls onFinishInflate, which
	 * attaches it. The handler is given this cell.
	 */
	View.OnClickListener avatarClickListener = new AvatarClickHandler(this);
}
