/*
 * Floating screen that shows one post, its replies and a reply bar with an emoji panel. onInit
 * must run first to bind the views, header and footer. onShow then takes the post from viewParam
 * and starts two requests: thread detail and the first page of comments. The package-private
 * fields are shared with the helper listeners and callbacks here, which fill replies, totalReplies
 * and feedItem and refresh the list. The emoji pager is built only when the panel first opens.
 */
package com.selritra.mgassistant.ui.comment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.ui.widget.SlidingIndicator;
import com.selritra.util.HtmlEntities;

import java.util.ArrayList;

public class FloatReplyListView extends BaseView implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView closeButton;
	private ImageButton emojiToggle;
	private Button sendButton;
	ListView replyList;
	EditText inputField;
	View emojiPanel;
	private ViewPager emojiPager;
	SlidingIndicator pageIndicator;
	ReplyListAdapter replyAdapter;
	FeedReplyHeader replyHeader;
	FeedReplyFooterCell replyFooter;
	/**
	 * The comment page last requested. It starts at 1, and FooterClickListener advances it before
	 * each "view more" request.
	 */
	int pageNo = 1;
	/**
	 * Replies loaded so far. Callbacks append to it, and the footer compares its size with
	 * totalReplies.
	 */
	ArrayList replies;
	/**
	 * The post whose replies are listed. It comes from viewParam, ThreadLoadCallback replaces it,
	 * and its ids feed every request.
	 */
	PostInfo feedItem;
	/**
	 * The server-reported reply total, read from the "comments" object of each page response.
	 */
	int totalReplies = 0;

	public FloatReplyListView(Context context) {
		super(context);
	}

	/**
	 * These are created once per view and reused, while each send makes a new SendReplyCallback.
	 */
	View.OnClickListener footerClickListener = new FooterClickListener(this);
	ApiCallback threadCallback = new ThreadLoadCallback(this);
	ApiCallback commentsCallback = new CommentsPageCallback(this);
	ApiCallback moreCommentsCallback = new MoreCommentsCallback(this);
	AdapterView.OnItemClickListener emojiClickListener = new EmojiItemClickListener(this);

	final void setupEmojiPager() {
		// Builds the pager only once, so later calls from ShowPanelRunnable do nothing.
		if (emojiPager.getAdapter() == null) {
			int[] emojis = new int[EmojiTable.emojiMap.size()];
			for (int i = 0; i < emojis.length; i++) {
				emojis[i] = EmojiTable.getResourceId(i);
			}
			// 17 emojis fit on one page
			int maxPage = EmojiTable.getEmojiCount() % 17 == 0 ? EmojiTable
					.getEmojiCount() / 17 : EmojiTable.getEmojiCount() / 17 + 1;
			EmojiPagerAdapter adapter = new EmojiPagerAdapter(this,
					emojis);
			emojiPager.setAdapter(adapter);
			emojiPager.setCurrentItem(0);
			// The indicator uses the same round-up as the pager, so 40 emojis give a count of 3.
			pageIndicator.setCount(maxPage);
			pageIndicator.setSelectedIndex(0);
			emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
		}
	}

	final void hideKeyboard() {
		((InputMethodManager) (this.getContext())
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getApplicationWindowToken(), 2);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.float_reply_list);
		closeButton = (ImageView) findViewById(R.id.close_image_button);
		emojiToggle = (ImageButton) findViewById(R.id.emoji_toggle_button);
		inputField = ((EditText) findViewById(R.id.input_field));
		sendButton = ((Button) findViewById(R.id.send_button));
		replyList = (ListView) findViewById(R.id.comment_list);
		emojiPanel = findViewById(R.id.emoji_panel);
		emojiPager = ((ViewPager) findViewById(R.id.emoji_pager));
		pageIndicator = ((SlidingIndicator) findViewById(R.id.emoji_page_indicator));
		closeButton.setOnClickListener(this);
		emojiToggle.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputField.setOnClickListener(this);
		replyHeader = (FeedReplyHeader) View.inflate(this.getContext(),
				R.layout.layout_fr_header, null);
		// The header is not selectable: it takes list position 0, but taps on it don't reach
		// onItemClick.
		replyList.addHeaderView(replyHeader, null, false);
		replyFooter = (FeedReplyFooterCell) View.inflate(this.getContext(),
				R.layout.layout_feed_reply_footer, null);
		// The footer is only inflated here. CommentsPageCallback and MoreCommentsCallback add or
		// remove it once the reply total is known.
		replyFooter.setOnClickListener(footerClickListener);
		replyList.setOnItemClickListener(this);
		inputField.setOnClickListener(this);
		// Touching the input hides the emoji panel and shows the keyboard, while touching the list
		// hides both.
		inputField.setOnTouchListener(new HideOnTouchListener(this));
		replyList.setOnTouchListener(new ReplyListTouchListener(this));
	}

	public void showKeyboard(View view) {
		((InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 2);
	}

	@Override
	public void onShow() {
		super.onShow();
		// Without view data, feedItem keeps its earlier value, and it must be non-null when the
		// requests below run.
		if (viewParam != null && viewParam.data != null) {
			feedItem = ((PostInfo) viewParam.data);
			replyHeader.bindData(feedItem, this);
			// A non-null title (the name replied to) always opens the keyboard. The "reply to" prefix is added only
			// when the name is non-empty.
			if (viewParam.title != null) {
				if (!HtmlEntities.isEmptyOrNull(viewParam.title)) {
					inputField.setText(getContext().getString(R.string.replyto)
							+ viewParam.title + ":");
				}
				showKeyboard(inputField);
			}
		}
		// The replies list and the adapter are created once and kept across later shows.
		if (replies == null) {
			replies = new ArrayList();
		}
		if (replyAdapter == null) {
			replyAdapter = new ReplyListAdapter(this);
			replyAdapter.setAnchorView(this);
			replyAdapter.setItems(replies);
		}
		if (replyList.getAdapter() == null) {
			replyList.setAdapter(replyAdapter);
		} else {
			replyAdapter.notifyDataSetChanged();
		}
		// Both requests use feedItem's ids. Results arrive through threadCallback and
		// commentsCallback, with 10 comments per page.
		ThreadApi.getInstance().getThreadDetail(feedItem.threadId,
				feedItem.postId, threadCallback);

		ThreadApi.getInstance().listComments(feedItem.postId, pageNo, 10,
				commentsCallback);
	}

	@Override
	public String getTag() {
		return "FloatReplyListView";
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.close_image_button:
			goBack();
			break;
		case R.id.input_field: {
			if (emojiPanel.getVisibility() == View.VISIBLE) {
				emojiPanel.setVisibility(View.GONE);
			}
			showKeyboard(inputField);
		}
			break;
		case R.id.emoji_toggle_button:
			hideKeyboard();
			if (emojiPanel.getVisibility() == View.VISIBLE) {
				emojiPanel.setVisibility(View.GONE);
			} else {
				// ShowPanelRunnable shows the panel 200 ms after hideKeyboard has been issued.
				Handler handler = new Handler();
				handler.postDelayed(new ShowPanelRunnable(this), 200);
			}
			break;
		case R.id.send_button: {
			// Input that is only whitespace trims to empty and is not sent.
			String str = inputField.getText().toString().trim();
			if (!HtmlEntities.isEmptyOrNull(str)) {
				ThreadApi.getInstance().sendComment(
						AccountManager.getInstance().getUserId(),
						feedItem.threadId, feedItem.postId, str,
						new SendReplyCallback(this));
			}
		}
			break;
		case R.id.parent_title: {
			// Only a positive thread id opens the thread view.
			if (feedItem.threadId > 0) {
				TopicInfo topicInfo = new TopicInfo();
				topicInfo.topicId = feedItem.threadId;
				ViewLauncher.openFeedPost(getContext(), topicInfo, "0");
			}
		}
			break;
		default:

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		// The list's adapter includes the header, so the position is mapped through it to the
		// matching reply.
		ReplyInfo replyInfo = (ReplyInfo) adapterView.getAdapter()
				.getItem(position);
		inputField.requestFocus();
		if (emojiPanel.getVisibility() == View.VISIBLE) {
			emojiPanel.setVisibility(View.GONE);
		}
		// Replaces any typed text with the reply-to prefix and the author's nickname, then moves
		// the cursor to the end.
		String str = getContext().getString(R.string.replyto)
				+ replyInfo.author.nickname + ":";
		inputField.setText(str);
		inputField.setSelection(str.length());
		showKeyboard(inputField);
	}
}
