/*
 * Activity that WeChat opens to deliver the outcome of a request this app sent. onCreate builds an
 * API object, passes the launching intent to handleIntent, which calls onReq or onResp, and then
 * finishes at once. A SendAuth.Resp goes to WeChatManager.onAuthResponse, which carries the login
 * on. Every other reply is treated as a share result and turned into a toast and a ShareDialog
 * callback; on success it also triggers PromoApi.loadShare.
 */
package com.selritra.mgassistant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.selritra.mgassistant.R;
import com.selritra.mgassistant.ui.dialog.ShareDialog;
import com.selritra.service.api.PromoApi;
import com.selritra.util.ToastUtil;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信的异步回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private static Handler handler = new ResultHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState );
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Dispatches the WeChat payload in the intent to onReq or onResp; no layout is ever set,
        // and finish then closes the screen.
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the running activity is
        // reused rather than recreated.
        setIntent(intent);

        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            default:
                break;
        }
    }

    /**
     * 接收微信返回的结果
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.d("wxpay",  "onresp");
        // Types 3 and 4 call finish here; for replies handled inside onCreate this repeats the
        // finish that follows handleIntent there.
        switch (resp.getType()) {
        case 3:
        case 4:
            finish();
            break;
        default:
            break;
        }
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // 供微信登录使用
            WeChatManager.getInstance().onAuthResponse(authResp);
        }
        // 以下是分享逻辑
        else {
            String result = "";
            // Each branch checks both ShareDialog.getInstance and its share callback for null
            // before calling it. ERR_AUTH_DENIED and unknown codes both end in onLinkReleased with
            // the same failure text.
            switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = getString(R.string.wx_laiba_success);
                handler.sendEmptyMessage(1);
                if (ShareDialog.getInstance() != null && ShareDialog.getInstance().getShareCallback() != null){
                    ShareDialog.getInstance().getShareCallback().onLinkClicked();
                }
                PromoApi.getInstance().loadShare();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = getString(R.string.wx_laiba_cancle);
                if (ShareDialog.getInstance() != null && ShareDialog.getInstance().getShareCallback() != null){
                    ShareDialog.getInstance().getShareCallback().onLinkCancelled();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = getString(R.string.wx_laiba_failed);
                if (ShareDialog.getInstance() != null && ShareDialog.getInstance().getShareCallback() != null){
                    ShareDialog.getInstance().getShareCallback().onLinkReleased();
                }
                break;
            default:
                result = getString(R.string.wx_laiba_failed);
                if (ShareDialog.getInstance() != null && ShareDialog.getInstance().getShareCallback() != null){
                    ShareDialog.getInstance().getShareCallback().onLinkReleased();
                }
                break;
            }
            ToastUtil.toast(result);
        }
    }

}
