package com.selritra.stub;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in backend: its data, in memory. Users and their sessions, games and their
 * areas, gifts with their codes, guilds, posts, activities, check-ins and friend requests.
 * Starts seeded (see {@link #seed()}): user demo / demo123 and a few others, so that the lists of
 * the app show items at once. Endpoints read and change it under its lock (StubServer serves one
 * request at a time holding it).
 */
public class Store {

    /** Where the app reaches this server; the pictures and pages in the data point here. */
    public static final String BASE = "http://127.0.0.1:" + StubServer.HTTP_PORT;
    /**
     * Prefix of the app's own in-app links (link/UrlRouter.shareHost): links in the data (a post,
     * a gift, a guild) use it so that the app opens its own page. The app never fetches it.
     */
    static final String SHARE = "http://share.company.example";

    static final ZoneId ZONE = ZoneId.systemDefault();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class User {
        public final long uid;
        /** Log in name; null for a guest (a device that pre-registered and has not logged in). */
        public String account;
        public String password;
        public String nickname;
        public String email = "";
        public String phone = "";
        public int sex = 1;
        public String sign = "";
        public String avatar = "";
        public int coin;
        public int diamond;
        /** 0 normal user, 2 coach (ProfileView shows the coach badge). */
        public int type;
        public boolean registered;
        public String session;
        public long createTime = now();
        public long registerTime;
        /** Days of daily check-in. */
        public final TreeSet<LocalDate> checkins = new TreeSet<>();
        public final Set<LocalDate> activeDays = new TreeSet<>();
        /** Days the user shared something (the share task). */
        public final Set<LocalDate> shareDays = new TreeSet<>();
        /** Followed game areas, in follow order. */
        public final Set<Integer> areas = new LinkedHashSet<>();
        /** Games the user plays. */
        public final Set<Integer> games = new LinkedHashSet<>();

        User(long uid, String account, String password) {
            this.uid = uid;
            this.account = account;
            this.password = password;
            this.nickname = account == null ? "游客" + uid : account;
            this.registered = account != null;
            this.registerTime = registered ? createTime : 0;
            this.avatar = img("avatar-" + uid, 120, 120);
        }
    }

    public static class Game {
        public final int id;
        public final String name;
        public final String packageName;
        public final String description;
        public String version = "1.0.0";
        public int versionCode = 100;
        public boolean hot;

        Game(int id, String name, String packageName, String description) {
            this.id = id;
            this.name = name;
            this.packageName = packageName;
            this.description = description;
        }

        String icon() {
            return img("game-" + id, 96, 96);
        }
    }

    /** A game's community ("area"); one a game. */
    public static class Area {
        public final int id;
        public final int gameId;
        public final String name;
        public boolean hot;
        public boolean recommended;

        Area(int id, int gameId, String name) {
            this.id = id;
            this.gameId = gameId;
            this.name = name;
        }

        String icon() {
            return img("area-" + id, 96, 96);
        }
    }

    /** A gift ("libao"): a stock of codes handed out one a user. */
    public static class Gift {
        public final int id;
        public final int gameId;
        public final String name;
        public final String description;
        public String useMethod = "进入游戏后在设置-兑换码中输入礼包码领取";
        public long begin;
        public long end;
        public final int total;
        /** Codes not handed out yet. */
        public final List<String> codes = new ArrayList<>();
        /** uid -> the code that user got. */
        public final Map<Long, String> claimed = new LinkedHashMap<>();
        /** Users who booked the gift before it started. */
        public final Set<Long> bookers = new LinkedHashSet<>();
        /** uid -> when (seconds) that user last took ("tao") a handed-out code. */
        public final Map<Long, Long> taoTimes = new HashMap<>();
        public boolean hot;
        public boolean reserve;
        public long createTime;

        Gift(int id, int gameId, String name, String description, int total) {
            this.id = id;
            this.gameId = gameId;
            this.name = name;
            this.description = description;
            this.total = total;
        }

        /** 0 not started, 1 started, 2 finished (over, or no code left). */
        int state() {
            long t = now();
            if (t < begin) {
                return 0;
            }
            return t > end || codes.isEmpty() ? 2 : 1;
        }
    }

    public static class Guild {
        public final int id;
        public String name;
        public String intro = "";
        public String notice = "";
        public String prefix = "";
        /** Logo and banner uploaded by the app; empty: the stand-in pictures. */
        public String avatar = "";
        public String background = "";
        public int level = 1;
        public long createTime;
        /** uid -> role: 1 chairman, 2 vice chairman, 3 member. */
        public final Map<Long, Integer> members = new LinkedHashMap<>();
        public final List<Integer> gameIds = new ArrayList<>();
        public String recruitMsg = "";
        public long recruitTime;
        /** Day -> members who checked in to the guild that day. */
        public final Map<LocalDate, Set<Long>> marks = new HashMap<>();
        /** Gifts the guild holds for its members. */
        public final List<Integer> giftIds = new ArrayList<>();
        /** Join applications waiting for the chairman or a vice chairman: uid -> postscript. */
        public final Map<Long, String> applications = new LinkedHashMap<>();
        /** uid -> when the member joined (seconds); seeded members have none. */
        public final Map<Long, Long> joinTimes = new HashMap<>();
        /** Group id -> members who left that group's chat / turned its notices off. */
        public final Map<Integer, Set<Long>> groupLeft = new HashMap<>();
        public final Map<Integer, Set<Long>> groupMuted = new HashMap<>();
        /** Reports of the guild: "uid type reason". */
        public final List<String> reports = new ArrayList<>();
        /** The guild's own codes of a gift (from the hall, or seeded), by gift id. */
        public final Map<Integer, GuildGift> stock = new LinkedHashMap<>();

        Guild(int id, String name) {
            this.id = id;
            this.name = name;
        }

        int role(long uid) {
            Integer role = members.get(uid);
            return role == null ? 0 : role;
        }

        long chairman() {
            for (Map.Entry<Long, Integer> e : members.entrySet()) {
                if (e.getValue() == 1) {
                    return e.getKey();
                }
            }
            return 0;
        }

        int upperCount() {
            return 50 * level;
        }

        int groupId() {
            return id * 100;
        }

        int gameGroupId(int gameId) {
            return id * 100 + gameId;
        }

        Set<Long> marksToday() {
            return marks.computeIfAbsent(today(), d -> new LinkedHashSet<>());
        }
    }

    /**
     * A gift of the president's hall: codes of a gift that a guild's president books before it
     * starts and receives ("stocks") into the guild, a batch at a time.
     */
    public static class HallGift {
        public final int giftId;
        /** Codes a guild receives at once. */
        public final int batch;
        /** Codes left in the hall. */
        public final List<String> codes = new ArrayList<>();
        /** Guilds that booked it. */
        public final Set<Integer> bookers = new LinkedHashSet<>();

        HallGift(int giftId, int batch) {
            this.giftId = giftId;
            this.batch = batch;
        }
    }

    /**
     * A guild's stock of a gift: the president gives its codes to members, or releases it so that
     * members claim them from the guild's game gift list.
     */
    public static class GuildGift {
        public final int giftId;
        public final int total;
        /** Codes not handed out yet. */
        public final List<String> codes = new ArrayList<>();
        /** uid -> the code that member holds. */
        public final Map<Long, String> holders = new LinkedHashMap<>();
        /** Released to the members (listed for them to claim); else kept for the president. */
        public boolean released;

        public GuildGift(int giftId, List<String> codes) {
            this.giftId = giftId;
            this.total = codes.size();
            this.codes.addAll(codes);
        }
    }

    /** A post ("thread") in a game area. */
    public static class Post {
        public final int tid;
        public final int areaId;
        public final long uid;
        public final String title;
        public final String content;
        /** Pictures: url, width, height. */
        public final List<Object[]> pics = new ArrayList<>();
        public long time;
        public int views;
        public int replies;
        public int shares;
        public final Set<Long> recommenders = new LinkedHashSet<>();
        public boolean elite;
        public boolean hot;
        /** 1: pinned on top of its forum; 0: listed. */
        public int category;
        /** Users who keep it in their favourites. */
        public final Set<Long> favourites = new LinkedHashSet<>();
        /** An attached video: type (1 a media file, 2 a web page), url; or null. */
        public Object[] video;

        Post(int tid, int areaId, long uid, String title, String content) {
            this.tid = tid;
            this.areaId = areaId;
            this.uid = uid;
            this.title = title;
            this.content = content;
        }

        String link() {
            return SHARE + "/feed/view?tid=" + tid;
        }
    }

    /** A reply ("post") to a thread, with its comments. */
    public static class Reply {
        public final int pid;
        public final int tid;
        public final long uid;
        public final String content;
        public final List<String> pics = new ArrayList<>();
        public final long time = now();
        /** 2, 3, ... in the order of the thread; the thread itself is floor 1. */
        public int floor;
        /** Users who liked it (hot reply). */
        public final Set<Long> supporters = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        public Object[] video;

        Reply(int pid, int tid, long uid, String content) {
            this.pid = pid;
            this.tid = tid;
            this.uid = uid;
            this.content = content;
        }
    }

    /** A comment on a reply. */
    public static class Comment {
        public final int rid;
        public final int pid;
        public final long uid;
        public final String content;
        public final long time = now();

        Comment(int rid, int pid, long uid, String content) {
            this.rid = rid;
            this.pid = pid;
            this.uid = uid;
            this.content = content;
        }
    }

    /** An activity (event) listed on the square. */
    public static class Event {
        public final int id;
        public final String title;
        public final String description;
        public long begin;
        public long end;
        /** 1..3: the slot of the square's banner; 0: not in the banner. */
        public int position;
        /** The game room whose chat shows it in its ad banner (0: none), and its slot there. */
        public long room;
        public int roomPosition;
        public String thumb;
        public String bannerImg;

        Event(int id, String title, String description) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.thumb = img("event-" + id, 160, 120);
            this.bannerImg = img("banner-" + id, 640, 240);
        }

        /** 1 not started, 2 on, 3 over. */
        int status() {
            long t = now();
            return t < begin ? 1 : t > end ? 3 : 2;
        }

        String url() {
            return BASE + "/page/activity?id=" + id;
        }
    }

    /** A "turn a card" lottery (fanpai) of the gift centre. */
    public static class Fanpai {
        public final int id;
        public final String name;
        /** Text with the app's markup: pieces split on '&', a piece with '#' is highlighted. */
        public final String content;
        public int prizes;
        public long begin;
        public long end;

        Fanpai(int id, String name, String content, int prizes) {
            this.id = id;
            this.name = name;
            this.content = content;
            this.prizes = prizes;
        }

        /** 1 open, 2 over (ended or no prize left). */
        int status() {
            return now() > end || prizes <= 0 ? 2 : 1;
        }
    }

    /** A game whose gifts are coming: users say they want them. */
    public static class Upcoming {
        public final int id;
        public final int gameId;
        public final String content;
        public final Set<Long> demanders = new LinkedHashSet<>();

        Upcoming(int id, int gameId, String content) {
            this.id = id;
            this.gameId = gameId;
            this.content = content;
        }
    }

    public static class FriendRequest {
        public final long from;
        public final long to;
        public final String message;
        /** 0 waiting, 1 accepted. */
        public int status;
        public final long time = now();

        public FriendRequest(long from, long to, String message) {
            this.from = from;
            this.to = to;
            this.message = message;
        }
    }

    public final Map<Long, User> users = new ConcurrentHashMap<>();
    public final Map<Integer, Game> games = new TreeMap<>();
    public final Map<Integer, Area> areas = new TreeMap<>();
    public final Map<Integer, Gift> gifts = new TreeMap<>();
    public final Map<Integer, Guild> guilds = new TreeMap<>();
    public final Map<Integer, Post> posts = new TreeMap<>();
    public final Map<Integer, Event> events = new TreeMap<>();
    /** Replies to threads, by pid. */
    public final Map<Integer, Reply> replies = new TreeMap<>();
    public final Map<Integer, Fanpai> fanpais = new TreeMap<>();
    public final Map<Integer, Upcoming> upcomings = new TreeMap<>();
    /** The president's hall, by gift id. */
    public final Map<Integer, HallGift> hall = new TreeMap<>();
    public final List<FriendRequest> friendRequests = new ArrayList<>();
    /** The exchange shop's items and orders (seeded by ExchangeEndpoints). */
    public final Map<Integer, ExchangeEndpoints.Item> exchanges = new TreeMap<>();
    public final List<ExchangeEndpoints.Order> exchangeOrders = new ArrayList<>();
    /** Nonces handed out by get_request_id -> when (seconds). */
    public final Map<String, Long> requestIds = new HashMap<>();
    /** SMS codes sent (printed) to a phone, until used: phone -> code. */
    public final Map<String, String> smsCodes = new HashMap<>();
    /** Third-party accounts ("type:id") -> uid; WeChat access tokens handed out -> openid. */
    public final Map<String, Long> thirdParty = new HashMap<>();
    public final Map<String, String> wechatTokens = new HashMap<>();
    /** Message settings a user (allow_anonymous_message, receive_push); feedback texts. */
    public final Map<Long, Map<String, Integer>> messageSettings = new HashMap<>();
    public final List<String> feedbacks = new ArrayList<>();
    /** The newest release of the app, which the update check answers (a test can raise it). */
    public String appVersion = "1.3.0";
    public int appVersionCode = 130;
    public String appChangelog = "";
    public int appForceUpdate = 0;
    /** Texts the app uploaded to report/log. */
    public final List<String> logs = new ArrayList<>();

    private long nextUid = 10001;

    public Store() {
        seed();
    }

    public synchronized User addUser(String account, String password) {
        User user = new User(nextUid++, account, password);
        users.put(user.uid, user);
        return user;
    }

    public User byAccount(String account) {
        for (User user : users.values()) {
            if (account != null && (account.equals(user.account) || account.equals(user.email)
                    || account.equals(user.phone))) {
                return user;
            }
        }
        return null;
    }

    public User bySession(String session) {
        for (User user : users.values()) {
            if (session != null && !session.isEmpty() && session.equals(user.session)) {
                return user;
            }
        }
        return null;
    }

    /** A new session id for the user, as a log in hands out. */
    public String openSession(User user) {
        user.session = UUID.randomUUID().toString().replace("-", "");
        return user.session;
    }

    Area areaOfGame(int gameId) {
        for (Area area : areas.values()) {
            if (area.gameId == gameId) {
                return area;
            }
        }
        return null;
    }

    int followers(int areaId) {
        int count = 0;
        for (User user : users.values()) {
            if (user.areas.contains(areaId)) {
                count++;
            }
        }
        return count;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static String img(String name, int w, int h) {
        return BASE + "/img/" + name + ".png?w=" + w + "&h=" + h;
    }

    static String dateTime(long seconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(seconds), ZONE).format(DATE_TIME);
    }

    static String day(long seconds) {
        return dateTime(seconds).substring(0, 10);
    }

    private static final long DAY = 24 * 3600;

    /** The starting data; times are relative to now. */
    private void seed() {
        long t = now();
        User demo = addUser("demo", "demo123");
        demo.nickname = "Demo";
        demo.email = "demo@example.com";
        demo.sign = "一起来玩吧";
        demo.coin = 120;
        demo.diamond = 8;
        demo.checkins.add(today().minusDays(1));
        demo.checkins.add(today().minusDays(2));
        User lina = person("lina", "莉娜", 2, "公会会长，欢迎加入");
        User kai = person("kai", "阿凯", 1, "星海老玩家");
        User mei = person("mei", "小美", 2, "萌宠爱好者");
        User tao = person("tao", "阿涛", 1, "夜猫子");
        User ying = person("ying", "小樱", 2, "");
        kai.type = 2;

        game(1, "剑影江湖", "com.example.game.jianying", "武侠题材的即时动作手游", true);
        game(2, "星海征途", "com.example.game.xinghai", "太空舰队策略游戏", true);
        game(3, "萌宠大作战", "com.example.game.mengchong", "养成与对战的休闲游戏", false);
        game(4, "天空之城", "com.example.game.tiankong", "唯美画风的冒险游戏", false);
        game(5, "末日守卫", "com.example.game.moriwei", "塔防生存游戏", false);
        game(6, "水果消消乐", "com.example.game.xiaoxiao", "轻松的三消游戏", false);
        areas.get(1).hot = true;
        areas.get(2).hot = true;
        areas.get(3).recommended = true;

        demo.games.addAll(List.of(1, 2, 3));
        demo.areas.addAll(List.of(1, 2));
        lina.games.addAll(List.of(1, 2));
        lina.areas.addAll(List.of(1, 2, 4));
        kai.games.addAll(List.of(2, 5));
        kai.areas.addAll(List.of(2, 5));
        mei.games.add(3);
        mei.areas.addAll(List.of(3, 1));
        tao.games.addAll(List.of(5, 1));
        tao.areas.addAll(List.of(5, 1));
        ying.games.add(6);
        ying.areas.addAll(List.of(6, 3));

        gift(1, 1, "剑影江湖新手礼包", "元宝x100，强化石x5，经验药水x3", 20, t - 10 * DAY, t + 30 * DAY, true);
        gift(2, 1, "剑影江湖VIP礼包", "坐骑体验卡x1，元宝x500", 5, t - 2 * DAY, t + 20 * DAY, false);
        gift(3, 2, "星海征途新手礼包", "金属x1000，晶体x500，加速x2", 20, t - 5 * DAY, t + 40 * DAY, true);
        gift(4, 2, "星海征途节日礼包", "限定舰船涂装x1", 3, t - 30 * DAY, t + 10 * DAY, false);
        gift(5, 3, "萌宠大作战礼包", "宠物蛋x2，金币x2000", 15, t - 1 * DAY, t + 15 * DAY, false);
        gift(6, 4, "天空之城预约礼包", "翅膀x1，钻石x50", 10, t + 2 * DAY, t + 30 * DAY, false).reserve = true;
        gift(7, 5, "末日守卫周礼包", "炮塔碎片x10", 10, t - 20 * DAY, t - DAY, false);
        Gift gone = gift(8, 5, "末日守卫首发礼包", "能源x300", 4, t - 15 * DAY, t + 5 * DAY, false);
        for (User user : List.of(lina, kai, tao, ying)) {
            gone.claimed.put(user.uid, gone.codes.remove(0));
        }
        gifts.get(1).claimed.put(kai.uid, gifts.get(1).codes.remove(0));

        Guild dragon = guild(1, "龙腾公会", "龙腾", 3, t - 200 * DAY, lina, List.of(1, 2));
        dragon.members.put(kai.uid, 2);
        dragon.members.put(mei.uid, 3);
        dragon.members.put(demo.uid, 3);
        dragon.intro = "剑影江湖、星海征途双修老牌公会";
        dragon.notice = "每晚八点公会战，准时集合";
        dragon.recruitMsg = "龙腾公会招人啦！活跃玩家优先，每周福利礼包";
        dragon.recruitTime = t - 3600;
        dragon.giftIds.addAll(List.of(1, 3));
        for (int giftId : dragon.giftIds) {
            GuildGift share = new GuildGift(giftId, codes("LT", giftId, 5));
            share.released = true;
            dragon.stock.put(giftId, share);
        }
        dragon.stock.get(1).holders.put(kai.uid, dragon.stock.get(1).codes.remove(0));
        hall(2, 3, 12);
        hall(6, 3, 12);
        dragon.marks.put(today(), new LinkedHashSet<>(List.of(lina.uid)));
        Guild star = guild(2, "星辰战队", "星辰", 2, t - 20 * DAY, kai, List.of(2));
        star.members.put(tao.uid, 3);
        star.intro = "星海征途PVP战队";
        star.recruitMsg = "星辰战队招募指挥官，周末组队打联赛";
        star.recruitTime = t - 2 * 3600;
        Guild home = guild(3, "萌新之家", "萌新", 1, t - 3 * DAY, mei, List.of(3, 6));
        home.members.put(ying.uid, 3);
        home.members.put(demo.uid, 2);
        home.intro = "新手互助，有问必答";
        home.recruitMsg = "萌新之家欢迎所有新手玩家";
        home.recruitTime = t - 600;
        Guild night = guild(4, "夜行者", "夜行", 1, t - 10 * DAY, tao, List.of(5));
        night.intro = "深夜守塔小分队";

        post(1, 1, lina.uid, "剑影江湖新版本门派攻略", "新版本各门派加点思路汇总，欢迎补充。", t - 3600, true, 2);
        post(2, 1, tao.uid, "今天终于打过了第十章", "分享一下阵容和走位。", t - 5 * 3600, false, 1);
        post(3, 2, kai.uid, "星海征途舰队搭配推荐", "前期推荐双巡洋舰加一艘补给舰。", t - 2 * 3600, true, 3);
        post(4, 2, lina.uid, "公会战截图", "昨晚的公会战，大家辛苦了！", t - 26 * 3600, true, 2);
        post(5, 3, mei.uid, "我家的小火龙进化了", "养了一周终于进化！", t - 3 * 3600, true, 1);
        post(6, 3, ying.uid, "萌宠图鉴分享", "收集了四十只宠物。", t - 50 * 3600, false, 2);
        post(7, 4, lina.uid, "天空之城风景合集", "画面真的太美了。", t - 8 * 3600, true, 3);
        post(8, 5, kai.uid, "末日守卫无伤通关打法", "关键是第三波前升级冰塔。", t - 30 * 3600, true, 0);
        post(9, 6, ying.uid, "消消乐第200关心得", "留着炸弹到最后。", t - 70 * 3600, false, 0);
        post(10, 1, demo.uid, "新人报道", "刚入坑，求带。", t - 40 * 3600, false, 0);
        posts.get(1).recommenders.addAll(List.of(kai.uid, mei.uid, tao.uid));
        posts.get(3).recommenders.addAll(List.of(lina.uid, tao.uid));
        posts.get(5).recommenders.addAll(List.of(ying.uid, demo.uid));
        posts.get(1).hot = true;
        posts.get(3).hot = true;
        post(11, 1, lina.uid, "【置顶】版规：发帖前请先阅读", "请文明发言，攻略帖标题注明版本号。", t - 90 * DAY, false, 0);
        posts.get(11).category = 1;
        posts.get(1).video = new Object[] {1, BASE + "/media/clip.wav"};
        Reply first = addReply(posts.get(1), kai.uid, "气宗加点能再细说一下吗？");
        addReply(posts.get(1), mei.uid, "收藏了，感谢楼主！").supporters.add(tao.uid);
        addReply(posts.get(1), tao.uid, "附上我录的连招视频").video = new Object[] {2, BASE + "/page/video?tid=1"};
        addComment(first, lina.uid, "晚点更新一篇详细的");
        addComment(first, tao.uid, "同问");

        event(1, "剑影江湖周年庆", "登录即送周年限定时装，活动期间充值双倍返利。", t - 3 * DAY, t + 7 * DAY, 1);
        event(2, "星海征途舰队联赛", "组队参加舰队联赛，赢取限定涂装。", t - DAY, t + 14 * DAY, 2);
        event(3, "萌宠摄影大赛", "晒出你家萌宠，点赞最多的前十名获得宠物蛋。", t + 2 * DAY, t + 12 * DAY, 3);
        event(4, "天空之城公测狂欢", "公测期间每日登录领钻石。", t - 2 * DAY, t + 5 * DAY, 0);
        event(5, "末日守卫春节活动", "春节限定关卡，已经结束。", t - 40 * DAY, t - 10 * DAY, 0);
        for (int id : new int[] {1, 2, 4}) {
            events.get(id).room = id;
            events.get(id).roomPosition = 1;
        }

        fanpai(1, "每日翻牌赢礼包", "每天可翻&#3#&次，最高赢取&#VIP礼包#", 30, t - 5 * DAY, t + 10 * DAY);
        fanpai(2, "周末幸运翻牌", "周末翻牌&#必中#&奖", 12, t - DAY, t + 2 * DAY);
        fanpai(3, "新春翻牌", "新春限定&#红包#&翻牌", 0, t - 30 * DAY, t - 5 * DAY);

        upcoming(1, 4, "天空之城公测礼包即将上线，想要的点一下");
        upcoming(2, 6, "水果消消乐新手礼包筹备中").demanders.addAll(List.of(ying.uid, mei.uid));
        upcoming(3, 5, "末日守卫新版本礼包").demanders.add(kai.uid);

        friendRequests.add(new FriendRequest(tao.uid, demo.uid, "一起守塔吧"));
        FriendRequest done = new FriendRequest(demo.uid, lina.uid, "会长好");
        done.status = 1;
        friendRequests.add(done);
    }

    private int nextPid = 1;
    private int nextRid = 1;

    /** A new reply to post, on the next floor. */
    Reply addReply(Post post, long uid, String content) {
        Reply reply = new Reply(nextPid++, post.tid, uid, content);
        post.replies++;
        reply.floor = post.replies + 1;
        replies.put(reply.pid, reply);
        return reply;
    }

    public Comment addComment(Reply reply, long uid, String content) {
        Comment comment = new Comment(nextRid++, reply.pid, uid, content);
        reply.comments.add(comment);
        return comment;
    }

    private User person(String account, String nickname, int sex, String sign) {
        User user = addUser(account, account + "123");
        user.nickname = nickname;
        user.sex = sex;
        user.sign = sign;
        user.coin = 50;
        return user;
    }

    private void game(int id, String name, String pkg, String description, boolean hot) {
        Game game = new Game(id, name, pkg, description);
        game.hot = hot;
        games.put(id, game);
        areas.put(id, new Area(id, id, name));
    }

    private Gift gift(int id, int gameId, String name, String description, int total, long begin,
            long end, boolean hot) {
        Gift gift = new Gift(id, gameId, name, description, total);
        gift.begin = begin;
        gift.end = end;
        gift.hot = hot;
        gift.createTime = begin;
        String prefix = games.get(gameId).packageName.substring(17, 21).toUpperCase();
        for (int i = 1; i <= total; i++) {
            gift.codes.add(String.format("%s-%02d%02d-%04d", prefix, gameId, id, i * 37 % 10000));
        }
        gifts.put(id, gift);
        return gift;
    }

    /** n codes of a gift for a guild or the hall, told apart from the public ones by prefix. */
    static List<String> codes(String prefix, int giftId, int n) {
        List<String> codes = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            codes.add(String.format("%s-%02d-%04d", prefix, giftId, i * 53 % 10000));
        }
        return codes;
    }

    private void hall(int giftId, int batch, int codes) {
        HallGift gift = new HallGift(giftId, batch);
        gift.codes.addAll(codes("HALL", giftId, codes));
        hall.put(giftId, gift);
    }

    private Guild guild(int id, String name, String prefix, int level, long created, User chairman,
            List<Integer> gameIds) {
        Guild guild = new Guild(id, name);
        guild.prefix = prefix;
        guild.level = level;
        guild.createTime = created;
        guild.members.put(chairman.uid, 1);
        guild.gameIds.addAll(gameIds);
        guilds.put(id, guild);
        return guild;
    }

    private void post(int tid, int areaId, long uid, String title, String content, long time,
            boolean elite, int pictures) {
        Post post = new Post(tid, areaId, uid, title, content);
        post.time = time;
        post.elite = elite;
        post.views = 20 + tid * 13;
        for (int i = 0; i < pictures; i++) {
            int w = i % 2 == 0 ? 480 : 360;
            int h = i % 2 == 0 ? 320 : 480;
            post.pics.add(new Object[] {img("post-" + tid + "-" + i, w, h), w, h});
        }
        posts.put(tid, post);
    }

    private void event(int id, String title, String description, long begin, long end, int position) {
        Event event = new Event(id, title, description);
        event.begin = begin;
        event.end = end;
        event.position = position;
        events.put(id, event);
    }

    private void fanpai(int id, String name, String content, int prizes, long begin, long end) {
        Fanpai fanpai = new Fanpai(id, name, content, prizes);
        fanpai.begin = begin;
        fanpai.end = end;
        fanpais.put(id, fanpai);
    }

    private Upcoming upcoming(int id, int gameId, String content) {
        Upcoming upcoming = new Upcoming(id, gameId, content);
        upcomings.put(id, upcoming);
        return upcoming;
    }
}
