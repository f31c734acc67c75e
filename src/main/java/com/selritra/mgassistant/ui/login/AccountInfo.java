/*
 * Carries an account and password to the phone-register next page; PhoneRegisterCallback puts the
 * verification code in password.
 */
package com.selritra.mgassistant.ui.login;

/**
 * 传递给手机注册下一步页面的帐号信息
 *
 */
public class AccountInfo {
	public String account;
	public String password;
}
