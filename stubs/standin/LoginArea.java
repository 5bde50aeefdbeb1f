// Stand-in for the app's server: login (signed, encrypted as com.zx.tty does it), keep-alive, server time.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zx.cy.util.Sha1Util;
import com.zx.tty.ZxEncryptUtil;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class LoginArea extends Area {
    /** The signing key literal the app's BaseLoginActivity uses. */
    static final String LOGIN_SIGN_KEY = "LOGIN_SIGN_KEY_PLACEHOLDER";
    /** How far a request's timestamp may be from the server clock (ms). */
    static final long MAX_SKEW = 5 * 60 * 1000L;

    @Override
    protected void register(StandInServer server) {
        server.route("GET", "jf/app/appLogin/getSyncTime", req -> {
            JsonObject t = new JsonObject();
            t.addProperty("time", System.currentTimeMillis());
            return t;
        });
        server.route("GET", "jf/app/appLogin/keepalived", req -> {
            req.user();  // 7002 when the session is gone; otherwise it is kept fresh
            return null;
        });
        server.route("GET", "jf/app/appLogin", req -> login(server, req));
    }

    private Object login(StandInServer server, Req req) {
        long time = Long.parseLong(req.param("timestamp"));
        if (Math.abs(System.currentTimeMillis() - time) > MAX_SKEW) throw new ApiError(7001, "请求已过期，请校准时间");
        // sign and data come Uri-encoded by the app before the query's own encoding
        String sign = URLDecoder.decode(req.param("sign"), StandardCharsets.UTF_8);
        String url = "https://" + req.exchange.getRequestHeaders().getFirst("Host") + "/jf/app/appLogin";
        if (!ZxEncryptUtil.checkUrlSign(sign, url + time, LOGIN_SIGN_KEY)) throw new ApiError(6004, "签名错误");
        String[] data = ZxEncryptUtil.decrypt(URLDecoder.decode(req.param("data"), StandardCharsets.UTF_8), sign).split("@");
        if (data.length != 4 || !data[3].equals(String.valueOf(time))) throw new ApiError(6004, "数据校验失败");
        String name = req.param("username");
        JsonObject account;
        synchronized (server.lock()) {
            account = find(server.seed("login"), name);
        }
        if (account == null || !data[0].equals(StockArea.pwdSha1(account, name)))  // a changed password: StockArea
            throw new ApiError(7001, "用户名或密码错误");

        JsonObject seed = server.seed("login");
        JsonObject user = new JsonObject();
        for (String k : new String[]{"userId", "realName", "thirdPayFlag", "consumeMode", "callNumber"}) user.add(k, account.get(k));
        JsonObject mq = seed.getAsJsonObject("mqtt").deepCopy();
        mq.addProperty("haUri", server.mqttUri());
        JsonElement version = seed.getAsJsonObject("versions").get(req.param("appPackageName"));
        JsonObject info = new JsonObject();
        info.add("store", seed.get("store"));
        info.add("userInfo", user);
        info.add("mqInfo", mq);
        info.add("appVersionInfo", version != null ? version : new JsonObject());
        info.addProperty("sessionId", req.startSession(account));
        info.addProperty("tokenId", UUID.randomUUID().toString());
        return ZxEncryptUtil.encrypt(info.toString(), sign);
    }

    /** "main" or "main:sub" in the seeded accounts, or null. */
    static JsonObject find(JsonObject seed, String name) {
        String[] parts = name == null ? new String[0] : name.split(":", 2);
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject main = e.getAsJsonObject();
            if (parts.length == 0 || !main.get("userName").getAsString().equals(parts[0])) continue;
            if (parts.length == 1) return main;
            for (JsonElement s : main.getAsJsonArray("subAccounts")) {
                if (s.getAsJsonObject().get("userName").getAsString().equals(parts[1])) return s.getAsJsonObject();
            }
        }
        return null;
    }
}
