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
 * <li>GET /user/area/area_info ?area_id: AreaDetail {area_id, area_name, icon, background_img,
 * background_url, person_num (followers), post_num, app_id, is_see (1 when the user follows it),
 * is_edit, buttons [{type, name, url, content_id, icon}]: 1 chat room, 2 dynamics, 3 guides,
 * 4 tools, 5 forum, 6 guilds, 7 threads, 8 a link; actives [{image, url, title, type}]}.</li>
 * <li>GET /user/area/search (the stroll page): {guangbo {message, url} (the newest running
 * event), renqi [areas by followers], haowan [areas by posts]} as AreaItem {area_id, name, icon,
 * follow_num, is_see, star}.</li>
 * <li>GET /user/area/search_areas ?keyword&amp;p&amp;pagesize: areas whose name or game holds the
 * keyword, as area/list.</li>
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
        registerInfo(server);
    }

    private static void registerInfo(StubServer server) {
        Store store = server.store;

        server.route("/user/area/area_info", request -> {
            Store.User user = request.user();
            Store.Area area = area(store, request.intParam("area_id", 0));
            Store.Game game = store.games.get(area.gameId);
            int posts = 0;
            List<Store.Post> elite = new ArrayList<>();
            for (Store.Post post : store.posts.values()) {
                if (post.areaId == area.id) {
                    posts++;
                    if (post.elite) {
                        elite.add(post);
                    }
                }
            }
            JSONArray buttons = new JSONArray();
            String[] names = {"", "聊天室", "动态", "攻略", "工具", "论坛", "公会", "帖子", "官网"};
            for (int type = 1; type <= 8; type++) {
                String url = type == 3 ? Store.BASE + "/page/raiders?game=" + game.id
                        : type == 5 ? Store.BASE + "/page/forum?game=" + game.id
                        : type == 8 ? Store.BASE + "/page/site?game=" + game.id : "";
                long content = type == 1 ? area.id : type == 4 ? game.id : type == 7 ? area.id : 0;
                buttons.put(Json.obj("type", type, "name", names[type], "url", url, "content_id", content,
                        "icon", Store.img("button-" + type, 64, 64)));
            }
            JSONArray actives = new JSONArray();
            for (Store.Post post : elite.subList(0, Math.min(2, elite.size()))) {
                actives.put(Json.obj("image", Store.img("active-" + post.tid, 300, 127), "url", post.link(),
                        "title", post.title, "type", 1));
            }
            return Json.obj("area_id", area.id, "area_name", area.name, "icon", area.icon(),
                    "background_img", Store.img("cover-" + area.id, 500, 300),
                    "background_url", Store.BASE + "/page/site?game=" + game.id,
                    "person_num", store.followers(area.id), "post_num", posts, "app_id", game.id,
                    "is_see", user != null && user.areas.contains(area.id) ? 1 : 0,
                    "is_edit", user != null && user.registered ? 1 : 0,
                    "buttons", buttons, "actives", actives);
        });

        server.route("/user/area/search", request -> {
            Store.User user = request.user();
            List<Store.Area> byFollowers = new ArrayList<>(store.areas.values());
            byFollowers.sort((a, b) -> store.followers(b.id) - store.followers(a.id));
            List<Store.Area> byPosts = new ArrayList<>(store.areas.values());
            byPosts.sort((a, b) -> postsOf(store, b.id) - postsOf(store, a.id));
            JSONObject answer = Json.obj("renqi", strollItems(store, user, byFollowers),
                    "haowan", strollItems(store, user, byPosts));
            Store.Event newest = null;
            for (Store.Event event : store.events.values()) {
                if (event.begin <= Store.now() && event.end > Store.now()
                        && (newest == null || event.begin > newest.begin)) {
                    newest = event;
                }
            }
            if (newest != null) {
                Json.put(answer, "guangbo", Json.obj("message", newest.title,
                        "url", Store.BASE + "/page/activity?id=" + newest.id));
            }
            return answer;
        });

        server.route("/user/area/search_areas", request -> {
            String keyword = request.require("keyword").trim().toLowerCase();
            int size = request.intParam("pagesize", 30);
            int from = Math.max(0, request.intParam("p", 0)) * size;
            List<Store.Area> found = new ArrayList<>();
            for (Store.Area area : store.areas.values()) {
                Store.Game game = store.games.get(area.gameId);
                if (area.name.toLowerCase().contains(keyword) || game.description.contains(keyword)
                        || game.packageName.contains(keyword)) {
                    found.add(area);
                }
            }
            JSONArray list = new JSONArray();
            for (Store.Area area : found.subList(Math.min(from, found.size()), Math.min(from + size, found.size()))) {
                list.put(community(store, area));
            }
            return list;
        });
    }

    private static int postsOf(Store store, int areaId) {
        int count = 0;
        for (Store.Post post : store.posts.values()) {
            if (post.areaId == areaId) {
                count++;
            }
        }
        return count;
    }

    private static JSONArray strollItems(Store store, Store.User user, List<Store.Area> areas) {
        JSONArray list = new JSONArray();
        for (Store.Area area : areas) {
            int posts = postsOf(store, area.id);
            list.put(Json.obj("area_id", area.id, "name", area.name, "icon", area.icon(),
                    "follow_num", store.followers(area.id),
                    "is_see", user != null && user.areas.contains(area.id) ? 1 : 0,
                    "star", Math.min(10, 4 + 2 * posts)));
        }
        return list;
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
