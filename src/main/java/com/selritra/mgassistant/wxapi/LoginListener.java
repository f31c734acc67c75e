/*
 * Callbacks through which WeChatManager reports how a WeChat login ends: profile data, an error
 * code and message, or cancellation.
 */
package com.selritra.mgassistant.wxapi;

public interface LoginListener {

    /**
     * 操作成功
     */
    public abstract void onSuccess(String openId, String token, String name, String icon, int sex, String detail);

    /**
     * 操作出现错误
     */
    public abstract void onError(int errCode, String errMsg);

    /**
     * 取消操作
     */
    public abstract void onCancel();

}
