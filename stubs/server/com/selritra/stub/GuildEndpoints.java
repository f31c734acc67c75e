package com.selritra.stub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend: the guild lists of the guild tab (GuildApi under /guild/guild/).
 * A guild is answered as service.model.GuildInfo reads it (see {@link #guildJson}); its "role" is
 * the caller's: 0 none, 1 chairman, 2 vice chairman, 3 member.
 * <ul>
 * <li>GET /guild/guild/list ?type=1 (hot: most members first) | 2 (new: made in the last 30 days,
 * newest first) &start&size -> {total, guilds: [...]}.</li>
 * <li>GET /guild/guild/listcount -> {my_count, hot_count, new_count}.</li>
 * <li>GET /guild/guild/mylist: the logged-in user's guilds, those they lead first -> [...];
 * empty when not logged in.</li>
 * <li>GET /guild/guild/recruit/list: guilds with a recruiting notice of the last 7 days, newest
 * first -> [... with recruit_msg].</li>
 * </ul>
 */
final class GuildEndpoints {

    private static final long NEW_DAYS = 30;
    private static final long RECRUIT_DAYS = 7;

    private GuildEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/guild/guild/list", request -> {
            Store.User user = request.user();
            List<Store.Guild> list = request.intParam("type", 1) == 2 ? newest(store) : hottest(store);
            int start = Math.max(0, request.intParam("start", 0));
            int size = request.intParam("size", 30);
            JSONArray guilds = new JSONArray();
            for (int i = start; i < Math.min(list.size(), start + Math.max(0, size)); i++) {
                guilds.put(guildJson(store, list.get(i), user));
            }
            return Json.obj("total", list.size(), "guilds", guilds);
        });

        server.route("/guild/guild/listcount", request -> {
            Store.User user = request.user();
            return Json.obj("my_count", user == null || !user.registered ? 0 : mine(store, user).size(),
                    "hot_count", hottest(store).size(),
                    "new_count", newest(store).size());
        });

        server.route("/guild/guild/mylist", request -> {
            Store.User user = request.user();
            JSONArray list = new JSONArray();
            if (user != null && user.registered) {
                for (Store.Guild guild : mine(store, user)) {
                    list.put(guildJson(store, guild, user));
                }
            }
            return list;
        });

        server.route("/guild/guild/recruit/list", request -> {
            Store.User user = request.user();
            List<Store.Guild> recruiting = new ArrayList<>();
            for (Store.Guild guild : store.guilds.values()) {
                if (!guild.recruitMsg.isEmpty() && Store.now() - guild.recruitTime < RECRUIT_DAYS * 86400) {
                    recruiting.add(guild);
                }
            }
            recruiting.sort((a, b) -> Long.compare(b.recruitTime, a.recruitTime));
            JSONArray list = new JSONArray();
            for (Store.Guild guild : recruiting) {
                list.put(guildJson(store, guild, user));
            }
            return list;
        });
    }

    static List<Store.Guild> hottest(Store store) {
        List<Store.Guild> list = new ArrayList<>(store.guilds.values());
        list.sort((a, b) -> a.members.size() != b.members.size() ? b.members.size() - a.members.size()
                : b.level != a.level ? b.level - a.level : a.id - b.id);
        return list;
    }

    static List<Store.Guild> newest(Store store) {
        List<Store.Guild> list = new ArrayList<>();
        for (Store.Guild guild : store.guilds.values()) {
            if (Store.now() - guild.createTime < NEW_DAYS * 86400) {
                list.add(guild);
            }
        }
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    static List<Store.Guild> mine(Store store, Store.User user) {
        List<Store.Guild> list = new ArrayList<>();
        for (Store.Guild guild : store.guilds.values()) {
            if (guild.role(user.uid) != 0) {
                list.add(guild);
            }
        }
        list.sort((a, b) -> a.role(user.uid) - b.role(user.uid));
        return list;
    }

    /** A guild as service.model.GuildInfo reads it, with the viewer's role. */
    static JSONObject guildJson(Store store, Store.Guild guild, Store.User viewer) {
        JSONArray games = new JSONArray();
        for (int gameId : guild.gameIds) {
            Store.Game game = store.games.get(gameId);
            int players = 0;
            for (long uid : guild.members.keySet()) {
                Store.User member = store.users.get(uid);
                if (member != null && member.games.contains(gameId)) {
                    players++;
                }
            }
            int gifts = 0;
            for (int giftId : guild.giftIds) {
                if (store.gifts.get(giftId).gameId == gameId) {
                    gifts++;
                }
            }
            JSONArray groups = new JSONArray();
            groups.put(Json.obj("id", guild.gameGroupId(gameId), "name", game.name + "群"));
            games.put(Json.obj("id", game.id, "name", game.name, "icon", game.icon(),
                    "member_count", players, "gift_count", gifts, "groups", groups));
        }
        JSONObject json = Json.obj("id", guild.id,
                "name", guild.name,
                "avatar", Store.img("guild-" + guild.id, 120, 120),
                "background", Store.img("guild-bg-" + guild.id, 640, 320),
                "intro", guild.intro,
                "notice", guild.notice,
                "prefix", guild.prefix,
                "recruit_msg", guild.recruitMsg,
                "level", guild.level,
                "upper_count", guild.upperCount(),
                "member_count", guild.members.size(),
                "gift_count", guild.giftIds.size(),
                "mark_count", guild.marksToday().size(),
                "role", viewer == null ? 0 : guild.role(viewer.uid),
                "create_time", guild.createTime,
                "group", Json.obj("id", guild.groupId(), "name", guild.name + "群", "unread_count", 0,
                        "exists", true),
                "games", games);
        Store.User chairman = store.users.get(guild.chairman());
        if (chairman != null) {
            Json.put(json, "chairman", UserEndpoints.userJson(store, chairman, false));
        }
        return json;
    }
}
