/*
 * Shows guide content in a web view with a title and a back button that leaves the view. The title
 * and content are read from viewParam during onInit rather than on show, so the parameter must be
 * set before initialization.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;

public class GameRaiderView3 extends BaseView implements View.OnClickListener {
    private ImageButton backButton;
    private MFWebView webView;
    private TextView titleView;

    public GameRaiderView3(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();
        setContentView(R.layout.game_raider);

        webView = (MFWebView) findViewById(R.id.bbs_webview);
        titleView = (TextView) findViewById(R.id.title);

        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        // Without data, the title is also left unset and the web view stays empty.
        if (viewParam != null && viewParam.data != null) {
            titleView.setText(viewParam.title);
            webView.loadContent(viewParam.data.toString());
        }
    }

    @Override
    public void onClick(View p_v) {
        switch (p_v.getId()) {
            case R.id.btn_back:
                goBack();
                break;
        }
    }

    @Override
    public String getTag() {
        return "GameRaiderView3";
    }
}
