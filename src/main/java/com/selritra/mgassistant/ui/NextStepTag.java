/*
 * Carries the phone number and verification code from the previous registration step into
 * PhoneRegisterView through viewParam.data.
 */
package com.selritra.mgassistant.ui;

/**
 * 注册下一步，将手机号与验证码保存起来
 *
 */
public class NextStepTag {
    public String phone;
    public String verifyCode;
}
