/*
 * An incoming rich-message card. The message content is JSON text that is parsed into a
 * RichMessage, whose title, cover URL and body fill the card. Tapping the card opens the parsed
 * link through LinkRouter. A long press reports to the balloon long-click listener, using the
 * failed variant when the send status is 2. The parsed richData is replaced on every bind, so
 * clicks on a recycled row follow the message bound last.
 */
package com.selritra.mgassistant.ui.cell.chat;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.link.LinkRouter;
import com.selritra.mgassistant.ui.adapter.ChatAdapter;
import com.selritra.service.model.RichMessage;
import com.selritra.util.EmojiUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatLeftRichCell extends ChatBaseCell implements View.OnClickListener, View.OnLongClickListener {

	private RelativeLayout container;
	private TextView titleText;
	private TextView bodyText;
	private ImageView coverImage;
	private ProgressBar progressBar;
	private ChatAdapter adapter;
	
	RichMessage richData;
	
	public ChatLeftRichCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		super.bind(data, position, adapter);
		
		// The adapter must be a ChatAdapter or null. Any other adapter type throws a
		// ClassCastException here.
		this.adapter = (ChatAdapter)adapter;
		
		try {
			// The message content must be a JSON object. If parsing fails, the title, body, cover
			// and richData are cleared.
			JSONObject json = new JSONObject(message.content);
			if (json != null) {
				// Replaced on each successful parse so the click handler routes the current row's
				// link.
				richData = new RichMessage(json);
				
				titleText.setText(richData.title);
				ImageRequest request = new ImageRequest(richData.coverUrl, 5, 2);
				request.setPlaceholder(R.drawable.ic_robot_response_image_default);
				ImageLoader.getInstance().display(request, coverImage);
				// If emoji parsing throws one of the exceptions caught below, the body keeps
				// whatever text the recycled row showed before.
				try {
					SpannableString str = EmojiUtil.parse(getContext(), richData.content);
					bodyText.setText(str);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} 
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Clearing richData makes a tap on a row with bad JSON do nothing.
			richData = null;
			titleText.setText(null);
			bodyText.setText(null);
			coverImage.setImageResource(R.drawable.ic_robot_response_image_default);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In preview mode the container gets no listeners.
		if (isInEditMode())return;
		
		titleText = (TextView)findViewById(R.id.title);
		bodyText = (TextView)findViewById(R.id.body);
		coverImage = (ImageView)findViewById(R.id.cover);
		progressBar = (ProgressBar)findViewById(R.id.progressbar);
		container = (RelativeLayout)findViewById(R.id.inner_container);
		container.setOnClickListener(this);
		container.setOnLongClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inner_container:
			// No parsed data, or data without a link, means the tap is ignored.
			if (richData != null && richData.link != null) {
				LinkRouter.route(getContext(), richData.link);
			}
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.inner_container:
			// A send status of 2 goes to the failed long-click callback with code 3. Any other
			// status goes to the normal callback with code 2. The listener must be set before a
			// long press, because it is not checked for null.
			if (message.sendStatus == 2) {
				balloonLongClickListener.onFailedBalloonLongClick(v, 3, message);
			} else {
				balloonLongClickListener.onBalloonLongClick(v, 2, message);
			}
			break;
		}
		// Returning false leaves the long press unconsumed, so the container's click can still run
		// when the press ends.
		return false;
	}

}
