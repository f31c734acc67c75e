package com.selritra.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in backend: friends, chat rooms and chat media.
 * <ul>
 * <li>GET /friend/list (FriendApi.listFriends) -> {friend: [users with an accepted request to or
 * from the user], public: [official accounts (type 2)]}.</li>
 * <li>GET /friend/search (keyword, page) -> {accounts: [users whose nickname or account holds the
 * keyword], pages}, 10 a page.</li>
 * <li>POST /friend/request (to_uid, message) -> {}: a waiting request; the receiver gets
 * push_friend_notify. POST /friend/request_accept (to_uid = the requester) -> {}: both are
 * friends; the requester gets a system notice.</li>
 * <li>GET /mga/chat_room_info (rid, time_stamp) -> {user_count (sockets in the room), has_news
 * (a room message after time_stamp ms)}.</li>
 * <li>GET /activity/ongoing (room_id) -> the room's prize question {user, description, button:
 * {message, url, expire}}; refused when the room has none. The question's page: /page/welfare?id=N.</li>
 * <li>GET /userconfig/adinterface (room_id, position) -> {images: [{img, url}]} of the running
 * activities that the room shows at that position.</li>
 * <li>POST /mcss/upload?type=image|audio (the file as body) -> {url}; GET /mcss/file/NAME serves it.</li>
 * </ul>
 */
final class ChatEndpoints {

    private ChatEndpoints() {
    }

    /** Prize questions by room (game) id: {question, answer}. */
    static final Map<Long, String[]> QUESTIONS = new LinkedHashMap<>(Map.of(
            1L, new String[] {"剑影江湖周年庆有奖问答：本作的门派一共有几个？", "六个"}));

    static void register(StubServer server) {
        Store store = server.store;
        Map<String, StubServer.Raw> files = new LinkedHashMap<>();

        server.route("/friend/list", request -> {
            Store.User user = request.loggedIn();
            JSONArray friends = new JSONArray();
            for (long uid : friends(store, user.uid)) {
                friends.put(UserEndpoints.userJson(store, store.users.get(uid), false));
            }
            JSONArray official = new JSONArray();
            for (Store.User u : store.users.values()) {
                if (u.type == 2 && u != user) {
                    official.put(UserEndpoints.userJson(store, u, false));
                }
            }
            return Json.obj("friend", friends, "public", official);
        });

        server.route("/friend/search", request -> {
            Store.User user = request.loggedIn();
            String keyword = request.require("keyword").toLowerCase();
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (u.registered && u != user && (u.nickname != null && u.nickname.toLowerCase().contains(keyword)
                        || u.account != null && u.account.toLowerCase().contains(keyword))) {
                    found.add(u);
                }
            }
            int page = Math.max(1, request.intParam("page", 1));
            JSONArray accounts = new JSONArray();
            for (int i = (page - 1) * 10; i < Math.min(found.size(), page * 10); i++) {
                accounts.put(UserEndpoints.userJson(store, found.get(i), false));
            }
            return Json.obj("accounts", accounts, "pages", (found.size() + 9) / 10);
        });

        server.route("/friend/request", request -> {
            Store.User user = request.loggedIn();
            long to = UserEndpoints.parseLong(request.param("to_uid"), 0);
            if (!store.users.containsKey(to) || to == user.uid) {
                throw new StubServer.Refusal(404, "用户不存在");
            }
            if (friends(store, user.uid).contains(to)) {
                throw new StubServer.Refusal(2, "你们已经是好友了");
            }
            String message = request.param("message") == null ? "" : request.param("message");
            store.friendRequests.add(new Store.FriendRequest(user.uid, to, message));
            server.chat().push(to, Json.obj("act", "push_friend_notify", "target_id", user.uid,
                    "is_show_notify", true, "msg", Json.obj("msg_type", 1,
                            "content", user.nickname + " 请求加你为好友：" + message,
                            "user", server.chat().chatUser(user))));
            return null;
        });

        server.route("/friend/request_accept", request -> {
            Store.User user = request.loggedIn();
            long from = UserEndpoints.parseLong(request.param("to_uid"), 0);
            Store.FriendRequest found = null;
            for (Store.FriendRequest r : store.friendRequests) {
                if (r.from == from && r.to == user.uid && r.status == 0) {
                    found = r;
                }
            }
            if (found == null) {
                throw new StubServer.Refusal(404, "没有这个好友请求");
            }
            found.status = 1;
            server.chat().notice(from, 7, Json.obj("msg_type", 1, "msg_category", "friend_accept",
                    "hasNew", true, "content", Json.obj("title", user.nickname + " 接受了你的好友请求",
                            "detail", "你和 " + user.nickname + " 已经是好友了，快去打个招呼吧",
                            "timestamp", System.currentTimeMillis(), "icon", user.avatar,
                            "source", Json.obj("uid", user.uid))));
            return null;
        });

        server.route("/mga/chat_room_info", request -> {
            long rid = UserEndpoints.parseLong(request.param("rid"), 0);
            long since = UserEndpoints.parseLong(request.param("time_stamp"), 0);
            boolean news = false;
            for (ChatSocketServer.Message m : server.chat().messages) {
                news |= m.chatType == 1 && m.target == rid && m.time > since;
            }
            return Json.obj("user_count", server.chat().inRoom(rid), "has_news", news);
        });

        server.route("/activity/ongoing", request -> {
            long room = UserEndpoints.parseLong(request.param("room_id"), 0);
            String[] question = QUESTIONS.get(room);
            if (question == null) {
                throw new StubServer.Refusal(404, "没有进行中的活动");
            }
            Store.User host = store.byAccount("lina");
            return Json.obj("user", Json.obj("id", host.uid, "name", host.nickname, "type", host.type,
                            "avatar", host.avatar),
                    "description", question[0],
                    "button", Json.obj("message", "答题领奖", "url", Store.BASE + "/page/welfare?id=" + room,
                            "expire", 300));
        });

        server.route("/page/welfare", request -> {
            String[] question = QUESTIONS.get(UserEndpoints.parseLong(request.param("id"), 0));
            if (question == null) {
                throw new StubServer.Refusal(404, "活动不存在");
            }
            return Media.html("有奖问答", "<p>" + Media.escape(question[0])
                    + "</p><form><input name=\"answer\"/><button>提交</button></form>");
        });

        server.route("/userconfig/adinterface", request -> {
            long room = Long.parseLong(request.require("room_id"));
            int position = request.intParam("position", 1);
            JSONArray images = new JSONArray();
            long now = Store.now();
            for (Store.Event event : store.events.values()) {
                if (event.room == room && event.roomPosition == position && event.begin <= now && now <= event.end) {
                    images.put(Json.obj("img", event.bannerImg, "url", Store.BASE + "/page/activity?id=" + event.id));
                }
            }
            return Json.obj("images", images);
        });

        server.route("/mcss/upload", request -> {
            // RequestManager.postFile sends no atom, and the file as the one part of a multipart form
            byte[] body = ForumEndpoints.filePart(request.body);
            String type = "audio".equals(request.param("type")) ? "audio" : "image";
            if (body == null || body.length == 0) {
                throw new StubServer.Refusal(1, "empty file");
            }
            String name = type + "-" + (files.size() + 1) + ("audio".equals(type) ? ".amr" : ".jpg");
            files.put(name, new StubServer.Raw("audio".equals(type) ? "audio/amr" : "image/jpeg", body));
            return Json.obj("url", Store.BASE + "/mcss/file/" + name);
        });

        server.routePrefix("/mcss/file/", request -> {
            StubServer.Raw file = files.get(request.path.substring("/mcss/file/".length()));
            if (file == null) {
                throw new StubServer.Refusal(404, "no such file");
            }
            return file;
        });
    }

    /** The users with an accepted friend request to or from uid. */
    static List<Long> friends(Store store, long uid) {
        List<Long> friends = new ArrayList<>();
        for (Store.FriendRequest r : store.friendRequests) {
            if (r.status == 1 && (r.from == uid || r.to == uid)) {
                friends.add(r.from == uid ? r.to : r.from);
            }
        }
        return friends;
    }
}
