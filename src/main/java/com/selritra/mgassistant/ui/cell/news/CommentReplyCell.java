/*
 * Displays one reply to a comment: author name, relative time and content. bind first sets the
 * plain content. It then tries to replace it with a version in which SpannableUtil has turned the
 * text into spans and added links that report to linkListener.
 */
package com.selritra.mgassistant.ui.cell.news;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.CommentReplyData;
import com.selritra.util.DateUtil;
import com.selritra.util.LinkSpanListener;
import com.selritra.util.SpannableUtil;

/**
 * 显示评论的回复
 */
public class CommentReplyCell extends LinearLayout implements CellBindable {
	private TextView authorText;
	private TextView timeText;
	private TextView contentText;

	private CommentReplyData reply;

	public CommentReplyCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void bind(Object data, int position, BaseAdapter adapter) {
		if (data == null)
			return;

		this.reply = (CommentReplyData) data;
		authorText.setText(this.reply.userName);
		// reply.time is passed to formatRelativeTime unchanged, with no conversion from seconds.
		timeText.setText(DateUtil.formatRelativeTime(this.reply.time));
		// Emoji are parsed first, then links are added on the result. If one of the caught
		// exceptions is thrown, contentText shows the reply's plain content.
		contentText.setText(this.reply.content);
		try {
			SpannableString content = SpannableUtil.toSpannable(getContext(), this.reply.content);
			Spannable spannable = SpannableUtil.addLinks(getContext(), content,
					linkListener);
			contentText.setText(spannable);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		authorText = (TextView) findViewById(R.id.author);
		timeText = (TextView) findViewById(R.id.date);
		contentText = (TextView) findViewById(R.id.replyContent);
	}

	/**
	 * Taps on links inside the reply are reported here. With an empty body, a tap has no effect in
	 * this cell.
	 */
	LinkSpanListener linkListener = new LinkSpanListener() {

		@Override
		public void onLinkClick(String url) {
		}
	};
}
