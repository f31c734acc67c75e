package com.selritra.stub;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend: the gift centre's lists (GiftApi under /libao/, FeedApi's
 * fanpai list under /activity/).
 * <ul>
 * <li>GET /libao/general/giftlist ?offset&limit&keywords: gifts whose name or game name holds the
 * keywords; claimable first, then coming, then finished, newest first -> {total, list: [Coupon
 * {id, name, description, icon, total_count, left_count, begin_time, end_time ("yyyy-MM-dd
 * HH:mm:ss"), use_method, state 0 coming / 1 on / 2 finished, code_name (the caller's code),
 * is_hot, is_new, is_reserve, app_id, exchange_type 0, ...}]}.</li>
 * <li>GET /libao/general/interestlist ?game_ids=1,2: of those games (the ones on the device),
 * the ones with gifts on, in that order; without any, the games with most gifts on ->
 * [AppInfo2 {app_id, app_name, app_icon, package_name, isHot, player_count}] (at most 4).</li>
 * <li>GET /libao/upcoming/list: games whose gifts are coming -> [GameDemand {id, game_id, name,
 * icon, content, total_demand, is_demand (the caller)}], most wanted first.</li>
 * <li>GET /activity/fanpai/list ?start&limit: card-turning lotteries, open first -> [ActivityInfo
 * {id, name, bgimg, icon, content, num (prizes left), begin_time, end_time, status 1 open / 2
 * over, url}].</li>
 * </ul>
 */
final class GiftEndpoints {

    private GiftEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/libao/general/giftlist", request -> {
            Store.User viewer = request.user();
            String keyword = request.param("keywords") == null ? "" : request.param("keywords").trim();
            List<Store.Gift> list = new ArrayList<>();
            for (Store.Gift gift : store.gifts.values()) {
                if (keyword.isEmpty() || gift.name.contains(keyword)
                        || store.games.get(gift.gameId).name.contains(keyword)) {
                    list.add(gift);
                }
            }
            int[] order = {1, 0, 2}; // state 1 (on) first, then 0 (coming), then 2 (finished)
            list.sort((a, b) -> order[a.state()] != order[b.state()] ? order[a.state()] - order[b.state()]
                    : Long.compare(b.begin, a.begin));
            int offset = Math.max(0, request.intParam("offset", 0));
            int limit = Math.max(0, request.intParam("limit", 30));
            JSONArray page = new JSONArray();
            for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
                page.put(coupon(store, list.get(i), viewer));
            }
            return Json.obj("total", list.size(), "list", page);
        });

        server.route("/libao/general/interestlist", request -> {
            Set<Integer> chosen = new LinkedHashSet<>();
            for (int id : AreaEndpoints.ids(request.param("game_ids"))) {
                if (store.games.containsKey(id) && giftsOn(store, id) > 0) {
                    chosen.add(id);
                }
            }
            if (chosen.isEmpty()) {
                List<Store.Game> games = new ArrayList<>(store.games.values());
                games.sort((a, b) -> giftsOn(store, b.id) - giftsOn(store, a.id));
                for (Store.Game game : games) {
                    if (giftsOn(store, game.id) > 0) {
                        chosen.add(game.id);
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (int id : chosen) {
                if (list.length() < 4) {
                    list.put(UserEndpoints.appInfo2(store, store.games.get(id)));
                }
            }
            return list;
        });

        server.route("/libao/upcoming/list", request -> {
            Store.User viewer = request.user();
            List<Store.Upcoming> list = new ArrayList<>(store.upcomings.values());
            list.sort((a, b) -> b.demanders.size() - a.demanders.size());
            JSONArray data = new JSONArray();
            for (Store.Upcoming upcoming : list) {
                Store.Game game = store.games.get(upcoming.gameId);
                data.put(Json.obj("id", upcoming.id,
                        "game_id", game.id,
                        "name", game.name,
                        "icon", game.icon(),
                        "content", upcoming.content,
                        "total_demand", upcoming.demanders.size(),
                        "is_demand", viewer != null && upcoming.demanders.contains(viewer.uid) ? 1 : 0));
            }
            return data;
        });

        server.route("/activity/fanpai/list", request -> {
            List<Store.Fanpai> list = new ArrayList<>(store.fanpais.values());
            list.sort((a, b) -> a.status() != b.status() ? a.status() - b.status() : Long.compare(b.begin, a.begin));
            int start = Math.max(0, request.intParam("start", 0));
            int limit = Math.max(0, request.intParam("limit", 20));
            JSONArray data = new JSONArray();
            for (int i = start; i < Math.min(list.size(), start + limit); i++) {
                Store.Fanpai fanpai = list.get(i);
                data.put(Json.obj("id", fanpai.id,
                        "name", fanpai.name,
                        "bgimg", Store.img("fanpai-bg-" + fanpai.id, 640, 200),
                        "icon", Store.img("fanpai-" + fanpai.id, 96, 96),
                        "content", fanpai.content,
                        "num", fanpai.prizes,
                        "begin_time", fanpai.begin,
                        "end_time", fanpai.end,
                        "status", fanpai.status(),
                        "url", Store.BASE + "/page/fanpai?id=" + fanpai.id));
            }
            return data;
        });
    }

    static int giftsOn(Store store, int gameId) {
        int count = 0;
        for (Store.Gift gift : store.gifts.values()) {
            if (gift.gameId == gameId && gift.state() == 1) {
                count++;
            }
        }
        return count;
    }

    /** A gift as service.model.Coupon reads it; code_name is the viewer's code, if any. */
    static JSONObject coupon(Store store, Store.Gift gift, Store.User viewer) {
        String code = viewer == null ? null : gift.claimed.get(viewer.uid);
        return Json.obj("id", gift.id,
                "name", gift.name,
                "description", gift.description,
                "icon", store.games.get(gift.gameId).icon(),
                "total_count", gift.total,
                "left_count", gift.codes.size(),
                "begin_time", Store.dateTime(gift.begin),
                "end_time", Store.dateTime(gift.end),
                "user_method", gift.useMethod,
                "state", gift.state(),
                "code_name", code == null ? "" : code,
                "tao_state", 0,
                "tao_left_time", 0,
                "is_hot", gift.hot ? 1 : 0,
                "is_new", Store.now() - gift.createTime < 3 * 86400 ? 1 : 0,
                "is_reserve", gift.reserve ? 1 : 0,
                "app_id", gift.gameId,
                "exchange_type", 0,
                "price", 0,
                "price_type", 0);
    }
}
