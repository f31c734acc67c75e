package com.selritra.stub;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend: the games on a device and their tools, downloads and pages.
 * <ul>
 * <li>POST /mga/appmatch {packages: [installed package names]}: the installed packages that are
 * games the server knows become the user's games -> {games: [AppInfo2], not_games: [the other
 * packages]} (as hotgames).</li>
 * <li>GET /mga/app_search ?keywords&amp;offset&amp;count -> [AppInfo2] whose name or package holds the
 * keywords.</li>
 * <li>GET /tools/list ?app_id: the tools of a game -> [AppInfo {id, name, icon, description,
 * download_url, package_name, version, version_code, type}].</li>
 * <li>GET /download/NAME.apk: the tool's package file (bytes made here, 200 KB), whole (a paused
 * download starts again from the first byte). Kept in {@link #downloads}.</li>
 * <li>GET /page/raiders, /page/forum, /page/site ?game: a game's guides, forum and home pages;
 * /page/jsbridge: a page that calls the app's "selritra" JS bridge.</li>
 * </ul>
 */
final class GameEndpoints {

    /** Size of a tool's package file. */
    static final int APK_SIZE = 200 * 1024;

    private GameEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store;

        server.route("/mga/appmatch", request -> {
            Store.User user = request.user();
            JSONArray packages = new JSONArray(request.param("packages") == null ? "[]" : request.param("packages"));
            JSONArray games = new JSONArray();
            JSONArray notGames = new JSONArray();
            for (int i = 0; i < packages.length(); i++) {
                Store.Game game = gameOf(store, packages.optString(i));
                if (game == null) {
                    notGames.put(packages.optString(i));
                } else {
                    if (user != null) {
                        user.games.add(game.id);
                    }
                    games.put(UserEndpoints.appInfo2(store, game));
                }
            }
            return Json.obj("games", games, "not_games", notGames);
        });

        server.route("/mga/app_search", request -> {
            String keywords = request.require("keywords").trim().toLowerCase();
            int offset = Math.max(0, request.intParam("offset", 0));
            int count = request.intParam("count", 30);
            List<Store.Game> found = new ArrayList<>();
            for (Store.Game game : store.games.values()) {
                if (game.name.toLowerCase().contains(keywords) || game.packageName.contains(keywords)) {
                    found.add(game);
                }
            }
            JSONArray list = new JSONArray();
            for (Store.Game game : found.subList(Math.min(offset, found.size()), Math.min(offset + count, found.size()))) {
                list.put(UserEndpoints.appInfo2(store, game));
            }
            return list;
        });

        server.route("/tools/list", request -> {
            Store.Game game = store.games.get(request.intParam("app_id", 0));
            if (game == null) {
                throw new StubServer.Refusal(404, "没有这个游戏");
            }
            JSONArray list = new JSONArray();
            String[][] tools = {{"助手", "自动挂机与提醒"}, {"计算器", "伤害与养成计算"}};
            for (int i = 0; i < tools.length; i++) {
                int id = game.id * 10 + i + 1;
                String pkg = game.packageName + ".tool" + (i + 1);
                list.put(Json.obj("id", id, "name", game.name + tools[i][0], "icon", Store.img("tool-" + id, 96, 96),
                        "image", "", "description", tools[i][1],
                        "download_url", Store.BASE + "/download/" + pkg + ".apk",
                        "package_name", pkg, "version", "1.0", "version_code", "1", "type", 1));
            }
            return list;
        });

        server.routePrefix("/download/", request -> {
            String name = request.path.substring("/download/".length());
            if (!name.endsWith(".apk")) {
                throw new StubServer.Refusal(404, "no file " + name);
            }
            synchronized (downloads) {
                downloads.add(name);
            }
            return new StubServer.Raw("application/vnd.android.package-archive", apk(name));
        });

        server.route("/page/raiders", request -> page(store, request, "攻略", "新手入门、职业搭配、副本打法。"));
        server.route("/page/forum", request -> page(store, request, "论坛", "玩家交流区：晒截图、问答、组队。"));
        server.route("/page/site", request -> page(store, request, "官网", "游戏介绍与最新版本下载。"));
        server.route("/page/jsbridge", request -> Media.html("分享",
                "<p id=\"atom\"></p><script>"
                + "document.getElementById('atom').innerText = window.selritra ? selritra.getAtom() : '';"
                + "if (window.selritra) { selritra.setShareInfo('一起玩', '来看看', ''); }"
                + "</script>"));
    }

    /** Names of the files downloaded, in order. */
    static final List<String> downloads = new ArrayList<>();

    private static Object page(Store store, StubServer.Request request, String kind, String text) throws StubServer.Refusal {
        Store.Game game = store.games.get(request.intParam("game", 0));
        if (game == null) {
            throw new StubServer.Refusal(404, "没有这个游戏");
        }
        return Media.html(game.name + kind, "<p>" + Media.escape(text) + "</p><p>" + Media.escape(game.description) + "</p>");
    }

    private static Store.Game gameOf(Store store, String packageName) {
        for (Store.Game game : store.games.values()) {
            if (game.packageName.equals(packageName)) {
                return game;
            }
        }
        return null;
    }

    /** The bytes of a package file: a zip-like header and the name, repeated to APK_SIZE. */
    static byte[] apk(String name) {
        byte[] bytes = new byte[APK_SIZE];
        byte[] seed = ("PK\u0003\u0004" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = seed[i % seed.length];
        }
        return bytes;
    }
}
