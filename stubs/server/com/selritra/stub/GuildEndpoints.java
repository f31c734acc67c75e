/*
 * Registers the guild routes on a StubServer; each handler reads, and for the POST routes changes,
 * the guild, user and game records of the server's shared Store, and answers with org.json values
 * built through Json. A failed check leaves through Refusal with a code and a message, after
 * guild() resolves guild_id and manage() or groupMember() check the caller's role. Lists are
 * rebuilt on every request: hottest() sorts by member count, then higher level, then lower id;
 * newest() keeps guilds under 30 days old; page() slices by start and size. groupOf() splits a
 * group id into a guild id (id / 100) and a game id (id % 100).
 */
package com.selritra.stub;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.selritra.stub.StubServer.Refusal;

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
 * <li>GET info ?guild_id -> the guild; search ?keyword&start&size (name, prefix or intro holds
 * the keyword, or the id is it) and game/guildlist ?game_id&start&size -> {total, guilds};
 * game/hotguilds ?game_id -> {guilds: [guilds of the game, most members first]}.</li>
 * <li>POST create {name, avatar, background, intro, prefix, notice, game_ids} (an empty name, a
 * taken name, or a user who already leads a guild is refused) -> the guild; edit {guild_id,
 * avatar, background, intro, prefix, notice} and game/edit {guild_id, add_game_ids, del_game_ids}
 * (chairman or vice chairman); dismiss {guild_id} (chairman); inform {guild_id, inform_type,
 * reason}; GET statdata ?guild_id (chairman or vice chairman) -> {rank, member_count,
 * new_member_count (joined in the last 7 days), mark_count (today), unlogin_member_count_7days,
 * unlogin_member_count_30days}.</li>
 * <li>POST recruit/publish {guild_id, content} (chairman or vice chairman).</li>
 * <li>Members: POST user/join {guild_id, postscript} files an application (922 when one is
 * already waiting); user/quit {guild_id} (not the chairman); GET user/list ?guild_id -> [{uid,
 * nickname, avatar, sex, role, status 1 member | 0 applicant (shown to chairman and vice
 * chairmen only), last_login_time, postscript}]; user/audit {guild_id, apply_uid, audit_type 1
 * accept | 2 refuse}; user/del {guild_id, member_uid} (the chairman kicks anyone, a vice chairman
 * members only); user/rolechange {guild_id, member_uid, role 2 | 3} (chairman).</li>
 * <li>Guild groups (the guild's own group, id guild*100, and one a game, guild*100+game): POST
 * group/user/join | quit {group_id} (members only); GET group/user/list ?group_id -> [members in
 * the group]; GET group/user/get_receive_notify ?group_ids=1,2 -> [{group_id, recevie_notify 1 |
 * 0}] (the key as the app's callback reads it); POST group/user/update_receive_notify {group_id,
 * receive_notify}.</li>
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

        server.route("/guild/guild/info", request ->
                guildJson(store, guild(store, request), request.user()));

        server.route("/guild/guild/search", request -> {
            String keyword = request.param("keyword") == null ? "" : request.param("keyword").trim();
            List<Store.Guild> found = new ArrayList<>();
            for (Store.Guild guild : hottest(store)) {
                if (!keyword.isEmpty() && (guild.name.contains(keyword) || guild.prefix.contains(keyword)
                        || guild.intro.contains(keyword) || keyword.equals(String.valueOf(guild.id)))) {
                    found.add(guild);
                }
            }
            return page(store, found, request);
        });

        server.route("/guild/guild/game/guildlist", request -> page(store, ofGame(store, request), request));

        server.route("/guild/guild/game/hotguilds", request -> {
            JSONArray list = new JSONArray();
            for (Store.Guild guild : ofGame(store, request)) {
                list.put(guildJson(store, guild, request.user()));
            }
            return Json.obj("guilds", list);
        });

        server.route("/guild/guild/create", request -> {
            Store.User user = request.loggedIn();
            String name = request.param("name") == null ? "" : request.param("name").trim();
            if (name.isEmpty()) {
                throw new Refusal(911, "公会名称不能为空");
            }
            for (Store.Guild guild : store.guilds.values()) {
                if (guild.name.equals(name)) {
                    throw new Refusal(912, "公会名称已被使用");
                }
                if (guild.role(user.uid) == 1) {
                    throw new Refusal(913, "你已经创建过一个公会了");
                }
            }
            Store.Guild guild = new Store.Guild(store.guilds.isEmpty() ? 1
                    : ((java.util.TreeMap<Integer, Store.Guild>) store.guilds).lastKey() + 1, name);
            guild.createTime = Store.now();
            guild.intro = text(request, "intro");
            guild.prefix = text(request, "prefix");
            guild.notice = text(request, "notice");
            guild.members.put(user.uid, 1);
            guild.joinTimes.put(user.uid, guild.createTime);
            for (int gameId : ids(request.param("game_ids"))) {
                if (store.games.containsKey(gameId) && !guild.gameIds.contains(gameId)) {
                    guild.gameIds.add(gameId);
                }
            }
            store.guilds.put(guild.id, guild);
            pictures(store, guild, request);
            return guildJson(store, guild, user);
        });

        server.route("/guild/guild/edit", request -> {
            Store.Guild guild = manage(store, request);
            guild.intro = text(request, "intro");
            guild.prefix = text(request, "prefix");
            guild.notice = text(request, "notice");
            pictures(store, guild, request);
            return guildJson(store, guild, request.user());
        });

        server.route("/guild/guild/game/edit", request -> {
            Store.Guild guild = manage(store, request);
            guild.gameIds.removeAll(ids(request.param("del_game_ids")));
            for (int gameId : ids(request.param("add_game_ids"))) {
                if (store.games.containsKey(gameId) && !guild.gameIds.contains(gameId)) {
                    guild.gameIds.add(gameId);
                }
            }
            return guildJson(store, guild, request.user());
        });

        server.route("/guild/guild/dismiss", request -> {
            Store.User user = request.loggedIn();
            Store.Guild guild = guild(store, request);
            if (guild.role(user.uid) != 1) {
                throw new Refusal(403, "只有会长可以解散公会");
            }
            store.guilds.remove(guild.id);
            return null;
        });

        server.route("/guild/guild/inform", request -> {
            Store.User user = request.loggedIn();
            Store.Guild guild = guild(store, request);
            guild.reports.add(user.uid + " " + request.intParam("inform_type", 0) + " " + text(request, "reason"));
            System.out.println("stub server: guild " + guild.id + " reported by " + user.uid + ": "
                    + text(request, "reason"));
            return null;
        });

        server.route("/guild/guild/statdata", request -> {
            Store.Guild guild = manage(store, request);
            long now = Store.now();
            int fresh = 0;
            int away7 = 0;
            int away30 = 0;
            for (long uid : guild.members.keySet()) {
                Long joined = guild.joinTimes.get(uid);
                if (joined != null && now - joined < 7 * 86400) {
                    fresh++;
                }
                long last = lastLogin(store.users.get(uid));
                if (now - last >= 7 * 86400) {
                    away7++;
                }
                if (now - last >= 30 * 86400) {
                    away30++;
                }
            }
            return Json.obj("rank", hottest(store).indexOf(guild) + 1,
                    "member_count", guild.members.size(),
                    "new_member_count", fresh,
                    "mark_count", guild.marksToday().size(),
                    "unlogin_member_count_7days", away7,
                    "unlogin_member_count_30days", away30);
        });

        server.route("/guild/guild/recruit/publish", request -> {
            Store.Guild guild = manage(store, request);
            String content = text(request, "content").trim();
            if (content.isEmpty()) {
                throw new Refusal(1, "招募内容不能为空");
            }
            guild.recruitMsg = content;
            guild.recruitTime = Store.now();
            return null;
        });

        server.route("/guild/guild/user/join", request -> {
            Store.User user = request.loggedIn();
            Store.Guild guild = guild(store, request);
            if (guild.role(user.uid) != 0) {
                throw new Refusal(921, "你已经是" + guild.name + "的成员了");
            }
            if (guild.applications.containsKey(user.uid)) {
                throw new Refusal(922, "你已经申请加入" + guild.name + "，请等待会长审核");
            }
            if (guild.members.size() >= guild.upperCount()) {
                throw new Refusal(923, guild.name + "成员已满");
            }
            guild.applications.put(user.uid, text(request, "postscript"));
            return null;
        });

        server.route("/guild/guild/user/quit", request -> {
            Store.User user = request.loggedIn();
            Store.Guild guild = guild(store, request);
            int role = guild.role(user.uid);
            if (role == 0) {
                throw new Refusal(903, "你还不是" + guild.name + "的成员");
            }
            if (role == 1) {
                throw new Refusal(403, "会长不能退出公会，请解散公会");
            }
            guild.members.remove(user.uid);
            return null;
        });

        server.route("/guild/guild/user/list", request -> {
            Store.User viewer = request.user();
            Store.Guild guild = guild(store, request);
            JSONArray list = new JSONArray();
            for (Map.Entry<Long, Integer> member : guild.members.entrySet()) {
                list.put(memberJson(store.users.get(member.getKey()), member.getValue(), 1, ""));
            }
            int role = viewer == null ? 0 : guild.role(viewer.uid);
            if (role == 1 || role == 2) {
                for (Map.Entry<Long, String> apply : guild.applications.entrySet()) {
                    list.put(memberJson(store.users.get(apply.getKey()), 0, 0, apply.getValue()));
                }
            }
            return list;
        });

        server.route("/guild/guild/user/audit", request -> {
            Store.Guild guild = manage(store, request);
            long uid = Long.parseLong(request.require("apply_uid"));
            if (guild.applications.remove(uid) == null) {
                throw new Refusal(404, "申请不存在或已处理");
            }
            if (request.intParam("audit_type", 0) == 1) {
                if (guild.members.size() >= guild.upperCount()) {
                    throw new Refusal(923, guild.name + "成员已满");
                }
                guild.members.put(uid, 3);
                guild.joinTimes.put(uid, Store.now());
            }
            return null;
        });

        server.route("/guild/guild/user/del", request -> {
            Store.Guild guild = manage(store, request);
            long uid = Long.parseLong(request.require("member_uid"));
            int role = guild.role(uid);
            if (role == 0) {
                throw new Refusal(404, "该用户不是公会成员");
            }
            if (role <= guild.role(request.user().uid)) {
                throw new Refusal(403, "没有权限移除该成员");
            }
            guild.members.remove(uid);
            return null;
        });

        server.route("/guild/guild/user/rolechange", request -> {
            Store.User user = request.loggedIn();
            Store.Guild guild = guild(store, request);
            if (guild.role(user.uid) != 1) {
                throw new Refusal(403, "只有会长可以任免副会长");
            }
            long uid = Long.parseLong(request.require("member_uid"));
            int role = request.intParam("role", 0);
            if (guild.role(uid) < 2 || (role != 2 && role != 3)) {
                throw new Refusal(1, "无法修改该成员的职位");
            }
            guild.members.put(uid, role);
            return null;
        });

        server.route("/guild/guild/group/user/join", request -> {
            Store.User user = request.loggedIn();
            int groupId = request.intParam("group_id", 0);
            groupMember(store, user, groupId).groupLeft.getOrDefault(groupId, new HashSet<>()).remove(user.uid);
            return null;
        });

        server.route("/guild/guild/group/user/quit", request -> {
            Store.User user = request.loggedIn();
            int groupId = request.intParam("group_id", 0);
            groupMember(store, user, groupId).groupLeft.computeIfAbsent(groupId, g -> new HashSet<>()).add(user.uid);
            return null;
        });

        server.route("/guild/guild/group/user/list", request -> {
            int groupId = request.intParam("group_id", 0);
            Store.Guild guild = groupOf(store, groupId);
            JSONArray list = new JSONArray();
            Set<Long> left = guild.groupLeft.getOrDefault(groupId, Set.of());
            for (Map.Entry<Long, Integer> member : guild.members.entrySet()) {
                if (!left.contains(member.getKey())) {
                    list.put(memberJson(store.users.get(member.getKey()), member.getValue(), 1, ""));
                }
            }
            return list;
        });

        server.route("/guild/guild/group/user/get_receive_notify", request -> {
            Store.User user = request.loggedIn();
            JSONArray list = new JSONArray();
            for (int groupId : ids(request.param("group_ids"))) {
                Store.Guild guild = groupOf(store, groupId);
                boolean muted = guild.groupMuted.getOrDefault(groupId, Set.of()).contains(user.uid);
                list.put(Json.obj("group_id", groupId, "recevie_notify", muted ? 0 : 1));
            }
            return list;
        });

        server.route("/guild/guild/group/user/update_receive_notify", request -> {
            Store.User user = request.loggedIn();
            int groupId = request.intParam("group_id", 0);
            Set<Long> muted = groupMember(store, user, groupId).groupMuted
                    .computeIfAbsent(groupId, g -> new LinkedHashSet<>());
            if (request.intParam("receive_notify", 1) == 1) {
                muted.remove(user.uid);
            } else {
                muted.add(user.uid);
            }
            return null;
        });
    }

    private static Store.Guild guild(Store store, StubServer.Request request) throws Refusal {
        Store.Guild guild = store.guilds.get(request.intParam("guild_id", 0));
        if (guild == null) {
            throw new Refusal(404, "公会不存在");
        }
        return guild;
    }

    /** The guild of the request, which the logged-in user leads (chairman or vice chairman). */
    private static Store.Guild manage(Store store, StubServer.Request request) throws Refusal {
        Store.User user = request.loggedIn();
        Store.Guild guild = guild(store, request);
        int role = guild.role(user.uid);
        if (role != 1 && role != 2) {
            throw new Refusal(403, "只有会长和副会长可以管理公会");
        }
        return guild;
    }

    private static Store.Guild groupOf(Store store, int groupId) throws Refusal {
        Store.Guild guild = store.guilds.get(groupId / 100);
        if (guild == null || (groupId != guild.groupId() && !guild.gameIds.contains(groupId % 100))) {
            throw new Refusal(404, "群组不存在");
        }
        return guild;
    }

    private static Store.Guild groupMember(Store store, Store.User user, int groupId) throws Refusal {
        Store.Guild guild = groupOf(store, groupId);
        if (guild.role(user.uid) == 0) {
            throw new Refusal(903, "你还不是" + guild.name + "的成员");
        }
        return guild;
    }

    private static List<Store.Guild> ofGame(Store store, StubServer.Request request) {
        int gameId = request.intParam("game_id", 0);
        List<Store.Guild> list = new ArrayList<>();
        for (Store.Guild guild : hottest(store)) {
            if (guild.gameIds.contains(gameId)) {
                list.add(guild);
            }
        }
        return list;
    }

    private static JSONObject page(Store store, List<Store.Guild> list, StubServer.Request request) {
        int start = Math.max(0, request.intParam("start", 0));
        int size = request.intParam("size", 30);
        JSONArray guilds = new JSONArray();
        for (int i = start; i < Math.min(list.size(), start + Math.max(0, size)); i++) {
            guilds.put(guildJson(store, list.get(i), request.user()));
        }
        return Json.obj("total", list.size(), "guilds", guilds);
    }

    private static String text(StubServer.Request request, String name) {
        return request.param(name) == null ? "" : request.param(name);
    }

    /** Ids sent as a JSON array ("[1,2]") or a list ("1,2"). */
    private static List<Integer> ids(String value) {
        List<Integer> ids = new ArrayList<>();
        if (value != null) {
            for (String id : value.replaceAll("[\\[\\]\\s\"]", "").split(",")) {
                if (!id.isEmpty()) {
                    ids.add(Integer.parseInt(id));
                }
            }
        }
        return ids;
    }

    /** The uploaded logo and banner the app sends (empty keeps the current one). */
    private static void pictures(Store store, Store.Guild guild, StubServer.Request request) {
        if (!text(request, "avatar").isEmpty()) {
            guild.avatar = request.param("avatar");
        }
        if (!text(request, "background").isEmpty()) {
            guild.background = request.param("background");
        }
    }

    private static long lastLogin(Store.User user) {
        return user.activeDays.isEmpty() ? user.createTime
                : ((java.util.TreeSet<java.time.LocalDate>) user.activeDays).last()
                        .atStartOfDay(Store.ZONE).toEpochSecond();
    }

    /** A member or applicant as service.model.GuildMember reads it. */
    private static JSONObject memberJson(Store.User user, int role, int status, String postscript) {
        return Json.obj("uid", user.uid, "nickname", user.nickname, "avatar", user.avatar, "sex", user.sex,
                "role", role, "status", status, "last_login_time", lastLogin(user), "postscript", postscript);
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
                "avatar", guild.avatar.isEmpty() ? Store.img("guild-" + guild.id, 120, 120) : guild.avatar,
                "background", guild.background.isEmpty() ? Store.img("guild-bg-" + guild.id, 640, 320)
                        : guild.background,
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
