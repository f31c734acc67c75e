package com.selritra.stub;

import java.net.InetSocketAddress;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

/**
 * Stand-in for the chat server: a WebSocket server speaking the app's envelope
 * ({"act", "seq_id", ...} in, {"seq_id", "code", "data"} back). "atom" logs the socket in as
 * the user whose session id it names; pings are answered by the library with pongs.
 */
public class ChatSocketServer extends WebSocketServer {

    private final Store store;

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
        if ("atom".equals(request.optString("act"))) {
            Store.User user;
            synchronized (store) {
                user = store.bySession(request.optString("sid"));
            }
            if (user == null) {
                Json.put(reply, "code", 401);
            } else {
                socket.setAttachment(user);
                Json.put(reply, "code", 0);
            }
        } else {
            Json.put(reply, "code", 404);
        }
        socket.send(reply.toString());
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public void onStart() {
    }
}
