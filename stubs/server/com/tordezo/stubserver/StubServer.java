/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory, seeded
 * from data.json.
 *
 * StubServer: lifecycle and request dispatch. Binds 127.0.0.1 only. Point the app at it with the
 * JVM system property tordezo.server.url=<baseUrl()> (read by com.tordezo.pac.ServerUrlSetting).
 *
 *   StubServer s = StubServer.start();   // free port
 *   s.baseUrl();                         // "http://127.0.0.1:PORT/"
 *   s.stop();
 *   java com.tordezo.stubserver.StubServer [port]   // prints the URL, logs requests
 */
package com.tordezo.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Http.Router router = new Http.Router();
    private final String baseUrl;
    private volatile boolean log;
    private final java.util.concurrent.atomic.AtomicInteger requests = new java.util.concurrent.atomic.AtomicInteger();

    private StubServer(int port) throws IOException {
        this.store = Store.fromClassPath();
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        Api.register(router, store);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts a server on the given port of 127.0.0.1 (0 picks a free one). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind 127.0.0.1:" + port, e);
        }
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Prints one line per request to stdout. */
    /** How many requests have come in so far. */
    public int requestCount() {
        return requests.get();
    }

    public StubServer logRequests(boolean on) {
        this.log = on;
        return this;
    }

    /**
     * Mails the server "sent" (ForgotPassword puts the temporary password here, as a real server
     * would e-mail it), newest last.
     */
    public List<String> mailTo(String email) {
        synchronized (store) {
            return new ArrayList<>(store.outbox.getOrDefault(email.toLowerCase(Locale.US), List.of()));
        }
    }

    /** The temporary password issued by the last ForgotPassword for this e-mail, or null. */
    public String temporaryPassword(String email) {
        synchronized (store) {
            JsonObject a = store.accountByEmail(email);
            return a == null ? null : J.s(a, "tempPassword");
        }
    }

    /** Posts the alert that the app fetches at start (mobilealert.json), as the gyms' operators
     *  would when a gym closes; a blank title takes it down. */
    public void postAlert(String title, String message, String url) {
        synchronized (store) {
            store.seed.add("alerts", J.o("showAlert", !title.isBlank(), "title", title, "message", message, "url", url));
        }
    }

    /** The geofence events uploaded so far (GeofenceUploadWorker's posts), as JSON. */
    public List<String> geofenceUploads() {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            store.geofenceEvents.forEach(e -> out.add(e.toString()));
            return out;
        }
    }

    /**
     * The club's reward vending machine (a device, not the app) scanning a member's barcode and
     * handing out a reward: the reward is redeemed from then on. False when nothing matches.
     */
    public boolean redeemAtMachine(String barcode, String rewardId) {
        synchronized (store) {
            for (JsonObject m : store.members.values()) {
                if (barcode.equals(J.s(m, "barcode"))) {
                    if (!m.has("redemptions")) {
                        m.add("redemptions", new com.google.gson.JsonArray());
                    }
                    J.a(m, "redemptions").add(J.o("rewardId", rewardId, "date", J.iso(store.now()),
                            "clubName", store.clubName(J.s(m, "clubAt")), "id", "RD" + store.nextId("redemption", 1)));
                    return true;
                }
            }
            return false;
        }
    }

    /** Method and path template of every route, for a quick look at what is served. */
    public List<String> routes() {
        return router.describe();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port).logRequests(true);
        System.out.println("Stub server (replacement of the app's REST server) listening on " + s.baseUrl());
        System.out.println("Run the app with -Dtordezo.server.url=" + s.baseUrl());
        System.out.println(s.router.size() + " routes. Ctrl+C stops it.");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        Http.Resp resp;
        String method = ex.getRequestMethod().toUpperCase(Locale.US);
        String path = decodePath(ex.getRequestURI().getRawPath());
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            resp = dispatch(method, path, query(ex.getRequestURI().getRawQuery()), ex, body);
        } catch (Http.ApiError e) {
            resp = Http.Resp.error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Http.Resp.error(500, "ERR_SERVER: " + e);
        }
        if (log) {
            System.out.println(method + " " + ex.getRequestURI() + " -> " + resp.status);
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        if (method.equals("HEAD")) {
            ex.sendResponseHeaders(resp.status, -1);
        } else {
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.body);
            }
        }
        ex.close();
    }

    private Http.Resp dispatch(String method, String path, Map<String, String> query, HttpExchange ex, byte[] body) {
        Http.Match m = router.find(method, path);
        if (m == null) {
            if (router.pathExists(path)) {
                throw new Http.ApiError(405, "ERR_METHOD: " + method + " is not allowed on " + path);
            }
            throw new Http.ApiError(404, "ERR_NOT_FOUND: No resource at " + path);
        }
        Http.Req r = new Http.Req(method, path, m.vars, query, ex.getRequestHeaders(), body, baseUrl);
        synchronized (store) {
            authorize(m.route.auth, r);
            try {
                return m.route.handler.handle(r);
            } catch (Http.ApiError e) {
                throw e;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void authorize(Http.Auth auth, Http.Req r) {
        r.session = store.session(r.header("Authorization"));
        switch (auth) {
            case PUBLIC:
                return;
            case API_KEY: {
                String key = r.var("apiKey");
                for (com.google.gson.JsonElement k : J.a(store.seed, "apiKeys")) {
                    if (k.getAsString().equals(key)) {
                        return;
                    }
                }
                throw new Http.ApiError(401, "ERR_INVALID_API_KEY: The API key is not valid.");
            }
            case CORP: {
                String corp = r.header("CorporationId");
                for (com.google.gson.JsonElement k : J.a(store.seed, "corporationIds")) {
                    if (k.getAsString().equals(corp)) {
                        return;
                    }
                }
                if (r.session != null) {
                    return;
                }
                throw new Http.ApiError(401, "ERR_INVALID_CORPORATION: Unknown CorporationId.");
            }
            default:
                break;
        }
        if (r.session == null) {
            throw new Http.ApiError(401, "ERR_LOGGED_OUT: Your session has ended. Please sign in again.");
        }
        if (auth == Http.Auth.MEMBER) {
            String membNum = firstVar(r, "MembNum", "MemberNumber", "MemNum", "memberno", "memberNum");
            JsonObject member = store.member(membNum);
            if (member == null) {
                throw new Http.ApiError(404, "ERR_ACCOUNT_NOT_FOUND: No member " + membNum + ".");
            }
            if (!store.mayAccess(r.session, member)) {
                throw new Http.ApiError(403, "ERR_FORBIDDEN: This session may not access member " + membNum + ".");
            }
            r.member = member;
        } else if (auth == Http.Auth.GUEST) {
            JsonObject guest = store.guest(r.var("GuestId"));
            if (guest == null) {
                throw new Http.ApiError(404, "ERR_ACCOUNT_NOT_FOUND: No guest " + r.var("GuestId") + ".");
            }
            if (!r.session.guest || !r.session.accountId.equals(String.valueOf(J.i(guest, "guestId", -1)))) {
                throw new Http.ApiError(403, "ERR_FORBIDDEN: This session may not access guest " + r.var("GuestId") + ".");
            }
            r.guest = guest;
        }
    }

    private static String firstVar(Http.Req r, String... names) {
        for (String n : names) {
            String v = r.var(n);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static String decodePath(String raw) {
        if (raw == null || raw.isEmpty()) {
            return "/";
        }
        List<String> segments = new ArrayList<>();
        for (String seg : raw.split("/", -1)) {
            segments.add(URLDecoder.decode(seg.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return String.join("/", segments);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }
}
