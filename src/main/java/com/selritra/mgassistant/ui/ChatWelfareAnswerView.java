/*
 * Shows a web page with a close icon. onInit inflates the layout and wires the icon to onClose,
 * and onShow loads the URL passed as the view parameter's data. Closing dismisses the host dialog
 * if one was given through setDialog; otherwise it pops this view from whichever manager owns it,
 * so setDialog must be called before closing for the dialog path to apply.
 */
package com.selritra.mgassistant.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.window.manager.MFFloatManager;
import com.selritra.mgassistant.window.manager.MFWindowManager;
import com.selritra.service.api.CloseWebListener;
import com.selritra.ui.view.BaseView;
import com.selritra.ui.view.MFWebView;

public class ChatWelfareAnswerView extends BaseView implements View.OnClickListener, CloseWebListener{

    
    private ImageView closeView;
    private MFWebView webView;
    /**
     * When set, this view lives inside the dialog, and closing dismisses the dialog instead of
     * popping a manager.
     */
    private Dialog dialog =null;
    
    public ChatWelfareAnswerView(Context p_context) {
        super(p_context);
    }

    @Override
    public String getTag() {
        return "ChatWelfareAnswerView";
    }
    
    @Override
    public void onInit() {
        super.onInit();
        this.setContentView(R.layout.chat_welfare_answer_view);
        closeView = (ImageView)this.findViewById(R.id.iv_close);
        webView = (MFWebView)this.findViewById(R.id.webview);
        closeView.setOnClickListener(this);
    }
    
    
    @Override
    public void onShow() {
        super.onShow();
        if(viewParam.data != null){
            // The data must be a String; any other non-null type makes this cast throw
            // ClassCastException.
            String url = (String)viewParam.data;
            webView.loadUrl(url);
        }
    }


    @Override
    public void onClose() {
        if(dialog != null){
            dialog.dismiss();
        }
        else{
            // Pops through the singleton of the manager type that owns this view; if the owner is
            // neither type, closing does nothing.
            if(getManager() instanceof MFFloatManager){
                MFFloatManager.getInstance().pop();
            }
            else if(getManager() instanceof MFWindowManager){
                MFWindowManager.getInstance().pop();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        switch (viewID) {
        case R.id.iv_close:
            onClose();
            break;

        default:
            break;
        }
    }


    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

}
