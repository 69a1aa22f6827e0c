// Stand-in for the app's HTTP services (api.service.example and its sibling hosts): plain HTTP on 127.0.0.1,
// one listener per port the app's URLs name, answers computed from the request and an in-memory Store. start() also
// starts the socket stand-ins (ImStub, TradeStub) on the ports the data file hands out.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ServiceStub {

    /** Ports named by the app's URLs: 3101 main API, 3201 IM addresses, 3202 trade symbols, 3302 share files, 3401 web pages. */
    public static final int[] PORTS = {3101, 3201, 3202, 3302, 3401};

    private static ServiceStub instance;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The one data file, relative to the working directory (the project root). */
    public static final String DATA_FILE = "stubs/server/data.json";

    private volatile Store store;
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService executor;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** The IM socket stand-in, on the port of the first `imServers` entry of the data file. */
    private ImStub im;
    /** The trade socket stand-in, on the port of the first `tradeServers` entry. */
    private TradeStub trade;
    /** The NTP stand-in (UDP 123), for the NTP hosts that service.host points here. */
    private NtpStub ntp;

    public ImStub im() {
        return im;
    }

    public NtpStub ntp() {
        return ntp;
    }

    public TradeStub trade() {
        return trade;
    }

    /** A parsed request: path, fields (query + form, or the decoded `encry` field) and the session it carries. */
    public static class Req {
        public String method;
        public String path;
        public int port;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String sid;
        public Store.Session session;

        public String get(String name) {
            return fields.get(name);
        }

        public int getInt(String name, int dflt) {
            String v = fields.get(name);
            if (v == null || v.trim().isEmpty()) return dflt;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    /** What a handler answers: status, content type, body. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(JsonElement json) {
            return new Reply(200, "application/json;charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String html) {
            return new Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Handler {
        Reply handle(Req req);
    }

    private static class Route {
        final boolean needsUser;
        final Handler handler;

        Route(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    private ServiceStub(Store store) {
        this.store = store;
        Routes.register(this, store);
    }

    /** Starts the servers once per JVM (idempotent) and returns the running instance. */
    public static synchronized ServiceStub start() {
        if (instance == null) {
            ServiceStub stub = new ServiceStub(Store.load(DATA_FILE));
            stub.listen();
            stub.listenSockets();
            instance = stub;
        }
        return instance;
    }

    /** Stops the servers; a later start() begins again from the data file. */
    public static synchronized void stopAll() {
        if (instance != null) {
            instance.stop();
        }
    }

    public synchronized void stop() {
        if (ntp != null) {
            ntp.stop();
            ntp = null;
        }
        if (im != null) {
            im.stop();
            im = null;
        }
        if (trade != null) {
            trade.stop();
            trade = null;
        }
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        if (executor != null) {
            executor.shutdownNow();
        }
        synchronized (ServiceStub.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public Store store() {
        return store;
    }

    /** Drops everything the store learnt (sessions, new users, orders, codes) and reloads the data file. */
    public synchronized void reset() {
        Store fresh = Store.load(DATA_FILE);
        Routes.register(this, fresh);
        store = fresh;
        if (ntp != null) {
            ntp.setOffset(0);
        }
        if (trade != null) {
            trade.reset();
        }
    }

    /** The code last issued by /app/getSmsVerify.action to this mobile (tests only), or null. */
    /** For tests: the server forgets every session, as after a restart; users and their auto-login keys stay. */
    public void dropSessions() {
        store.dropSessions();
    }

    public String lastSms(String mobile) {
        return store.lastSms(mobile);
    }

    void route(String path, boolean needsUser, Handler handler) {
        routes.put(path, new Route(needsUser, handler));
    }

    private void listen() {
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "service-stub");
            t.setDaemon(true);
            return t;
        });
        // HttpServer's dispatcher thread takes its daemon flag from the thread that starts it:
        // start the servers from a daemon thread so that they never keep the JVM alive.
        final IOException[] failure = new IOException[1];
        Thread starter = new Thread(() -> {
            try {
                for (int port : PORTS) {
                    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                    final int p = port;
                    server.createContext("/", ex -> serve(ex, p));
                    server.setExecutor(executor);
                    server.start();
                    servers.add(server);
                }
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "service-stub-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            stop();
            throw new IllegalStateException("service stub: cannot listen: " + failure[0], failure[0]);
        }
        System.out.println("[service-stub] listening on 127.0.0.1 ports 3101 3201 3202 3302 3401");
    }

    /** Starts the socket stand-ins on the ports the data file hands out (`imServers`, `tradeServers`). */
    private void listenSockets() {
        try {
            im = new ImStub(this, firstPort(store.imServers));
            im.start();
            trade = new TradeStub(this, firstPort(store.tradeServers));
            trade.start();
        } catch (IOException e) {
            stop();
            throw new IllegalStateException("service stub: cannot listen: " + e, e);
        }
        try {
            ntp = new NtpStub();
            ntp.start();
        } catch (IOException e) {
            // UDP 123 needs a free privileged port (the tests run as root in their own network namespace)
            System.out.println("[service-stub] no NTP stand-in: " + e);
        }
        if (Boolean.getBoolean("service.log")) {
            System.out.println("[service-stub] IM socket on 127.0.0.1 port " + firstPort(store.imServers)
                    + ", trade socket on port " + firstPort(store.tradeServers));
        }
    }

    /** The port of the first "host:port" entry of a comma-separated address list (80 when none is given, as the app reads it). */
    static int firstPort(String addresses) {
        String[] hostPort = addresses.split(",")[0].trim().split(":");
        return hostPort.length > 1 ? Integer.parseInt(hostPort[1].trim()) : 80;
    }

    private void serve(HttpExchange ex, int port) {
        Reply reply;
        try {
            Req req = parse(ex, port);
            reply = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "server error: " + e);
        }
        try {
            if (Boolean.getBoolean("service.log")) {
                String b = new String(reply.body, "UTF-8");
                System.out.println("[service-stub] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status + " " + (b.length() > 160 ? b.substring(0, 160) + "..." : b));
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                OutputStream out = ex.getResponseBody();
                out.write(reply.body);
                out.close();
            }
        } catch (IOException e) {
            // client went away
        } finally {
            ex.close();
        }
    }

    private Reply dispatch(Req req) {
        Route route = routes.get(req.port + " " + req.path);
        if (route == null) {
            route = routes.get(req.path);
        }
        if (route == null) {
            return Reply.text(404, "not found: " + req.path);
        }
        Store store = this.store;
        synchronized (store) {
            req.session = req.sid == null ? null : store.session(req.sid);
            if (route.needsUser && req.session != null && req.session.kicked) {
                // the user has logged in on another device since: the app treats httpCode 403 as kicked out
                return fail("403", "您的账号已在其他设备登录", 403);
            }
            if (route.needsUser && (req.session == null || req.session.userId == null)) {
                // no session, or a session nobody logged in on: the app fetches a session and logs in again
                return Reply.text(401, "unauthorized");
            }
            return route.handler.handle(req);
        }
    }

    private static Req parse(HttpExchange ex, int port) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.port = port;
        String path = ex.getRequestURI().getRawPath();
        req.path = path.replaceAll("/{2,}", "/");
        parseForm(ex.getRequestURI().getRawQuery(), req.fields);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String ctype = ex.getRequestHeaders().getFirst("Content-Type");
        if (!body.isEmpty() && (ctype == null || ctype.contains("x-www-form-urlencoded"))) {
            parseForm(body, req.fields);
        }
        String encry = req.fields.remove("encry");
        if (encry != null) {
            JsonElement json = new JsonParser().parse(decodeXor(encry));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    if (e.getValue() != null && !(e.getValue() instanceof JsonNull)) {
                        req.fields.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            }
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && "sid".equals(kv[0]) && !kv[1].isEmpty()) {
                    req.sid = kv[1];
                }
            }
        }
        if (req.sid == null) {
            String sid = ex.getRequestHeaders().getFirst("sid");
            if (sid != null && !sid.isEmpty()) req.sid = sid;
        }
        if (req.sid == null && req.fields.get("token") != null) {
            req.sid = req.fields.get("token");
        }
        return req;
    }

    private static void parseForm(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            String key = URLDecoder.decode(kv[0], "UTF-8");
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The protocol's body encoding (the app's com.selmedex.util.XorCodec.encode): the inverse, as XorCodec.decode
     * does it, with java.util.Base64 (MIME decoder, since Android's Base64.DEFAULT wraps lines).
     */
    static String decodeXor(String str) {
        byte[] s = Base64.getMimeDecoder().decode(str);
        byte[] k = new byte[4];
        for (int i = 3, j = 1; i >= 0; i--, j++)
            k[i] = (byte) (s[s.length - j] ^ s[s.length - j - 1]);
        byte[] r = new byte[s.length - 4];
        int start = Math.abs(k[3]) % r.length;
        s[0] = (byte) (s[0] ^ s[r.length - 1]);
        int p = start + 1;
        for (int i = 1, l = 1; i < r.length; i++, l++, p++) {
            if (p >= r.length)
                p = 0;
            r[p] = (byte) (s[i] ^ s[i - 1]);
            r[p] = (byte) (r[p] ^ k[l % 3]);
        }
        r[start] = (byte) (s[0] ^ k[0]);
        return new String(r, StandardCharsets.UTF_8);
    }

    /** The app's XorCodec.encode (random 4-byte key appended), for values the app keeps encoded; java.util.Base64. */
    static String encodeXor(String str) {
        if (str == null || str.isEmpty()) return str;
        byte[] s = str.getBytes(StandardCharsets.UTF_8);
        if (s.length < 2) return str;
        byte[] k = new byte[4];
        new java.util.Random().nextBytes(k);
        byte[] r = new byte[s.length + 4];
        int p = Math.abs(k[3]) % s.length;
        for (int i = 0; i < s.length; i++, p++) {
            if (p >= s.length) p = 0;
            r[i] = (byte) (s[p] ^ k[i % 3]);
            if (i > 0) r[i] = (byte) (r[i] ^ r[i - 1]);
        }
        r[0] = (byte) (r[0] ^ r[s.length - 1]);
        for (int i = 0; i < 4; i++) r[s.length + i] = (byte) (k[i] ^ r[s.length + i - 1]);
        return Base64.getEncoder().encodeToString(r);
    }

    // ---- JsonResult envelope ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Reply ok(Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("httpCode", 200);
        o.addProperty("msg", "操作成功");
        o.add("error", JsonNull.INSTANCE);
        o.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        o.addProperty("time", now());
        return Reply.json(o);
    }

    static Reply fail(String msg) {
        return fail(null, msg);
    }

    static Reply fail(String error, String msg) {
        return fail(error, msg, 200);
    }

    static Reply fail(String error, String msg, int httpCode) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("httpCode", httpCode);
        o.addProperty("msg", msg);
        o.addProperty("error", error);
        o.add("result", JsonNull.INSTANCE);
        o.addProperty("time", now());
        return Reply.json(o);
    }
}
