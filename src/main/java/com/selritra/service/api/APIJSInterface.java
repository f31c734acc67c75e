/*
 * Bridges JavaScript in an MFWebView to the app: page script calls the @JavascriptInterface
 * methods, and host code registers listeners through the public setters to receive close, share,
 * HTML source and share-info events. Calls from script arrive on a WebView thread rather than the
 * main thread, so close, share and signed-in login replies are posted to the main looper as
 * runnables that are given this instance. Clipboard, toast, source and share-info calls run
 * directly on the calling thread. Both login methods either answer at once for a signed-in account
 * or open a login screen and park a listener holding the callback name.
 */
package com.selritra.service.api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.selritra.app.AppBootstrap;
import com.selritra.app.DeviceInfo;
import com.selritra.log.Logger;
import com.selritra.mgassistant.R;
import com.selritra.mgassistant.activity.LoginActivity;
import com.selritra.mgassistant.ui.login.ActionListener;
import com.selritra.mgassistant.window.OverlaysService;
import com.selritra.service.logic.AccountManager;
import com.selritra.ui.view.MFWebView;
import com.selritra.ui.view.ReceiveInfoListener;
import com.selritra.ui.view.manager.ViewLauncher;
import com.selritra.util.HashUtil;
import com.selritra.util.ToastUtil;

import org.json.JSONObject;

/**
 * 供javascript调用
 */

public class APIJSInterface {
	public static final String TAG = "selritra";
	/**
	 * Page this bridge serves; its context decides how a login screen is opened.
	 */
	MFWebView webView = null;
	CloseWebListener closeWebListener;
	com.selritra.ui.view.ShareListener shareListener;
    private ResultCallback sourceListener;
    private ReceiveInfoListener receiveInfoListener;
    /**
     * Key text placed between the uid and the time in the string that getSign hashes.
     */
    static final String WANYOU_LEY = "YOUR_SIGN_KEY";

	
	public APIJSInterface(MFWebView webView) {
		this.webView = webView;
	}

	/**
	 * Joins email, uid, key, the caller's time and the hashed device id with no separators, then
	 * hashes the whole string again. For example, email a, uid 7 and time 100 give "email=auid=7",
	 * then the key, "100" and the device hash. Reads loginUser, so it is only reached on the
	 * signed-in branch of login(time, callback).
	 */
	final String getSign(String time){
		String email = AccountManager.getInstance().loginUser.email;
		String uid = AccountManager.getInstance().loginUser.uid + "";
		String device_id = HashUtil.hash(DeviceInfo.deviceId.getBytes());
		String data = "email=" + email + "uid=" + uid + WANYOU_LEY + time + device_id;
		data = HashUtil.hash(data.getBytes());
		return data;
	}
	
	/**
	 * Does nothing when no close listener is set; otherwise it posts the close to the main looper,
	 * since script calls come in on another thread.
	 */
	@JavascriptInterface
	public void closeWeb() {
		if(closeWebListener != null){
			Handler handler = new Handler(AppBootstrap.application.getMainLooper());
			handler.post(new CloseWebRunnable(this));
		}
	}

    /**
     * Trims the text and writes it through the content clipboard from API 11 on and through the
     * older text clipboard below that. A failure while writing, including a null text failing in
     * trim, returns before the toast, so the success toast only follows a write.
     */
    @JavascriptInterface
    @SuppressLint("NewApi")
    public void copyToClip(String text) {
    	try{
            Logger.logInfo("javascript", "copyToClip:"+text);
            try {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                            AppBootstrap.application.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(text.trim());
                }else{
                    android.text.ClipboardManager clipboard=(android.text.ClipboardManager) AppBootstrap.application.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(text.trim());
                }
            } catch (Throwable t) {
            	t.printStackTrace();
                return;
            }
            ToastUtil.show(AppBootstrap.getResourceString(R.string.toast_clip_success));
    	}catch(Exception e){
    		
    	}
    }

	/**
	 * Gives page script the same uid parameter string that the API classes send as "atom".
	 */
	@JavascriptInterface
	public String getAtom(){
		return AppBootstrap.buildUidParams();
	}

	/**
	 * A signed-in user gets the callback run on the main looper; otherwise a CallbackListener
	 * keeping the callback name waits for login to finish.
	 */
	@JavascriptInterface
	public void login(String callback){
		Logger.logInfo("javascript", "login");

		if(AccountManager.getInstance().isLoggedIn()){
			Handler handler = new Handler(AppBootstrap.application.getMainLooper());
			handler.post(new EvalRunnable(this, callback));
		}else{
			CallbackListener listener = new CallbackListener(this, callback);
			// A WebView built on the Application context has no activity to stack on. In that case
			// overlays are dismissed, the overlay service is marked suspended, and LoginActivity
			// is started in a new task, which a non-activity context requires, with the listener
			// left in its static pendingPage. An activity context goes through ViewLauncher
			// instead.
			if(webView.getContext() instanceof Application){
				OverlaysService.isSuspended = true;
				Intent intent2 = new Intent();
				intent2.setClass(webView.getContext(), OverlaysService.class);
				intent2.setAction("com.selritra.all.dismiss");
				webView.getContext().startService(intent2);
				Intent intent = new Intent(webView.getContext(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				LoginActivity.pendingPage = listener;
				webView.getContext().startActivity(intent);
			}else{
				ViewLauncher.openLogin(webView.getContext(), new ActionListener[]{listener});
			}
		}
	}

	/**
	 * Same flow as login(callback), but the reply is a JSON object with time, uid, email, the
	 * hashed device id and the getSign sign. When no one is signed in, a SignInfoTask carrying
	 * both time and callback waits for login instead.
	 */
	@JavascriptInterface
	public void login(String time,String callback){
		Logger.logInfo("javascript", "login:"+time+";"+callback);

		if(AccountManager.getInstance().isLoggedIn()){
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("time", time);
				jsonObj.put("uid",AccountManager.getInstance().loginUser.uid);
				jsonObj.put("email",AccountManager.getInstance().loginUser.email);
				jsonObj.put("device_id",HashUtil.hash(DeviceInfo.deviceId.getBytes()));
				jsonObj.put("sign", getSign(time));
			}catch(Exception e){

			}
			// The reply is posted only while a page is attached.
			if(webView != null){
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new EvalJsonRunnable(this, callback, jsonObj));
			}
		}else{
			SignInfoTask listener = new SignInfoTask(this,time,callback);
			// Same dismiss-and-launch path as in login(callback).
			if(webView.getContext() instanceof Application){
				OverlaysService.isSuspended = true;
				Intent intent2 = new Intent();
				intent2.setClass(webView.getContext(), OverlaysService.class);
				intent2.setAction("com.selritra.all.dismiss");
				webView.getContext().startService(intent2);
				Intent intent = new Intent(webView.getContext(), LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				LoginActivity.pendingPage = listener;
				webView.getContext().startActivity(intent);
			}else{
				ViewLauncher.openLogin(webView.getContext(), new ActionListener[]{listener});
			}
		}
	}

	/**
	 * Asks AccountManager to fetch the user's groups again; nothing is returned to the page.
	 */
	@JavascriptInterface
	public void refreshUserInfo(){
		AccountManager.getInstance().fetchUserGroups();
	}

	public void setCloseWebListener(CloseWebListener listener) {
		this.closeWebListener = listener;
	}
	
	public void setOnHtmlSourceListener(ResultCallback listener) {
        sourceListener = listener;
    }

	@JavascriptInterface
	public void showToast(String message){
		Logger.logInfo("javascript", "showToast:"+message);
		ToastUtil.show(message);
	}

    /**
     * Logs the whole HTML and hands it to the source listener on the script's thread, not the main
     * one.
     */
    @JavascriptInterface
	public void showHtmlSource(String html){
		Logger.logInfo("WEBVIDEO", html);
        if (sourceListener != null) {
            sourceListener.onResult(html);
        }
	}
    
    public void setOnShareListener(com.selritra.ui.view.ShareListener listener) {
        this.shareListener = listener;
    }
    
    /**
     * Dropped when no share listener is set; otherwise the four values reach the main looper in a
     * ShareRunnable.
     */
    @JavascriptInterface
    public void shareWeb(String title,String desc,String link,String icon) {
    	if(this.shareListener != null){
			Handler handler = new Handler(AppBootstrap.application.getMainLooper());
			handler.post(new ShareRunnable(this, title, desc, link, icon));
		}
    }

    public void setOnReceiveInfoListener(ReceiveInfoListener listener){
        receiveInfoListener = listener;
    }
    
    /**
     * Unlike shareWeb, passes the values to the listener directly on the calling thread.
     */
    @JavascriptInterface
    public void setShareInfo(String title,String description,String imgUrl){
    	Logger.logInfo("webview", "title:" + title + "--desc:" + description + "--image:" + imgUrl);
        if (receiveInfoListener != null){
            receiveInfoListener.onInfoReceived(title,description,imgUrl);
        }
    }
    
}
