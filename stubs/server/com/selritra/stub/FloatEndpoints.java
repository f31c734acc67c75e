package com.selritra.stub;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend: what the float window over a running game asks (AppApi2 under
 * /mga/).
 * <ul>
 * <li>GET /mga/hotgames: the games the assistant serves, the caller's own first -> {games:
 * [AppInfo2 {app_id, app_name, app_icon, package_name, isHot, player_count}], not_games: []}.</li>
 * <li>GET /mga/button ?package_name: the toolbar of that game -> [AppButton {type, name, url,
 * content_id, icon}]: 0 forum, 1 chat room, 2 gifts, 3 guides, 4 tools, 5 threads, 6 guilds,
 * 9 me. Refused for a package the server does not know.</li>
 * <li>POST /mga/news {apps: [{app_id, buttons: [{type, timestamp (ms)}]}]} -> [{app_id, buttons:
 * [{type, has_news 1/0}]}]: a gift panel has news when a gift of the game came after the
 * button's timestamp.</li>
 * <li>GET /libao/general/gamegiftlist ?game_id: the float's gift panel of the game in front ->
 * {book: [Coupon] (not started yet), receive: [Coupon] (on)}.</li>
 * </ul>
 */
final class FloatEndpoints {

    private FloatEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/mga/hotgames", request -> {
            Store.User user = request.user();
            JSONArray games = new JSONArray();
            if (user != null) {
                for (int id : user.games) {
                    games.put(UserEndpoints.appInfo2(store, store.games.get(id)));
                }
            }
            for (Store.Game game : store.games.values()) {
                if (user == null || !user.games.contains(game.id)) {
                    games.put(UserEndpoints.appInfo2(store, game));
                }
            }
            return Json.obj("games", games, "not_games", new JSONArray());
        });

        server.route("/mga/button", request -> {
            String pkg = request.require("package_name");
            for (Store.Game game : store.games.values()) {
                if (game.packageName.equals(pkg)) {
                    return buttons(game);
                }
            }
            throw new StubServer.Refusal(1, "unknown game " + pkg);
        });

        server.route("/mga/news", request -> {
            JSONArray apps = new JSONArray(request.param("apps") == null ? "[]" : request.param("apps"));
            JSONArray answer = new JSONArray();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                int gameId = app.optInt("app_id");
                JSONArray buttons = app.optJSONArray("buttons");
                JSONArray flags = new JSONArray();
                for (int j = 0; buttons != null && j < buttons.length(); j++) {
                    int type = buttons.getJSONObject(j).optInt("type");
                    long since = buttons.getJSONObject(j).optLong("timestamp") / 1000;
                    flags.put(Json.obj("type", type, "has_news", newerThan(store, gameId, type, since) ? 1 : 0));
                }
                answer.put(Json.obj("app_id", gameId, "buttons", flags));
            }
            return answer;
        });

        server.route("/libao/general/gamegiftlist",
                request -> gameGifts(store, request.intParam("game_id", 0), request.user()));
    }

    private static JSONObject gameGifts(Store store, int gameId, Store.User viewer) {
        JSONArray book = new JSONArray();
        JSONArray receive = new JSONArray();
        long now = Store.now();
        for (Store.Gift gift : store.gifts.values()) {
            if (gift.gameId == gameId && now < gift.begin) {
                book.put(GiftEndpoints.coupon(store, gift, viewer));
            } else if (gift.gameId == gameId && now <= gift.end) {
                receive.put(GiftEndpoints.coupon(store, gift, viewer));
            }
        }
        return Json.obj("book", book, "receive", receive);
    }

    static JSONArray buttons(Store.Game game) {
        String[][] named = {{"0", "论坛"}, {"1", "聊天室"}, {"2", "礼包"}, {"3", "攻略"}, {"4", "工具"},
                {"5", "帖子"}, {"6", "公会"}, {"9", "我"}};
        JSONArray list = new JSONArray();
        for (String[] button : named) {
            int type = Integer.parseInt(button[0]);
            String url = type == 0 ? Store.BASE + "/page/forum?game=" + game.id
                    : type == 3 ? Store.BASE + "/page/raiders?game=" + game.id : "";
            list.put(Json.obj("type", type, "name", button[1], "url", url,
                    "content_id", game.id, "icon", Store.img("button-" + type, 64, 64)));
        }
        return list;
    }

    private static boolean newerThan(Store store, int gameId, int type, long since) {
        if (type == 2) {
            for (Store.Gift gift : store.gifts.values()) {
                if (gift.gameId == gameId && gift.createTime > since) {
                    return true;
                }
            }
        }
        return false;
    }
}
