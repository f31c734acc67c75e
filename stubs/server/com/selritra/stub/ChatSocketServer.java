package com.selritra.stub;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the chat server: a WebSocket server speaking the app's envelope
 * ({"act", "seq_id", ...} in, {"seq_id", "code", "data"} back). "atom" logs the socket in as
 * the user whose session id it names; pings are answered by the library with pongs.
 * <ul>
 * <li>enter_room {rid}: the socket is in that room (chat_type 1 messages go there).</li>
 * <li>send_msg {chat_type 1 | 2 + to_uid | 5 + group_id, content, msg_type, duration} -> {msg_id};
 * the others are pushed push_room_notify {target_id} / push_private_notify {unread_count, msg} /
 * push_group_notify {group_id, group_name, guild_id, unread_count, msg}.</li>
 * <li>pull_msg {target_id, chat_type, msg_id_min, msg_id_max, page_size} -> {msg_list (oldest
 * first), msg_count, enter_user_count}: newer than msg_id_min, older than msg_id_max; reading a
 * private or group conversation clears its unread count.</li>
 * <li>pull_notify {chat_type 2} -> [{target_id, unread_count, msg}] per unread private
 * conversation; 6 -> the post-reply notices, 7 -> the system notices not yet handed out.</li>
 * <li>get_subscribe_user {rid, start, size} -> {count, users}: the players of the room's game.</li>
 * </ul>
 * Others (friend requests, notices) push through {@link #push}, {@link #notice}.
 */
public class ChatSocketServer extends WebSocketServer {

    /** One message of a room (chat_type 1), a private conversation (2) or a group (5). */
    public static class Message {
        public final long id;
        public final int chatType;
        /** Room id, the receiver's uid, or the group id. */
        public final long target;
        public final long from;
        public final int type;
        public final String content;
        public final int duration;
        public final long time = System.currentTimeMillis();

        Message(long id, int chatType, long target, long from, int type, String content, int duration) {
            this.id = id;
            this.chatType = chatType;
            this.target = target;
            this.from = from;
            this.type = type;
            this.content = content;
            this.duration = duration;
        }

        /** Whether the message belongs to the conversation that viewer sees under target. */
        boolean in(int chatType, long target, long viewer) {
            if (this.chatType != chatType) {
                return false;
            }
            if (chatType == 2) {
                return (from == viewer && this.target == target) || (from == target && this.target == viewer);
            }
            return this.target == target;
        }
    }

    private final Store store;
    public final List<Message> messages = new ArrayList<>();
    /** receiver uid -> (conversation: sender uid or group id -> unread count). */
    private final Map<Long, Map<Long, Integer>> unread = new LinkedHashMap<>();
    /** uid -> notices not yet pulled: chat_type 6 (post replies) and 7 (system). */
    private final Map<Long, List<JSONObject>> postNotices = new LinkedHashMap<>();
    private final Map<Long, List<JSONObject>> sysNotices = new LinkedHashMap<>();
    private final Map<WebSocket, Long> rooms = new LinkedHashMap<>();
    private long nextId = 1;

    public ChatSocketServer(Store store, InetSocketAddress address) {
        super(address);
        this.store = store;
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket socket, String message) {
        JSONObject request = Json.parse(message);
        if (request == null) {
            return;
        }
        JSONObject reply = Json.obj("seq_id", request.opt("seq_id"));
        synchronized (store) {
            String act = request.optString("act");
            Store.User user = socket.getAttachment();
            if ("atom".equals(act)) {
                user = store.bySession(request.optString("sid"));
                socket.setAttachment(user);
                Json.put(reply, "code", user == null ? 401 : 0);
            } else if (user == null) {
                Json.put(reply, "code", 401);
            } else {
                try {
                    Object data = handle(socket, user, act, request);
                    Json.put(reply, "code", 0);
                    if (data != null) {
                        Json.put(reply, "data", data);
                    }
                } catch (StubServer.Refusal refusal) {
                    Json.put(reply, "code", refusal.code);
                }
            }
        }
        socket.send(reply.toString());
    }

    private Object handle(WebSocket socket, Store.User user, String act, JSONObject request)
            throws StubServer.Refusal {
        switch (act) {
            case "enter_room":
                rooms.put(socket, request.optLong("rid"));
                return null;
            case "send_msg":
                return Json.obj("msg_id", send(socket, user, request).id);
            case "pull_msg":
                return pull(socket, user, request);
            case "pull_notify":
                return pullNotify(user, request.optInt("chat_type"));
            case "get_subscribe_user": {
                long rid = request.optLong("rid");
                List<Store.User> players = new ArrayList<>();
                for (Store.User u : store.users.values()) {
                    if (u.registered && u.games.contains((int) rid)) {
                        players.add(u);
                    }
                }
                int start = Math.max(0, request.optInt("start"));
                int end = Math.min(players.size(), start + Math.max(0, request.optInt("size", 20)));
                JSONArray users = new JSONArray();
                for (int i = start; i < end; i++) {
                    users.put(chatUser(players.get(i)));
                }
                return Json.obj("count", players.size(), "users", users);
            }
            default:
                throw new StubServer.Refusal(404, "unknown act " + act);
        }
    }

    private Message send(WebSocket socket, Store.User user, JSONObject request) throws StubServer.Refusal {
        int chatType = request.optInt("chat_type");
        long target;
        if (chatType == 1) {
            Long room = rooms.get(socket);
            if (room == null) {
                throw new StubServer.Refusal(1, "not in a room");
            }
            target = room;
        } else if (chatType == 2) {
            target = request.optLong("to_uid");
            if (!store.users.containsKey(target)) {
                throw new StubServer.Refusal(404, "no such user");
            }
        } else if (chatType == 5) {
            target = request.optLong("group_id");
            if (guildOfGroup(target) == null || guildOfGroup(target).role(user.uid) == 0) {
                throw new StubServer.Refusal(403, "not a member");
            }
        } else {
            throw new StubServer.Refusal(1, "bad chat_type");
        }
        Message m = new Message(nextId++, chatType, target, user.uid, request.optInt("msg_type", 1),
                request.optString("content"), request.optInt("duration"));
        messages.add(m);
        if (chatType == 1) {
            for (Map.Entry<WebSocket, Long> e : rooms.entrySet()) {
                if (e.getValue() == target && e.getKey() != socket && e.getKey().isOpen()) {
                    e.getKey().send(Json.obj("act", "push_room_notify", "target_id", target).toString());
                }
            }
        } else if (chatType == 2) {
            int count = addUnread(target, user.uid);
            push(target, Json.obj("act", "push_private_notify", "unread_count", count, "msg", json(m)));
        } else {
            Store.Guild guild = guildOfGroup(target);
            for (long member : guild.members.keySet()) {
                if (member != user.uid) {
                    int count = addUnread(member, target);
                    push(member, Json.obj("act", "push_group_notify", "group_id", target,
                            "group_name", guild.name + "群", "guild_id", guild.id,
                            "unread_count", count, "msg", json(m)));
                }
            }
        }
        return m;
    }

    private JSONObject pull(WebSocket socket, Store.User user, JSONObject request) {
        int chatType = request.optInt("chat_type");
        long target = request.optLong("target_id");
        long min = request.optLong("msg_id_min");
        long max = request.optLong("msg_id_max");
        int size = Math.max(1, request.optInt("page_size", 20));
        List<Message> found = new ArrayList<>();
        for (Message m : messages) {
            if (m.in(chatType, target, user.uid) && m.id > min && (max <= 0 || m.id < max)) {
                found.add(m);
            }
        }
        JSONArray list = new JSONArray();
        for (Message m : found.subList(Math.max(0, found.size() - size), found.size())) {
            list.put(json(m));
        }
        if (chatType != 1 && unread.containsKey(user.uid)) {
            unread.get(user.uid).remove(target);
        }
        return Json.obj("msg_list", list, "msg_count", found.size(), "enter_user_count", inRoom(target));
    }

    private JSONArray pullNotify(Store.User user, int chatType) {
        JSONArray list = new JSONArray();
        if (chatType == 2) {
            for (Map.Entry<Long, Integer> e : unread.getOrDefault(user.uid, Map.of()).entrySet()) {
                Message last = null;
                for (Message m : messages) {
                    if (m.chatType == 2 && m.from == e.getKey() && m.target == user.uid) {
                        last = m;
                    }
                }
                if (last != null && e.getValue() > 0) {
                    list.put(Json.obj("target_id", user.uid, "unread_count", e.getValue(), "msg", json(last)));
                }
            }
        } else if (chatType == 6 || chatType == 7) {
            List<JSONObject> notices = (chatType == 6 ? postNotices : sysNotices).remove(user.uid);
            if (notices != null) {
                notices.forEach(list::put);
            }
        }
        return list;
    }

    /** The sockets now in room rid. */
    public int inRoom(long rid) {
        synchronized (store) {
            int entered = 0;
            for (Map.Entry<WebSocket, Long> e : rooms.entrySet()) {
                if (e.getValue() == rid && e.getKey().isOpen()) {
                    entered++;
                }
            }
            return entered;
        }
    }

    private int addUnread(long receiver, long conversation) {
        Map<Long, Integer> counts = unread.computeIfAbsent(receiver, k -> new LinkedHashMap<>());
        counts.merge(conversation, 1, Integer::sum);
        return counts.get(conversation);
    }

    /** The unread count of a conversation (sender uid or group id) for a user. */
    public synchronized int unread(long uid, long conversation) {
        return unread.getOrDefault(uid, Map.of()).getOrDefault(conversation, 0);
    }

    Store.Guild guildOfGroup(long groupId) {
        for (Store.Guild guild : store.guilds.values()) {
            if (guild.groupId() == groupId) {
                return guild;
            }
        }
        return null;
    }

    /** Sends a push to every socket logged in as uid; true if one was there. */
    public boolean push(long uid, JSONObject push) {
        boolean sent = false;
        for (WebSocket socket : getConnections()) {
            Store.User user = socket.getAttachment();
            if (user != null && user.uid == uid && socket.isOpen()) {
                socket.send(push.toString());
                sent = true;
            }
        }
        return sent;
    }

    /**
     * Keeps a notice for uid (chat_type 6: a post reply, 7: a system notice) until pulled, and
     * pushes it (push_post_reply_notify / push_sys_msg_notify) if the user is online.
     */
    public void notice(long uid, int chatType, JSONObject msg) {
        synchronized (store) {
            if (!msg.has("notify_id")) {
                Json.put(msg, "notify_id", nextId++);
            }
            (chatType == 6 ? postNotices : sysNotices).computeIfAbsent(uid, k -> new ArrayList<>()).add(msg);
            push(uid, Json.obj("act", chatType == 6 ? "push_post_reply_notify" : "push_sys_msg_notify",
                    "unread_count", (chatType == 6 ? postNotices : sysNotices).get(uid).size(),
                    "click_act", msg.optString("click_act"), "msg", msg));
        }
    }

    /** A user as chat.model.ChatUser reads it. */
    JSONObject chatUser(Store.User user) {
        return Json.obj("id", user.uid, "nick_name", user.nickname, "avatar", user.avatar,
                "type", user.type, "gender", user.sex);
    }

    /** A message as chat.model.ChatMessage reads it. */
    JSONObject json(Message m) {
        Store.User from = store.users.get(m.from);
        return Json.obj("msg_id", m.id, "msg_type", m.type, "content", m.content, "duration", m.duration,
                "time_stamp", m.time, "user", chatUser(from), "status", 1, "font_color", "");
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
        synchronized (store) {
            rooms.remove(socket);
        }
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public void onStart() {
    }
}
