/*
 * Stub server: a small replacement of the app's REST server (PAC API and the few fixed URLs the
 * app fetches), for local runs and tests. Not the real server; state lives in memory.
 *
 * Http: request/response types, the API error, and the route table with path templates such as
 * "/API/Members/{ClubId}/{MembNum}/Kids".
 */
package com.tordezo.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {
    private Http() {
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Who may call a route. */
    enum Auth {
        /** No session needed (sign-in, password reset, public club data, fixed files). */
        PUBLIC,
        /** Any valid session key ("Authorization: Bearer <key>"). */
        SESSION,
        /** A valid session whose account is the member in the path, or linked to that member. */
        MEMBER,
        /** A valid session whose account is the guest in the path. */
        GUEST,
        /** The {apiKey} path segment must be one of the server's keys (legacy PAC calls). */
        API_KEY,
        /** A CorporationId header the server knows, or a valid session (employee data). */
        CORP
    }

    /** An error answered with the body the app parses: {"Message": ..., "message": ...}. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static ApiError bad(String msg) {
        return new ApiError(400, msg);
    }

    static ApiError notFound(String msg) {
        return new ApiError(404, msg);
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> vars;
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;
        final String baseUrl;
        Store.Session session;
        /** The member named by the path (MEMBER routes), or null. */
        JsonObject member;
        /** The guest named by the path (GUEST routes), or null. */
        JsonObject guest;

        Req(String method, String path, Map<String, String> vars, Map<String, String> query, Headers headers, byte[] body, String baseUrl) {
            this.method = method;
            this.path = path;
            this.vars = vars;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.baseUrl = baseUrl;
        }

        String var(String name) {
            for (Map.Entry<String, String> e : vars.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }

        int intVar(String name) {
            try {
                return Integer.parseInt(var(name).trim());
            } catch (RuntimeException e) {
                throw bad("ERR_BAD_REQUEST: " + name + " must be a number.");
            }
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? null : v.trim();
        }

        String query(String name) {
            return query.get(name);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            String t = bodyText().trim();
            if (t.isEmpty()) {
                return null;
            }
            try {
                return JsonParser.parseString(t);
            } catch (RuntimeException e) {
                throw bad("ERR_BAD_REQUEST: The request body is not valid JSON.");
            }
        }

        /** The body as a JSON object; an empty body gives an empty object. */
        JsonObject obj() {
            JsonElement e = json();
            if (e == null || e.isJsonNull()) {
                return new JsonObject();
            }
            if (!e.isJsonObject()) {
                throw bad("ERR_BAD_REQUEST: A JSON object was expected.");
            }
            return e.getAsJsonObject();
        }
    }

    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(int status, JsonElement e) {
            return new Resp(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Resp ok(JsonElement e) {
            return json(200, e);
        }

        /** A JSON string literal, for Call<String>. */
        static Resp okText(String s) {
            return json(200, new JsonPrimitive(s));
        }

        /** For Call<Void>/Call<Unit>/Call<Any>: a small JSON object the app may ignore. */
        static Resp done(String message) {
            return json(200, J.o("Success", true, "Message", message, "message", message, "isSuccessful", true));
        }

        static Resp error(int status, String message) {
            return json(status, J.o("Message", message, "message", message, "Success", false, "isSuccessful", false));
        }

        static Resp bytes(String contentType, byte[] b) {
            return new Resp(200, contentType, b);
        }
    }

    interface Handler {
        Resp handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final String template;
        final Pattern pattern;
        final List<String> names;
        final Auth auth;
        final Handler handler;

        Route(String method, String template, Auth auth, Handler handler) {
            this.method = method;
            this.template = template;
            this.auth = auth;
            this.handler = handler;
            this.names = new ArrayList<>();
            StringBuilder re = new StringBuilder("^");
            Matcher m = Pattern.compile("\\{([^}]+)}").matcher(template);
            int last = 0;
            while (m.find()) {
                re.append(Pattern.quote(template.substring(last, m.start())));
                re.append("([^/]*)");
                names.add(m.group(1));
                last = m.end();
            }
            re.append(Pattern.quote(template.substring(last))).append("/?$");
            this.pattern = Pattern.compile(re.toString(), Pattern.CASE_INSENSITIVE);
        }
    }

    static final class Match {
        final Route route;
        final Map<String, String> vars;

        Match(Route route, Map<String, String> vars) {
            this.route = route;
            this.vars = vars;
        }
    }

    /** Routes are tried in the order they were added; the first match wins. */
    static final class Router {
        private final List<Route> routes = new ArrayList<>();

        void add(String method, String template, Auth auth, Handler handler) {
            routes.add(new Route(method.toUpperCase(Locale.US), template, auth, handler));
        }

        Match find(String method, String path) {
            for (Route r : routes) {
                if (!r.method.equals(method)) {
                    continue;
                }
                Matcher m = r.pattern.matcher(path);
                if (m.matches()) {
                    Map<String, String> vars = new LinkedHashMap<>();
                    for (int i = 0; i < r.names.size(); i++) {
                        vars.put(r.names.get(i), m.group(i + 1));
                    }
                    return new Match(r, vars);
                }
            }
            return null;
        }

        boolean pathExists(String path) {
            for (Route r : routes) {
                if (r.pattern.matcher(path).matches()) {
                    return true;
                }
            }
            return false;
        }

        int size() {
            return routes.size();
        }

        List<String> describe() {
            List<String> out = new ArrayList<>();
            for (Route r : routes) {
                out.add(r.method + " " + r.template + " [" + r.auth + "]");
            }
            return out;
        }
    }
}
