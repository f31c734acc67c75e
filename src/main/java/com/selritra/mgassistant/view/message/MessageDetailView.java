/*
 * Shows one pushed message in a swipe-back page. show2 reads a PushMessage from viewParam.data,
 * puts its formatted timestamp in the title and its detail text in the body, and the back button
 * leaves the page.
 */
package com.selritra.mgassistant.view.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.chat.model.PushMessage;
import com.selritra.ui.view.SwipeBackView;
import com.selritra.util.DateTimeUtils;

public class MessageDetailView extends SwipeBackView
        implements View.OnClickListener {

    private ImageButton closeButton;

    private TextView titleText;

    private TextView contentText;

    public MessageDetailView(Context context) {
        super(context);
    }

    @Override
    public void onInit() {

        super.onInit();
        this.setContentView(R.layout.view_message_detail);

        this.closeButton = (ImageButton) this
                .findViewById(R.id.back_button);
        this.titleText = (TextView) this
                .findViewById(R.id.title_view);
        this.contentText = (TextView) this
                .findViewById(R.id.content_text);

        this.closeButton.setOnClickListener(this);

    }

    @Override
    public void show2() {

        super.show2();

        // viewParam.data must hold a PushMessage; a message without a body leaves both texts as
        // they were.
        PushMessage message = (PushMessage) this.viewParam.data;

        if (message.body != null) {
            // The timestamp is divided by 1000 and cast to int before formatting, so 1500000000000
            // is passed as 1500000000.
            this.titleText.setText(DateTimeUtils
                    .formatTimestamp((int) (message.body.timestamp / 1000L)));
            this.contentText.setText(message.body.detail);
        }
    }

    @Override
    public String getTag() {
        return "MessageDetailView";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button is handled; other ids fall through.
            case R.id.back_button:
                this.goBack();
                break;
            default:
                // 不处理
                break;
        }
    }

}
