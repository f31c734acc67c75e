package com.selritra.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selritra.stub.StubServer.Refusal;

/**
 * Part of the stand-in backend: game areas (AreaApi under /user/area/).
 * <ul>
 * <li>GET /user/area/list [?page&pagesize]: the areas the atom's user follows, latest followed
 * first -> [Community {id, icon, name, follow_num, is_hot, libao_num, is_recommend, is_see,
 * chose_feed {title, url}}]. Empty when the session is unknown.</li>
 * <li>GET /user/area/guess_you_like: up to 6 areas the user does not follow, those of the user's
 * games first, then by followers -> [AreaSummary {area_id, icon, name, follow_num}].</li>
 * <li>POST /user/area/follow {area_id, dofollow}, /user/area/follow_by_app {app_id, dofollow},
 * /user/area/batch_follow {app_ids: [...]}, /user/area/batch_follow_by_areaid {area_ids: [...]},
 * query return_list: follow (dofollow 1) or unfollow (0) for the logged-in user; with return_list=1
 * the answer is the new followed list (as area/list), else {area_ids: [...]}.</li>
 * </ul>
 */
final class AreaEndpoints {

    private AreaEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/user/area/list", request -> {
            Store.User user = request.user();
            JSONArray list = followed(store, user);
            int size = request.intParam("pagesize", 0);
            if (size > 0) {
                int from = Math.max(0, request.intParam("page", 1) - 1) * size;
                JSONArray page = new JSONArray();
                for (int i = from; i < Math.min(list.length(), from + size); i++) {
                    page.put(list.opt(i));
                }
                return page;
            }
            return list;
        });

        server.route("/user/area/guess_you_like", request -> {
            Store.User user = request.user();
            List<Store.Area> candidates = new ArrayList<>();
            for (Store.Area area : store.areas.values()) {
                if (user == null || !user.areas.contains(area.id)) {
                    candidates.add(area);
                }
            }
            candidates.sort((a, b) -> {
                boolean playsA = user != null && user.games.contains(a.gameId);
                boolean playsB = user != null && user.games.contains(b.gameId);
                if (playsA != playsB) {
                    return playsA ? -1 : 1;
                }
                return store.followers(b.id) - store.followers(a.id);
            });
            JSONArray list = new JSONArray();
            for (Store.Area area : candidates.subList(0, Math.min(6, candidates.size()))) {
                list.put(Json.obj("area_id", area.id, "icon", area.icon(), "name", area.name,
                        "follow_num", store.followers(area.id)));
            }
            return list;
        });

        server.route("/user/area/follow", request -> {
            Store.User user = request.loggedIn();
            follow(user, area(store, request.intParam("area_id", 0)), request.intParam("dofollow", 1) == 1);
            return answer(store, user, request);
        });

        server.route("/user/area/follow_by_app", request -> {
            Store.User user = request.loggedIn();
            follow(user, areaOfGame(store, request.intParam("app_id", 0)), request.intParam("dofollow", 1) == 1);
            return answer(store, user, request);
        });

        server.route("/user/area/batch_follow", request -> {
            Store.User user = request.loggedIn();
            for (int appId : ids(request.param("app_ids"))) {
                Store.Area area = store.areaOfGame(appId);
                if (area != null) {
                    follow(user, area, true);
                }
            }
            return answer(store, user, request);
        });

        server.route("/user/area/batch_follow_by_areaid", request -> {
            Store.User user = request.loggedIn();
            for (int areaId : ids(request.param("area_ids"))) {
                Store.Area area = store.areas.get(areaId);
                if (area != null) {
                    follow(user, area, true);
                }
            }
            return answer(store, user, request);
        });
    }

    static JSONArray followed(Store store, Store.User user) {
        JSONArray list = new JSONArray();
        if (user != null) {
            List<Integer> ids = new ArrayList<>(user.areas);
            Collections.reverse(ids);
            for (int id : ids) {
                list.put(community(store, store.areas.get(id)));
            }
        }
        return list;
    }

    /** An area as service.model.Community reads it. */
    static JSONObject community(Store store, Store.Area area) {
        int gifts = 0;
        for (Store.Gift gift : store.gifts.values()) {
            if (gift.gameId == area.gameId && gift.state() == 1) {
                gifts++;
            }
        }
        JSONObject json = Json.obj("id", area.id,
                "icon", area.icon(),
                "name", area.name,
                "follow_num", store.followers(area.id),
                "is_hot", area.hot ? 1 : 0,
                "libao_num", gifts,
                "is_recommend", area.recommended ? 1 : 0,
                "is_see", 1);
        Store.Post latest = null;
        for (Store.Post post : store.posts.values()) {
            if (post.areaId == area.id && post.elite && (latest == null || post.time > latest.time)) {
                latest = post;
            }
        }
        if (latest != null) {
            Json.put(json, "chose_feed", Json.obj("title", latest.title, "url", latest.link()));
        }
        return json;
    }

    private static Object answer(Store store, Store.User user, StubServer.Request request) {
        if (request.intParam("return_list", 0) == 1) {
            return followed(store, user);
        }
        return Json.obj("area_ids", Json.arr(user.areas));
    }

    private static void follow(Store.User user, Store.Area area, boolean follow) {
        if (follow) {
            user.areas.add(area.id);
        } else {
            user.areas.remove(area.id);
        }
    }

    private static Store.Area area(Store store, int id) throws Refusal {
        Store.Area area = store.areas.get(id);
        if (area == null) {
            throw new Refusal(404, "专区不存在");
        }
        return area;
    }

    private static Store.Area areaOfGame(Store store, int gameId) throws Refusal {
        Store.Area area = store.areaOfGame(gameId);
        if (area == null) {
            throw new Refusal(404, "这个游戏还没有专区");
        }
        return area;
    }

    /** Ids from a JSON array text "[1,2]" (or "1,2"). */
    static List<Integer> ids(String text) throws Refusal {
        List<Integer> ids = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return ids;
        }
        text = text.trim();
        try {
            if (text.startsWith("[")) {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    ids.add(array.getInt(i));
                }
            } else {
                for (String part : text.split(",")) {
                    if (!part.trim().isEmpty()) {
                        ids.add(Integer.parseInt(part.trim()));
                    }
                }
            }
        } catch (JSONException | NumberFormatException e) {
            throw new Refusal(1, "ids: " + text);
        }
        return ids;
    }
}
