package com.selritra.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend: what the app calls on start besides the user endpoints.
 * <ul>
 * <li>GET /task/active (PromoApi.loadActive): marks the logged-in user active today -> {date,
 * active_days}.</li>
 * <li>GET /friend/request_list (FriendApi.listFriendRequests): friend requests to and from the
 * logged-in user, newest first -> [the other user's fields (as userinfo) + message, from_uid,
 * to_uid, status 0 waiting / 1 accepted, create_time].</li>
 * <li>POST /report/log (LogApi.uploadLog): keeps the text and prints its first line -> {}.</li>
 * <li>GET /mga/checkupdate (AppApi3.checkUpdate): the newest release that the Store holds -> {version,
 * version_code, download_url, changelog, force_update}.</li>
 * </ul>
 */
final class MiscEndpoints {

    private MiscEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/mga/checkupdate", request -> Json.obj("version", store.appVersion,
                "version_code", String.valueOf(store.appVersionCode),
                "download_url", Store.BASE + "/download/mgassistant-" + store.appVersion + ".apk",
                "changelog", store.appChangelog, "force_update", store.appForceUpdate));

        server.route("/task/active", request -> {
            Store.User user = request.loggedIn();
            user.activeDays.add(Store.today());
            return Json.obj("date", Store.today().toString(), "active_days", user.activeDays.size());
        });

        server.route("/friend/request_list", request -> {
            Store.User user = request.loggedIn();
            List<Store.FriendRequest> mine = new ArrayList<>();
            for (Store.FriendRequest r : store.friendRequests) {
                if (r.to == user.uid || r.from == user.uid) {
                    mine.add(r);
                }
            }
            mine.sort((a, b) -> Long.compare(b.time, a.time));
            JSONArray list = new JSONArray();
            for (Store.FriendRequest r : mine) {
                Store.User other = store.users.get(r.from == user.uid ? r.to : r.from);
                JSONObject item = UserEndpoints.userJson(store, other, false);
                Json.put(item, "message", r.message);
                Json.put(item, "from_uid", r.from);
                Json.put(item, "to_uid", r.to);
                Json.put(item, "status", r.status);
                Json.put(item, "create_time", r.time);
                list.put(item);
            }
            return list;
        });

        server.route("/report/log", request -> {
            String text = new String(request.body, StandardCharsets.UTF_8);
            store.logs.add(text);
            String first = text.split("\n", 2)[0];
            System.out.println("stub server: log from the app (" + text.length() + " chars): "
                    + (first.length() > 120 ? first.substring(0, 120) + "..." : first));
            return null;
        });
    }
}
