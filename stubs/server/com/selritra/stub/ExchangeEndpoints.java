package com.selritra.stub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend: the exchange shop (ExchangeApi under /libao/). Items are bought
 * with the user's coins (price_type 1) or diamonds (price_type 2); each sale hands out one of the
 * item's codes and writes an order.
 * <ul>
 * <li>GET /libao/exchange/list ?keywords&offset&limit: items on sale and coming, by state then
 * newest -> [GiftItem {id, name, icon, price, price_type, total_quantity, left_quantity, is_little,
 * description, begin_time, end_time, use_method, countdown (seconds to the start), state 1 coming /
 * 2 on sale / 0 over}].</li>
 * <li>GET /libao/exchange/detail ?id -> GiftItem.</li>
 * <li>GET /libao/exchange/exchange ?id: spends the price and hands out a code -> {code, order_id};
 * refused when not on sale, sold out, points too few, or bought before (900, see the records).</li>
 * <li>GET /libao/exchange/my ?offset&limit: the caller's orders, newest first -> [GiftItem with
 * code_name, exchange_time, gift_id (the item), valid_time, id (the order)].</li>
 * <li>GET /libao/ad/get ?signs=a,b: the shop's banner slots -> {sign: ShareInfo {name, sign,
 * title, description, img, url}}.</li>
 * </ul>
 */
public final class ExchangeEndpoints {

    /** An item of the shop. */
    public static class Item {
        public final int id;
        public final int gameId;
        public final String name;
        public final String description;
        public final int price;
        /** 1 coins, 2 diamonds. */
        public final int priceType;
        public final int total;
        public final List<String> codes = new ArrayList<>();
        public long begin;
        public long end;

        Item(int id, int gameId, String name, String description, int price, int priceType, int total) {
            this.id = id;
            this.gameId = gameId;
            this.name = name;
            this.description = description;
            this.price = price;
            this.priceType = priceType;
            this.total = total;
        }

        /** 1 coming, 2 on sale, 0 over (ended or sold out). */
        int state() {
            long t = Store.now();
            return t < begin ? 1 : t > end || codes.isEmpty() ? 0 : 2;
        }
    }

    /** One purchase. */
    public static class Order {
        public final int id;
        public final long uid;
        public final int itemId;
        public final String code;
        public final long time = Store.now();

        Order(int id, long uid, int itemId, String code) {
            this.id = id;
            this.uid = uid;
            this.itemId = itemId;
            this.code = code;
        }
    }

    private ExchangeEndpoints() {
    }

    private static final long DAY = 24 * 3600;

    static void register(StubServer server) {
        Store store = server.store;
        long t = Store.now();
        item(store, 1, 1, "剑影江湖元宝礼包", "元宝x300", 50, 1, 10, t - 5 * DAY, t + 20 * DAY);
        item(store, 2, 2, "星海征途至尊礼包", "限定战舰x1，金属x5000", 20, 2, 3, t - 2 * DAY, t + 10 * DAY);
        item(store, 3, 3, "萌宠大作战稀有宠物蛋", "稀有宠物蛋x1", 500, 1, 5, t - DAY, t + 10 * DAY);
        item(store, 4, 4, "天空之城限时礼包", "翅膀x1", 30, 1, 5, t + 3600, t + 10 * DAY);

        server.route("/libao/exchange/list", request -> {
            String keyword = request.param("keywords") == null ? "" : request.param("keywords").trim();
            List<Item> list = new ArrayList<>();
            for (Item item : store.exchanges.values()) {
                if (keyword.isEmpty() || item.name.contains(keyword)) {
                    list.add(item);
                }
            }
            int[] rank = {2, 1, 0}; // by state: on sale (2) first, then coming (1), then over (0)
            list.sort((a, b) -> rank[a.state()] != rank[b.state()] ? rank[a.state()] - rank[b.state()] : b.id - a.id);
            int offset = Math.max(0, request.intParam("offset", 0));
            int limit = Math.max(0, request.intParam("limit", 10));
            JSONArray page = new JSONArray();
            for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
                page.put(json(list.get(i)));
            }
            return page;
        });

        server.route("/libao/exchange/detail", request -> json(item(store, request)));

        server.route("/libao/exchange/exchange", request -> {
            Store.User user = GiftEndpoints.member(request);
            Item item = item(store, request);
            for (Order order : store.exchangeOrders) {
                if (order.uid == user.uid && order.itemId == item.id) {
                    throw new StubServer.Refusal(900, "您已经兑换过该礼包，请在兑换记录中查看");
                }
            }
            if (item.state() == 1) {
                throw new StubServer.Refusal(3, "还未开始兑换");
            }
            if (item.state() == 0) {
                throw new StubServer.Refusal(5, "已经兑换完了");
            }
            int points = item.priceType == 2 ? user.diamond : user.coin;
            if (points < item.price) {
                throw new StubServer.Refusal(4, (item.priceType == 2 ? "钻石" : "积分") + "不足，还差"
                        + (item.price - points));
            }
            if (item.priceType == 2) {
                user.diamond -= item.price;
            } else {
                user.coin -= item.price;
            }
            Order order = new Order(store.exchangeOrders.size() + 1, user.uid, item.id, item.codes.remove(0));
            store.exchangeOrders.add(order);
            return Json.obj("code", order.code, "order_id", order.id);
        });

        server.route("/libao/exchange/my", request -> {
            Store.User user = GiftEndpoints.member(request);
            List<Order> mine = new ArrayList<>();
            for (Order order : store.exchangeOrders) {
                if (order.uid == user.uid) {
                    mine.add(0, order);
                }
            }
            int offset = Math.max(0, request.intParam("offset", 0));
            int limit = Math.max(0, request.intParam("limit", 10));
            JSONArray page = new JSONArray();
            for (int i = offset; i < Math.min(mine.size(), offset + limit); i++) {
                Order order = mine.get(i);
                Item item = store.exchanges.get(order.itemId);
                JSONObject json = json(item);
                Json.put(json, "id", order.id);
                Json.put(json, "gift_id", item.id);
                Json.put(json, "code_name", order.code);
                Json.put(json, "exchange_time", Store.dateTime(order.time));
                Json.put(json, "valid_time", Store.day(item.end));
                page.put(json);
            }
            return page;
        });

        server.route("/libao/ad/get", request -> {
            JSONObject data = new JSONObject();
            List<Item> items = new ArrayList<>(store.exchanges.values());
            String signs = request.param("signs") == null ? "" : request.param("signs");
            int i = 0;
            for (String sign : signs.split(",")) {
                sign = sign.trim();
                if (sign.isEmpty() || items.isEmpty()) {
                    continue;
                }
                Item item = items.get(i++ % items.size());
                Json.put(data, sign, Json.obj("name", item.name,
                        "sign", sign,
                        "title", item.name,
                        "description", item.description,
                        "img", Store.img("ad-" + sign, 640, 240),
                        "url", Store.SHARE + "/exchange/detail?id=" + item.id));
            }
            return data;
        });
    }

    /** The game of an exchange item (0 if none). */
    static int gameOf(Store store, int itemId) {
        Item item = store.exchanges.get(itemId);
        return item == null ? 0 : item.gameId;
    }

    private static Item item(Store store, StubServer.Request request) throws StubServer.Refusal {
        Item item = store.exchanges.get(request.intParam("id", 0));
        if (item == null) {
            throw new StubServer.Refusal(1, "兑换商品不存在");
        }
        return item;
    }

    private static JSONObject json(Item item) {
        return Json.obj("id", item.id,
                "name", item.name,
                "icon", Store.img("exchange-" + item.id, 320, 160),
                "price", item.price,
                "price_type", item.priceType,
                "total_quantity", item.total,
                "left_quantity", item.codes.size(),
                "is_little", item.codes.size() * 5 < item.total ? 1 : 0,
                "description", item.description,
                "begin_time", Store.dateTime(item.begin),
                "end_time", Store.dateTime(item.end),
                "use_method", "在游戏内兑换码界面输入兑换码",
                "countdown", Math.max(0, item.begin - Store.now()),
                "state", item.state());
    }

    private static void item(Store store, int id, int gameId, String name, String description, int price,
            int priceType, int total, long begin, long end) {
        Item item = new Item(id, gameId, name, description, price, priceType, total);
        item.begin = begin;
        item.end = end;
        for (int i = 1; i <= total; i++) {
            item.codes.add(String.format("EX%02d-%04d", id, i * 53 % 10000));
        }
        store.exchanges.put(id, item);
    }
}
