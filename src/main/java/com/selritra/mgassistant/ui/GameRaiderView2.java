/*
 * A web page screen. onInit inflates the layout, sets the title from viewParam.title and loads the
 * string form of viewParam.data into the MFWebView, then registers itself as the page load
 * listener. The loading view appears on the first page start only and is hidden at each page
 * finish. The back button walks back through web history before leaving the screen.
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

/**
 * 网页界面，显示传入的标题并加载传入的地址
 *
 */
public class GameRaiderView2 extends BaseView implements View.OnClickListener, PageLoadListener {
    private ImageButton backButton;
    private TextView titleText;
    private MFWebView webView;
    private View loadingView;

    /**
     * Set on the first onPageStarted, so later navigations inside the page do not show the loading
     * view again.
     */
    private boolean loaded = false;

    public GameRaiderView2(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.game_raider);

        loadingView = findViewById(R.id.data_loading);
        webView = (MFWebView) findViewById(R.id.bbs_webview);
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.btn_back);

        backButton.setOnClickListener(this);

        // When no data was passed nothing is loaded and the title keeps its layout text.
        if (viewParam != null && viewParam.data != null) {
            titleText.setText(viewParam.title);
            webView.loadContent(viewParam.data.toString());
        }

        webView.setInterceptBack(true);
        webView.setOnOpenUrlListener(this);
    }

    @Override
    public void onPageStarted() {
        if (!loaded) {
            loadingView.setVisibility(View.VISIBLE);
            loaded = true;
        }
    }

    @Override
    public void onReceivedError() {

    }

    @Override
    public void onUrlChanged() {
    }

    @Override
    public void onPageFinished() {
        // Hidden at every finish, including finishes where it was never shown, which has no
        // further effect.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back goes through the web view history first; only when there is none left does
                // the whole screen close.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    goBack();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getTag() {
        return "GameRaiderView2";
    }
}
