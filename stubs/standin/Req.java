// Stand-in for the app's REST server: one request (params from the query and the form body, path vars, session).
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    final HttpExchange exchange;
    final StandInServer server;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> vars;
    final String body;

    Req(StandInServer server, HttpExchange exchange, Map<String, String> vars, String body) {
        this.server = server;
        this.exchange = exchange;
        this.vars = vars;
        this.body = body;
        parse(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(body);
    }

    private void parse(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The parameter k (query or form body, URL-decoded), or null. */
    public String param(String k) {
        return params.get(k);
    }

    public int intParam(String k, int def) {
        String v = params.get(k);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(5002, "参数错误: " + k);
        }
    }

    public String pathVar(String k) {
        return vars.get(k);
    }

    public String body() {
        return body;
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** The raw (not decoded) query string. */
    public String rawQuery() {
        return exchange.getRequestURI().getRawQuery();
    }

    /** The session cookie's value, or null. */
    public String sessionId() {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies == null) return null;
        for (String c : cookies.split(";")) {
            String[] kv = c.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(StandInServer.SESSION_COOKIE)) return kv[1];
        }
        return null;
    }

    /** The logged-in account (seed object), or ApiError(7002). */
    public JsonObject user() {
        JsonObject user = server.sessionUser(sessionId());
        if (user == null) throw new ApiError(7002, "会话已过期，请重新登录");
        return user;
    }

    /** Starts a session for the account: returns its id and sets the session cookie on the reply. */
    public String startSession(JsonObject account) {
        String id = server.newSession(account);
        exchange.getResponseHeaders().add("Set-Cookie", StandInServer.SESSION_COOKIE + "=" + id + "; Path=/; HttpOnly");
        return id;
    }
}
