package com.selritra.mgassistant;

import com.selritra.stub.Store;
import com.selritra.stub.StubServer;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A second user of the stub chat server, on its own WebSocket: logs in with "atom" as a seeded
 * user, sends requests and waits for their replies, and keeps the pushes it receives.
 */
public class ChatPeer extends WebSocketClient {

    private final Map<Integer, JSONObject> replies = new ConcurrentHashMap<>();
    public final List<JSONObject> pushes = new CopyOnWriteArrayList<>();
    private int seq = 1;

    private ChatPeer() {
        super(URI.create("ws://127.0.0.1:" + StubServer.CHAT_PORT));
    }

    /** Connects and logs in as the seeded user with that account. */
    public static ChatPeer logIn(StubServer server, String account) throws Exception {
        Store.User user = server.store.byAccount(account);
        String sid = user.session != null ? user.session : server.store.openSession(user);
        ChatPeer peer = new ChatPeer();
        if (!peer.connectBlocking()) {
            throw new AssertionError("chat server not reachable");
        }
        JSONObject reply = peer.request(new JSONObject().put("act", "atom").put("uid", user.uid).put("sid", sid));
        if (reply.optInt("code", -1) != 0) {
            throw new AssertionError("atom refused: " + reply);
        }
        return peer;
    }

    /** Sends the request with a new seq_id and returns the server's reply. */
    public synchronized JSONObject request(JSONObject request) throws JSONException, InterruptedException {
        int id = seq++;
        send(request.put("seq_id", id).toString());
        for (int i = 0; i < 200 && !replies.containsKey(id); i++) {
            Thread.sleep(10);
        }
        JSONObject reply = replies.remove(id);
        if (reply == null) {
            throw new AssertionError("no reply to " + request);
        }
        return reply;
    }

    /** A private text message to uid; returns the reply. */
    public JSONObject sendPrivate(long toUid, String text) throws Exception {
        return request(new JSONObject().put("act", "send_msg").put("chat_type", 2).put("to_uid", toUid)
                .put("content", text).put("msg_type", 1).put("duration", 0));
    }

    @Override
    public void onMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            int id = json.optInt("seq_id", 0);
            if (id != 0) {
                replies.put(id, json);
            } else {
                pushes.add(json);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
