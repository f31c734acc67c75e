/*
 * Renders one reply line: the author's nickname, shown with owner text when the author is the
 * thread owner, then the reply content, with the name part covered by a clickable ReplyLinkSpan.
 * setOwnerId must run before bind, which FeedCommentCell does for each inline reply.
 */
package com.selritra.mgassistant.ui.cell.feed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.adapter.BaseListAdapter;
import com.selritra.mgassistant.link.LinkTextView;
import com.selritra.mgassistant.link.LinkTouchMethod;
import com.selritra.mgassistant.ui.cell.CellBindable;
import com.selritra.service.model.ReplyInfo;
import com.selritra.util.DateTimeUtils;
import com.selritra.util.SpannableUtil;

/**
 * 资源回复单元格
 */
public class FeedReplyCell extends LinearLayout implements CellBindable {

    private LinkTextView contentText;
    private TextView timeText;
    
    private long ownerId = 0;
    ReplyInfo reply;
    BaseListAdapter listAdapter;

    /** 构造函数*/
    public FeedReplyCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 绑定资源*/
    @Override
    public void bind(Object item, int p, BaseAdapter adapter) {
        reply = (ReplyInfo) item;
        listAdapter = (BaseListAdapter) adapter;

        // createTime is in seconds and is turned into milliseconds as a long.
        timeText.setText(DateTimeUtils.formatChatTime(reply.createTime * 1000L));
        String content = reply.author.nickname + "：" + reply.content;
        SpannableString ss = null;
        // For the thread owner, the reply_owner string replaces the full-width colon between
        // nickname and content.
        if(reply.author.uid == ownerId) {
        	content = reply.author.nickname + getContext().getString(R.string.reply_owner) + reply.content;
        }
        try {
			ss = SpannableUtil.getSpannable(this.getContext(), content);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (SecurityException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }
        // If parsing threw and ss is still null, the plain concatenated text is used instead.
        SpannableString spanInfo = new SpannableString(ss != null ? ss : content);
        ReplyLinkSpan linkSpan = new ReplyLinkSpan(this);
        // The link span first covers only the nickname, e.g. 0 to 3 for a name of three
        // characters.
        spanInfo.setSpan(linkSpan, 0, reply.author.nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(reply.author.uid == ownerId) {
            // Setting the same span object again moves it rather than adding a second one. For a
            // three-character name and a four-character content_line string, the link covers 0 to
            // 7 and the 12dp size span covers 3 to 7.
            spanInfo.setSpan(linkSpan, 0, (reply.author.nickname + getContext().getString(R.string.content_line)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	spanInfo.setSpan(new AbsoluteSizeSpan(12, true), reply.author.nickname.length(), (reply.author.nickname + getContext().getString(R.string.content_line)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentText.setText(spanInfo);
        // The links respond through LinkTouchMethod, while the text view is kept unfocusable and
        // unclickable so it doesn't handle the cell's clicks itself.
        contentText.setMovementMethod(LinkTouchMethod.getInstance());
        contentText.clearFocus();
        contentText.setFocusable(false);
        contentText.setClickable(false);
    }

    /** 查询资源*/
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentText = (LinkTextView) findViewById(R.id.content);
        timeText = (TextView) findViewById(R.id.reply_time);
    }
    
    
    /**
     * Sets ownerId value.
     * @param ownerId
     */
    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }
}
