/*
 * Screen for reading and replying to one post. The post sits in a list header, its comments are
 * paged into a ListView, and an input box offers an emoji panel and a send button. onInit finds
 * the views and wires the listeners. show2 takes the PostInfo from viewParam and sends a
 * thread-detail request and a first comment-page request. The helper callbacks and listeners in
 * this package write back into the package-visible fields: comments, commentTotal, pageIndex,
 * footerCell, replyAdapter and feedData. Several listeners hide the emoji panel whenever the
 * keyboard is shown.
 */
package com.selritra.mgassistant.view.feed;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.cell.feed.FeedReplyFooterCell;
import com.selritra.mgassistant.ui.cell.feed.FeedReplyHeader;
import com.selritra.mgassistant.ui.emoji.EmojiTable;
import com.selritra.net.http.ApiCallback;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.PostInfo;
import com.selritra.service.model.ReplyInfo;
import com.selritra.service.model.TopicInfo;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.widget.SlidingIndicator;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;

public class FeedReplyView extends SwipeBackView implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private ImageButton backButton;
	private ImageButton emojiButton;
	EditText inputEdit;
	private Button sendButton;
	ListView replyList;
	FeedReplyHeader headerView;
	ReplyListAdapter replyAdapter;
	private Button messageButton;
	private BaseActivity activity;
	View emojiPanel;
    private ViewPager emojiPager;
    SlidingIndicator emojiIndicator;
    FeedReplyFooterCell footerCell;
	
	/**
	 * Created in show2 and shared with ReplyListAdapter. The comment callbacks fill it in place,
	 * so it must keep the same list instance.
	 */
	ArrayList comments;
	PostInfo feedData;
	/**
	 * 1-based comment page. LoadMoreClickListener raises it before asking for the next 10
	 * comments.
	 */
	int pageIndex = 1;
	/**
	 * Total reported by the server. The comment callbacks compare it with comments.size() to
	 * decide whether the "more" footer shows.
	 */
	int commentTotal = 0;
	/**
	 * Set when a comment is tapped, so that send can refuse a box holding only that prefix.
	 */
	private String replyPrefix = "";

	View.OnClickListener footerClickListener = new LoadMoreClickListener(this);

	ApiCallback detailCallback = new ThreadDetailCallback(this);

	ApiCallback commentsCallback = new CommentListCallback(this);

	ApiCallback moreCommentsCallback = new CommentAppendCallback(this);

	AdapterView.OnItemClickListener emojiItemClickListener = new EmojiItemClickListener(this);

	/**
	 * Runs its setup only while the pager has no adapter, so later calls do nothing. Example of
	 * the page count: 40 emojis at 17 per page give 2 full pages with 6 left over, so 3 pages.
	 */
	final void initEmojiPager()
	{
		if (emojiPager.getAdapter() == null)
		{
			int rs[] = new int[EmojiTable.emojiMap.size()];
			for (int i = 0; i < rs.length; i++)
			{
				rs[i] = EmojiTable.getResourceId(i);
			}
			// 每页17个表情
			int pages = EmojiTable.getEmojiCount() % 17 == 0 ? EmojiTable.getEmojiCount() / 17
					: (EmojiTable.getEmojiCount() / 17) + 1;
			EmojiPagerAdapter adapter = new EmojiPagerAdapter(this, rs);
			emojiPager.setAdapter(adapter);
			emojiPager.setCurrentItem(0);
			emojiIndicator.setCount(pages);
			emojiIndicator.setSelectedIndex(0);
			emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
		}
	}
	
	final void hideKeyboard()
	{
		// The keyboard is only asked to close when some view in the activity has focus. The token
		// comes from this view's window.
		if(activity.getCurrentFocus() != null)
		{
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
					getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
	}

	public FeedReplyView(Context context)
	{
		super(context);
	}

	@Override
	public void onInit()
	{
		super.onInit();
		setContentView(R.layout.view_reply);

		// The context must be a BaseActivity, because hideKeyboard uses it to find the focused
		// view.
		activity = (BaseActivity) getContext();
		backButton = (ImageButton) findViewById(R.id.btnBack);
		emojiButton = (ImageButton) findViewById(R.id.btnFace);
		inputEdit = (EditText) findViewById(R.id.edtContent);
		sendButton = (Button) findViewById(R.id.btnSend);
		replyList = (ListView) findViewById(R.id.listview);
		emojiPanel = findViewById(R.id.emojiPanel);
		messageButton = (Button)findViewById(R.id.btnMsg);
		emojiPager = (ViewPager) findViewById(R.id.emojiPager);
	    emojiIndicator = (SlidingIndicator) findViewById(R.id.emojiIndicator);

		backButton.setOnClickListener(this);
		emojiButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		messageButton.setOnClickListener(this);
        inputEdit.setOnClickListener(this);

		// The header is added here, before show2 sets the adapter, which older ListView versions
		// require. It is passed as not selectable.
		headerView = (FeedReplyHeader) inflate(getContext(), R.layout.feed_reply_header, null);
		replyList.addHeaderView(headerView, null, false);
		// footerCell is inflated but not attached here. The comment callbacks add it or remove it
		// depending on how many comments remain.
		footerCell = (FeedReplyFooterCell) inflate(getContext(), R.layout.cell_reply_footer, null);
		footerCell.setOnClickListener(footerClickListener);
		replyList.setOnItemClickListener(this);
		inputEdit.setOnClickListener(this);
		// The input's touch listener closes the emoji panel and opens the keyboard. It returns
		// false, so normal text editing still gets the touch.
		inputEdit.setOnTouchListener(new ReplyInputTouchListener(this));
		replyList.setOnTouchListener(new ReplyListTouchListener(this));
	}

	/**
	 * 显示输入键盘
	 */
	public void showKeyboard(View view)
	{
		// Focus always goes to inputEdit. The passed view only supplies the context and the target
		// for showSoftInput.
		inputEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void show2()
	{
		super.show2();
		if (viewParam != null && viewParam.data != null)
		{
			// viewParam.data must be a PostInfo, because the requests below read its threadId and
			// postId.
			feedData = (PostInfo) viewParam.data;
			headerView.bindData(feedData, this);
			// A non-null title pre-fills the reply prefix followed by the title and a colon. An
			// empty title still opens the keyboard without any prefill. replyPrefix is not set on
			// this path.
			if (viewParam.title != null)
			{
				if(!HtmlEntities.isEmptyOrNull(viewParam.title))
				{
					inputEdit.setText(getContext().getString(R.string.txt_reply_prefix) + viewParam.title + ":");
				}
				showKeyboard(inputEdit);
			}
			// The message button is shown only when the view was opened with type "from_message".
			if ("from_message".equals(viewParam.type))
			{
				messageButton.setVisibility(View.VISIBLE);
			}
			else
			{
				messageButton.setVisibility(View.GONE);
			}
		}
		if (comments == null)
		{
			comments = new ArrayList();
		}
		if (replyAdapter == null)
		{
			replyAdapter = new ReplyListAdapter(this);
			replyAdapter.setItems(comments);
		}
		if (replyList.getAdapter() == null)
		{
			replyList.setAdapter(replyAdapter);
		}
		else
		{
			replyAdapter.notifyDataSetChanged();
		}
		// Both requests are sent on every show2. The comment page uses the current pageIndex,
		// which starts at 1.
		ThreadApi.getInstance().getThreadDetail(feedData.threadId, feedData.postId, detailCallback);
		ThreadApi.getInstance().listComments(feedData.postId, pageIndex, 10, commentsCallback);
	}

	@Override
	public String getTag()
	{
		return "ReplyListView";
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.edtContent:
				if (emojiPanel.getVisibility() == View.VISIBLE)
				{
					emojiPanel.setVisibility(View.GONE);
				}
				showKeyboard(inputEdit);
				break;
			case R.id.btnBack:
				goBack();
				break;
			case R.id.btnFace:
				hideKeyboard();
				if(emojiPanel.getVisibility() == View.VISIBLE)
				{
					emojiPanel.setVisibility(View.GONE);
				}
				else
				{
					// The panel is shown 200 ms later by ShowPanelRunnable, after hideKeyboard has
					// asked for the keyboard to close.
					new Handler().postDelayed(new ShowPanelRunnable(this), 200);
				}
				break;
			case R.id.btnSend:
				String text = inputEdit.getText().toString().trim();
				// Example: with a 10-character reply prefix, a trimmed text of exactly 10
				// characters is not sent. With no prefix, any non-empty text is sent.
				if (!HtmlEntities.isEmptyOrNull(text) && text.length()-replyPrefix.length() != 0)
				{
					ThreadApi.getInstance().sendComment(
							AccountManager.getInstance().getUserId(),
						feedData.threadId, feedData.postId, text, new CommentSubmitCallback(this));
				}
				break;
			case R.id.btnMsg:
				// The post view opens only for a positive threadId, through a TopicInfo carrying
				// just that id.
				if(feedData.threadId > 0)
				{
					TopicInfo topic = new TopicInfo();
					topic.topicId = feedData.threadId;
					ViewLauncher.openFeedPost(getContext(), topic, "0");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int pos, long id)
	{
		// The ListView's own adapter maps pos past the header, so pos lines up with the comments
		// list.
		ReplyInfo reply = (ReplyInfo) l.getAdapter().getItem(pos);
		if (emojiPanel.getVisibility() == View.VISIBLE)
		{
			emojiPanel.setVisibility(View.GONE);
		}
		// The prefix is kept so the send check can tell an untouched prefix from a real reply.
		replyPrefix = getContext().getString(R.string.txt_reply_prefix) + reply.author.nickname + ":";
		inputEdit.setText(replyPrefix);
		inputEdit.requestFocus();
		try
		{
			// This moves the cursor to the end of the prefix. Any exception here is ignored.
			inputEdit.setSelection(inputEdit.getText().toString().length());
		}
		catch (Exception e)
		{
		}
	}
}
