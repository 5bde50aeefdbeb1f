// Stand-in for the app's server: tables (grid, status, open, clear, change table) and their bookings (seed/tables.json).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TablesArea extends Area {
    static final int EMPTY = 1, SEATED = 2, DINING = 3, BOOKED = 4, TO_CLEAR = 5;

    private StandInServer server;

    @Override
    protected void register(StandInServer server) {
        this.server = server;
        long start = System.currentTimeMillis();
        synchronized (server.lock()) {
            for (JsonElement t : tables()) {
                JsonObject table = t.getAsJsonObject();
                int status = table.get("status").getAsInt();
                if ((status == SEATED || status == DINING) && table.get("open_time").getAsLong() == 0) table.addProperty("open_time", start);
            }
        }
        // fixed paths first: jf/app/tables/{id} would take them too
        server.route("GET", "jf/app/tables/getBooks", req -> {
            req.user();
            List<String> tableIds = ids(req.param("tableids"));
            JsonArray out = new JsonArray();
            synchronized (server.lock()) {
                for (JsonElement b : bookings()) {
                    if (tableIds.contains(b.getAsJsonObject().get("table_ids").getAsString())) out.add(b.deepCopy());
                }
            }
            return out;
        });
        server.route("GET", "jf/app/tables/releaseTable", req -> {
            req.user();
            List<String> bookIds = ids(req.param("bookids"));
            synchronized (server.lock()) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement b : bookings()) {
                    if (bookIds.contains(b.getAsJsonObject().get("ids").getAsString())) found.add(b.getAsJsonObject());
                }
                if (found.isEmpty() || found.size() != bookIds.size()) throw new ApiError(5003, "预订不存在");
                for (JsonObject b : found) {
                    bookings().remove(b);
                    JsonObject table = find(b.get("table_ids").getAsString());
                    // a booked table with no booking left is free again
                    if (table != null && table.get("status").getAsInt() == BOOKED && bookingsOf(table).isEmpty()) {
                        table.addProperty("status", EMPTY);
                    }
                }
            }
            return null;
        });
        server.route("GET", "jf/app/tables/exchange", req -> {
            req.user();
            synchronized (server.lock()) {
                JsonObject from = table(req.param("curTableIds"));
                JsonObject to = table(req.param("tarTableIds"));
                int status = from.get("status").getAsInt();
                if (status != SEATED && status != DINING) throw new ApiError(5004, "空桌状态不可换桌");
                if (to.get("status").getAsInt() != EMPTY) throw new ApiError(5004, "目标餐桌不是空桌");
                for (String k : new String[]{"status", "numberofmeals", "open_time", "rcust_ids"}) to.add(k, from.get(k));
                clear(from);
                // the diners' unpaid orders follow them (orders state: the dish area's)
                for (JsonElement o : server.seed("orders").getAsJsonArray("orders")) {
                    JsonObject order = o.getAsJsonObject();
                    if (from.get("ids").getAsString().equals(str(order, "table_ids")) && order.get("status").getAsInt() < OrdersDetailArea.PAID) {
                        order.add("table_ids", to.get("ids"));
                        order.add("table_name", to.get("name"));
                    }
                }
            }
            return null;
        });
        server.route("GET", "jf/app/tables/status/{id}", req -> {
            req.user();
            synchronized (server.lock()) {
                return table(req.pathVar("id")).get("status").getAsInt();
            }
        });
        server.route("GET", "jf/app/tables/changeStatus/{id}", req -> {
            req.user();
            int status = req.intParam("status", 0);
            if (status < EMPTY || status > TO_CLEAR) throw new ApiError(5002, "参数错误: status");
            synchronized (server.lock()) {
                JsonObject table = table(req.pathVar("id"));
                int current = table.get("status").getAsInt();
                if (status == SEATED) {
                    if (current == TO_CLEAR) throw new ApiError(5004, "请先清桌");
                    if (current == SEATED || current == DINING) return null;  // already open
                    table.addProperty("open_time", System.currentTimeMillis());
                }
                table.addProperty("status", status);
            }
            return null;
        });
        server.route("GET", "jf/app/tables/clean/{id}", req -> {
            req.user();
            synchronized (server.lock()) {
                clear(table(req.pathVar("id")));
            }
            return null;
        });
        server.route("GET", "jf/app/tables/{id}", req -> {
            req.user();
            String store = req.pathVar("id");
            List<String> groups = ids(req.param("groupids"));
            int status = req.intParam("status", 0);
            int page = Math.max(1, req.intParam("pageNumber", 1));
            int size = Math.max(1, req.intParam("pageSize", 20));
            List<JsonObject> match = new ArrayList<>();
            synchronized (server.lock()) {
                for (JsonElement t : tables()) {
                    JsonObject table = t.getAsJsonObject();
                    if (!store.equals(str(table, "user_ids"))) continue;
                    if (!groups.isEmpty() && !groups.contains(str(table, "ids")) && !groups.contains(str(table, "type"))) continue;
                    if (status != 0 && table.get("status").getAsInt() != status) continue;
                    match.add(served(table));
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(match.size(), page * size); i++) list.add(match.get(i));
            JsonObject bean = new JsonObject();
            bean.add("list", list);
            bean.addProperty("hasNext", page * size < match.size());
            return bean;
        });
    }

    private JsonArray tables() {
        return server.seed("tables").getAsJsonArray("tables");
    }

    private JsonArray bookings() {
        return server.seed("tables").getAsJsonArray("bookings");
    }

    private JsonObject find(String ids) {
        for (JsonElement t : tables()) {
            if (t.getAsJsonObject().get("ids").getAsString().equals(ids)) return t.getAsJsonObject();
        }
        return null;
    }

    private JsonObject table(String ids) {
        JsonObject table = ids == null ? null : find(ids);
        if (table == null) throw new ApiError(5003, "餐桌不存在");
        return table;
    }

    private List<JsonObject> bookingsOf(JsonObject table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement b : bookings()) {
            if (b.getAsJsonObject().get("table_ids").getAsString().equals(table.get("ids").getAsString())) out.add(b.getAsJsonObject());
        }
        return out;
    }

    /** The diners leave: the table is empty again. */
    private static void clear(JsonObject table) {
        table.addProperty("status", EMPTY);
        table.addProperty("numberofmeals", 0);
        table.addProperty("open_time", 0);
        table.add("rcust_ids", JsonNull.INSTANCE);
    }

    /** A copy with has_booked and book_* from the table's first booking. */
    private JsonObject served(JsonObject table) {
        JsonObject out = table.deepCopy();
        List<JsonObject> books = bookingsOf(table);
        out.addProperty("has_booked", books.isEmpty() ? 0 : 1);
        if (!books.isEmpty()) {
            out.add("book_name", books.get(0).get("name"));
            out.add("book_telphone", books.get(0).get("telphone"));
            out.add("book_time_range", books.get(0).get("time_range"));
        }
        return out;
    }

    private static List<String> ids(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) for (String s : Arrays.asList(csv.split(","))) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }
}
