/*
 * Serves HTTP on the loopback address from one shared instance made by start, which also publishes
 * the chosen port through the system property. Each exchange runs on a daemon pool thread and
 * raises the answering counter around serve, but serve is synchronized, so only one request is
 * worked on at a time. Query pairs and headers are decoded into maps, keeping lowercased header
 * names and only the first value of each. Trailing slashes are cut from the path, and the body is
 * parsed as JSON, or left null when it is empty or unparsable. find tries the exact "METHOD path"
 * key first and then the first wildcard route in registration order. When no route matches or its
 * handler returns null, generic answers from the shared store that handlers also reach through
 * store, stored and nextId. An empty answer is sent with length -1, that is with no body.
 */
package localbackend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Local replacement of the app's REST backends, not the real servers. It listens on the loopback address only.
 * The app's backend addresses (http://svcN.example/...) are pointed at it by the setting
 * {@link #SETTING} (applied to the configuration by GeneratedJsonFactory), so a request for
 * https://svc2.example/v0.93/tokens arrives here as /svc2.example/v0.93/tokens.
 * <p>
 * Every path is a collection that keeps what it is sent: POST adds the JSON body (with a new "id"), PUT
 * and PATCH store or merge it under the path, GET answers the stored object or the collection's items, DELETE
 * removes. Parts register the endpoints whose answers are worked out from the request with {@link #route}.
 */
public final class LocalBackend {

    /** The system property that holds the local backend's base address, e.g. http://127.0.0.1:8642/ */
    public static final String SETTING = "app.backend";

    public interface Handler {
        /** Answers the request; returns null to fall through to the generic store. */
        Response handle(Request request) throws IOException;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final JsonNode body;
        public final byte[] raw;

        Request(String method, String path, Map<String, String> query, Map<String, String> headers, byte[] raw) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.raw = raw;
            this.body = parse(raw);
        }

        /** The id in the request's Authorization header (the UC access token that signs it), or null. */
        public String authId() {
            String auth = headers.get("authorization");
            if (auth == null) {
                return null;
            }
            Matcher m = AUTH_ID.matcher(auth);
            return m.find() ? m.group(1) : null;
        }
    }

    /** An answer: a binary body (BinaryNode) goes out as its bytes, any other as JSON. */
    public static final class Response {
        public final int status;
        public final JsonNode body;

        public Response(int status, JsonNode body) {
            this.status = status;
            this.body = body;
        }
    }

    public static final ObjectMapper JSON = new ObjectMapper();

    private static final Pattern AUTH_ID = Pattern.compile("id=\"([^\"]+)\"");

    private static LocalBackend sInstance;

    private final HttpServer mServer;
    private final Map<String, Handler> mRoutes = new LinkedHashMap<>();
    private final Map<String, JsonNode> mStore = new ConcurrentHashMap<>();
    private final AtomicLong mIds = new AtomicLong(1);
    private final AtomicInteger mAnswering = new AtomicInteger();

    private LocalBackend(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", exchange -> {
            mAnswering.incrementAndGet();
            try {
                serve(exchange);
            } finally {
                mAnswering.decrementAndGet();
            }
        });
        // each exchange on a pool thread: the server reads a request's line on the thread that runs it, so a
        // connection that sends no request line (an https client's hello) stalls that thread only
        mServer.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "local-backend");
            thread.setDaemon(true);
            return thread;
        }));
        mServer.start();
    }

    /** Starts the backend once (port 0: any free port) and sets the setting that points the app at it. */
    public static synchronized LocalBackend start(int port) throws IOException {
        if (sInstance == null) {
            sInstance = new LocalBackend(port);
            System.setProperty(SETTING, "http://127.0.0.1:" + sInstance.mServer.getAddress().getPort() + "/");
        }
        return sInstance;
    }

    public static synchronized LocalBackend get() {
        return sInstance;
    }

    /** Whether a request has come and is not answered yet. */
    public boolean answering() {
        return mAnswering.get() > 0;
    }

    /** Registers a handler for a method and a path; a path ending in '*' matches every path that starts with it. */
    public synchronized void route(String method, String path, Handler handler) {
        mRoutes.put(method + " " + path, handler);
    }

    public JsonNode stored(String path) {
        return mStore.get(path);
    }

    public void store(String path, JsonNode value) {
        mStore.put(path, value);
    }

    public long nextId() {
        return mIds.getAndIncrement();
    }

    private synchronized Handler find(String method, String path) {
        Handler exact = mRoutes.get(method + " " + path);
        if (exact != null) {
            return exact;
        }
        for (Map.Entry<String, Handler> e : mRoutes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && (method + " " + path).startsWith(key.substring(0, key.length() - 1))) {
                return e.getValue();
            }
        }
        return null;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            Map<String, String> query = new LinkedHashMap<>();
            if (uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
                headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            String path = uri.getPath().replaceAll("/+$", "");
            Request request = new Request(exchange.getRequestMethod(), path, query, headers, read(exchange.getRequestBody()));
            Handler handler = find(request.method, path);
            Response response = handler == null ? null : handler.handle(request);
            if (response == null) {
                response = generic(request);
            }
            byte[] out = response.body == null ? new byte[0]
                    : response.body.isBinary() ? response.body.binaryValue() : JSON.writeValueAsBytes(response.body);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(response.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** The generic store: what is sent is kept under its path and read back from there. */
    private Response generic(Request request) {
        String path = request.path;
        switch (request.method) {
            case "POST": {
                ObjectNode item = request.body instanceof ObjectNode ? ((ObjectNode) request.body).deepCopy() : JSON.createObjectNode();
                if (!item.has("id")) {
                    item.put("id", nextId());
                }
                JsonNode list = mStore.get(path);
                ArrayNode items = list instanceof ArrayNode ? (ArrayNode) list : JSON.createArrayNode();
                items.add(item);
                mStore.put(path, items);
                mStore.put(path + "/" + item.get("id").asText(), item);
                return new Response(201, item);
            }
            case "PUT":
                mStore.put(path, request.body == null ? JSON.createObjectNode() : request.body);
                return new Response(200, mStore.get(path));
            case "PATCH": {
                JsonNode old = mStore.get(path);
                if (!(old instanceof ObjectNode)) {
                    return error(404, "NOT_FOUND", path);
                }
                if (request.body instanceof ObjectNode) {
                    ((ObjectNode) old).setAll((ObjectNode) request.body);
                }
                return new Response(200, old);
            }
            case "DELETE":
                return mStore.remove(path) == null ? error(404, "NOT_FOUND", path) : new Response(200, JSON.createObjectNode());
            default: {
                JsonNode value = mStore.get(path);
                if (value == null) {
                    return error(404, "NOT_FOUND", path);
                }
                if (value instanceof ArrayNode) {
                    ObjectNode page = JSON.createObjectNode();
                    page.set("items", value);
                    page.put("count", value.size());
                    return new Response(200, page);
                }
                return new Response(200, value);
            }
        }
    }

    public static Response error(int status, String code, String message) {
        ObjectNode body = JSON.createObjectNode();
        body.put("code", code);
        body.put("message", message);
        return new Response(status, body);
    }

    private static JsonNode parse(byte[] raw) {
        if (raw == null || raw.length == 0) {
            return null;
        }
        try {
            return JSON.readTree(raw);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }
}
