/*
 * Screen for writing a new thread with a title, text and optional pictures. Send validates the
 * input, stores it in fields and shows a progress popup; sendComment then uploads the chosen
 * pictures one at a time. Each successful upload in PostImageUploadCallback adds the returned URL
 * to imageUrls, removes the path from picPaths and calls sendComment again. Once picPaths is
 * empty, the thread is created with the gathered URLs, and PostCommentCallback closes the popup
 * and the screen. Focus listeners switch the footer layout on and off between the title and
 * content fields.
 */
package com.selritra.mgassistant.ui.comment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.pop.ContentPopup;
import com.selritra.mgassistant.view.feed.FeedChangeListener;
import com.selritra.mgassistant.view.feed.PostFeedFooterLayout;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.ChatUploadApi;
import com.selritra.service.api.ThreadApi;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.model.GuildInfo2;
import com.selritra.ui.view.BaseView;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class FeedPostView extends BaseView implements View.OnClickListener, FeedChangeListener {

    /**
     * URLs returned by finished uploads, in upload order; cleared at each send.
     */
    ArrayList imageUrls = new ArrayList();
    /**
     * Local paths still waiting for upload; sendComment always takes the first entry as the next
     * upload.
     */
    ArrayList picPaths = new ArrayList();
    private String title = "";
    private String content = "";
    /**
     * Path of the upload in flight, so the upload callback can remove exactly that entry from
     * picPaths.
     */
    String currentPicPath = "";
    private ImageView backButton;
    private EditText titleEdit;
    EditText contentEdit;
    PostFeedFooterLayout footerLayout;
    ContentPopup progressDialog;
    private Button sendButton;
    private GuildInfo2 guildInfo;

	public FeedPostView(Context context) {
		super(context);
	}

    /**
     * Built once per view and reused for every send and every upload.
     */
    ApiCallback postCallback = new PostCommentCallback(this);
    JsonCallback uploadCallback = new PostImageUploadCallback(this);
	@Override
	public void onInit() {
		super.onInit();
        setContentView(R.layout.activity_feed_post);

        backButton = (ImageView)findViewById(R.id.btn_title_close);
        titleEdit = (EditText) findViewById(R.id.edt_title);
        contentEdit = (EditText) findViewById(R.id.edt_content);
        sendButton = (Button) findViewById(R.id.btm_post_send);
        footerLayout = (PostFeedFooterLayout) findViewById(R.id.post_feed_footer_view);

		backButton.setOnClickListener(this);
        titleEdit.setOnClickListener(this);
        contentEdit.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        footerLayout.setHideInputMethodListener(this);

        // Focusing the title hides the footer and focusing the content shows it. Only the title
        // field gets the editor action listener.
        titleEdit.setOnFocusChangeListener(new EditTextFocusHideListener(this));
        contentEdit.setOnFocusChangeListener(new EditTextFocusShowListener(this));
        titleEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        contentEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        EditorActionListener editorActionListener = new EditorActionListener(this);

        titleEdit.setOnEditorActionListener(editorActionListener);
	}

	@Override
	public void show2() {
		super.show2();

        // sendComment needs the guild passed in viewParam; without it, sending stops at once.
        if (viewParam!=null && viewParam.data!=null){
            guildInfo = (GuildInfo2) viewParam.data;
        }

        // Requesting focus on the title also runs EditTextFocusHideListener, so the footer starts
        // hidden.
        titleEdit.requestFocus();//获取焦点
	}

	@Override
	public boolean onBackPressed() {
        // The first back press closes any open footer panels; only when none are open does back
        // leave the screen.
        if (footerLayout.isPanelVisible()){
            footerLayout.hidePanels();
            return true;
        }else {
            return super.onBackPressed();
        }
	}

    @Override
    public String getTag() {
        return "FeedPostView";
    }

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_close:
			goBack();
			break;
        case R.id.btm_post_send: {
                // The title must be non-empty after trimming and at most 50 characters, and the
                // content at most 1000. At least one of content or pictures must be present, and
                // each failed check shows its own toast.
                String title = titleEdit.getText().toString().trim();
                if (HtmlEntities.isEmptyOrNull(title)) {
                    ToastUtil.show(getContext().getString(R.string.feed_post_toast_2));
                    return;
                }
                if (title.length() > 50) {
                    ToastUtil.show(getContext().getString(R.string.feed_post_toast_4));
                    return;
                }
                String content = contentEdit.getText().toString().trim();

                if (content.length() > 1000) {
                    ToastUtil.show(getContext().getString(R.string.feed_post_toast_6));
                    return;
                }

                // picPaths now holds what getChosePics returned, and finished uploads remove
                // entries from it.
                picPaths = footerLayout.getChosePics();

                if (HtmlEntities.isEmptyOrNull(content) &&
                        (picPaths==null || picPaths.size()<=0)) {
                    ToastUtil.show(getContext().getString(R.string.feed_post_toast_7));
                    return;
                }

                // Clearing the old URLs keeps a repeated send from carrying over the images of an
                // earlier attempt.
                imageUrls.clear();
                this.title = title;
                this.content = content;

                // One progress popup is created on first use and reused; sendComment or the
                // callbacks dismiss it when the chain ends.
                if (progressDialog == null)
                    progressDialog = new ContentPopup(getContext());
                progressDialog.showAtLocation(v, Gravity.CENTER, 0, 0);
                sendComment();
            }
            break;
        case R.id.edt_title:
        case R.id.edt_content:
            // Tapping either text field closes any open footer panels.
            footerLayout.hidePanels();
            break;
		default:
			break;
		}
	}

    @Override
    public void onFeedChanged() {
        //隐藏软键盘
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Called once from send and again after each successful upload. With picPaths [a, b], it
     * uploads a, then b, then creates the thread with both URLs.
     */
    public void sendComment(){
        if (guildInfo==null){
            if (progressDialog!=null)
                progressDialog.dismiss();
            return;
        }

        if (picPaths!=null && picPaths.size()>0) {
            String currentPicPath = (String) picPaths.get(0);
            File picFile = new File(currentPicPath);
            // A missing file ends the chain by closing the progress popup, with no toast and no
            // thread created.
            if (picFile.exists()){
                this.currentPicPath = currentPicPath;
                ChatUploadApi.getInstance().uploadImage(picFile, uploadCallback);
            }else{
                if (progressDialog!=null)
                    progressDialog.dismiss();
            }
        }else{
            // guildInfo.count is passed as the first argument of createThread, followed by the
            // current user ID.
            ThreadApi.getInstance().createThread(
                    guildInfo.count, AccountManager.getInstance().getUserId(),
                    title, content, imageUrls, postCallback);
        }
    }
}
