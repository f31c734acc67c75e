/*
 * Composes a new feed post from a title, a body and the pictures chosen in the footer. Send
 * validates the input, stores title and content, shows a loading dialog and calls submitPost.
 * submitPost uploads the first remaining picture. ImageUploadHandler records the returned URL,
 * drops that path and calls submitPost again. Once no pictures remain, submitPost creates the
 * thread and PostResponseHandler finishes the post. show2 must set user from viewParam beforehand,
 * or submitPost only closes the dialog.
 */
package com.selritra.mgassistant.view.feed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.selritra.mgassistant.BaseActivity;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.LoadingDialog;
import com.selritra.mgassistant.ui.dialog.TipDialog;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.GuildInfo2;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class FeedPostView extends SwipeBackView implements View.OnClickListener,
		FeedChangeListener {

	private BaseActivity activity;

	private ImageButton backButton;

	private Button sendButton;

	private EditText titleInput;

	EditText contentInput;

	PostFeedFooterLayout footer;

	LoadingDialog loadingDialog;

	/**
	 * URLs returned by uploads, in upload order, sent with createThread; cleared at the start of
	 * each send.
	 */
	ArrayList imageUrls = new ArrayList();

	/**
	 * Paths still to upload; a copy taken from the footer at send and emptied one by one by the
	 * upload chain.
	 */
	ArrayList selectedPics = new ArrayList();

	/**
	 * Supplies user.count as the first argument of createThread.
	 */
	private GuildInfo2 user;

	private String title = "";

	private String content = "";

	/**
	 * Path of the upload in flight, so ImageUploadHandler can remove exactly that entry.
	 */
	String imagePath = "";

	ApiCallback postCallback = new PostResponseHandler(this);

	JsonCallback uploadCallback = new ImageUploadHandler(this);

	public FeedPostView(Context context) {
		super(context);
	}

	/**
	 * Confirm leaves the screen and drops the draft; cancel only closes the prompt.
	 */
	private void showDiscardTip() {
		TipDialog tipDialog = new TipDialog(getContext());
		tipDialog.setContent(getContext().getString(R.string.discard_post));
		tipDialog.setNegativeButton(getContext().getString(R.string.cancel),
				new DismissDialogListener(this));
		tipDialog.setPositiveButton(getContext().getString(R.string.determine),
				new RetryDialogListener(this));
		tipDialog.show();
	}

	// uploads the selected pictures one by one, then creates the thread
	public void submitPost() {
		// Without a user nothing is sent and no message is shown; only the loading dialog closes.
		if (user == null) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			return;
		}
		// e.g. paths a and b: a is uploaded, the handler adds url1 and removes a, then b gives
		// url2, and the next call creates the thread with [url1, url2].
		if ((this.selectedPics != null) && (selectedPics.size() > 0)) {
			String str = (String) selectedPics.get(0);
			File picFile = new File(str);
			// A missing file stops the whole post: the dialog closes with no toast, and pictures
			// not yet uploaded stay in selectedPics.
			if (picFile.exists()) {
				this.imagePath = str;
				ChatUploadApi.getInstance().uploadImage(picFile,
						uploadCallback);
				return;
			}
			if (this.loadingDialog != null)
				this.loadingDialog.dismiss();
			return;
		}
		ThreadApi.getInstance().createThread(user.count, AccountManager.getInstance().getUserId(), title, content, imageUrls, postCallback);
	}

	@Override
	public void onInit() {
		super.onInit();
		setContentView(R.layout.fragment_feed_post_lc);
		// The context must be a BaseActivity; onFeedChanged reads the focused view from it.
		activity = ((BaseActivity) getContext());
		backButton = ((ImageButton) findViewById(R.id.back_btn));
		titleInput = ((EditText) findViewById(R.id.et_content_title));
		contentInput = ((EditText) findViewById(R.id.et_pageInput));
		sendButton = ((Button) findViewById(R.id.btn_send));
		footer = ((PostFeedFooterLayout) findViewById(R.id.postFeedFooter));
		backButton.setOnClickListener(this);
		titleInput.setOnClickListener(this);
		contentInput.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		// The footer calls onFeedChanged before opening a panel, so the keyboard is hidden first.
		footer.setHideInputMethodListener(this);
		// Title focus hides the footer and content focus shows it, so panels work only with the
		// body.
		titleInput.setOnFocusChangeListener(new TitleFocusListener(this));
		contentInput.setOnFocusChangeListener(new ContentFocusListener(this));
	}

	@Override
	public void show2() {
		super.show2();
		if ((this.viewParam != null) && (this.viewParam.data != null)) {
			user = ((GuildInfo2) this.viewParam.data);
		}
		// Opens on the title with the soft keyboard toggled.
		titleInput.requestFocus();
		showInputMethod();
	}

	@Override
	public boolean onBackPressed() {
		// Returns true to consume the key. The first press only closes an open panel. An empty
		// title and body let the screen close; otherwise the discard prompt appears.
		if (footer.isPanelVisible()) {
			footer.hidePanels();
			return true;
		}
		if (HtmlEntities.isEmptyOrNull(titleInput.getText().toString())
				&& HtmlEntities.isEmptyOrNull(contentInput.getText()
						.toString())) {
			return super.onBackPressed();
		}
		showDiscardTip();
		return true;
	}

	@Override
	public String getTag() {
		return "FeedPostView";
	}

	@Override
	public void onFeedChanged() {
		// Hides the keyboard only while some view in the activity has focus.
		if (activity.getCurrentFocus() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void showInputMethod() {
		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			if (footer.isPanelVisible()) {
				footer.hidePanels();
			} else if (HtmlEntities.isEmptyOrNull(titleInput.getText()
					.toString())
					&& HtmlEntities.isEmptyOrNull(contentInput.getText()
							.toString())) {
				goBack();
			} else {
				showDiscardTip();
			}
			break;
		case R.id.btn_send:
			// Limits apply to trimmed text: a 52-character title with two spaces on each side
			// passes as 48.
			String title = titleInput.getText().toString().trim();
			if (HtmlEntities.isEmptyOrNull(title)) {
				ToastUtil.show(getContext().getString(R.string.post_title_null));
				return;
			}
			if (title.length() > 50) {
				ToastUtil.show(getContext().getString(R.string.post_title_length));
				return;
			}
			String body = contentInput.getText().toString().trim();
			if (body.length() > 1000) {
				ToastUtil.show(getContext()
						.getString(R.string.post_content_length));
				return;
			}
			// Takes a fresh copy of the chosen pictures, so a failed earlier attempt leaves
			// nothing behind in selectedPics.
			selectedPics = footer.getChosePics();
			// a post needs either text content or at least one picture
			if (HtmlEntities.isEmptyOrNull(body)) {
				// Body is empty here, so at least one picture is required.
				if (!(selectedPics != null && this.selectedPics.size() > 0)) {
					ToastUtil.show(getContext().getString(
							R.string.post_content_null));
					break;
				}
			}
			imageUrls.clear();
			this.title = title;
			this.content = body;
			// The dialog is built once and reused; show is skipped while it is still showing.
			if (this.loadingDialog == null) {
				this.loadingDialog = new LoadingDialog(getContext());
				this.loadingDialog.setMessage(getContext().getString(
						R.string.loading));
			}
			if (!this.loadingDialog.isShowing()) {
				this.loadingDialog.show();
			}
			this.imageUrls.clear();
			submitPost();
			break;
		case R.id.et_content_title:
		case R.id.et_pageInput:
			footer.hidePanels();
			break;
		default:
			break;
		}
	}
}
