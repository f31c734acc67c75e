/*
 * Base row for chat messages. bind stores the ChatMessage, refreshes its sender from UserCache,
 * fills the name, creator badge and avatar, and decides whether a time header appears above the
 * message. Subclasses call super.bind first and then read the stored message field. Avatar taps go
 * through an AvatarClickListener built with this cell. balloonListener and portraitListener are
 * only set through their setters.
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
import com.selritra.mgassistant.chat.model.ChatMessage;
import com.selritra.mgassistant.chat.model.ChatUser;
import com.selritra.mgassistant.chat.model.UserCache;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

public class ChatBaseCell extends RelativeLayout implements CellBindable {
	protected ImageView avatar;
	protected TextView nameView;
	protected TextView timeView;
	protected ChatMessage message;
	protected CellClickListener balloonListener;

	public ChatBaseCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object obj, int position, BaseAdapter adapter) {
		// Null or non-ChatMessage input returns early and leaves message unchanged, so a subclass
		// reading message after super.bind sees the previous value or null.
		if (obj == null || !(obj instanceof ChatMessage)) {
			return;
		}
		if (obj instanceof ChatMessage) {
			ChatMessage msg = (ChatMessage) obj;
			message = msg;
			// 补充数据
			ChatUser user = UserCache.getUser(msg.user.id);
			if(user != null) {
				msg.user = user;
			}
			nameView.setText(msg.user.nickName);
			if(msg.user.userType == 2){
				nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user_identity_creator, 0);
			}else {
				nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			
			ImageRequest r = new ImageRequest(msg.user.avatar, 1, 2);
			r.setPlaceholder(R.drawable.default_pic_header);
			ImageLoader.getInstance().display(r, avatar);
			
			// Types 1 to 5 may show the time header, and every other type hides it.
			if (msg.type == 1 
					|| msg.type == 3 
					|| msg.type == 2 
					|| msg.type == 4
					|| msg.type == 5
				)
			{
				// The first row always shows the time with a 6.6667 dp top margin, for example 20
				// px at density 3.0.
				if (position == 0) {
					timeView.setVisibility(View.VISIBLE);
					timeView.setText(DateTimeUtils.formatDateTime(msg.timeStamp));
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) timeView
							.getLayoutParams();
					lp.topMargin = (int) (6.6667f * getResources()
							.getDisplayMetrics().density);
					timeView.setLayoutParams(lp);
				} else if (adapter != null) {
					ChatMessage prev = (ChatMessage) adapter
							.getItem(position - 1);
					// A later row shows the time only when its timestamp exceeds the previous
					// item's by more than 120000. A gap of 121000 shows it with a 20 dp margin,
					// while exactly 120000 hides it. The previous item is cast to ChatMessage, so
					// every adapter item must be one.
					if (msg.timeStamp - prev.timeStamp > 120000) {
						timeView.setVisibility(View.VISIBLE);
						timeView.setText(DateTimeUtils.formatDateTime(msg.timeStamp));
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) timeView
								.getLayoutParams();
						lp.topMargin = (int) (20.0f * getResources()
								.getDisplayMetrics().density);
						timeView.setLayoutParams(lp);
					} else {
						timeView.setVisibility(View.GONE);
					}
				} else {
					timeView.setVisibility(View.GONE);
				}
			}
			else {
				timeView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			avatar = (ImageView) findViewById(R.id.chat_portrait);
			nameView = (TextView) findViewById(R.id.tv_name);
			timeView = (TextView) findViewById(R.id.chat_date);
			avatar.setOnClickListener(avatarClickListener);
		}
	}
	
	public void setOnBalloonLongClickListener(CellClickListener l) {
		balloonListener = l;
	}
	
	public void setOnPortraitClickListener(SelectionListener l) {
		portraitListener = l;
	}
	
	SelectionListener portraitListener;
	View.OnClickListener avatarClickListener  = new AvatarClickListener(this);
}
