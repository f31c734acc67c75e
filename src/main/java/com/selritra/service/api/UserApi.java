/*
 * Client for the account endpoints under ServiceInfo.userUrl, plus message settings under
 * ServiceInfo.mgaUrl and the game list under ServiceInfo.userConfigUrl. Each method assembles
 * RequestParams and hands them, with the callback, to RequestManager. GET calls carry atom among
 * their query params, while POST calls put atom in a separate params object and the fields in a
 * body. register and login first RSA-encrypt a string built from the password, then route the
 * reply through a handler that syncs areas after success. The singleton also holds userStore,
 * loaded from UserCache when it is first created.
 */
package com.selritra.service.api;

import com.selritra.app.AppBootstrap;
import com.selritra.net.http.ApiCallback;
import com.selritra.net.http.JsonCallback;
import com.selritra.net.http.RequestManager;
import com.selritra.net.http.RequestParams;
import com.selritra.service.model.UserCache;
import com.selritra.service.model.UserInfo2;
import com.selritra.util.HashUtil;
import com.selritra.util.SecurityTools;

import org.json.JSONException;

public class UserApi {
    private static UserApi instance;

    public static UserApi getInstance() {
        if(instance == null)
            instance = new UserApi();
        return instance;
    }

    private UserApi() {
        // userStore is loaded once, from UserCache.getUser(0), when the singleton is first built.
        // Later values come only from code that assigns the public field.
        userStore = UserCache.getUser(0);
    }

    /**
     * The null initializer runs before the constructor body even though it appears later in the
     * source, so it does not overwrite the cached user. The field is public and can be read or
     * replaced from anywhere.
     */
    public UserInfo2 userStore = null;

    /**
     * 获取绑定手机的验证码
     * @param uid
     * @param phone
     * @param callback
     */
    public void requestBindPhoneVcode(long uid, long phone, final ApiCallback callback) {
        String uri = ServiceInfo.joinPath(ServiceInfo.userUrl, "bind_phone_vcode_request");
        RequestParams params = new RequestParams();
        try {
            params.put("uid", uid);
            params.put("phone", phone);
            // atom is put last here, so a JSONException on uid or phone skips it and the request
            // goes out without atom.
            params.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Fully qualified, though this is the same RequestManager that is imported.
        com.selritra.net.http.RequestManager.getInstance().get(uri, params, false, 0, 0, callback);
    }

    /**
     * 绑定手机
     * @param uid
     * @param phone
     * @param phone_vcode
     * @param callback
     */
    public void bindPhone(long uid, long phone, String phone_vcode, final ApiCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "bind_phone");
        RequestParams params = new RequestParams();
        // pp carries atom as URL params, and params becomes the POST body. Separate try blocks
        // keep a failure in one from emptying the other.
        RequestParams pp = new RequestParams();
        try {
            params.put("uid", uid);
            params.put("phone", phone);
            params.put("phone_vcode", phone_vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            pp.put("atom", AppBootstrap.buildAtomParam());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onStart is called without the null check used in updateMessageSettings, so callback must
        // be non-null here.
        callback.onStart();
        RequestManager.getInstance().post(url, pp, params, callback);
    }

    /**
     * 通过用户ID获取用户参数
     * @param uid
     * @param callback
     */
    public void getUserInfo(long uid, JsonCallback callback){
        String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "userinfo");
        RequestParams params = new RequestParams();
        try {
            params.put("to_uid", uid);
            params.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the other calls, this one passes true and 600 to RequestManager, and the reply is
        // handled as a JsonCallback.
        RequestManager.getInstance().get(url, params, true, 600 , 0, callback);
    }

    /**
     * 更新用户参数
     * @param uid
     * @param phone_vcode 未使用
     * @param phone
     * @param email
     * @param nickname
     * @param avatar
     * @param sex
     * @param sign
     * @param callback
     */
    public void updateUserInfo(long uid, String phone_vcode,
                                String phone, String email, String nickname, String avatar,
                                int sex, String sign, final ApiCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "update_userinfo");
        RequestParams params = new RequestParams();
        try {
            // uid is always sent. Each other field is added only when present: null strings are
            // left out, and sex uses -1 as its skip value. For example, sex 0 with nickname null
            // sends sex but no nickname.
            params.put("uid", uid);
            if(phone != null) params.putOpt("phone", phone);
            if(email != null) params.putOpt("email", email);
            if(nickname != null) params.putOpt("nickname", nickname);
            if(avatar != null) params.putOpt("avatar", avatar);
            if(sex != -1) params.putOpt("sex", sex);
            if(sign != null) params.putOpt("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams pp = new RequestParams();
        try {
            pp.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.selritra.net.http.RequestManager.getInstance().post(url, pp, params, callback);
    }

    public void register(long request_id, String phone, String phone_vcode, String email, String nickname, String username, String Nonce, String pwd, final ApiCallback callback) {
        // The clear text joins three parts with '+': the lower-cased hex digest of the password
        // bytes, the Nonce, and the raw password. For pwd "ab" and Nonce "n1" it reads "<digest of
        // ab>+n1+ab". pwd must be non-null, or getBytes throws before any request is made.
        String clearText = HashUtil.hexDigest(pwd.getBytes()).toLowerCase() + "+" + Nonce + "+" + pwd;
        // RSA public modulus in hex (the server setting's, else this written one), used with
        // exponent 65537. login repeats the same pair, so both must change together.
        String n = ServiceInfo.rsaModulus != null ? ServiceInfo.rsaModulus : "E78490EC2A011AF1A3FC516C9535B7B2C8E27C4BD99CB7EC0234B916991DBA4178E992D07A2DF70DE94C94384410A3A93BECFB0A168026311644C31A8C91D3CB1095CA328634FFF65AE0AF97287F540D60061F470E355D2ACF50ED4C006EFC91DA8AB9C589CD447405B87089826076CA70CA8B12E9FBFB3C6D740139577E53C9";
        int e = 65537;
        // Only this encrypted string carries the password; it is sent in the body as crypt.
        String crypt = SecurityTools.rsaCrypto(clearText, n, e);
        String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "register");
        RequestParams params = new RequestParams();
        try {
            // request_id is sent under the key uid. nickname and username are put with no null
            // check, unlike phone, phone_vcode and email.
            params.putOpt("uid", request_id);
            if(phone != null) params.putOpt("phone", phone);
            if(phone_vcode != null) params.putOpt("phone_vcode", phone_vcode);
            if(email != null) params.putOpt("email", email);
            params.putOpt("nickname", nickname);
            params.putOpt("username", username);
            params.putOpt("crypt", crypt);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams pp = new RequestParams();
        try {
            pp.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // No onStart is fired here, unlike bindPhone. RegisterResponseHandler forwards the reply
        // to callback and, on code 0, starts the area sync.
        RequestManager.getInstance().post(url, pp, params, new RegisterResponseHandler(this, callback));
    }

    public void getRequestId(final ApiCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "get_request_id");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Sends only atom; the callback receives the reply unchanged.
        RequestManager.getInstance().get(url, params, false, 0, 0, callback);
    }

    public void updateMessageSettings(Long uid, int allowAnonymousMessage, int receivePush, final ApiCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.mgaUrl, "update");
        RequestParams p = new RequestParams();
        try {
            p.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        try {
            params.put("uid", uid);
            params.put("allow_anonymous_message", allowAnonymousMessage);
            // allow_anonymous_message and receive_push are ints sent exactly as given; no range is
            // enforced here.
            params.put("receive_push", receivePush);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onStart fires only when a callback is given, but the request is sent either way.
        if(callback != null)callback.onStart();
        // The body is the params' toString() converted to bytes with the platform default charset.
        // It goes through the byte-array post overload with the same false, 0, 0 arguments the GET
        // calls use.
        RequestManager.getInstance().post(url, p, params.toString().getBytes(), false, 0, 0, callback);
    }

    public void getMessageSettings(Long uid, final ApiCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.mgaUrl, "get");
        RequestParams p = new RequestParams();
        try {
            p.put("atom", AppBootstrap.buildAtomParam());
            // Unlike updateMessageSettings, uid travels in the query params alongside atom.
            p.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(callback != null)callback.onStart();
        RequestManager.getInstance().get(url, p, false, 0, 0, callback);
    }

    /**
     * 请求验证码
     * @param phone 用户手机号码
     * @param callback
     */
    public void requestPhoneVcode(String phone, final ApiCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "phone_vcode_request");
        RequestParams p = new RequestParams();
        try {
            // phone is a String here, but a long in the bind-phone calls.
            p.put("phone", phone);
            p.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestManager.getInstance().get(url, p, false, 0, 0, callback);
    }

    public void thirdPartyLogin(String thirdPartyUid, String token, int thirdPartyType,
                                final String nickname, final int sex, final String avatar, final String sign,
                                final ApiCallback callback) {
        // onStart fires before any parameter is built, so it precedes even a failed JSON step.
        if(callback != null) callback.onStart();
        String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "thirdparty_login");
        RequestParams body = new RequestParams();
        try {
            body.putOpt("thirdparty_uid", thirdPartyUid);
            body.putOpt("token", token);
            body.putOpt("thirdparty_type", thirdPartyType);
            body.putOpt("nickname", nickname);
            // sex and thirdPartyType are ints, so they are always in the body, even when the
            // caller has no real value for them.
            body.putOpt("sex", sex);
            body.putOpt("avatar", avatar);
            body.putOpt("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ThirdPartyLoginResponseHandler forwards the reply to callback and syncs areas on code 0.
        RequestManager.getInstance().post(url, params, body, new ThirdPartyLoginResponseHandler(this, callback));
    }

    /**
     * 校验验证码
     * @param phone 手机号码
     * @param phone_vcode 手机验证码
     * @param callback
     */
    public void checkPhoneVcode(String phone, String phone_vcode,
                                 final ApiCallback callback){
        String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "phone_vcode_check");
        RequestParams p = new RequestParams();
        try {
            // phone and the code travel in the POST body. Only atom is in the URL params.
            p.put("phone", phone);
            p.put("phone_vcode", phone_vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(callback != null)callback.onStart();
        RequestManager.getInstance().post(url, params, p, callback);
    }

    public void login(String phone, String email, String username, String Nonce, String pwd, final ApiCallback callback) {
        // Built exactly as in register, with the same precondition that pwd is non-null.
        String clearText = HashUtil.hexDigest(pwd.getBytes()).toLowerCase() + "+" + Nonce + "+" + pwd;
        String n = ServiceInfo.rsaModulus != null ? ServiceInfo.rsaModulus : "E78490EC2A011AF1A3FC516C9535B7B2C8E27C4BD99CB7EC0234B916991DBA4178E992D07A2DF70DE94C94384410A3A93BECFB0A168026311644C31A8C91D3CB1095CA328634FFF65AE0AF97287F540D60061F470E355D2ACF50ED4C006EFC91DA8AB9C589CD447405B87089826076CA70CA8B12E9FBFB3C6D740139577E53C9";
        int e = 65537;
        String crypt = SecurityTools.rsaCrypto(clearText, n, e);
        String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "login");
        RequestParams body = new RequestParams();
        try {
            // phone and email are optional, while username and crypt are always included.
            if(phone != null) body.putOpt("phone", phone);
            if(email != null) body.putOpt("email", email);
            body.putOpt("username", username);
            body.putOpt("crypt", crypt);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // No onStart is fired here, unlike thirdPartyLogin. LoginResponseHandler forwards the
        // reply, then starts the area sync on code 0.
        RequestManager.getInstance().post(url, params, body, new LoginResponseHandler(this, callback));
    }

    public void getUserGames(long uid, final JsonCallback callback) {
        String uri = ServiceInfo.joinPath(ServiceInfo.userConfigUrl, "user_games");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
            params.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the shorter get overload, without the boolean and numeric arguments the other calls
        // pass.
        RequestManager.getInstance().get(uri, params, callback);
    }

    /**
     * 得到注册信息
     * @param callback
     */
    public void preRegister(final ApiCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "pre_register");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Takes no user fields: the request carries only atom.
        RequestManager.getInstance().get(url, params, false, 0, 0, callback);
    }

    public void checkLogin(final ApiCallback callback) {
        String url = ServiceInfo.joinPath(ServiceInfo.userUrl, "login_check");
        RequestParams params = new RequestParams();
        try {
            params.put("atom", AppBootstrap.buildAtomParam());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Like preRegister, this sends only atom, with false, 0, 0 as the GET arguments.
        RequestManager.getInstance().get(url, params, false, 0, 0, callback);
    }
}
