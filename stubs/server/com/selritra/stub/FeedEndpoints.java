package com.selritra.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.stub.StubServer.Refusal;

/**
 * Part of the stand-in backend: the square tab's lists (ThreadApi under /feed/, FeedApi under
 * /activity/general/).
 * <ul>
 * <li>GET /feed/square_elite ?p&pagesize: elite posts and activities not over, newest first ->
 * {total, thread: [SquareItem], and on page 1 lunbo_thread: [SquareItem] (the 3 newest elite posts
 * with pictures, for the banner), button_info: [{title, pic, url}] (hottest gift, biggest guild,
 * most followed area)}. SquareItem: {type 1 post / 2 activity, title, description, ishot, pic,
 * recommends, views, start_time, end_time (unix seconds as text), url, forum_name, forum_url,
 * subtitle, status (activity: 0 not started, 1 on, 2 over)}.</li>
 * <li>GET /feed/square_image ?p&pagesize: posts with pictures, newest first -> {total, thread:
 * [TopicDetail {tid, title, content, pic: [url], first_pic_width, first_pic_height, uid,
 * nickname, avatar, utime, views, postcnt, shares, recommends, isrecommend, game {name, icon},
 * ...}]}.</li>
 * <li>GET /feed/share_count ?tid: counts a share -> {tid, shares}.</li>
 * <li>GET /activity/general/list: the activities, on first, then coming, then over -> [Activity2
 * {id, title, url, thumb, icon, description, begin_time, end_time, status 1 coming / 2 on / 3
 * over}].</li>
 * <li>GET /activity/general/recommend: banner slots of activities not over -> {position_1,
 * position_2, position_3: Banner {id, position, title, url, banner_img, icon, description,
 * begin_time, end_time}}.</li>
 * </ul>
 * Links in the data are the app's own share links (feed/view?tid=, feed?fid=, libao?libao_id=,
 * guild?guild_id=), which its UrlRouter opens in the app; activity pages are served by this stub.
 */
final class FeedEndpoints {

    private FeedEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/feed/square_elite", request -> {
            List<Object> items = new ArrayList<>();
            for (Store.Post post : store.posts.values()) {
                if (post.elite) {
                    items.add(post);
                }
            }
            for (Store.Event event : store.events.values()) {
                if (event.status() != 3) {
                    items.add(event);
                }
            }
            items.sort(Comparator.comparingLong(FeedEndpoints::time).reversed());
            int page = Math.max(1, request.intParam("p", 1));
            int size = Math.max(1, request.intParam("pagesize", 30));
            JSONArray thread = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
                Object item = items.get(i);
                thread.put(item instanceof Store.Post ? squareItem(store, (Store.Post) item)
                        : squareItem((Store.Event) item));
            }
            JSONObject data = Json.obj("total", items.size(), "thread", thread);
            if (page == 1) {
                JSONArray banner = new JSONArray();
                for (Object item : items) {
                    if (item instanceof Store.Post && !((Store.Post) item).pics.isEmpty() && banner.length() < 3) {
                        banner.put(squareItem(store, (Store.Post) item));
                    }
                }
                Json.put(data, "lunbo_thread", banner);
                Json.put(data, "button_info", buttons(store));
            }
            return data;
        });

        server.route("/feed/square_image", request -> {
            Store.User viewer = request.user();
            List<Store.Post> posts = new ArrayList<>();
            for (Store.Post post : store.posts.values()) {
                if (!post.pics.isEmpty()) {
                    posts.add(post);
                }
            }
            posts.sort((a, b) -> Long.compare(b.time, a.time));
            int page = Math.max(1, request.intParam("p", 1));
            int size = Math.max(1, request.intParam("pagesize", 30));
            JSONArray thread = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(posts.size(), page * size); i++) {
                thread.put(topic(store, posts.get(i), viewer));
            }
            return Json.obj("total", posts.size(), "thread", thread);
        });

        server.route("/feed/share_count", request -> {
            Store.Post post = store.posts.get(request.intParam("tid", 0));
            if (post == null) {
                throw new Refusal(404, "帖子不存在");
            }
            post.shares++;
            return Json.obj("tid", post.tid, "shares", post.shares);
        });

        server.route("/activity/general/list", request -> {
            List<Store.Event> events = new ArrayList<>(store.events.values());
            int[] order = {0, 1, 0, 2}; // status 2 (on) first, then 1 (coming), then 3 (over)
            events.sort((a, b) -> order[a.status()] != order[b.status()] ? order[a.status()] - order[b.status()]
                    : Long.compare(b.begin, a.begin));
            JSONArray list = new JSONArray();
            for (Store.Event event : events) {
                list.put(Json.obj("id", event.id,
                        "title", event.title,
                        "url", event.url(),
                        "thumb", event.thumb,
                        "icon", event.thumb,
                        "description", event.description,
                        "begin_time", event.begin,
                        "end_time", event.end,
                        "status", event.status()));
            }
            return list;
        });

        server.route("/activity/general/recommend", request -> {
            JSONObject slots = new JSONObject();
            for (Store.Event event : store.events.values()) {
                if (event.position > 0 && event.status() != 3) {
                    Json.put(slots, "position_" + event.position, Json.obj("id", event.id,
                            "position", event.position,
                            "title", event.title,
                            "url", event.url(),
                            "banner_img", event.bannerImg,
                            "icon", event.thumb,
                            "description", event.description,
                            "begin_time", event.begin,
                            "end_time", event.end));
                }
            }
            return slots;
        });
        ForumEndpoints.register(server);
    }

    private static long time(Object item) {
        return item instanceof Store.Post ? ((Store.Post) item).time : ((Store.Event) item).begin;
    }

    static JSONObject squareItem(Store store, Store.Post post) {
        Store.Area area = store.areas.get(post.areaId);
        Store.User author = store.users.get(post.uid);
        return Json.obj("type", 1,
                "title", post.title,
                "description", post.content,
                "ishot", post.hot ? 1 : 0,
                "pic", post.pics.isEmpty() ? "" : post.pics.get(0)[0],
                "recommends", post.recommenders.size(),
                "views", post.views,
                "start_time", String.valueOf(post.time),
                "end_time", "",
                "url", post.link(),
                "forum_name", area.name,
                "forum_url", Store.SHARE + "/feed?fid=" + area.id,
                "subtitle", author == null ? "" : author.nickname,
                "status", 0);
    }

    static JSONObject squareItem(Store.Event event) {
        return Json.obj("type", 2,
                "title", event.title,
                "description", event.description,
                "ishot", 0,
                "pic", event.thumb,
                "recommends", -1,
                "views", -1,
                "start_time", String.valueOf(event.begin),
                "end_time", String.valueOf(event.end),
                "url", event.url(),
                "forum_name", "",
                "forum_url", "",
                "subtitle", "",
                "status", event.status() - 1);
    }

    private static JSONArray buttons(Store store) {
        JSONArray buttons = new JSONArray();
        Store.Gift gift = null;
        for (Store.Gift g : store.gifts.values()) {
            if (g.state() == 1 && (gift == null || g.claimed.size() > gift.claimed.size())) {
                gift = g;
            }
        }
        if (gift != null) {
            buttons.put(Json.obj("title", "热门礼包", "pic", store.games.get(gift.gameId).icon(),
                    "url", Store.SHARE + "/libao?libao_id=" + gift.id));
        }
        List<Store.Guild> guilds = GuildEndpoints.hottest(store);
        if (!guilds.isEmpty()) {
            buttons.put(Json.obj("title", "推荐公会", "pic", Store.img("guild-" + guilds.get(0).id, 120, 120),
                    "url", Store.SHARE + "/guild?guild_id=" + guilds.get(0).id));
        }
        Store.Area area = null;
        for (Store.Area a : store.areas.values()) {
            if (area == null || store.followers(a.id) > store.followers(area.id)) {
                area = a;
            }
        }
        if (area != null) {
            buttons.put(Json.obj("title", "热门专区", "pic", area.icon(),
                    "url", Store.SHARE + "/feed?fid=" + area.id));
        }
        return buttons;
    }

    /** An attached video as service.model.VideoInfo reads it, or null. */
    static JSONObject video(Object[] video) {
        return video == null ? null : Json.obj("type", video[0], "url", video[1], "duration", 12.0,
                "thumb", Store.img("video-" + video[1].hashCode(), 320, 180));
    }

    /** A post as service.model.TopicDetail reads it. */
    static JSONObject topic(Store store, Store.Post post, Store.User viewer) {
        Store.User author = store.users.get(post.uid);
        Store.Game game = store.games.get(store.areas.get(post.areaId).gameId);
        JSONArray pics = new JSONArray();
        for (Object[] pic : post.pics) {
            pics.put(pic[0]);
        }
        return Json.obj("tid", post.tid,
                "category", post.category,
                "title", post.title,
                "content", post.content,
                "postcnt", post.replies,
                "shares", post.shares,
                "recommends", post.recommenders.size(),
                "utime", post.time,
                "state", 0,
                "uid", post.uid,
                "nickname", author == null ? "" : author.nickname,
                "avatar", author == null ? "" : author.avatar,
                "pic", pics,
                "isrecommend", viewer != null && post.recommenders.contains(viewer.uid) ? 1 : 0,
                "name", game.name,
                "icon", game.icon(),
                "game", Json.obj("name", game.name, "icon", game.icon()),
                "views", post.views,
                "first_pic_width", post.pics.isEmpty() ? 0 : post.pics.get(0)[1],
                "first_pic_height", post.pics.isEmpty() ? 0 : post.pics.get(0)[2],
                "isHot", post.hot,
                "video", video(post.video),
                "tags", "0");
    }
}
