/*
 * A BaseView screen that inflates the about layout in onInit, finds the intro text and back
 * button, and registers itself as the back button's click listener. Every time it is shown it asks
 * AppApi3 for about data, handing over a callback built around this view. A back click calls
 * goBack.
 */
package com.selritra.mgassistant.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.net.http.JsonCallback;
import com.selritra.service.api.AppApi3;
import com.selritra.ui.view.BaseView;

public class AboutUsView extends BaseView implements View.OnClickListener {
    private ImageButton backButton;

    TextView introduceText;

    /**
     * Built once, when the view is constructed, with a reference to this view, and reused by every
     * onShow request.
     */
    JsonCallback responseHandler =
            new DataTextCallback(this);

    public AboutUsView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {
        super.onInit();

        setContentView(R.layout.about_us);

        introduceText = (TextView) findViewById(R.id.introduce);
        backButton = (ImageButton) findViewById(R.id.btn_back);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();

        // Runs on each show rather than once in onInit, so a new request is sent each time the
        // view appears.
        AppApi3.getInstance().getAbout(responseHandler);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            goBack();
        }
    }

    @Override
    public String getTag() {
        return "AboutUsView";
    }
}
