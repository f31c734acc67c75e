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
 * <li>GET /libao/general/gamegiftnosplit ?game_id&offset&limit: one game's gifts, in the gift
 * list's order -> [Coupon].</li>
 * <li>GET /libao/public/giftinfo ?libao_id: one gift for its detail page -> Coupon whose state is
 * the caller's: 1 can book (not started), 2 booked, 3 can claim, 4 claimed (code_name is the
 * caller's code), 5 none left or over; tao_state 1 while others hold codes of it.</li>
 * <li>GET /libao/member/book ?libao_id: books a gift that has not started (once a user).</li>
 * <li>GET /libao/member/receive ?libao_id: hands the caller one of the gift's codes and lowers its
 * stock -> {code_name, tao_left_time}; refused when not started, none left, or claimed before.</li>
 * <li>GET /libao/member/tao ?libao_id: "tao" a code: one of the codes already handed out to
 * others, at most once an hour a user -> {code_name, tao_left_time (seconds until the next)}.</li>
 * <li>GET /libao/member/mygift: the caller's claimed gifts, last claimed first -> [Coupon state 4].</li>
 * <li>GET /libao/upcoming/demand ?id: the caller wants an upcoming gift (once) -> {total_demand}.</li>
 * <li>GET /libao/general/relatedgift ?gift_id: gifts on, of the exchange item's game first -> [Coupon].</li>
 * <li>GET /activity/fanpai/list ?start&limit: card-turning lotteries, open first -> [ActivityInfo
 * {id, name, bgimg, icon, content, num (prizes left), begin_time, end_time, status 1 open / 2
 * over, url}].</li>
 * </ul>
 * A guild's gifts and the president's hall: see {@link #registerGuild}. With type 2 and a
 * guild_id, giftinfo and member/receive answer for the guild's own codes of the gift (errcode 16
 * for a caller who is not a member); with type 3, giftinfo answers for the hall.
 */
final class GiftEndpoints {

    private GiftEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        registerGuild(server);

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

        server.route("/libao/general/gamegiftnosplit", request -> {
            Store.User viewer = request.user();
            int gameId = request.intParam("game_id", 0);
            List<Store.Gift> list = new ArrayList<>();
            for (Store.Gift gift : store.gifts.values()) {
                if (gift.gameId == gameId) {
                    list.add(gift);
                }
            }
            sort(list);
            int offset = Math.max(0, request.intParam("offset", 0));
            int limit = Math.max(0, request.intParam("limit", 30));
            JSONArray page = new JSONArray();
            for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
                page.put(coupon(store, list.get(i), viewer));
            }
            return page;
        });

        server.route("/libao/public/giftinfo", request -> {
            Store.Gift gift = gift(store, request);
            int type = request.intParam("type", 0);
            Store.Guild guild = store.guilds.get(request.intParam("guild_id", 0));
            if (type == 2 && guild != null) {
                return guildDetail(store, guild, gift, request.user());
            }
            if (type == 3 && guild != null && store.hall.containsKey(gift.id)) {
                return hallDetail(store, guild, store.hall.get(gift.id));
            }
            return detail(store, gift, request.user());
        });

        server.route("/libao/member/book", request -> {
            Store.User user = member(request);
            Store.Gift gift = gift(store, request);
            if (Store.now() >= gift.begin) {
                throw new StubServer.Refusal(3, "礼包已开始，请直接领取");
            }
            if (!gift.bookers.add(user.uid)) {
                throw new StubServer.Refusal(2, "您已经预约过该礼包");
            }
            return Json.obj("book_count", gift.bookers.size());
        });

        server.route("/libao/member/receive", request -> {
            Store.User user = member(request);
            Store.Gift gift = gift(store, request);
            Store.Guild guild = store.guilds.get(request.intParam("guild_id", 0));
            if (request.intParam("type", 0) == 2 && guild != null) {
                return claimGuildGift(guild, gift, user);
            }
            if (gift.claimed.containsKey(user.uid)) {
                throw new StubServer.Refusal(4, "您已经领取过该礼包");
            }
            if (Store.now() < gift.begin) {
                throw new StubServer.Refusal(3, "礼包还未开始领取");
            }
            if (Store.now() > gift.end || gift.codes.isEmpty()) {
                throw new StubServer.Refusal(5, "礼包已被领完");
            }
            String code = gift.codes.remove(0);
            gift.claimed.put(user.uid, code);
            return Json.obj("code_name", code, "tao_left_time", 0);
        });

        server.route("/libao/member/tao", request -> {
            Store.User user = member(request);
            Store.Gift gift = gift(store, request);
            long last = gift.taoTimes.getOrDefault(user.uid, 0L);
            if (Store.now() - last < TAO_WAIT) {
                throw new StubServer.Refusal(6, "淘号太频繁，请" + (TAO_WAIT - (Store.now() - last)) + "秒后再试");
            }
            List<String> others = new ArrayList<>();
            for (java.util.Map.Entry<Long, String> e : gift.claimed.entrySet()) {
                if (e.getKey() != user.uid) {
                    others.add(e.getValue());
                }
            }
            if (others.isEmpty()) {
                throw new StubServer.Refusal(7, "暂时没有可淘的号");
            }
            gift.taoTimes.put(user.uid, Store.now());
            return Json.obj("code_name", others.get((int) (Store.now() % others.size())), "tao_left_time", TAO_WAIT);
        });

        server.route("/libao/member/mygift", request -> {
            Store.User user = member(request);
            JSONArray data = new JSONArray();
            List<Store.Gift> mine = new ArrayList<>();
            for (Store.Gift gift : store.gifts.values()) {
                if (gift.claimed.containsKey(user.uid)) {
                    mine.add(0, gift);
                }
            }
            for (Store.Gift gift : mine) {
                data.put(detail(store, gift, user));
            }
            return data;
        });

        server.route("/libao/upcoming/demand", request -> {
            Store.User user = member(request);
            Store.Upcoming upcoming = store.upcomings.get(request.intParam("id", 0));
            if (upcoming == null) {
                throw new StubServer.Refusal(1, "没有这个礼包");
            }
            if (!upcoming.demanders.add(user.uid)) {
                throw new StubServer.Refusal(2, "您已经想要过了");
            }
            return Json.obj("total_demand", upcoming.demanders.size());
        });

        server.route("/libao/general/relatedgift", request -> {
            Store.User viewer = request.user();
            int gameId = ExchangeEndpoints.gameOf(store, request.intParam("gift_id", 0));
            List<Store.Gift> list = new ArrayList<>();
            for (Store.Gift gift : store.gifts.values()) {
                if (gift.state() == 1) {
                    list.add(gift);
                }
            }
            list.sort((a, b) -> (a.gameId == gameId ? 0 : 1) - (b.gameId == gameId ? 0 : 1));
            JSONArray data = new JSONArray();
            for (int i = 0; i < Math.min(4, list.size()); i++) {
                data.put(coupon(store, list.get(i), viewer));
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

    /** A guild member claims one of the guild's codes of a released gift. */
    static JSONObject claimGuildGift(Store.Guild guild, Store.Gift gift, Store.User user) throws StubServer.Refusal {
        Store.GuildGift share = guild.stock.get(gift.id);
        if (guild.role(user.uid) == 0) {
            throw new StubServer.Refusal(16, "加入公会后才能领取公会礼包");
        }
        if (share == null || !share.released) {
            throw new StubServer.Refusal(1, "公会没有这个礼包");
        }
        if (share.holders.containsKey(user.uid)) {
            throw new StubServer.Refusal(4, "您已经领取过该礼包");
        }
        if (Store.now() < gift.begin) {
            throw new StubServer.Refusal(3, "礼包还未开始领取");
        }
        if (Store.now() > gift.end || share.codes.isEmpty()) {
            throw new StubServer.Refusal(5, "礼包已被领完");
        }
        String code = share.codes.remove(0);
        share.holders.put(user.uid, code);
        return Json.obj("code_name", code, "tao_left_time", 0);
    }

    /** A guild's gift as its members' pages read it: counts are the guild's, state the viewer's. */
    static JSONObject guildDetail(Store store, Store.Guild guild, Store.Gift gift, Store.User viewer) {
        Store.GuildGift share = guild.stock.get(gift.id);
        JSONObject json = detail(store, gift, viewer);
        if (share == null) {
            return json;
        }
        String code = viewer == null ? null : share.holders.get(viewer.uid);
        long t = Store.now();
        int state = code != null ? 4 : t < gift.begin ? 1 : t > gift.end || share.codes.isEmpty() ? 5 : 3;
        Json.put(json, "total_count", share.total);
        Json.put(json, "left_count", share.codes.size());
        Json.put(json, "code_name", code == null ? "" : code);
        Json.put(json, "state", state);
        return json;
    }

    /**
     * A hall gift as the president's pages read it: 1 can book (not started), 2 booked, 3 can
     * receive, 4 received into the guild, 5 none left or over.
     */
    static JSONObject hallDetail(Store store, Store.Guild guild, Store.HallGift hall) {
        Store.Gift gift = store.gifts.get(hall.giftId);
        JSONObject json = coupon(store, gift, null);
        long t = Store.now();
        int state;
        if (guild.stock.containsKey(gift.id)) {
            state = 4;
        } else if (t < gift.begin) {
            state = hall.bookers.contains(guild.id) ? 2 : 1;
        } else {
            state = t > gift.end || hall.codes.isEmpty() ? 5 : 3;
        }
        Json.put(json, "total_count", hall.batch);
        Json.put(json, "left_count", Math.min(hall.batch, hall.codes.size()));
        Json.put(json, "state", state);
        return json;
    }

    /** The guild's chairman (president) calling; refused for anyone else. */
    static Store.Guild president(Store store, StubServer.Request request) throws StubServer.Refusal {
        Store.User user = member(request);
        Store.Guild guild = store.guilds.get(request.intParam("guild_id", 0));
        if (guild == null) {
            throw new StubServer.Refusal(1, "公会不存在");
        }
        if (guild.role(user.uid) != 1) {
            throw new StubServer.Refusal(17, "只有会长可以管理公会礼包");
        }
        return guild;
    }

    /** The guild's stock of the gift named by libao_id that the president still holds. */
    static Store.GuildGift held(Store.Guild guild, StubServer.Request request) throws StubServer.Refusal {
        Store.GuildGift share = guild.stock.get(request.intParam("libao_id", 0));
        if (share == null || share.released) {
            throw new StubServer.Refusal(1, "公会没有待分配的这个礼包");
        }
        return share;
    }

    /**
     * The guild gift endpoints under /libao/guild/ (GiftApi's guild and president calls).
     * <ul>
     * <li>GET gamegiftlist ?guild_id&game_id: the guild's released gifts of the game -> {book:
     * [Coupon not started], receive: [Coupon started]}, counts the guild's, state the caller's.</li>
     * <li>GET presidenthall ?guild_id (chairman): the hall -> {book: [hall gifts not received yet,
     * state 1/2/3/5], receive: [hall gifts received into the guild, state 4]}.</li>
     * <li>GET presidentbook ?guild_id&libao_id: books a hall gift that has not started.</li>
     * <li>GET presidentreceive ?guild_id&libao_id: moves a batch of the hall's codes into the
     * guild's stock (once a guild, once started) -> {count}.</li>
     * <li>GET presidentmanage ?guild_id (chairman): {book: [booked hall gifts not received],
     * undistributed: [gifts in stock, not released; counts the stock's]}.</li>
     * <li>GET presidentsend ?guild_id&libao_id&user_ids=1|2: gives each member one code of the
     * stock -> {left_count}; refused for non-members, holders, or too few codes.</li>
     * <li>GET presidentrelease ?guild_id&libao_id: releases the stock to the members: it joins the
     * guild's gifts, which members claim (member/receive type 2).</li>
     * </ul>
     */
    static void registerGuild(StubServer server) {
        Store store = server.store;

        server.route("/libao/guild/gamegiftlist", request -> {
            Store.Guild guild = store.guilds.get(request.intParam("guild_id", 0));
            if (guild == null) {
                throw new StubServer.Refusal(1, "公会不存在");
            }
            int gameId = request.intParam("game_id", 0);
            JSONArray book = new JSONArray();
            JSONArray receive = new JSONArray();
            for (int giftId : guild.giftIds) {
                Store.Gift gift = store.gifts.get(giftId);
                Store.GuildGift share = guild.stock.get(giftId);
                if (gift.gameId == gameId && share != null && share.released) {
                    JSONObject json = guildDetail(store, guild, gift, request.user());
                    (Store.now() < gift.begin ? book : receive).put(json);
                }
            }
            return Json.obj("book", book, "receive", receive);
        });

        server.route("/libao/guild/presidenthall", request -> {
            Store.Guild guild = president(store, request);
            JSONArray book = new JSONArray();
            JSONArray receive = new JSONArray();
            for (Store.HallGift hall : store.hall.values()) {
                (guild.stock.containsKey(hall.giftId) ? receive : book).put(hallDetail(store, guild, hall));
            }
            return Json.obj("book", book, "receive", receive);
        });

        server.route("/libao/guild/presidentbook", request -> {
            Store.Guild guild = president(store, request);
            Store.HallGift hall = store.hall.get(request.intParam("libao_id", 0));
            if (hall == null) {
                throw new StubServer.Refusal(1, "礼包不存在");
            }
            if (Store.now() >= store.gifts.get(hall.giftId).begin) {
                throw new StubServer.Refusal(3, "礼包已开始，请直接领取");
            }
            if (!hall.bookers.add(guild.id)) {
                throw new StubServer.Refusal(2, "公会已经预定过该礼包");
            }
            return Json.obj("book_count", hall.bookers.size());
        });

        server.route("/libao/guild/presidentreceive", request -> {
            Store.Guild guild = president(store, request);
            Store.HallGift hall = store.hall.get(request.intParam("libao_id", 0));
            if (hall == null) {
                throw new StubServer.Refusal(1, "礼包不存在");
            }
            Store.Gift gift = store.gifts.get(hall.giftId);
            if (guild.stock.containsKey(gift.id)) {
                throw new StubServer.Refusal(4, "公会已经领取过该礼包");
            }
            if (Store.now() < gift.begin) {
                throw new StubServer.Refusal(3, "礼包还未开始领取");
            }
            if (Store.now() > gift.end || hall.codes.isEmpty()) {
                throw new StubServer.Refusal(5, "礼包已被领完");
            }
            List<String> batch = new ArrayList<>(hall.codes.subList(0, Math.min(hall.batch, hall.codes.size())));
            hall.codes.removeAll(batch);
            guild.stock.put(gift.id, new Store.GuildGift(gift.id, batch));
            return Json.obj("count", batch.size());
        });

        server.route("/libao/guild/presidentmanage", request -> {
            Store.Guild guild = president(store, request);
            JSONArray book = new JSONArray();
            for (Store.HallGift hall : store.hall.values()) {
                if (hall.bookers.contains(guild.id) && !guild.stock.containsKey(hall.giftId)) {
                    book.put(hallDetail(store, guild, hall));
                }
            }
            JSONArray undistributed = new JSONArray();
            for (Store.GuildGift share : guild.stock.values()) {
                if (!share.released) {
                    JSONObject json = coupon(store, store.gifts.get(share.giftId), null);
                    Json.put(json, "total_count", share.total);
                    Json.put(json, "left_count", share.codes.size());
                    undistributed.put(json);
                }
            }
            return Json.obj("book", book, "undistributed", undistributed);
        });

        server.route("/libao/guild/presidentsend", request -> {
            Store.Guild guild = president(store, request);
            Store.GuildGift share = held(guild, request);
            List<Long> uids = new ArrayList<>();
            for (String id : request.require("user_ids").split("\\|")) {
                long uid = Long.parseLong(id.trim());
                if (guild.role(uid) == 0) {
                    throw new StubServer.Refusal(8, "只能赠送给公会成员");
                }
                if (share.holders.containsKey(uid)) {
                    throw new StubServer.Refusal(4, store.users.get(uid).nickname + "已经有这个礼包了");
                }
                uids.add(uid);
            }
            if (share.codes.size() < uids.size()) {
                throw new StubServer.Refusal(5, "礼包数量不足");
            }
            for (long uid : uids) {
                share.holders.put(uid, share.codes.remove(0));
            }
            return Json.obj("left_count", share.codes.size());
        });

        server.route("/libao/guild/presidentrelease", request -> {
            Store.Guild guild = president(store, request);
            Store.GuildGift share = held(guild, request);
            share.released = true;
            if (!guild.giftIds.contains(share.giftId)) {
                guild.giftIds.add(share.giftId);
            }
            return Json.obj("left_count", share.codes.size());
        });
    }

    /** Seconds a user waits between two "tao"s. */
    static final long TAO_WAIT = 3600;

    /** The gift list's order: on first, then coming, then finished, newest first. */
    static void sort(List<Store.Gift> list) {
        int[] order = {1, 0, 2};
        list.sort((a, b) -> order[a.state()] != order[b.state()] ? order[a.state()] - order[b.state()]
                : Long.compare(b.begin, a.begin));
    }

    /** The gift named by libao_id; refused when there is none. */
    static Store.Gift gift(Store store, StubServer.Request request) throws StubServer.Refusal {
        Store.Gift gift = store.gifts.get(request.intParam("libao_id", 0));
        if (gift == null) {
            throw new StubServer.Refusal(1, "礼包不存在");
        }
        return gift;
    }

    /** The logged-in caller; the gift pages ask to log in on errcode 21. */
    static Store.User member(StubServer.Request request) throws StubServer.Refusal {
        Store.User user = request.user();
        if (user == null || !user.registered) {
            throw new StubServer.Refusal(21, "请先登录");
        }
        return user;
    }

    /** A gift as its detail page reads it: state and tao_state are the viewer's. */
    static JSONObject detail(Store store, Store.Gift gift, Store.User viewer) {
        JSONObject json = coupon(store, gift, viewer);
        long t = Store.now();
        boolean othersHold = gift.claimed.size() > (viewer != null && gift.claimed.containsKey(viewer.uid) ? 1 : 0);
        int state;
        if (viewer != null && gift.claimed.containsKey(viewer.uid)) {
            state = 4;
        } else if (t < gift.begin) {
            state = viewer != null && gift.bookers.contains(viewer.uid) ? 2 : 1;
        } else {
            state = t > gift.end || gift.codes.isEmpty() ? 5 : 3;
        }
        long tao = viewer == null ? 0 : gift.taoTimes.getOrDefault(viewer.uid, 0L);
        Json.put(json, "state", state);
        Json.put(json, "tao_state", state >= 3 && othersHold ? 1 : 0);
        Json.put(json, "tao_left_time", tao == 0 ? 0 : Math.max(0, TAO_WAIT - (t - tao)));
        Json.put(json, "book_count", gift.bookers.size());
        return json;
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
