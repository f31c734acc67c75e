package com.selritra.stub;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.stub.StubServer.Refusal;

/**
 * Part of the stand-in backend: user endpoints (UserApi under /user/ and /userconfig/).
 * <ul>
 * <li>GET /user/pre_register: a new guest (a device not logged in) -> {uid, session_id}.</li>
 * <li>GET /user/get_request_id: a one-time nonce for log in / register -> {request_id}.</li>
 * <li>GET /user/login_check: the atom's session -> the user (as userinfo); 401 if unknown.</li>
 * <li>GET /user/userinfo ?to_uid: that user (the caller's own record has phone and email).</li>
 * <li>GET /userconfig/user_games ?uid: the games the user plays (AppInfo objects).</li>
 * </ul>
 * Log in, register and the rest of the account are in {@link AccountEndpoints}.
 */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/user/pre_register", request -> {
            Store.User guest = store.addUser(null, null);
            store.openSession(guest);
            return Json.obj("uid", guest.uid, "session_id", guest.session);
        });

        server.route("/user/get_request_id", request -> {
            long now = Store.now();
            for (Iterator<Map.Entry<String, Long>> it = store.requestIds.entrySet().iterator(); it.hasNext();) {
                if (now - it.next().getValue() > 600) {
                    it.remove();
                }
            }
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            store.requestIds.put(id, now);
            return Json.obj("request_id", id);
        });

        server.route("/user/login_check", request -> {
            Store.User user = request.user();
            if (user == null) {
                throw new Refusal(StubServer.NOT_LOGGED_IN, "登录已失效，请重新登录");
            }
            return userJson(store, user, true);
        });

        server.route("/user/userinfo", request -> {
            Store.User caller = request.user();
            long uid = parseLong(request.param("to_uid"), caller == null ? 0 : caller.uid);
            Store.User user = store.users.get(uid);
            if (user == null) {
                throw new Refusal(404, "用户不存在");
            }
            return Json.put(userJson(store, user, caller == user), "is_friend",
                    caller != null && ChatEndpoints.friends(store, caller.uid).contains(uid));
        });

        server.route("/userconfig/user_games", request -> {
            Store.User caller = request.user();
            long uid = parseLong(request.param("uid"), caller == null ? 0 : caller.uid);
            Store.User user = store.users.get(uid);
            JSONArray list = new JSONArray();
            if (user != null) {
                for (int gameId : user.games) {
                    list.put(appInfo(store.games.get(gameId)));
                }
            }
            return list;
        });
    }

    /**
     * A user as UserInfo2.fromJson reads it. status 0 is a registered user (the app counts it as
     * logged in), 2 a guest. Phone and e-mail only in the user's own record.
     */
    static JSONObject userJson(Store store, Store.User user, boolean self) {
        boolean chairman = false;
        for (Store.Guild guild : store.guilds.values()) {
            chairman |= guild.role(user.uid) == 1;
        }
        JSONObject json = Json.obj("uid", user.uid,
                "username", user.account == null ? "" : user.account,
                "nickname", user.nickname,
                "avatar", user.avatar,
                "sex", user.sex,
                "sign", user.sign,
                "coin", user.coin,
                "diamond", user.diamond,
                "status", user.registered ? 0 : 2,
                "type", user.type,
                "create_timestamp", user.createTime,
                "register_timestamp", user.registerTime,
                "hasCreateGuild", chairman);
        if (self) {
            Json.put(json, "phone", user.phone);
            Json.put(json, "phone_verified", !user.phone.isEmpty());
            Json.put(json, "email", user.email);
            Json.put(json, "email_verified", !user.email.isEmpty());
        }
        return json;
    }

    /** A game as service.model.AppInfo reads it. */
    static JSONObject appInfo(Store.Game game) {
        return Json.obj("id", game.id,
                "name", game.name,
                "icon", game.icon(),
                "image", Store.img("game-shot-" + game.id, 480, 270),
                "description", game.description,
                "download_url", "",
                "package_name", game.packageName,
                "version", game.version,
                "version_code", String.valueOf(game.versionCode),
                "type", 1);
    }

    /** A game as service.model.AppInfo2 reads it. */
    static JSONObject appInfo2(Store store, Store.Game game) {
        int players = 0;
        for (Store.User user : store.users.values()) {
            if (user.games.contains(game.id)) {
                players++;
            }
        }
        return Json.obj("app_id", game.id,
                "app_name", game.name,
                "package_name", game.packageName,
                "app_icon", game.icon(),
                "isHot", game.hot ? 1 : 0,
                "player_count", players,
                "detail_url", "");
    }

    static long parseLong(String text, long fallback) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
