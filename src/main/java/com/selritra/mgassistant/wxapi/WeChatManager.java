/*
 * Lazily created singleton for WeChat sharing and login. A share checks the installed client, then
 * builds a web-page message with a 180 by 180 thumbnail. It either sends that message as a new
 * request or as the reply to a request WeChat made, using the transaction id held in the static
 * bundle. Login stores the listener and sends an authorization request. WXEntryActivity later
 * passes the reply to onAuthResponse, which chains the token request, then the profile request,
 * both reporting to that listener.
 */
package com.selritra.mgassistant.wxapi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.selritra.app.AppBootstrap;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;
import com.selritra.service.api.ServiceInfo;
import com.selritra.service.model.FeedItem;
import com.selritra.util.HtmlEntities;
import com.selritra.util.ToastUtil;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.json.JSONException;

public class WeChatManager {

    private static WeChatManager instance;
    /**
     * Static, and assigned in the constructor, so it exists once the first getInstance call has
     * built the manager.
     */
    private static IWXAPI wxApi;

    // 调用接口的listener
    LoginListener listener;

    /**
     * Must hold the extras of WeChat's request before shareToWeChat runs with shareBy 0, because
     * getTransactionId reads the transaction id from it.
     */
    public static Bundle bundle;

    private WeChatManager() {
        // 拿到api实例
        wxApi = WXAPIFactory.createWXAPI(AppBootstrap.application, "YOUR_WX_APP_ID");
    }

    // 获得实例
    public static WeChatManager getInstance() {
        if (instance == null) {
            instance = new WeChatManager();
        }
        return instance;
    }

    /**
     * check用户手机上是否存在微信客户端
     */
    public int checkWeChatState() {

        // Returns 2 when no API object exists and 0 when the client is missing. Returns -1 when
        // the client reports no support or an API level below the fixed minimum. Returns 1, after
        // registering the app id, when every check passes.
        if (wxApi != null) {
            // 判断是否安装了微信客户端
            if (wxApi.isWXAppInstalled()) {
                // 判断手机客户端的支持情况
                if (wxApi.isWXAppSupportAPI() && wxApi.getWXAppSupportAPI() >= 553779201) {
                    // 将该app注册到微信
                    wxApi.registerApp("YOUR_WX_APP_ID");
                    return 1;
                }
                return -1;
            }
            return 0;
        }
        return 2;

    }

    /**
     * if scene =1 微信朋友圈分享 else 微信朋友分享
     */
    public int shareToWeChat(FeedItem feedItem, int shareBy, int scene) {// shareBy=1 发送到微信
                                                                         // shareBy=0 回复微信的请求
        if (feedItem == null) {
            ToastUtil.toast(AppBootstrap.getResourceString(R.string.wx_share_content_empty));

            // Returns 0, the same value as the not-installed state, so callers cannot tell the two
            // cases apart by the result.
            return 0;
        }

        int state = checkWeChatState();

        // Only states 0, -1 and 2 return early with a toast; state 1 falls through to build the
        // message.
        switch (state) {
        // 没有安装微信客户端
        case 0:
            ToastUtil.toast(AppBootstrap.getResourceString(R.string.wx_noinst));
            return state;
            // 手机版本不支持分享到朋友圈
        case -1:
            ToastUtil.toast(AppBootstrap.getResourceString(R.string.wx_version_notsupport));
            return state;
        // 程序异常
        case 2:
            ToastUtil.toast(AppBootstrap.getResourceString(R.string.wx_api_error));
            return state;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = feedItem.linkUrl;
        WXMediaMessage message = new WXMediaMessage(webPage);
        message.title = feedItem.title;
        message.description = feedItem.description;
        Bitmap thumb = null;
        Bitmap thumbCache = null;
        // Uses the cached local image when a path is set, otherwise the launcher icon; a file that
        // fails to decode also falls back to the launcher icon below.
        if (HtmlEntities.isEmptyOrNull(feedItem.localImage)) {
            thumb = BitmapFactory.decodeResource(AppBootstrap.application.getResources(), R.drawable.ic_launcher);
        } else {
            // 本地缓存
            thumb = BitmapFactory.decodeFile(feedItem.localImage);
        }
        // 真实图片
        if (thumb == null) {
            thumbCache = BitmapFactory.decodeResource(AppBootstrap.application.getResources(), R.drawable.ic_launcher);
        } else {
            thumbCache = thumb;
        }
        
        // Scaled to a fixed 180 by 180 without filtering, whatever the source's aspect ratio; only
        // this scaled bitmap is recycled after sending.
        Bitmap thumOK = Bitmap.createScaledBitmap(thumbCache, 180, 180, false);
        message.setThumbImage(thumOK);

        // 主动发送到微信
        if (shareBy == 1) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransactionId("selritra");
            req.message = message;
            // Scene 1 targets the timeline; any other value leaves req.scene unset, which the
            // method's doc treats as sharing to a friend.
            if (scene == 1) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);

            } else {
                wxApi.sendReq(req);
            }
        }
        // 回复微信发来的请求
        else if (shareBy == 0) {
            // Replies to a request from WeChat, reusing that request's transaction id.
            GetMessageFromWX.Resp GetMessageFromWX = new GetMessageFromWX.Resp();
            GetMessageFromWX.transaction = getTransactionId();
            GetMessageFromWX.message = message;
            wxApi.sendResp(GetMessageFromWX);
        }
        if (thumOK != null) {
            thumOK.recycle();
        }

        // Only state 1 reaches this point, so the result is 1 even when shareBy is neither 0 nor 1
        // and nothing was sent.
        return state;

    }

    /**
     * 微信授权入口
     */
    public void login(LoginListener listener) {

        // Stored before sending so the callbacks that end the login report here; a later login
        // call replaces it.
        this.listener = listener;

        try {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "REQ_STATE_LOGIN";
            wxApi.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 授权回调
     */
    public void onAuthResponse(SendAuth.Resp resp) {

        if ("REQ_STATE_LOGIN".equals(resp.state)) {

        }

        String result = "";
        // Only ERR_OK goes on, exchanging resp.token, the authorization code, for an access token.
        // Denial and user cancel both call onCancel, and any other code reports error -100.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = AppBootstrap.getResourceString(R.string.wx_accept);

            // 获取AccessToken
            requestAccessToken(resp.token);
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            result = AppBootstrap.getResourceString(R.string.wx_rejected);
            if (listener != null) {
                listener.onCancel();
            }

            break;
        default:
            result = "微信登录失败";
            if (listener != null) {
                listener.onError(-100, "微信登录失败");
            }
            break;
        }

        Logger.logInfo("wxlogin", "result=" + result + "  code=" + resp.errCode);
    }

    /**
     * 请求AccessToken
     */
    private void requestAccessToken(String code) {

        // The response goes to AccessTokenCallback, which calls fetchUserInfo when both the token
        // and the openid are present.
        String url = ServiceInfo.joinPath(ServiceInfo.weixinApiUrl, "sns/oauth2/access_token");

        RequestParams params = new RequestParams();
        try {
            params.put("appid", "YOUR_WX_APP_ID");
            params.put("secret", "YOUR_WX_APP_SECRET");
            params.put("code", code);
            params.put("grant_type", "authorization_code");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestManager.getInstance().get(url, params, false, 0, 0, new AccessTokenCallback(WeChatManager.this));
    }

    /**
     * 获取用户信息
     */
    final void fetchUserInfo(String accessToken, String openId) {

        String url = ServiceInfo.joinPath(ServiceInfo.weixinApiUrl, "sns/userinfo");

        RequestParams params = new RequestParams();
        try {
            params.put("access_token", accessToken);
            params.put("openid", openId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // UserInfoCallback keeps openId and accessToken so it can pass them to onSuccess with the
        // profile fields.
        RequestManager.getInstance().get(url, params, false, 0, 0, new UserInfoCallback(WeChatManager.this, openId, accessToken));
    }

    // 创建transaction的方法
    private String createTransactionId(String prefix) {
        // A null prefix yields just the millisecond clock value as a string.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }

    private String getTransactionId() {
        // Depends on the static bundle having been filled from WeChat's request before this runs.
        GetMessageFromWX.Req getMessage = new GetMessageFromWX.Req(WeChatManager.bundle);
        return getMessage.transaction;
    }
}
