package com.selritra.stub;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.RSAPrivateKeySpec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.stub.StubServer.Refusal;

/**
 * Part of the stand-in backend: the account (log in, register, SMS codes, phone binding,
 * third-party log in, profile), the settings page (message settings, about, feedback), the
 * WeChat token hosts and the task list.
 * <ul>
 * <li>POST /user/login {phone | email | username, crypt}: crypt is RSA (PKCS#1) of
 * "md5(pwd)+nonce+pwd" to the public key of server.properties (rsaModulus), whose private half
 * is {@link #PRIVATE_EXPONENT}. The nonce must be a request_id this server issued (used once),
 * the account must exist and the password match -> {uid, session_id}.</li>
 * <li>POST /user/register {uid (pre-register uid), phone + phone_vcode | email, nickname,
 * crypt}: the guest of uid (or a new user) becomes a registered user -> {uid, session_id}.</li>
 * <li>GET /user/phone_vcode_request ?phone, /user/bind_phone_vcode_request ?uid&phone: sends
 * (prints, and keeps in {@link Store#smsCodes}) a six-digit code; POST /user/phone_vcode_check
 * {phone, phone_vcode}; POST /user/bind_phone {uid, phone, phone_vcode}.</li>
 * <li>POST /user/thirdparty_login {thirdparty_uid, token, thirdparty_type 1 QQ / 5 WeChat,
 * nickname, sex, avatar, sign}: the user bound to that id, made on first log in. A WeChat token
 * must be one that /weixin/sns/oauth2/access_token handed out.</li>
 * <li>POST /user/update_userinfo {nickname (at most 12), sex, sign (at most 50), avatar} -> the
 * user.</li>
 * <li>GET /weixin/sns/oauth2/access_token ?code, /weixin/sns/userinfo ?access_token&openid: the
 * WeChat token hosts, answering as they do (no errcode on success).</li>
 * <li>GET /mga/get ?uid, POST /mga/update ?uid&allow_anonymous_message&receive_push: the
 * message settings as the app stores them (receive_push 1: the user stopped pushes).</li>
 * <li>GET /mga/about -> data: the about text. GET /mga/feedback ?content&subject: kept in
 * {@link Store#feedbacks} -> {message}.</li>
 * <li>GET /task/list: the tasks with the logged-in user's progress (check-in, share, active);
 * GET /task/share: today's share, awarding the share task once a day.</li>
 * </ul>
 */
final class AccountEndpoints {

    /** Private half of the key pair whose public modulus is rsaModulus in server.properties. */
    static final String MODULUS = "AC621B00D151E8669EC33B3D084D5F61E0306EE4EA868A126BF1CB92A39D04B06DCE049B9B574A9D64FC042A16062F644B02AF231D199DB6DB37B961D2C84B0D61558149DE97DAD6222193F5723590EE56077BEE752D6A206D4C5501246288083FAD8925B676A4F6117DAF2DEB24230A98DC0B7F94205ACC88DCD6045220F8E9";
    static final String PRIVATE_EXPONENT = "3304D29E78AA7B7ECE6E37F5ACC040AD47FF9BE0C6450D32F68FB52DCCD5DCEAC1BF86CD98E42DD7694CCD4EB937C44D3469B283182E2F593014CD1A007EA56926E244C82CF4BF83E94B671D455865396C40C15235FF4193B8267F0B197DB439C06993AB8EAE6552AD22A540B3BFD5E8E82E52AF0230B767CE356A4855FB133";

    /**
     * Coins for the first share of a day; /task/list shows the same amount as the share task's
     * reward, so the two agree.
     */
    static final int SHARE_COIN = 10;
    /**
     * Source of the six-digit SMS codes, shared by every sendCode call.
     */
    private static final Random RANDOM = new Random();

    private AccountEndpoints() {
    }

    /**
     * Each lambda captures the same store, so a session, code or token made by one route is seen
     * by the others.
     */
    static void register(StubServer server) {
        Store store = server.store;

        server.route("/user/login", request -> {
            // Decrypting comes first and spends the request id even if the account is then unknown
            // or the password wrong, so each attempt needs a fresh nonce.
            String[] clear = decrypt(store, request.require("crypt"));
            // Picks the first non-empty value of phone, email and username; with phone "" and
            // email "a@b", the lookup uses "a@b".
            String account = first(request.param("phone"), request.param("email"), request.param("username"));
            Store.User user = store.byAccount(account);
            // Guests, who are not registered, can't log in by password.
            if (user == null || !user.registered) {
                throw new Refusal(1002, "账号不存在");
            }
            // clear[2] is the plain password, already matched to its md5 in decrypt, and it is
            // compared as is to the stored one.
            if (!clear[2].equals(user.password)) {
                throw new Refusal(1003, "密码错误");
            }
            store.openSession(user);
            return Json.obj("uid", user.uid, "session_id", user.session);
        });

        server.route("/user/register", request -> {
            String[] clear = decrypt(store, request.require("crypt"));
            String phone = request.param("phone");
            String email = request.param("email");
            String account;
            // If both are given, phone wins over email; a phone needs its SMS code checked, an
            // email needs nothing.
            if (phone != null && !phone.isEmpty()) {
                checkCode(store, phone, request.param("phone_vcode"));
                account = phone;
            } else if (email != null && !email.isEmpty()) {
                account = email;
            } else {
                throw new Refusal(1, "请填写手机号或邮箱");
            }
            // This check runs after the code check, so a wrong code is reported before a taken
            // account.
            if (store.byAccount(account) != null) {
                throw new Refusal(1004, "该账号已注册");
            }
            String nickname = request.param("nickname");
            // Length is counted on the untrimmed name, so surrounding spaces count toward 12, but
            // the stored name is trimmed.
            if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 12) {
                throw new Refusal(1005, "昵称须为 1 到 12 个字");
            }
            // A uid naming an existing guest is upgraded in place and keeps its uid; a missing or
            // unknown uid, or one already registered, gets a new user from addUser.
            Store.User user = store.users.get(UserEndpoints.parseLong(request.param("uid"), 0));
            if (user == null || user.registered) {
                user = store.addUser(null, null);
            }
            user.account = account;
            user.password = clear[2];
            user.nickname = nickname.trim();
            // account equals phone only when the phone branch was taken; dropping the code stops
            // it being used again.
            if (account.equals(phone)) {
                user.phone = phone;
                store.smsCodes.remove(phone);
            } else {
                user.email = email;
                // The welcome mail is only printed to standard output.
                System.out.println("stub server: mail to " + email + ": 欢迎注册，" + user.nickname);
            }
            user.registered = true;
            user.registerTime = Store.now();
            store.openSession(user);
            return Json.obj("uid", user.uid, "session_id", user.session);
        });

        server.route("/user/phone_vcode_request", request -> {
            String phone = request.require("phone");
            // A number already used as an account gets no code, so registration codes go only to
            // free numbers.
            if (store.byAccount(phone) != null) {
                throw new Refusal(1004, "该手机号已注册");
            }
            sendCode(store, phone);
            return null;
        });

        server.route("/user/phone_vcode_check", request -> {
            checkCode(store, request.require("phone"), request.param("phone_vcode"));
            return null;
        });

        server.route("/user/bind_phone_vcode_request", request -> {
            Store.User user = request.loggedIn();
            String phone = request.require("phone");
            Store.User owner = store.byAccount(phone);
            // A number already owned by this same user can get a new code; only a different owner
            // is refused.
            if (owner != null && owner != user) {
                throw new Refusal(1004, "该手机号已绑定其他账号");
            }
            sendCode(store, phone);
            return null;
        });

        server.route("/user/bind_phone", request -> {
            Store.User user = request.loggedIn();
            String phone = request.require("phone");
            // The code is checked before ownership and removed only after the phone is set.
            checkCode(store, phone, request.param("phone_vcode"));
            Store.User owner = store.byAccount(phone);
            if (owner != null && owner != user) {
                throw new Refusal(1004, "该手机号已绑定其他账号");
            }
            user.phone = phone;
            store.smsCodes.remove(phone);
            return UserEndpoints.userJson(store, user, true);
        });

        // A three-step HTML flow chosen by which parameters are present: with no account it shows
        // the form; with an account but no code it sends a code and asks for the code and a new
        // password; with a code and a password of six or more characters it resets the password.
        server.route("/user/forget_pwd", request -> {
            String account = request.param("account");
            String form = "<form method=\"get\"><p>账号（手机号）<input name=\"account\" value=\""
                    + Media.escape(account == null ? "" : account) + "\"/></p>";
            if (account == null || account.isEmpty()) {
                return Media.html("找回密码", form + "<input type=\"submit\" value=\"获取验证码\"/></form>");
            }
            Store.User user = store.byAccount(account);
            if (user == null || user.phone.isEmpty()) {
                return Media.html("找回密码", "<p>该账号未绑定手机，无法找回</p>" + form
                        + "<input type=\"submit\" value=\"获取验证码\"/></form>");
            }
            String code = request.param("phone_vcode");
            String password = request.param("password");
            // A code with a short password, such as "abc", shows the form again without sending a
            // new code; only a missing code triggers sendCode, so each load without a code sends a
            // fresh one.
            if (code == null || password == null || password.length() < 6) {
                if (code == null) {
                    sendCode(store, user.phone);
                }
                return Media.html("找回密码", form + "<p>验证码 <input name=\"phone_vcode\"/></p>"
                        + "<p>新密码（至少 6 位）<input name=\"password\" type=\"password\"/></p>"
                        + "<input type=\"submit\" value=\"重置密码\"/></form>");
            }
            // A wrong code throws a Refusal here, not an HTML page.
            checkCode(store, user.phone, code);
            user.password = password;
            store.smsCodes.remove(user.phone);
            return Media.html("找回密码", "<p>密码已重置，请返回登录</p>");
        });

        server.route("/user/thirdparty_login", request -> {
            String id = request.require("thirdparty_uid");
            String token = request.require("token");
            int type = request.intParam("thirdparty_type", 0);
            // Only WeChat (type 5) is checked: the token must map to this id in wechatTokens,
            // which /weixin/sns/oauth2/access_token fills; a QQ token is accepted as is.
            if (type == 5 && !id.equals(store.wechatTokens.get(token))) {
                throw new Refusal(1006, "微信授权已失效，请重新授权");
            }
            // The key joins type and id, as in "5:wx1a2b", so the same id under QQ and WeChat
            // gives two separate users.
            String key = type + ":" + id;
            // An unbound key looks up uid 0; a null result creates a user.
            Store.User user = store.users.get(store.thirdParty.getOrDefault(key, 0L));
            if (user == null) {
                user = store.addUser(null, null);
                user.registered = true;
                user.registerTime = Store.now();
                // Request profile fields are used only on first login, and later logins keep the
                // stored ones; an empty parameter falls back to addUser's value.
                user.nickname = first(request.param("nickname"), user.nickname);
                user.sex = request.intParam("sex", user.sex);
                user.avatar = first(request.param("avatar"), user.avatar);
                user.sign = first(request.param("sign"), user.sign);
                store.thirdParty.put(key, user.uid);
            }
            store.openSession(user);
            return Json.obj("uid", user.uid, "session_id", user.session);
        });

        server.route("/user/update_userinfo", request -> {
            Store.User user = request.loggedIn();
            String nickname = request.param("nickname");
            String sign = request.param("sign");
            // A null field keeps the stored value; both checks run before any field changes, so a
            // refusal leaves the user untouched.
            if (nickname != null && (nickname.trim().isEmpty() || nickname.length() > 12)) {
                throw new Refusal(1005, "昵称须为 1 到 12 个字");
            }
            if (sign != null && sign.length() > 50) {
                throw new Refusal(1007, "签名不能超过 50 个字");
            }
            user.nickname = nickname == null ? user.nickname : nickname.trim();
            user.sign = sign == null ? user.sign : sign;
            user.sex = request.intParam("sex", user.sex);
            // An empty or missing avatar keeps the old one, because first skips empty values.
            user.avatar = first(request.param("avatar"), user.avatar);
            return UserEndpoints.userJson(store, user, true);
        });

        server.route("/weixin/sns/oauth2/access_token", request -> {
            String code = request.require("code");
            // The openid comes from the code's hashCode in hex, so the same code always gives the
            // same openid.
            String openId = "wx" + Integer.toHexString(code.hashCode());
            String token = UUID.randomUUID().toString().replace("-", "");
            // Each exchange adds a new token for the openid; /weixin/sns/userinfo and
            // thirdparty_login look it up here.
            store.wechatTokens.put(token, openId);
            return raw(Json.obj("access_token", token, "expires_in", 7200,
                    "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                    "openid", openId, "scope", "snsapi_userinfo"));
        });

        server.route("/weixin/sns/userinfo", request -> {
            String openId = store.wechatTokens.get(request.param("access_token"));
            // An unknown token, or one issued for another openid, is answered with errcode 40001
            // in the body rather than a Refusal.
            if (openId == null || !openId.equals(request.param("openid"))) {
                return raw(Json.obj("errcode", 40001, "errmsg", "invalid credential"));
            }
            // The nickname takes the four characters after the "wx" prefix.
            return raw(Json.obj("openid", openId, "nickname", "微信用户" + openId.substring(2, 6),
                    "sex", 1, "headimgurl", Store.img("wx-" + openId, 120, 120)));
        });

        server.route("/mga/get", request -> {
            Store.User user = request.loggedIn();
            Map<String, Integer> settings = messageSettings(store, user);
            // receive_push is sent as a string, while allow_anonymous_message stays a number.
            return Json.obj("uid", user.uid, "allow_anonymous_message", settings.get("allow_anonymous_message"),
                    "receive_push", String.valueOf(settings.get("receive_push")));
        });

        server.route("/mga/update", request -> {
            Store.User user = request.loggedIn();
            // settings is the live map kept in the store, so these puts persist; a missing
            // parameter keeps its current value.
            Map<String, Integer> settings = messageSettings(store, user);
            settings.put("allow_anonymous_message", request.intParam("allow_anonymous_message",
                    settings.get("allow_anonymous_message")));
            settings.put("receive_push", request.intParam("receive_push", settings.get("receive_push")));
            return Json.obj("uid", user.uid, "receive_push", String.valueOf(settings.get("receive_push")));
        });

        // The game count is read each time the route is called.
        server.route("/mga/about", request -> "MG助手是手游玩家的助手：关注游戏专区、加入公会、"
                + "在广场分享动态、领取礼包、与好友聊天，玩游戏时还有悬浮窗相伴。当前已收录 "
                + store.games.size() + " 款游戏。");

        server.route("/mga/feedback", request -> {
            String content = request.require("content");
            // Content is required and is refused above 300 characters.
            if (content.length() > 300) {
                throw new Refusal(1, "反馈内容不能超过 300 个字");
            }
            store.feedbacks.add(content);
            System.out.println("stub server: feedback from " + request.param("subject") + ": " + content);
            JSONObject answer = Json.obj("errcode", 0, "errmsg", "",
                    "message", "感谢您的反馈，我们会尽快处理（第 " + store.feedbacks.size() + " 条）");
            // Returned as bytes so this object is the whole body, carrying its own errcode 0 and
            // errmsg.
            return answer.toString().getBytes(StandardCharsets.UTF_8);
        });

        server.route("/task/list", request -> {
            Store.User user = request.loggedIn();
            JSONArray list = new JSONArray();
            // Each done flag checks whether today is in one of the user's day sets; rewards are
            // CheckinEndpoints.award(1) for check-in, SHARE_COIN plus one diamond for sharing, and
            // 2 coins for being active.
            list.put(task(1, "每日签到", "在首页或我的页面签到", user.checkins.contains(Store.today()),
                    CheckinEndpoints.award(1), 0));
            list.put(task(2, "分享", "每天分享一次内容给好友", user.shareDays.contains(Store.today()),
                    SHARE_COIN, 1));
            list.put(task(3, "每日活跃", "每天打开 MG 助手", user.activeDays.contains(Store.today()), 2, 0));
            return list;
        });

        server.route("/task/share", request -> {
            Store.User user = request.loggedIn();
            // Set.add returns false if today is already present, so the coins and diamond are
            // added once a day however often this is called; the answer still reports the current
            // coin count.
            if (user.shareDays.add(Store.today())) {
                user.coin += SHARE_COIN;
                user.diamond += 1;
            }
            return Json.obj("date", Store.today().toString(), "coin", user.coin);
        });
    }

    /** Decrypts crypt and checks its nonce: {md5 of the password, nonce, password}. */
    static String[] decrypt(Store store, String crypt) throws Exception {
        String clear;
        try {
            // The key is rebuilt from the hex constants on every call.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(
                    new BigInteger(MODULUS, 16), new BigInteger(PRIVATE_EXPONENT, 16)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Any failure, such as bad hex, the wrong key or bad padding, becomes refusal 1001.
            clear = new String(cipher.doFinal(hex(crypt)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Refusal(1001, "密文无法解开，请更新客户端");
        }
        // A limit of 3 keeps any '+' inside the password: "m+n+a+b" gives m, n and "a+b".
        String[] parts = clear.split("\\+", 3);
        if (parts.length < 3) {
            throw new Refusal(1001, "密文格式错误");
        }
        // remove returns null for an unknown or already used nonce, so each id works once; it is
        // removed before the md5 check, so a failed check still spends it.
        if (store.requestIds.remove(parts[1]) == null) {
            throw new Refusal(1008, "请求已过期，请重试");
        }
        // The first part must be the lower-case hex md5 of the password.
        if (!md5(parts[2]).equals(parts[0])) {
            throw new Refusal(1001, "密文校验失败");
        }
        return parts;
    }

    /**
     * Two hex digits make one byte, and an odd last character is ignored: "0aF" gives the single
     * byte 0x0a.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // Lower-case hex with two digits per byte, 32 characters in all.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** A six-digit code "sent" to phone: printed and kept. */
    static void sendCode(Store store, String phone) {
        // %06d pads with zeros, so 4213 becomes "004213"; a new request replaces the earlier code
        // for that phone.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.smsCodes.put(phone, code);
        System.out.println("stub server: SMS to " + phone + ": 验证码 " + code);
    }

    /**
     * The code is left in place, and callers remove it after success, so a code checked by
     * phone_vcode_check can still be used to register; a null code never matches and gives 1010.
     */
    static void checkCode(Store store, String phone, String code) throws Refusal {
        String sent = store.smsCodes.get(phone);
        if (sent == null) {
            throw new Refusal(1009, "请先获取验证码");
        }
        if (!sent.equals(code)) {
            throw new Refusal(1010, "验证码错误");
        }
    }

    private static Map<String, Integer> messageSettings(Store store, Store.User user) {
        // Defaults on first use are anonymous messages allowed (1) and receive_push 0; the
        // defaults are copied into a LinkedHashMap because Map.of is immutable and /mga/update
        // writes to the map.
        return store.messageSettings.computeIfAbsent(user.uid, uid -> new LinkedHashMap<>(
                Map.of("allow_anonymous_message", 1, "receive_push", 0)));
    }

    private static JSONObject task(int id, String name, String description, boolean done, int coin, int diamond) {
        // Every task has type 1 and limit 1; completed_count is 1 when done and 0 otherwise.
        return Json.obj("task_id", id, "name", name, "type", 1, "description", description,
                "limit_times", 1, "completed_count", done ? 1 : 0, "is_completed", done,
                "reward", Json.obj("coin", coin, "diamond", diamond, "exp", 0));
    }

    /** A body as an outside host answers it, without the errcode/data wrapping. */
    private static byte[] raw(JSONObject json) {
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Returns null when every value is null or empty, so first(param, old) keeps the old value
     * when the parameter is empty.
     */
    private static String first(String... values) {
        for (String value : values) {
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }
}
