// Stand-in for the app's server: the queue (groups, tickets, calling, waiting) and the messages it publishes
// (queue tickets, service calls from the tables, dealing with a service call).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class QueueArea extends Area {
    static final int WAITING = 1, CALLING = 2, FINISHED = 3, SKIPPED = 6;
    /** MsgType indexes. */
    static final String SERVICE = "4", TEAM = "5";

    private StandInServer server;

    @Override
    protected void register(StandInServer server) {
        this.server = server;
        server.route("GET", "jf/app/queues/teamGroup/{id}", req -> {
            req.user();
            synchronized (server.lock()) {
                JsonArray teams = new JsonArray();
                for (JsonElement g : state().getAsJsonArray("groups")) {
                    if (str(g.getAsJsonObject(), "user_ids").equals(req.pathVar("id"))) teams.add(team(g.getAsJsonObject(), CALLING));
                }
                return teams;
            }
        });
        server.route("GET", "jf/app/queues/joinTeam", req -> join(req));
        // call: the numbers in the calling area are called again; an empty area calls the first waiting number
        server.route("GET", "jf/app/queues/callNum/{id}", req -> {
            req.user();
            synchronized (server.lock()) {
                JsonObject g = group(req.pathVar("id"));
                if (list(g, CALLING).size() == 0) promote(g);
                JsonArray calling = list(g, CALLING);
                for (JsonElement e : calling) {
                    JsonObject entry = e.getAsJsonObject();
                    entry.addProperty("callcount0", entry.get("callcount0").getAsInt() + 1);
                    entry.addProperty("calltime0", now());
                }
                JsonObject reply = new JsonObject();
                reply.add("curcalllist", list(g, CALLING));
                return reply;
            }
        });
        // next: the first waiting number joins the calling area
        server.route("GET", "jf/app/queues/nextNum/{id}", req -> {
            req.user();
            synchronized (server.lock()) {
                JsonObject g = group(req.pathVar("id"));
                promote(g);
                return team(g, CALLING);
            }
        });
        server.route("GET", "jf/app/queues/waitDetail/{id}", req -> {
            req.user();
            synchronized (server.lock()) {
                return team(group(req.pathVar("id")), WAITING);
            }
        });
        // finish (3) or skip (6) tickets: they leave the calling and waiting lists
        server.route("GET", "jf/app/queues/changeQStatus/{id}", req -> {
            req.user();
            int status = json(req.param("data")).get("status").getAsInt();
            if (status != FINISHED && status != SKIPPED) throw new ApiError(5002, "状态参数错误");
            synchronized (server.lock()) {
                for (String id : req.pathVar("id").split(",")) {
                    JsonObject entry = entry(id);
                    int now = entry.get("status").getAsInt();
                    if (now != WAITING && now != CALLING) throw new ApiError(5004, "号码状态已变化，请刷新");
                    entry.addProperty("status", status);
                }
            }
            return null;
        });

        // a service call is dealt with: the dealer's name is kept and returned (MsgDeal)
        server.route("GET", "jf/app/sMgs/deal/{id}", req -> {
            JsonObject user = req.user();
            synchronized (server.lock()) {
                JsonObject call = null;
                for (JsonElement e : state().getAsJsonArray("services")) {
                    if (str(e.getAsJsonObject(), "sid").equals(req.pathVar("id"))) call = e.getAsJsonObject();
                }
                if (call == null) throw new ApiError(5003, "消息不存在");
                if (call.get("handler").isJsonNull()) call.addProperty("handler", str(user, "realName"));
                JsonObject deal = new JsonObject();
                deal.add("dname", call.get("handler"));
                return deal;
            }
        });
        // the tables' side (customers): a table calls for service; published as a service message
        server.route("POST", "standin/queue/serviceCall", req -> {
            synchronized (server.lock()) {
                String tid = req.param("tid");
                JsonObject table = null;
                for (JsonElement e : server.seed("tables").getAsJsonArray("tables")) {
                    if (str(e.getAsJsonObject(), "ids").equals(tid)) table = e.getAsJsonObject();
                }
                if (table == null) throw new ApiError(5003, "桌台不存在");
                int n = state().get("nextService").getAsInt();
                state().addProperty("nextService", n + 1);
                JsonObject call = new JsonObject();
                call.addProperty("sid", "s" + n);
                call.addProperty("tid", tid);
                call.addProperty("title", str(table, "name"));
                call.addProperty("content", req.param("content") != null ? req.param("content") : "呼叫服务");
                call.addProperty("time", System.currentTimeMillis());
                call.add("handler", null);
                state().getAsJsonArray("services").add(call);
                JsonObject msg = call.deepCopy();
                msg.remove("handler");
                publish(server, SERVICE, msg);
                return call.get("sid").getAsString();
            }
        });
    }

    private Object join(Req req) {
        req.user();
        JsonObject data = json(req.param("data"));
        int eaters = data.has("number_of_eater") ? data.get("number_of_eater").getAsInt() : 0;
        if (eaters < 1 || eaters > 49) throw new ApiError(5002, "就餐人数应为1到49人");
        String phone = data.has("take_name") && !data.get("take_name").isJsonNull() ? data.get("take_name").getAsString() : "";
        if (!phone.isEmpty() && !phone.matches("1\\d{10}")) throw new ApiError(5002, "无效的手机号码");
        synchronized (server.lock()) {
            JsonObject g = group(str(data, "tabletype_ids"));
            int ahead = list(g, WAITING).size();
            int next = g.get("next").getAsInt();
            g.addProperty("next", next + 1);
            int n = state().get("nextEntry").getAsInt();
            state().addProperty("nextEntry", n + 1);
            JsonObject entry = new JsonObject();
            entry.addProperty("ids", "q" + n);
            entry.add("tabletype_ids", g.get("table_type_ids"));
            entry.add("table_type", g.get("table_type"));
            entry.add("user_ids", g.get("user_ids"));
            entry.addProperty("wait_number", str(g, "prefix") + String.format("%03d", next));
            entry.addProperty("number_of_eater", eaters);
            entry.addProperty("take_name", phone);
            entry.addProperty("take_time", now());
            entry.addProperty("take_type", String.valueOf(req.intParam("type", 1)));
            entry.addProperty("status", WAITING);
            entry.addProperty("callcount0", 0);
            entry.add("calltime0", null);
            state().getAsJsonArray("entries").add(entry);

            JsonObject print = new JsonObject();
            print.addProperty("eaterNum", eaters);
            print.addProperty("qrInfo", "https://" + StandInServer.HOST + "/queue/" + str(entry, "ids"));
            print.add("tableType", g.get("table_type"));
            print.add("takeTime", entry.get("take_time"));
            print.add("takeType", entry.get("take_type"));
            print.addProperty("takerName", phone);
            print.add("ticketNum", entry.get("wait_number"));
            print.addProperty("waitNum", ahead);
            JsonObject reply = new JsonObject();
            reply.add("printData", print);

            JsonObject msg = new JsonObject();
            msg.add("tid", g.get("table_type_ids"));
            msg.add("title", g.get("table_type"));
            msg.addProperty("content", str(entry, "wait_number") + "号 " + eaters + "人 取号，前面" + ahead + "桌");
            msg.addProperty("time", System.currentTimeMillis());
            publish(server, TEAM, msg);
            return reply;
        }
    }

    /** Publishes a message (MessageInfo JSON names) of this MsgType index to every device of the store. */
    static void publish(StandInServer server, String type, JsonObject msg) {
        msg.addProperty("type", type);
        server.publish(str(server.seed("login").getAsJsonObject("store"), "ptuser_ids") + "_ALL", msg.toString());
    }

    private JsonObject state() {
        return server.seed("queue");
    }

    private JsonObject group(String id) {
        for (JsonElement g : state().getAsJsonArray("groups")) {
            if (str(g.getAsJsonObject(), "table_type_ids").equals(id)) return g.getAsJsonObject();
        }
        throw new ApiError(5003, "排队类型不存在");
    }

    private JsonObject entry(String id) {
        for (JsonElement e : state().getAsJsonArray("entries")) {
            if (str(e.getAsJsonObject(), "ids").equals(id)) return e.getAsJsonObject();
        }
        throw new ApiError(5003, "号码不存在");
    }

    /** The group's tickets in this status, oldest first (copies). */
    private JsonArray list(JsonObject g, int status) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state().getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (str(entry, "tabletype_ids").equals(str(g, "table_type_ids")) && entry.get("status").getAsInt() == status) {
                JsonObject copy = entry.deepCopy();
                copy.addProperty("number_of_waiting", status == WAITING ? out.size() : 0);
                out.add(copy);
            }
        }
        return out;
    }

    /** A WaitTeam: the waiting count and the tickets in this status. */
    private JsonObject team(JsonObject g, int status) {
        JsonObject team = new JsonObject();
        team.add("table_type_ids", g.get("table_type_ids"));
        team.add("table_type", g.get("table_type"));
        team.addProperty("wait_number", list(g, WAITING).size());
        team.add("curcalllist", list(g, status));
        return team;
    }

    /** The group's first waiting ticket is called. */
    private void promote(JsonObject g) {
        JsonArray waiting = list(g, WAITING);
        if (waiting.size() > 0) entry(str(waiting.get(0).getAsJsonObject(), "ids")).addProperty("status", CALLING);
    }

    /** The app Uri-encodes the JSON before the query's own encoding: one more decoding when needed. */
    private static JsonObject json(String data) {
        if (data == null) throw new ApiError(5002, "参数错误: data");
        if (!data.trim().startsWith("{")) data = URLDecoder.decode(data, StandardCharsets.UTF_8);
        return JsonParser.parseString(data).getAsJsonObject();
    }
}
