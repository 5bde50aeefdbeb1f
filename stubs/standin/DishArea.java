// Stand-in for the app's server: the menu (dishes, kitchens, remark categories, free-dish approval) and placing orders
// (submitCart), on the state of seed/dishes.json and seed/orders.json (the orders state is described in that file).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zx.cy.util.Sha1Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serves the menu routes and turns a submitted cart into an order: each cart item is priced
 * against the dishes state, the order and its records get ids from counters in the orders state,
 * the order's table is seated, and a new-order message is published. Every read or change of
 * seeded state here happens inside synchronized (server.lock()), and objects from server.seed are
 * changed in place, so replies hand out deep copies.
 */
public class DishArea extends Area {

    @Override
    protected void register(StandInServer server) {
        server.route("GET", "jf/Foods/{id}", req -> foods(server, req));
        server.route("GET", "jf/app/cart/listKitchenPrinters", req -> {
            req.user();
            synchronized (server.lock()) {
                // The kitchens list is sent only when userIds names the menu's store; any other or
                // missing value gets an empty array rather than an error, and deepCopy keeps the
                // reply apart from the stored state.
                return ownMenu(server, req.param("userIds")) ? menu(server).get("kitchens").deepCopy() : new JsonArray();
            }
        });
        server.route("GET", "jf/zx/foodRemark/getRemarks", req -> {
            req.user();
            synchronized (server.lock()) {
                return ownMenu(server, req.param("userIds")) ? menu(server).get("remarks").deepCopy() : new JsonArray();
            }
        });
        server.route("GET", "jf/front/order/getHandseller", req -> handseller(server, req));
        server.route("POST", "jf/app/order/submitCart", req -> submitCart(server, req));
    }

    /**
     * The dishes state object itself, not a copy; each caller here holds server.lock() while using
     * it.
     */
    static JsonObject menu(StandInServer server) {
        return server.seed("dishes");
    }

    private static boolean ownMenu(StandInServer server, String userIds) {
        // An exact string match with the store field; a null userIds never matches, so the caller
        // answers as for a foreign store.
        return menu(server).get("store").getAsString().equals(userIds);
    }

    /** One page of the store's dishes: {list, hasNext}. */
    private Object foods(StandInServer server, Req req) {
        req.user();
        // Page and size below 1 are raised to 1. With 45 dishes and size 20, page 2 covers indices
        // 20 to 39 with hasNext true (40 < 45), page 3 covers 40 to 44 with hasNext false, and
        // page 4 gives an empty list.
        int page = Math.max(1, req.intParam("pageNumber", 1));
        int size = Math.max(1, req.intParam("pageSize", 20));
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        synchronized (server.lock()) {
            JsonArray all = ownMenu(server, req.pathVar("id")) ? menu(server).getAsJsonArray("dishes") : new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                // Each dish is copied before tasteList is added, so the default never lands in the
                // stored menu.
                JsonObject dish = all.get(i).getAsJsonObject().deepCopy();
                if (!dish.has("tasteList")) dish.add("tasteList", new JsonArray()); // every field is sent, lists empty
                list.add(dish);
            }
            result.add("list", list);
            result.addProperty("hasNext", page * size < all.size());
        }
        return result;
    }

    /** The approver's user id when username/pwd (sha1 of "username@password") name an approver account. */
    private Object handseller(StandInServer server, Req req) {
        req.user();
        String name = req.param("username");
        String pwd = req.param("pwd");
        synchronized (server.lock()) {
            // Approvers are checked first, so a name listed there with a matching hash is accepted
            // even if it is also an ordinary login; pwd is compared with sha1Hex of the name, "@"
            // and the stored password, not with the password itself.
            for (JsonElement e : menu(server).getAsJsonArray("approvers")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("userName").getAsString().equals(name)
                        && Sha1Util.sha1Hex(name + "@" + a.get("password").getAsString()).equals(pwd)) {
                    return a.get("userId").getAsString();
                }
            }
            // A correct login of an ordinary account gets 7004, so the app can tell it apart from
            // a wrong name or password, which falls through to 7001.
            JsonObject account = LoginArea.find(server.seed("login"), name);
            if (account != null && Sha1Util.sha1Hex(name + "@" + account.get("password").getAsString()).equals(pwd)) {
                throw new ApiError(7004, "该账号没有赠菜权限");
            }
        }
        throw new ApiError(7001, "用户名或密码错误");
    }

    /** Stores the cart as a new order of the table (a table may have several: dishes added later) and returns its print data. */
    private Object submitCart(StandInServer server, Req req) {
        JsonObject user = req.user();
        String tableIds = req.param("tableIds");
        // Checks run in order: tableIds, then items as a JSON array, then a non-empty cart; each
        // gives 5002 before the lock is taken, and the store check follows inside the lock.
        if (tableIds == null || tableIds.isEmpty()) throw new ApiError(5002, "参数错误: tableIds");
        JsonArray items;
        try {
            items = JsonParser.parseString(req.param("items")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(5002, "参数错误: items");
        }
        if (items.size() == 0) throw new ApiError(5002, "购物车为空");
        // One timestamp is shared by the order's create and update times and by all its records.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        synchronized (server.lock()) {
            JsonObject menu = menu(server);
            if (!menu.get("store").getAsString().equals(req.param("userIds"))) throw new ApiError(5002, "参数错误: userIds");
            JsonObject state = server.seed("orders");
            JsonArray records = new JsonArray();
            // All records are built before any counter moves, so an item that fails (unknown dish,
            // bad count, unapproved gift) throws ApiError and leaves the orders state untouched.
            for (JsonElement e : items) records.add(record(menu, e.getAsJsonObject(), req.param("dishupType"), now));
            // nextOrder gives the order its number: with n = 7 the id is "o7", the serial number
            // "7" and order_num the date followed by "0007"; from 10000 on the suffix has five
            // digits.
            int n = state.get("nextOrder").getAsInt();
            state.addProperty("nextOrder", n + 1);
            JsonObject order = new JsonObject();
            order.addProperty("ids", "o" + n);
            order.addProperty("order_num", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", n));
            order.addProperty("serial_number", String.valueOf(n));
            order.addProperty("table_ids", tableIds);
            order.addProperty("table_name", tableName(server, tableIds));
            order.addProperty("user_ids", req.param("userIds"));
            order.addProperty("store_name", server.seed("login").getAsJsonObject("store").get("storename").getAsString());
            order.addProperty("waiter_name", user.get("realName").getAsString());
            order.addProperty("status", 1);
            order.addProperty("order_mode", 1);
            order.addProperty("discount", 0.0);
            order.addProperty("tail_cut", 0);
            order.addProperty("free_amount", 0);
            order.addProperty("feeofteasite", 0);
            order.addProperty("is_cleaned", 0);
            order.addProperty("create_time", now);
            order.add("records", new JsonArray());
            // The order is stored before its remaining fields are set; it is the same object, so
            // the fields below still reach the stored order.
            state.getAsJsonArray("orders").add(order);
            order.addProperty("numberofmeals", req.intParam("eaterNum", 0));
            order.addProperty("disupTypes", req.param("dishupType"));
            order.addProperty("printed", req.intParam("bgPrint", 0));
            order.addProperty("update_time", now);
            // Each record takes the next nextRecord value as "r"+k and points back at its order;
            // ids are handed out only once every item has priced.
            for (JsonElement r : records) {
                int k = state.get("nextRecord").getAsInt();
                state.addProperty("nextRecord", k + 1);
                r.getAsJsonObject().addProperty("ids", "r" + k);
                r.getAsJsonObject().addProperty("order_ids", order.get("ids").getAsString());
                order.getAsJsonArray("records").add(r);
            }
            // Totals must follow the records, since the message and the print data below read the
            // finished order.
            totals(order);
            seatTable(server, tableIds, order);
            QueueArea.publish(server, "2", message(order, "新订单 " + order.get("order_num").getAsString()));
            // The print data is a copy of the order with its records moved to order_records; the
            // records copy is taken after the ids were set, so every printed line carries its id.
            JsonObject printData = order.deepCopy();
            printData.remove("records");
            printData.addProperty("orderIds", order.get("ids").getAsString());
            printData.add("order_records", records.deepCopy());
            printData.addProperty("printPrice", true);
            JsonObject info = new JsonObject();
            info.add("printData", printData);
            return info;
        }
    }

    /** A message (MessageInfo JSON names) about this order, for the store's devices. */
    static JsonObject message(JsonObject order, String content) {
        // tid, title and oid are the order's own JSON elements; time is the server's clock in
        // milliseconds.
        JsonObject msg = new JsonObject();
        msg.add("tid", order.get("table_ids"));
        msg.add("title", order.get("table_name"));
        msg.addProperty("content", content);
        msg.add("oid", order.get("ids"));
        msg.addProperty("time", System.currentTimeMillis());
        return msg;
    }

    /** Recomputes the order's counts and amounts from its records (deleted records, status 7, left out). */
    static void totals(JsonObject order) {
        // Example: records of 12.00 (count 2), 8.50 given free (count 1) and a deleted 5.00 give
        // total 20.50, free 8.50, payable 12.00, two lines and three items.
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal free = BigDecimal.ZERO;
        int lines = 0, count = 0;
        for (JsonElement e : order.getAsJsonArray("records")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("current_status").getAsInt() == 7) continue;
            BigDecimal sub = r.get("subtotal_price").getAsBigDecimal();
            total = total.add(sub);
            // A record counts as free when handseller_ids is present and non-empty; its subtotal
            // still counts in total_price and is taken off only in amount_payable.
            if (!isEmpty(r, "handseller_ids")) free = free.add(sub);
            lines++;
            count += r.get("count").getAsInt();
        }
        order.addProperty("record_counts", lines);
        order.addProperty("item_counts", count);
        order.addProperty("total_price", total);
        order.addProperty("handsel_amount", free);
        order.addProperty("amount_payable", total.subtract(free));
    }

    /** One order record from a cart item, priced from the menu as the cart prices it. */
    private static JsonObject record(JsonObject menu, JsonObject item, String dishupType, String now) {
        String foodId = str(item, "food_ids");
        // A missing count is 0 and is refused, even for weighed dishes that are priced by dcount.
        int count = item.has("count") ? item.get("count").getAsInt() : 0;
        double weight = item.has("dcount") ? item.get("dcount").getAsDouble() : 0;
        if (count <= 0) throw new ApiError(5002, "菜品数量错误");
        JsonObject r = new JsonObject();
        BigDecimal unit;
        BigDecimal sub;
        int priceMode = 0, foodMode = item.has("food_mode") ? item.get("food_mode").getAsInt() : 1;
        JsonArray materials = new JsonArray();
        // An empty food_ids marks a custom dish: unreadable food_type JSON or a price BigDecimal
        // cannot parse gives 5002; its price mode stays 0 and its food mode comes from the item, 1
        // when absent.
        if (foodId.isEmpty()) {
            // a custom dish: name, price and printers in food_type (CustomDishExtra)
            JsonObject extra;
            try {
                extra = JsonParser.parseString(str(item, "food_type")).getAsJsonObject();
                unit = new BigDecimal(str(extra, "price"));
            } catch (RuntimeException e) {
                throw new ApiError(5002, "自定义菜品信息错误");
            }
            r.addProperty("food_name", str(extra, "name"));
            r.addProperty("food_style", "份");
            r.addProperty("food_type", "自定义");
            r.addProperty("kprinter_ids", str(extra, "mainPrinters"));
            r.addProperty("sprinter_ids", str(extra, "subPrinters"));
            sub = unit.multiply(BigDecimal.valueOf(count));
        } else {
            JsonObject dish = null;
            // The loop does not stop at a match, so with duplicate ids the last dish wins.
            for (JsonElement e : menu.getAsJsonArray("dishes")) {
                if (e.getAsJsonObject().get("ids").getAsString().equals(foodId)) dish = e.getAsJsonObject();
            }
            if (dish == null) throw new ApiError(5002, "菜品不存在: " + foodId);
            // The dish's price mode and mode replace any food_mode sent with the item.
            priceMode = dish.get("price_mode").getAsInt();
            foodMode = dish.get("mode").getAsInt();
            unit = dish.get("default_price").getAsBigDecimal();
            String skuId = str(item, "sku_ids");
            // A chosen sku replaces the default price as the unit price; an unknown sku id gives
            // 5002.
            if (!skuId.isEmpty()) {
                JsonObject sku = find(dish.getAsJsonArray("skuList"), skuId);
                if (sku == null) throw new ApiError(5002, "规格不存在: " + skuId);
                unit = sku.get("price").getAsBigDecimal();
                r.addProperty("sku_ids", skuId);
                r.addProperty("sku_size", sku.get("name").getAsString());
                r.addProperty("sku_price", unit);
            }
            BigDecimal materialSum = BigDecimal.ZERO;
            if (item.has("materials") && item.get("materials").isJsonArray()) {
                for (JsonElement e : item.getAsJsonArray("materials")) {
                    JsonObject m = e.getAsJsonObject();
                    // extra_material 1 looks the material up in the dish's extra_materials,
                    // otherwise in materials; an id not in that list gives 5002.
                    boolean extra = m.has("extra_material") && m.get("extra_material").getAsInt() == 1;
                    JsonObject known = find(dish.getAsJsonArray(extra ? "extra_materials" : "materials"), str(m, "material_ids"));
                    if (known == null) throw new ApiError(5002, "配菜不存在: " + str(m, "material_ids"));
                    int mMode = known.get("price_mode").getAsInt();
                    int mCount = m.has("count") ? m.get("count").getAsInt() : 0;
                    double mWeight = m.has("dcount") ? m.get("dcount").getAsDouble() : 0;
                    BigDecimal price = known.get("default_price").getAsBigDecimal();
                    // Each material line is rounded to cents before summing: price 3.00 at count 2
                    // is 6.00; price 12.80 by weight at dcount 0.333 is 4.2624, kept as 4.26.
                    materialSum = materialSum.add(price.multiply(BigDecimal.valueOf(mMode == 1 ? mWeight : mCount)).setScale(2, RoundingMode.HALF_UP));
                    JsonObject rm = new JsonObject();
                    rm.addProperty("material_ids", known.get("ids").getAsString());
                    rm.addProperty("food_name", known.get("name").getAsString());
                    rm.addProperty("food_style", str(known, "style"));
                    rm.addProperty("unitPrice", price);
                    rm.addProperty("count", mCount);
                    rm.addProperty("dcount", mWeight);
                    rm.addProperty("dcount_setted", m.has("dcount_setted") ? m.get("dcount_setted").getAsInt() : 0);
                    rm.addProperty("price_mode", mMode);
                    rm.addProperty("remark", str(m, "remark"));
                    rm.addProperty("extra_material", extra ? 1 : 0);
                    materials.add(rm);
                }
            }
            // The subtotal is chosen in this order: price_mode 1 bills unit times weight; food
            // mode 4 or 5, or no materials, bills unit times count; otherwise the material sum
            // times count, without the unit price, so materials summing to 7.50 with count 2 give
            // 15.00.
            if (priceMode == 1) {
                sub = unit.multiply(BigDecimal.valueOf(weight));
            } else if (foodMode == 4 || foodMode == 5 || materials.size() == 0) {
                sub = unit.multiply(BigDecimal.valueOf(count));
            } else {
                sub = materialSum.multiply(BigDecimal.valueOf(count));
            }
            r.addProperty("food_name", dish.get("name").getAsString());
            r.addProperty("food_style", str(dish, "style"));
            r.addProperty("food_type", str(dish, "type_name"));
            r.addProperty("food_ids", foodId);
        }
        // Rounded to cents half up: a unit of 9.90 at weight 0.333 gives 3.2967, stored as 3.30.
        sub = sub.setScale(2, RoundingMode.HALF_UP);
        r.addProperty("food_defaultprice", unit);
        r.addProperty("default_price", unit);
        r.addProperty("count", count);
        r.addProperty("dcount", weight);
        r.addProperty("dcount_setted", item.has("dcount_setted") ? item.get("dcount_setted").getAsInt() : 0);
        r.addProperty("price_mode", priceMode);
        r.addProperty("food_mode", foodMode);
        r.addProperty("choosed_taste", str(item, "choosed_taste"));
        r.addProperty("remark", str(item, "remark"));
        r.addProperty("current_status", 1);
        r.addProperty("subtotal_price", sub);
        r.addProperty("sub_total", sub);
        r.addProperty("dishup_type", dishupType);
        // A giver must be the userId of an approver in the menu state, else 7004 rejects the whole
        // cart.
        String giver = str(item, "handseller_ids");
        if (!giver.isEmpty()) {
            boolean approver = false;
            for (JsonElement e : menu.getAsJsonArray("approvers")) {
                approver |= e.getAsJsonObject().get("userId").getAsString().equals(giver);
            }
            if (!approver) throw new ApiError(7004, "赠菜未经授权");
            r.addProperty("handseller_ids", giver);
            r.addProperty("handsel_reason", str(item, "handsel_reason"));
        }
        r.addProperty("update_time", now);
        r.add("materials", materials);
        return r;
    }

    /**
     * An unknown table gives an empty name rather than an error.
     */
    private static String tableName(StandInServer server, String tableIds) {
        JsonObject t = table(server, tableIds);
        return t == null ? "" : str(t, "name");
    }

    /** The ordering table (tables area's state) is now dining, with the party size and the order. */
    private static void seatTable(StandInServer server, String tableIds, JsonObject order) {
        JsonObject t = table(server, tableIds);
        // Without a matching table the order stays stored and nothing else changes.
        if (t == null) return;
        // Status 3 marks the table as dining; the party size comes from this order, so a later
        // order of the same table replaces it.
        t.addProperty("status", 3);
        t.add("numberofmeals", order.get("numberofmeals"));
        String ids = str(t, "rcust_ids");
        // rcust_ids is a comma list of order ids; padding both sides with commas makes the match
        // whole: with "o1,o12", adding "o12" is skipped, while "o2" is appended as "o1,o12,o2".
        if (!("," + ids + ",").contains("," + order.get("ids").getAsString() + ",")) {
            t.addProperty("rcust_ids", ids.isEmpty() ? order.get("ids").getAsString() : ids + "," + order.get("ids").getAsString());
        }
    }

    private static JsonObject table(StandInServer server, String tableIds) {
        try {
            // An IllegalStateException here is taken as no tables state, and a missing tables
            // array reaches find as null.
            return find(server.seed("tables").getAsJsonArray("tables"), tableIds);
        } catch (IllegalStateException e) {
            return null; // no tables state
        }
    }

    /**
     * Returns the first entry whose ids equals id exactly; a null list gives null.
     */
    private static JsonObject find(JsonArray list, String id) {
        if (list == null) return null;
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("ids").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean isEmpty(JsonObject o, String k) {
        // Absent, JSON null and empty text all count as empty.
        return str(o, k).isEmpty();
    }
}
