package com.selritra.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that keeps
 * its data in memory ({@link Store}) and answers the endpoints the app calls with the JSON its
 * callbacks parse, computed from what was sent. The chat socket is {@link ChatSocketServer}.
 * The app finds it through the asset server.properties. Run alone: see README.
 */
public class StubServer {

    /** The ports of the app's server setting (the asset server.properties), where the app looks. */
    public static final int HTTP_PORT = port("base", 18080);
    public static final int CHAT_PORT = port("chatUrl", 18081);

    private static int port(String key, int fallback) {
        java.util.Properties setting = new java.util.Properties();
        try (InputStream in = new java.io.FileInputStream("src/main/assets/server.properties")) {
            setting.load(in);
            return java.net.URI.create(setting.getProperty(key)).getPort();
        } catch (IOException | RuntimeException e) {
            return fallback;
        }
    }

    /** One endpoint: returns the "data" of a successful answer, or throws {@link Refusal}. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A refused request: errcode and errmsg of the answer. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A body that is not JSON (a picture, a page): its content type and bytes. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** Not logged in: the answer of an endpoint that needs a logged-in user. */
    public static final int NOT_LOGGED_IN = 401;

    /**
     * The query and form parameters of a request (a JSON object body gives its members too, as
     * text), and its body.
     */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        private final Store store;

        Request(String path, Store store) {
            this.path = path;
            this.store = store;
        }

        /**
         * The pairs of the "atom" parameter (uid, sid, cc, pf, cn, cv, dt...), decoded the way
         * AppBootstrap.buildAtomParam / buildUidParams encode them: Base64 of "k=v&k=v", URL-encoded,
         * with or without a leading "atom=". Empty when absent or unreadable.
         */
        public Map<String, String> atom() {
            Map<String, String> pairs = new LinkedHashMap<>();
            String value = params.get("atom");
            if (value == null) {
                return pairs;
            }
            value = value.trim();
            if (value.startsWith("atom=")) {
                value = value.substring("atom=".length());
            }
            if (value.indexOf('%') >= 0) {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            }
            try {
                byte[] raw = Base64.getMimeDecoder().decode(value.replace(' ', '+'));
                for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        pairs.put(pair.substring(0, eq), pair.substring(eq + 1).trim());
                    }
                }
            } catch (IllegalArgumentException e) {
                // not Base64: no pairs
            }
            return pairs;
        }

        /** The user whose session the atom names (a guest or a logged-in user), or null. */
        public Store.User user() {
            return store.bySession(atom().get("sid"));
        }

        /** The logged-in (registered) user of the atom's session; refuses with 401 otherwise. */
        public Store.User loggedIn() throws Refusal {
            Store.User user = user();
            if (user == null || !user.registered) {
                throw new Refusal(NOT_LOGGED_IN, "请先登录");
            }
            return user;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String require(String name) throws Refusal {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal(1, "missing " + name);
            }
            return value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Object[]> prefixRoutes = new ArrayList<>();
    private HttpServer http;
    private ChatSocketServer chat;

    public StubServer() {
        Endpoints.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A handler for every path that starts with prefix (and has no exact route). */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.add(new Object[] {prefix, handler});
    }

    private Handler find(String path) {
        Handler handler = routes.get(path);
        if (handler == null) {
            for (Object[] route : prefixRoutes) {
                if (path.startsWith((String) route[0])) {
                    return (Handler) route[1];
                }
            }
        }
        return handler;
    }

    public static StubServer start() throws IOException {
        return start(HTTP_PORT, CHAT_PORT);
    }

    /**
     * On other ports (e.g. when the usual ones are taken). The pictures and pages named in the data
     * still say HTTP_PORT, as the app's server.properties does.
     */
    public static StubServer start(int httpPort, int chatPort) throws IOException {
        StubServer server = new StubServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        server.chat = new ChatSocketServer(server.store, new InetSocketAddress("127.0.0.1", chatPort));
        server.chat.start();
        return server;
    }

    /** The chat socket server (its conversations, unread counts and notices). */
    public ChatSocketServer chat() {
        return chat;
    }

    public void stop() {
        http.stop(0);
        try {
            chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestURI().getPath().replaceAll("/+", "/"), store);
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = readAll(exchange.getRequestBody());
        String text = new String(request.body, StandardCharsets.UTF_8).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (text.startsWith("{")) {
            // The app posts JSON objects (RequestParams) without naming a content type.
            JSONObject json = Json.parse(text);
            if (json != null) {
                for (Iterator<String> keys = json.keys(); keys.hasNext();) {
                    String key = keys.next();
                    request.params.put(key, json.optString(key));
                }
            }
        } else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parse(text, request.params);
        }
        Handler handler = find(request.path);
        JSONObject answer = new JSONObject();
        int status = 200;
        try {
            if (handler == null) {
                status = 404;
                System.out.println("stub server: no endpoint " + request.path);
            } else {
                Object data;
                synchronized (store) {
                    data = handler.handle(request);
                }
                if (data instanceof Raw) {
                    exchange.getResponseHeaders().set("Content-Type", ((Raw) data).type);
                    send(exchange, 200, ((Raw) data).bytes);
                    return;
                }
                if (data instanceof byte[]) {
                    send(exchange, 200, (byte[]) data);
                    return;
                }
                Json.put(answer, "errcode", 0);
                Json.put(answer, "errmsg", "");
                Json.put(answer, "data", data == null ? new JSONObject() : data);
            }
        } catch (Refusal refusal) {
            Json.put(answer, "errcode", refusal.code);
            Json.put(answer, "errmsg", refusal.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Json.put(answer, "errcode", 500);
            Json.put(answer, "errmsg", String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server: http://127.0.0.1:" + HTTP_PORT + "  chat ws://127.0.0.1:" + CHAT_PORT);
        Thread.currentThread().join();
    }
}
