/*
 * Shows forum content in a web view with a title bar and a back button. onInit wires the views and
 * registers this view as the web view's page-load listener. show2 sets the title and loads the
 * text of the parameter's data into the web view. The back button steps back through the web
 * history before it leaves the view.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.PageLoadListener;

public class GameBbsView extends BaseView implements View.OnClickListener, PageLoadListener {
    private ImageButton backButton;
    private MFWebView webView;
    private TextView titleView;
    private View loadingView;
    /**
     * Becomes true on the first onPageStarted, and nothing here resets it.
     */
    private boolean loaded = false;

    public GameBbsView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.game_bbs);

        loadingView = this.findViewById(R.id.data_loading);
        backButton = (ImageButton) findViewById(R.id.btn_back);
        webView = (MFWebView) findViewById(R.id.bbs_webview);
        titleView = (TextView) findViewById(R.id.title);

        backButton.setOnClickListener(this);
        webView.setInterceptBack(true);
        webView.setOnOpenUrlListener(this);
    }

    @Override
    public void show2() {
        super.show2();
        if (this.viewParam != null) {
            titleView.setText(this.viewParam.title);
            // viewParam.data must be non-null here, because toString is called on it without a
            // check.
            webView.loadContent(viewParam.data.toString());
        }
    }

    @Override
    public void onClick(View p_v) {
        switch (p_v.getId()) {
            case R.id.btn_back:
                // For example, after following two links it takes two presses to return to the
                // first page and a third to leave the view.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    goBack();
                }
                break;
        }
    }

    @Override
    public void onPageStarted() {
        // the loading view is only shown for the first page load
        if (!this.loaded) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loaded = true;
        }
    }

    @Override
    public void onUrlChanged() {
    }

    @Override
    public void onReceivedError() {
    }

    @Override
    public void onPageFinished() {
        // Runs after every finished page; after the first one, it hides a view that is already
        // hidden.
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public String getTag() {
        return "GameBbsView";
    }
}
