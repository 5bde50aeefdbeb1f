// Stand-in for the app's server: order lists and the order-detail screens' changes (confirm, tea seats, call up, urge, start,
// return and restore with reasons, free and its undo, move to another table, remark, cancel, print data). State: seed
// orderdetail.json (return reasons, records returned whole); the orders are the dish area's (seed orders.json), changed here.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zx.cy.util.Sha1Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrdersDetailArea extends Area {
    /** Order status: 1 new, 3 confirmed, 5 paid, 7 cancelled. Record status: 1 new, 3 confirmed, 7 returned, 8 started. */
    static final int CONFIRMED = 3, PAID = 5, CANCELLED = 7, RETURNED = 7, STARTED = 8;
    static final String TEA = "茶位费";

    private StandInServer server;

    @Override
    protected void register(StandInServer server) {
        this.server = server;
        // the lists: no table id (home grid, after an order) or one table's; data {"type":"1"} current, "2" history, "4" to be paid
        server.route("GET", "jf/app/tables/orders", this::orders);
        server.route("GET", "jf/app/tables/orders/{id}", this::orders);
        server.route("GET", "jf/app/order/detail", req -> change(req, req.param("orderIds"), false, o -> null));
        server.route("GET", "jf/app/orders/printData/{id}", req -> change(req, req.pathVar("id"), false, o -> {
            o.addProperty("orderprint_times", num(o, "orderprint_times").intValue() + 1);
            return printInfo(o);
        }));
        server.route("GET", "jf/app/orders/confirm/{id}", req -> change(req, req.pathVar("id"), true, o -> {
            String way = String.valueOf(req.intParam("dishupType", 1));
            for (JsonObject r : live(o)) {
                if (r.get("current_status").getAsInt() == 1) {
                    r.addProperty("current_status", CONFIRMED);
                    if (!TEA.equals(str(r, "food_name"))) r.addProperty("dishup_type", way);
                }
            }
            o.addProperty("status", CONFIRMED);
            return printInfo(o);
        }));
        server.route("GET", "jf/app/orders/cancel/{id}", req -> change(req, req.pathVar("id"), true, o -> {
            o.addProperty("status", CANCELLED);
            return null;
        }));
        server.route("GET", "jf/app/orders/setTeasite", req -> change(req, req.param("orderids"), true, o -> tea(o, req)));
        server.route("GET", "jf/app/order/callUp", req -> change(req, req.param("orderIds"), true, o -> {
            for (JsonObject r : records(o, values(req, "recordIds"))) {
                r.addProperty("dishup_type", "2");
                r.addProperty("surplusTime", "true".equals(req.param("bool")) ? String.valueOf(req.intParam("countDown", 0)) : null);
            }
            return null;
        }));
        server.route("GET", "jf/app/order/urgeFood", req -> change(req, req.param("orderIds"), true, o -> {
            for (JsonObject r : records(o, values(req, "recordIds"))) {
                r.addProperty("dishup_type", "3");
                r.add("surplusTime", null);
            }
            return null;
        }));
        server.route("GET", "jf/app/order/upFood", req -> change(req, req.param("orderIds"), true, o -> {
            for (JsonObject r : records(o, values(req, "recordIds"))) {
                if ("1".equals(str(r, "dishup_type"))) throw new ApiError(5003, str(r, "food_name") + " 未叫起");
                r.addProperty("dishup_type", "1");
                r.addProperty("current_status", STARTED);
                r.add("surplusTime", null);
            }
            return null;
        }));
        server.route("GET", "jf/app/order/remarkRecord", req -> change(req, req.param("orderIds"), true, o -> {
            String ids = req.param("recordIds") == null ? "" : req.param("recordIds");
            if (ids.isEmpty()) o.addProperty("disupTypes", req.param("remark"));  // the whole order's remark
            else for (JsonObject r : records(o, split(ids))) r.addProperty("remark", req.param("remark"));
            return null;
        }));
        server.route("GET", "jf/app/order/getRetreatFoodReason", req -> {
            req.user();
            synchronized (server.lock()) {
                JsonObject reasons = new JsonObject();
                reasons.add("reasonList", state().get("reasonList").deepCopy());
                return reasons;
            }
        });
        server.route("GET", "jf/app/order/deleteRecord", req -> change(req, req.param("orderIds"), true, o -> {
            String reason = req.param("retreatFoodReason");
            if (reason == null || reason.trim().isEmpty()) throw new ApiError(5002, "请填写退菜原因");
            for (String[] e : entries(req)) retreat(o, e, reason, str(req.user(), "realName"));
            return null;
        }));
        server.route("GET", "jf/app/order/regainDeleteRecord", req -> change(req, req.param("orderIds"), true, o -> {
            for (String[] e : entries(req)) regain(o, e);
            return null;
        }));
        server.route("GET", "jf/app/order/handsel", req -> change(req, req.param("orderIds"), true, o -> {
            String approver = approver(req.param("username"), req.param("pwd"));
            if (req.param("handselReason") == null || req.param("handselReason").isEmpty()) throw new ApiError(5002, "请选择赠送原因");
            for (JsonObject r : records(o, split(req.param("recordIds")))) {
                if (!str(r, "handseller_ids").isEmpty()) throw new ApiError(5003, str(r, "food_name") + " 已赠送");
                r.addProperty("handseller_ids", approver);
                r.addProperty("handsel_reason", req.param("handselReason"));
            }
            return null;
        }));
        server.route("GET", "jf/app/order/regainHandsel", req -> change(req, req.param("orderIds"), true, o -> {
            for (JsonObject r : records(o, split(req.param("recordIds")))) {
                r.add("handseller_ids", null);
                r.add("handsel_reason", null);
            }
            return null;
        }));
        server.route("GET", "jf/app/order/exfood", req -> {
            req.user();
            synchronized (server.lock()) {
                List<String> ids = values(req, "recordIds");
                JsonObject from = null;  // the table's open order that holds the records
                for (JsonElement e : orders()) {
                    JsonObject o = e.getAsJsonObject();
                    if (str(o, "table_ids").equals(req.param("curTableIds")) && o.get("status").getAsInt() < PAID) {
                        for (JsonObject r : live(o)) if (ids.contains(str(r, "ids"))) from = o;
                    }
                }
                if (from == null) throw new ApiError(5003, "原桌台没有这些菜品的未结账订单");
                JsonObject table = table(req.param("tarTableIds"));
                if (table == null || str(table, "ids").equals(str(from, "table_ids"))) throw new ApiError(5002, "目标桌台无效");
                List<JsonObject> moved = records(from, ids);
                JsonObject to = open(str(table, "ids"));
                if (to == null) to = newOrder(from, table, req.intParam("eaterNum", 0));
                for (JsonObject r : moved) {
                    from.getAsJsonArray("records").remove(r);
                    r.addProperty("order_ids", str(to, "ids"));
                    to.getAsJsonArray("records").add(r);
                }
                if (table.get("status").getAsInt() == 1) {  // a free table is opened by the move
                    table.addProperty("status", 3);
                    table.addProperty("numberofmeals", req.intParam("eaterNum", 0));
                    table.addProperty("open_time", System.currentTimeMillis());
                }
                DishArea.totals(from);
                DishArea.totals(to);
                from.addProperty("update_time", now());
                to.addProperty("update_time", now());
                return null;
            }
        });
    }

    interface Change {
        Object apply(JsonObject order);
    }

    /** Runs the change on the order (an open one if it changes it) and answers its result, or the order itself. */
    private Object change(Req req, String orderIds, boolean changes, Change c) {
        req.user();
        synchronized (server.lock()) {
            JsonObject o = order(orderIds);
            PayArea.refreshMember(server, o);
            if (changes && o.get("status").getAsInt() >= PAID) {
                throw new ApiError(5003, o.get("status").getAsInt() == CANCELLED ? "订单已取消" : "订单已结账");
            }
            Object result = c.apply(o);
            if (changes) {
                DishArea.totals(o);
                o.addProperty("update_time", now());
            }
            return result != null ? result : changes ? null : o.deepCopy();
        }
    }

    private Object orders(Req req) {
        req.user();
        String data = req.param("data") == null ? "" : URLDecoder.decode(req.param("data"), StandardCharsets.UTF_8);
        String type = data.replaceAll(".*\"type\"\\s*:\\s*\"?(\\d+).*", "$1");
        if (!type.matches("[124]")) throw new ApiError(5002, "参数错误: data");
        String tableId = req.pathVar("id") == null ? "" : req.pathVar("id");
        List<String> groups = split(req.param("groupids"));
        int page = Math.max(1, req.intParam("pageNumber", 1)), size = Math.max(1, req.intParam("pageSize", 20));
        List<JsonObject> match = new ArrayList<>();
        synchronized (server.lock()) {
            for (JsonElement e : orders()) {
                JsonObject o = e.getAsJsonObject();
                boolean history = o.get("status").getAsInt() >= PAID;
                if (history != type.equals("2")) continue;
                if (!tableId.isEmpty() ? !tableId.equals(str(o, "table_ids")) : !groups.isEmpty() && !groups.contains(str(o, "table_ids"))) continue;
                if (type.equals("4")) match.add(o.deepCopy());  // the cashier grid: oldest first
                else match.add(0, o.deepCopy());  // newest first
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(match.size(), page * size); i++) list.add(match.get(i));
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        bean.addProperty("hasNext", page * size < match.size());
        return bean;
    }

    /** Sets the party size and the tea-seat line (count = seats, the given fee or else the table's). */
    private Object tea(JsonObject o, Req req) {
        int seats = req.intParam("num", 0);
        if (seats <= 0) throw new ApiError(5002, "人数不可为0");
        BigDecimal fee = new BigDecimal(req.param("teasitefee") == null ? "0" : req.param("teasitefee"));
        JsonObject table = table(str(o, "table_ids"));
        if (fee.signum() == 0 && table != null) fee = num(table, "feeofteasite");
        o.addProperty("numberofmeals", seats);
        o.addProperty("feeofteasite", fee);
        if (fee.signum() == 0) return null;
        JsonObject line = null;
        for (JsonObject r : live(o)) if (TEA.equals(str(r, "food_name"))) line = r;
        if (line == null) {
            line = new JsonObject();
            line.addProperty("ids", nextRecord());
            line.addProperty("order_ids", str(o, "ids"));
            line.addProperty("food_name", TEA);
            line.addProperty("food_style", "位");
            line.addProperty("price_mode", 0);
            line.addProperty("food_mode", 1);
            line.addProperty("dcount", 0);
            line.addProperty("current_status", o.get("status").getAsInt() >= CONFIRMED ? CONFIRMED : 1);
            line.add("materials", new JsonArray());
            o.getAsJsonArray("records").add(line);
        }
        line.addProperty("food_defaultprice", fee);
        line.addProperty("default_price", fee);
        line.addProperty("count", seats);
        line.addProperty("subtotal_price", fee.multiply(BigDecimal.valueOf(seats)).setScale(2, RoundingMode.HALF_UP));
        line.addProperty("sub_total", line.get("subtotal_price").getAsBigDecimal());
        return null;
    }

    /** Returns count/weight of a live record: a returned copy is added; a record returned whole leaves the list until restored. */
    private void retreat(JsonObject o, String[] e, String reason, String operator) {
        JsonObject r = records(o, Arrays.asList(e[0])).get(0);
        int count = Integer.parseInt(e[1]);
        double weight = Double.parseDouble(e[2]);
        if (r.get("current_status").getAsInt() == RETURNED) throw new ApiError(5003, "该菜品已退");
        int left = r.get("count").getAsInt() - count;
        double leftWeight = num(r, "dcount").doubleValue() - weight;
        if (count < 0 || weight < 0 || left < 0 || leftWeight < -1e-9 || count == 0 && weight == 0) throw new ApiError(5002, "退菜数(重)量无效");
        JsonObject back = r.deepCopy();
        back.addProperty("ids", nextRecord());
        back.addProperty("originalIds", str(r, "ids"));
        back.addProperty("current_status", RETURNED);
        back.addProperty("delreasen", reason);
        back.addProperty("deloprater", operator);
        back.addProperty("returned_status", r.get("current_status").getAsInt());
        resize(r, back, count, weight);
        if (left == 0 && leftWeight <= 1e-9) {
            o.getAsJsonArray("records").remove(r);
            state().getAsJsonObject("emptied").add(str(r, "ids"), r);
        } else {
            resize(r, r, left, leftWeight);
        }
        o.getAsJsonArray("records").add(back);
    }

    /** Restores count/weight of a returned record to its source record (brought back if it was returned whole). */
    private void regain(JsonObject o, String[] e) {
        JsonObject back = records(o, Arrays.asList(e[0])).get(0);
        if (back.get("current_status").getAsInt() != RETURNED) throw new ApiError(5003, "该菜品未退");
        int count = Integer.parseInt(e[1]);
        double weight = Double.parseDouble(e[2]);
        int left = back.get("count").getAsInt() - count;
        double leftWeight = num(back, "dcount").doubleValue() - weight;
        if (count < 0 || weight < 0 || left < 0 || leftWeight < -1e-9 || count == 0 && weight == 0) throw new ApiError(5002, "恢复数(重)量无效");
        String source = str(back, "originalIds");
        JsonObject r = null;
        for (JsonObject x : live(o)) if (str(x, "ids").equals(source)) r = x;
        if (r == null) {
            JsonElement kept = state().getAsJsonObject("emptied").remove(source);
            r = kept != null ? kept.getAsJsonObject() : back.deepCopy();
            r.addProperty("ids", source);
            r.addProperty("current_status", back.get("returned_status").getAsInt());
            resize(back, r, 0, 0);
            o.getAsJsonArray("records").add(r);
        }
        resize(back, r, r.get("count").getAsInt() + count, num(r, "dcount").doubleValue() + weight);
        if (left == 0 && leftWeight <= 1e-9) o.getAsJsonArray("records").remove(back);
        else resize(back, back, left, leftWeight);
    }

    /** Sets to's count and weight, pricing them as from is priced (by weight when weighed, else per piece). */
    private static void resize(JsonObject from, JsonObject to, int count, double weight) {
        boolean weighed = num(from, "price_mode").intValue() == 1 && num(from, "dcount").signum() > 0;
        BigDecimal base = weighed ? num(from, "dcount") : num(from, "count");
        BigDecimal unit = base.signum() == 0 ? BigDecimal.ZERO : num(from, "subtotal_price").divide(base, 6, RoundingMode.HALF_UP);
        BigDecimal sub = unit.multiply(BigDecimal.valueOf(weighed ? weight : count)).setScale(2, RoundingMode.HALF_UP);
        to.addProperty("count", count);
        to.addProperty("dcount", weight);
        to.addProperty("subtotal_price", sub);
        to.addProperty("sub_total", sub);
    }

    /** The QueryMap entries orderrecordList[i].ids/count/dcount as {ids, count, dcount}. */
    private static List<String[]> entries(Req req) {
        List<String[]> out = new ArrayList<>();
        for (int i = 0; req.param("orderrecordList[" + i + "].ids") != null; i++) {
            String p = "orderrecordList[" + i + "].";
            out.add(new String[]{req.param(p + "ids"), req.param(p + "count"), req.param(p + "dcount")});
        }
        if (out.isEmpty()) throw new ApiError(5002, "请选择菜品");
        return out;
    }

    /** The approver's user id for username and sha1(username@password), as the dish area's approval checks it. */
    private String approver(String name, String pwd) {
        for (JsonElement e : server.seed("dishes").getAsJsonArray("approvers")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "userName").equals(name) && Sha1Util.sha1Hex(name + "@" + str(a, "password")).equals(pwd)) return str(a, "userId");
        }
        JsonObject account = name == null ? null : LoginArea.find(server.seed("login"), name);
        if (account != null && Sha1Util.sha1Hex(name + "@" + str(account, "password")).equals(pwd)) throw new ApiError(7004, "该账号没有赠菜权限");
        throw new ApiError(7001, "用户名或密码错误");
    }

    /** A new open order on the table, as the source order was taken (waiter, store). */
    private JsonObject newOrder(JsonObject from, JsonObject table, int eaters) {
        JsonObject state = server.seed("orders");
        int n = state.get("nextOrder").getAsInt();
        state.addProperty("nextOrder", n + 1);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"user_ids", "store_name", "waiter_name", "order_mode"}) o.add(k, from.get(k));
        o.addProperty("ids", "o" + n);
        o.addProperty("order_num", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", n));
        o.addProperty("serial_number", String.valueOf(n));
        o.addProperty("table_ids", str(table, "ids"));
        o.addProperty("table_name", str(table, "name"));
        o.addProperty("status", 1);
        o.addProperty("numberofmeals", eaters);
        o.addProperty("discount", 0.0);
        o.addProperty("tail_cut", 0);
        o.addProperty("free_amount", 0);
        o.addProperty("feeofteasite", 0);
        o.addProperty("is_cleaned", 0);
        o.addProperty("create_time", now());
        o.add("records", new JsonArray());
        state.getAsJsonArray("orders").add(o);
        return o;
    }

    private static JsonObject printInfo(JsonObject o) {
        JsonObject data = o.deepCopy();
        data.remove("records");
        JsonArray records = new JsonArray();
        for (JsonObject r : live(o)) records.add(r.deepCopy());
        data.addProperty("orderIds", str(o, "ids"));
        data.add("order_records", records);
        data.addProperty("printPrice", true);
        JsonObject info = new JsonObject();
        info.add("printData", data);
        return info;
    }

    private JsonArray orders() {
        return server.seed("orders").getAsJsonArray("orders");
    }

    private JsonObject state() {
        return server.seed("orderdetail");
    }

    private JsonObject order(String ids) {
        for (JsonElement e : orders()) if (str(e.getAsJsonObject(), "ids").equals(ids)) return e.getAsJsonObject();
        throw new ApiError(5002, "订单不存在");
    }

    /** The table's open (unpaid, not cancelled) order, or null. */
    private JsonObject open(String tableIds) {
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "table_ids").equals(tableIds) && o.get("status").getAsInt() < PAID) return o;
        }
        return null;
    }

    private JsonObject table(String ids) {
        for (JsonElement e : server.seed("tables").getAsJsonArray("tables")) if (str(e.getAsJsonObject(), "ids").equals(ids)) return e.getAsJsonObject();
        return null;
    }

    /** The order's records of these ids (every id must be the order's). */
    private static List<JsonObject> records(JsonObject o, List<String> ids) {
        if (ids.isEmpty()) throw new ApiError(5002, "请选择菜品");
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonElement e : o.getAsJsonArray("records")) {
            if (ids.contains(str(e.getAsJsonObject(), "ids"))) found.put(str(e.getAsJsonObject(), "ids"), e.getAsJsonObject());
        }
        if (found.size() != new java.util.HashSet<>(ids).size()) throw new ApiError(5002, "菜品不属于该订单");
        return new ArrayList<>(found.values());
    }

    /** The records not returned. */
    private static List<JsonObject> live(JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("records")) {
            if (e.getAsJsonObject().get("current_status").getAsInt() != RETURNED) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private String nextRecord() {
        JsonObject state = server.seed("orders");
        int n = state.get("nextRecord").getAsInt();
        state.addProperty("nextRecord", n + 1);
        return "r" + n;
    }

    /** Every value of a repeated query parameter (Retrofit's String[] @Query), each split at commas. */
    private static List<String> values(Req req, String key) {
        List<String> out = new ArrayList<>();
        String q = req.rawQuery() == null ? "" : req.rawQuery();
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8).equals(key)) {
                out.addAll(split(URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8)));
            }
        }
        return out;
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String x : (s == null ? "" : s).split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    static BigDecimal num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? BigDecimal.ZERO : e.getAsBigDecimal();
    }
}
