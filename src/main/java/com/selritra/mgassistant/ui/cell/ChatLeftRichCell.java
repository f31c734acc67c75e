/*
 * Chat row for a rich message whose content is a JSON object. bind parses it into a FeedItem and
 * shows its title, icon and description, using SpannableUtil for the description when it succeeds.
 * A panel tap opens the FeedItem's linkUrl through UrlRouter, falling back to a notice or text
 * view; in a non-Activity context it goes through the manager of the adapter's anchor view. A long
 * press reports the message to balloonListener instead. bind must run before any click, since both
 * handlers read richMessage, message and the stored adapter.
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

public class ChatLeftRichCell extends ChatBaseCell 
	implements View.OnClickListener,View.OnLongClickListener{
	/**
	 * Parsed content of the current message. It is null after a parse failure, which turns the tap
	 * into a no-op.
	 */
	FeedItem richMessage;
	private TextView titleView;
	private TextView contentView;
	private ImageView thumbnail;
	private ProgressBar progressBar;
	private RelativeLayout container;
	/**
	 * Stored in bind so that onClick can reach the anchor view. An adapter that is not a
	 * BaseListAdapter makes the cast in bind throw.
	 */
	private BaseListAdapter adapter;

	public ChatLeftRichCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object obj, int position, BaseAdapter adapter) {
		super.bind(obj, position, adapter);
		
		this.adapter = (BaseListAdapter) adapter;
		
		try {
			// Invalid JSON is logged and the views and richMessage are cleared, so no previous
			// item's values or link remain.
			JSONObject obj1 = new JSONObject(message.content);
			if(obj1!=null)
			{
				richMessage = new FeedItem(obj1);
				titleView.setText(richMessage.title);
				ImageRequest r = new ImageRequest(richMessage.icon, 5, 2);
				r.setPlaceholder(R.drawable.default_pic_wendou_show);
				ImageLoader.getInstance().display(r, thumbnail);
				
				// If building the spannable throws one of these three exceptions, contentView
				// shows the plain description.
				contentView.setText(richMessage.description);
				try {
					SpannableString span = SpannableUtil.buildSpannable(
							getContext(), richMessage.description);
					contentView.setText(span);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			richMessage = null;
			titleView.setText("");
			contentView.setText("");
			thumbnail.setImageResource(R.drawable.default_pic_wendou_show);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_left_rich_panel:
			if (richMessage != null && richMessage.linkUrl != null) {
				// In an Activity, UrlRouter tries the link first. When it returns false, a notice
				// page with an empty title shows the link.
				if (getContext() instanceof Activity) {
					if (!UrlRouter.openUrl(getContext(), richMessage.linkUrl)) {
						ViewLauncher.openNotice(getContext(), "", richMessage.linkUrl);
					}
				} else {
					// Outside an Activity, the link opens through the anchor view's manager.
					// Nothing happens if the adapter, anchor view or manager is missing.
					if (adapter != null && adapter.getAnchorView() != null) {
						BaseView view = adapter.getAnchorView();
						if (view.getManager() != null) {
							if (!UrlRouter.openUrlInOverlay(view.getManager(), richMessage.linkUrl)) {
								WindowLauncher.openTextView(view.getManager(), "", richMessage.linkUrl);
							}
						}
					}
				}
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (!isInEditMode()) {
			titleView = (TextView) findViewById(R.id.right_rich_title);
			contentView = (TextView) findViewById(R.id.right_rich_desc);
			thumbnail = (ImageView) findViewById(R.id.right_rich_thumb);
			progressBar = (ProgressBar) findViewById(R.id.chat_product_load_progress);
			container = (RelativeLayout) findViewById(R.id.chat_left_rich_panel);
			container.setOnClickListener(this);
			container.setOnLongClickListener(this);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.chat_left_rich_panel:
			// textStyle 2 reports a long click with code 3, and other styles report a click with
			// code 2. balloonListener must be set through setOnBalloonLongClickListener before a
			// long press.
			if(message.textStyle==2){
				balloonListener.onCellLongClick(v, 3, message);
			}else{
				balloonListener.onCellClick(v, 2, message);
			}
			// The long press is consumed, so its release does not also open the link.
			return true;
		}
		return false;
	}
}
