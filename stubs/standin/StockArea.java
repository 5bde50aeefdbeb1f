// Stand-in for the app's server: dish and material stock (sold out / restore), serve by scan, devices on duty and password
// change. Dish stock lives in seed/dishes.json (DishArea's menu state), material stock and stock managers in seed/stock.json,
// order records in seed/orders.json, open duties in seed/pay.json (PayArea), accounts in seed/login.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zx.cy.util.Sha1Util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StockArea extends Area {
    static final int DISHED = 6, RETURNED = 7;  // OrderRecord.current_status: 已上菜, 已删除

    @Override
    protected void register(StandInServer server) {
        server.route("GET", "jf/app/food/listStockFoods", req -> {
            req.user();
            int type = req.intParam("type", 2);
            synchronized (server.lock()) {
                JsonArray out = new JsonArray();
                if (!own(server, req.param("userIds"))) return out;
                if (type == 3 || type == 4) {  // materials: 3 = on sale (to sell out), 4 = sold out (to restore)
                    List<JsonObject> list = new ArrayList<>(materials(server).values());
                    list.sort(Comparator.comparing(m -> m.get("type_name").getAsString()));  // the app groups runs of one category
                    for (JsonObject m : list) if ((stock(m) == 0) == (type == 4)) out.add(m.deepCopy());
                    return out;
                }
                for (JsonElement e : DishArea.menu(server).getAsJsonArray("dishes")) {  // 1 = on sale, 2 = sold out (any size)
                    JsonObject d = e.getAsJsonObject();
                    if ((type == 1 ? stock(d) > 0 : soldOut(d))) out.add(d.deepCopy());
                }
                return out;
            }
        });
        server.route("GET", "jf/app/food/manageStock", req -> {
            JsonObject user = req.user();
            int stock = req.intParam("finalStock", -1);
            if (stock < 0) throw new ApiError(5002, "参数错误: finalStock");
            synchronized (server.lock()) {
                authorise(server, user, req.param("username"), req.param("pwd"));
                String food = req.param("foodIds"), sku = req.param("skuIds"), material = req.param("materialIds");
                int changed = 0;
                for (JsonElement e : DishArea.menu(server).getAsJsonArray("dishes")) {
                    JsonObject d = e.getAsJsonObject();
                    boolean whole = has(food) && food.equals(d.get("ids").getAsString());
                    if (whole) {
                        d.addProperty("total_stock", stock);
                        changed++;
                    }
                    if (!d.has("skuList")) continue;
                    int sum = 0;  // a sized dish's stock: the sum of its sizes'
                    for (JsonElement s : d.getAsJsonArray("skuList")) {
                        if (whole || has(sku) && sku.equals(s.getAsJsonObject().get("ids").getAsString())) {
                            s.getAsJsonObject().addProperty("stock", String.valueOf(stock));
                            changed++;
                        }
                        sum += Integer.parseInt(s.getAsJsonObject().get("stock").getAsString());
                    }
                    d.addProperty("total_stock", sum);
                }
                if (has(material) && materials(server).containsKey(material)) {
                    state(server).getAsJsonObject("materialStock").addProperty(material, stock);
                    changed++;
                }
                if (changed == 0) throw new ApiError(5002, "菜品或原料不存在");
                return null;
            }
        });
        server.route("GET", "jf/app/orders/dishup", req -> {
            req.user();
            String code = req.param("barcode");
            synchronized (server.lock()) {
                for (JsonElement o : server.seed("orders").getAsJsonArray("orders")) {
                    for (JsonElement e : o.getAsJsonObject().getAsJsonArray("records")) {
                        JsonObject r = e.getAsJsonObject();
                        if (!r.get("ids").getAsString().equals(code)) continue;
                        int status = r.get("current_status").getAsInt();
                        if (status == DISHED) throw new ApiError(5003, r.get("food_name").getAsString() + " 已上菜");
                        if (status == RETURNED) throw new ApiError(5003, r.get("food_name").getAsString() + " 已退");
                        r.addProperty("current_status", DISHED);
                        JsonObject scanning = new JsonObject();
                        scanning.add("ids", r.get("ids"));
                        scanning.add("food_name", r.get("food_name"));
                        return scanning;
                    }
                }
                throw new ApiError(5002, "无效的菜品条码: " + code);
            }
        });
        server.route("GET", "jf/app/duty/getDutyPersonnel", req -> {
            req.user();
            synchronized (server.lock()) {
                JsonArray out = new JsonArray();
                for (Map.Entry<String, JsonElement> e : server.seed("pay").getAsJsonObject("duties").entrySet()) {
                    JsonObject d = e.getValue().getAsJsonObject();
                    if (d.has("shift_time") || !d.get("user_ids").getAsString().equals(req.param("userIds"))) continue;  // handed over / other store
                    JsonObject w = new JsonObject();
                    w.add("cashier_name", d.get("duty_personnel"));
                    w.add("imei", d.get("imei"));
                    out.add(w);
                }
                return out;
            }
        });
        server.route("GET", "app/{file}", req -> apk(server, req.pathVar("file")));
        // test hook: publishes a version of a package (versionCode, versionName; packageName default com.zx.menu), served at /app/
        server.route("POST", "standin/release", req -> {
            JsonObject v = new JsonObject();
            String pkg = req.param("packageName") != null ? req.param("packageName") : "com.zx.menu";
            v.addProperty("versionCode", req.intParam("versionCode", 0));
            v.addProperty("versionName", req.param("versionName"));
            v.addProperty("packageName", pkg);
            v.addProperty("url", "/app/" + pkg.substring(pkg.lastIndexOf('.') + 1) + "-" + req.param("versionName") + ".apk");
            synchronized (server.lock()) {
                server.seed("login").getAsJsonObject("versions").add(pkg, v);
            }
            return v;
        });
        server.route("GET", "jf/app/order/updatePassword", req -> {
            JsonObject user = req.user();
            String name = req.param("userName");
            synchronized (server.lock()) {
                JsonObject account = LoginArea.find(server.seed("login"), name);
                if (account == null || account != user) throw new ApiError(7004, "只能修改当前登录账号的密码");
                if (!pwdSha1(account, name).equals(req.param("passOld")))
                    throw new ApiError(7001, "原密码错误");
                if (!has(req.param("passNew"))) throw new ApiError(5002, "参数错误: passNew");
                account.addProperty("passwordSha1", req.param("passNew"));  // the app sends only sha1(userName@password)
                return null;
            }
        });
    }

    /** The update apk: the file a published version's url names (its bytes made from that version). */
    private static byte[] apk(StandInServer server, String file) {
        synchronized (server.lock()) {
            for (Map.Entry<String, JsonElement> e : server.seed("login").getAsJsonObject("versions").entrySet()) {
                JsonObject v = e.getValue().getAsJsonObject();
                if (!v.has("url") || !v.get("url").getAsString().equals("/app/" + file)) continue;
                StringBuilder sb = new StringBuilder();
                while (sb.length() < 64 * 1024) sb.append("PK standin apk ").append(e.getKey()).append(' ').append(v.get("versionName").getAsString()).append('\n');
                return sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        throw new ApiError(404, "no such file: " + file);
    }

    private static JsonObject state(StandInServer server) {
        return server.seed("stock");
    }

    /** Only the store's own menu (ptuser_ids). */
    private static boolean own(StandInServer server, String userIds) {
        return DishArea.menu(server).get("store").getAsString().equals(userIds);
    }

    /** The set/combo materials of the menu (by ids), as Dish JSON with their stock from seed/stock.json (0 if not listed). */
    private static Map<String, JsonObject> materials(StandInServer server) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        JsonObject stock = state(server).getAsJsonObject("materialStock");
        for (JsonElement e : DishArea.menu(server).getAsJsonArray("dishes")) {
            for (String list : new String[]{"materials", "extra_materials"}) {
                if (!e.getAsJsonObject().has(list)) continue;
                for (JsonElement m : e.getAsJsonObject().getAsJsonArray(list)) {
                    JsonObject mo = m.getAsJsonObject();
                    String ids = mo.get("ids").getAsString();
                    if (out.containsKey(ids)) continue;
                    JsonObject d = new JsonObject();
                    for (String k : new String[]{"ids", "name", "style", "type_name", "type_ids"}) d.add(k, mo.get(k));
                    d.addProperty("total_stock", stock.has(ids) ? stock.get(ids).getAsInt() : 0);
                    out.put(ids, d);
                }
            }
        }
        return out;
    }

    private static int stock(JsonObject d) {
        return d.has("total_stock") ? d.get("total_stock").getAsInt() : 0;
    }

    private static boolean soldOut(JsonObject d) {
        if (stock(d) == 0) return true;
        if (d.has("skuList")) for (JsonElement s : d.getAsJsonArray("skuList")) if ("0".equals(s.getAsJsonObject().get("stock").getAsString())) return true;
        return false;
    }

    /** The logged-in account may change stock if it is a manager; otherwise an authorising manager's name and sha1(name@password). */
    private static void authorise(StandInServer server, JsonObject user, String name, String pwd) {
        JsonArray managers = state(server).getAsJsonArray("managers");
        if (!has(name)) {
            if (!managers.contains(user.get("userId"))) throw new ApiError(7004, "无权限修改库存，请授权");
            return;
        }
        JsonObject account = LoginArea.find(server.seed("login"), name);
        if (account == null || !pwdSha1(account, name).equals(pwd))
            throw new ApiError(7001, "授权账号或密码错误");
        if (!managers.contains(account.get("userId"))) throw new ApiError(7004, "该账号无权限修改库存");
    }

    /** sha1(name@password) of an account, as the app signs it; after a password change only this hash is kept. */
    static String pwdSha1(JsonObject account, String name) {
        return account.has("passwordSha1") ? account.get("passwordSha1").getAsString()
                : Sha1Util.sha1Hex(name + "@" + account.get("password").getAsString());
    }

    private static boolean has(String s) {
        return s != null && !s.isEmpty();
    }
}
