/*
 * Shows an outgoing rich card. message.content is a JSON object parsed into a FeedItem that
 * supplies the title, icon and description. The parsed item is kept in richInfo so that a later
 * tap can open its linkUrl. In an Activity the link goes through UrlRouter, with a notice view as
 * fallback. Otherwise it goes through the manager of the adapter's anchor view, with a text window
 * as fallback. textStyle drives both the send indicators and which balloonListener call a long
 * press makes. Views are looked up only outside edit mode.
 */
package com.selritra.mgassistant.ui.cell;

import android.app.Activity;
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
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.link.UrlRouter;
import com.selritra.mgassistant.window.manager.WindowLauncher;
import com.selritra.service.model.FeedItem;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.SpannableUtil;
import com.selritra.util.image.ImageLoader;
import com.selritra.util.image.ImageRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRightRichCell extends ChatBaseCell implements View.OnClickListener, View.OnLongClickListener {
	private TextView titleText;
	private TextView descText;
	private ImageView iconView;
	private ProgressBar sendingProgress;
	private ImageView failedIcon;
	private RelativeLayout bubbleLayout;
	/**
	 * Kept from bind so that onClick can reach the adapter's anchor view.
	 */
	private BaseListAdapter adapter;
	/**
	 * Set to null when the last bind's JSON failed to parse, which makes a later tap do nothing.
	 */
	private FeedItem richInfo;

	public ChatRightRichCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 0 hides both indicators, 1 shows only the progress bar, and 2 shows only the failure icon.
	 * Any other value leaves both as a previous bind set them.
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
		// On malformed JSON the title, icon and description are cleared and richInfo is reset.
		try {
			JSONObject rootObj = new JSONObject(message.content);
			if (rootObj != null) {
				richInfo = new FeedItem(rootObj);
				titleText.setText(richInfo.title);
				ImageRequest request = new ImageRequest(richInfo.icon, 5, 2);
				request.setDefaultImage(R.drawable.chat_richfeed_default);
				ImageLoader.getInstance().load(request, iconView);
				// Description errors are caught separately, so the title and icon stay set when
				// only the description fails, and the plain description shows.
				descText.setText(richInfo.description);
				try {
					SpannableString spannableString = SpannableUtil.toSpannable(getContext(), richInfo.description);
					descText.setText(spannableString);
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
			richInfo = null;
			titleText.setText("");
			descText.setText("");
			iconView.setImageResource(R.drawable.chat_richfeed_default);
		}
		// Runs whether or not parsing succeeded, so the send state is always refreshed.
		setSendStatus(message.textStyle);
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.chat_content_bubble_layout:
			// A tap needs both a parsed item and a non-null link, otherwise nothing happens.
			if (richInfo != null && richInfo.linkUrl != null) {
				if (getContext() instanceof Activity) {
					// When UrlRouter reports it did not open the URL, a notice with an empty title
					// shows the URL instead.
					if (!UrlRouter.openUrl(getContext(), richInfo.linkUrl)) {
						ViewLauncher.openNotice(getContext(), "", richInfo.linkUrl);
					}
				} else {
					// Outside an Activity the route needs the adapter, its anchor view and that
					// view's manager. If any of them is null, the tap is ignored.
					if (adapter != null && adapter.getAnchorView() != null) {
						BaseView baseView = adapter.getAnchorView();
						if (baseView.getManager() != null 
								&& !UrlRouter.openUrlInOverlay(baseView.getManager(), richInfo.linkUrl)) {
							WindowLauncher.openTextView(baseView.getManager(), "", richInfo.linkUrl);
						}
					}
				}
			}
			break;
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// In the layout editor no views are looked up, so the fields stay null and no listeners
		// are attached.
		if(!isInEditMode()){
			titleText = (TextView) findViewById(R.id.chat_richfeed_title);
			descText = (TextView) findViewById(R.id.description_text);
			iconView = (ImageView) findViewById(R.id.chat_richfeed_icon);
			sendingProgress = (ProgressBar) findViewById(R.id.send_progressbar);
			failedIcon= (ImageView) findViewById(R.id.chat_sendfail_icon);
			bubbleLayout = (RelativeLayout) findViewById(R.id.chat_content_bubble_layout);
			bubbleLayout.setOnClickListener(this);
			bubbleLayout.setOnLongClickListener(this);
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
	 */
	@Override
	public boolean onLongClick(View v) {
		switch(v.getId()) {
		case R.id.chat_content_bubble_layout:
			// Both branches return true, so a long press on the bubble is always consumed. State 2
			// reports action 3 through onCellLongClick, and any other state reports action 2
			// through onCellClick.
			if (message.textStyle == 2) {
				balloonListener.onCellLongClick(v, 3, message);
			} else {
				balloonListener.onCellClick(v, 2, message);
			}
			return true;
		}
		return false;
	}
}
