package com.selritra.service.logic;

/**
 * Receives the login result. When called from QqUserInfoListener, sex is 1 or 2 and other is
 * empty.
 */
public interface LoginCallback {

    /**
     * onSuccess:(成功).<br/>
     * @param openId
     * @param token
     * @param nickName
     * @param avatar
     * @param sex
     * @param other
     */
    public void onSuccess(String openId, String token,
            String nickName, String avatar, int sex, String other);

    /**
     * onCancel:(取消).<br/>
     */
    public void onCancel();

    /**
     * onFailure:(失败).<br/>
     */
    public void onFailure();

}
