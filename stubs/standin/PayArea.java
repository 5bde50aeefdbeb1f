// Stand-in for the app's server: the cashier's part (payable, offers, tail cut, payment, on-account payers, cash float, duty and shift handover).
// State: seed pay.json; the orders are the dish area's (seed orders.json), changed here as the payment calls ask.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zx.cy.util.Sha1Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class PayArea extends Area {
    static final int ALIPAY = 1, WECHAT = 2, UNION = 3, CASH = 4, VIP = 5, DELAY = 6, FREE = 7, COUPON = 8;
    /** Order status: 3 confirmed, 4 paying (handed on or waiting for a QR payment), 5 paid, 7 cancelled. */
    static final int PAYING = 4, PAID = 5, CANCELLED = 7;

    private StandInServer server;

    @Override
    protected void register(StandInServer server) {
        this.server = server;
        server.route("GET", "jf/app/payment/checkPayable", req -> {
            synchronized (server.lock()) {
                JsonObject user = req.user();
                if (!contains(pay().getAsJsonArray("cashiers"), str(user, "userId")))
                    throw new ApiError(7004001, "当前账号不能收银，已转交收银台");
                JsonObject order = unpaidOrder(req.param("orderIds"));
                checkFloat(req.param("imei"), user);
                recompute(order);
                return null;
            }
        });
        server.route("GET", "jf/app/payment/launch/", req -> {
            synchronized (server.lock()) {
                req.user();
                JsonObject order = unpaidOrder(req.param("orderIds"));
                order.addProperty("status", PAYING);
                order.addProperty("launch_pay_type", req.intParam("payType", 0));
                order.addProperty("update_time", now());
                return null;
            }
        });
        server.route("GET", "jf/app/payment/", this::pay);
        server.route("GET", "jf/app/order/setCustomer", req -> {
            synchronized (server.lock()) {
                req.user();
                JsonObject order = unpaidOrder(req.param("orderIds"));
                JsonObject member = member(server, req.param("customerSign"));
                if (member == null) throw new ApiError(5003, "未找到该会员");
                if (member.get("status").getAsInt() == 0) throw new ApiError(5003, "会员已锁定");
                setMember(server, order, member);
                return null;
            }
        });
        server.route("GET", "jf/app/payment/getDelaypayer/", req -> {
            synchronized (server.lock()) {
                req.user();
                return pay().get("delayPayers");
            }
        });
        server.route("GET", "jf/app/orders/showSales", req -> {
            synchronized (server.lock()) {
                req.user();
                JsonObject list = new JsonObject();
                list.add("sales", pay().get("sales"));
                return list;
            }
        });
        server.route("GET", "jf/app/orders/selectSale", req -> {
            synchronized (server.lock()) {
                req.user();
                JsonObject order = unpaidOrder(req.param("orderids"));
                JsonObject sale = sale(req.param("saleids"));
                if (base(order) < num(sale, "buttom_price")) throw new ApiError(5003, "未满足优惠条件：" + str(sale, "name"));
                List<String> ids = saleIds(order);
                ids.removeIf(id -> sale(id).get("type").getAsInt() == sale.get("type").getAsInt());
                ids.add(str(sale, "ids"));
                order.addProperty("sale_ids", String.join(",", ids));
                recompute(order);
                JsonObject selected = new JsonObject();
                selected.add("sale_ids", order.get("sale_ids"));
                selected.add("discount", order.get("discount"));
                selected.add("amount_payable", order.get("amount_payable"));
                return selected;
            }
        });
        server.route("GET", "jf/app/order/cancelSale", req -> {
            synchronized (server.lock()) {
                req.user();
                JsonObject order = unpaidOrder(req.param("orderIds"));
                List<String> ids = saleIds(order);
                if (!ids.remove(req.param("saleIds"))) throw new ApiError(5003, "该优惠未选择");
                order.addProperty("sale_ids", String.join(",", ids));
                recompute(order);
                return null;
            }
        });
        server.route("GET", "jf/app/orders/cuttail/", req -> {
            synchronized (server.lock()) {
                req.user();
                JsonObject order = unpaidOrder(req.param("orderIds"));
                approve(req.param("username"), req.param("pwd"));
                double tail;
                try {
                    tail = Double.parseDouble(req.param("tail"));
                } catch (RuntimeException e) {
                    throw new ApiError(5002, "参数错误: tail");
                }
                order.addProperty("tail_cut", 0);
                recompute(order);
                if (tail > num(order, "amount_payable")) throw new ApiError(5003, "抹零金额不能大于应收金额");
                order.addProperty("tail_cut", tail < 0 ? 0 : round(tail));
                recompute(order);
                return null;
            }
        });
        server.route("GET", "jf/app/duty/setChange/", req -> {
            synchronized (server.lock()) {
                JsonObject user = req.user();
                double change;
                try {
                    change = Double.parseDouble(req.param("change"));
                } catch (RuntimeException e) {
                    throw new ApiError(5002, "零钱金额无效");
                }
                if (change < 0) throw new ApiError(5002, "零钱金额无效");
                JsonObject duty = duty(req.param("imei"), user);
                duty.addProperty("small_change", round(change));
                duty.addProperty("change_setted", 1);
                duty.addProperty("duty_personnel", req.param("cashierName") != null ? req.param("cashierName") : str(user, "realName"));
                return null;
            }
        });
        server.route("GET", "jf/app/duty/getChange/", req -> {
            synchronized (server.lock()) {
                JsonObject duty = duty(req.param("imei"), req.user());
                JsonObject deposit = new JsonObject();
                deposit.addProperty("small_change", String.valueOf(duty.get("small_change").getAsDouble()));
                deposit.add("duty_personnel", duty.get("duty_personnel"));
                return deposit;
            }
        });
        server.route("GET", "jf/app/duty/getShifters/", req -> {
            synchronized (server.lock()) {
                req.user();
                JsonArray list = new JsonArray();
                for (JsonElement e : server.seed("login").getAsJsonArray("accounts")) {
                    List<JsonObject> all = new ArrayList<>();
                    all.add(e.getAsJsonObject());
                    for (JsonElement s : e.getAsJsonObject().getAsJsonArray("subAccounts")) all.add(s.getAsJsonObject());
                    for (JsonObject a : all) {
                        String id = str(a, "userId");
                        if (id.equals(req.param("cashierIds")) || !contains(pay().getAsJsonArray("cashiers"), id)) continue;
                        JsonObject x = new JsonObject();
                        x.addProperty("ids", id);
                        x.addProperty("nickname", str(a, "realName"));
                        list.add(x);
                    }
                }
                return list;
            }
        });
        server.route("GET", "jf/app/duty/shiftDuty/", req -> {
            synchronized (server.lock()) {
                JsonObject user = req.user();
                String next = req.param("nextcashierIds");
                if (next == null || !contains(pay().getAsJsonArray("cashiers"), next) || next.equals(str(user, "userId")))
                    throw new ApiError(5002, "请选择接班收银员");
                JsonObject duty = duty(req.param("imei"), user);
                duty.addProperty("shift_time", now());
                duty.addProperty("nextcashier_ids", next);
                duty.addProperty("nextcashier_name", req.param("nextcashierName"));
                duty.addProperty("is_shifted", 1);
                int orders = duty.get("finishedorder_count").getAsInt() + duty.get("delaypayorder_count").getAsInt();
                duty.addProperty("average_consumption", orders == 0 ? 0 : round(duty.get("consume_amount").getAsDouble() / orders));
                pay().getAsJsonArray("shifts").add(duty);
                pay().getAsJsonObject("duties").add(req.param("imei") + ":" + next, newDuty(req.param("imei"), next, req.param("nextcashierName")));
                pay().getAsJsonObject("duties").remove(req.param("imei") + ":" + str(user, "userId"));
                return duty;
            }
        });
    }

    /** jf/app/payment/: payGenre 1 asks for a QR payment (the order waits, status 4), 2 takes the payment (status 5). */
    private Object pay(Req req) {
        synchronized (server.lock()) {
            JsonObject user = req.user();
            JsonObject order = unpaidOrder(req.param("orderIds"));
            JsonObject duty = checkFloat(req.param("imei"), user);
            int type = req.intParam("payType", 0);
            int genre = req.intParam("payGenre", 2);
            if (type < ALIPAY || type > COUPON) throw new ApiError(5002, "不支持的支付方式");
            recompute(order);
            double payable = num(order, "amount_payable");
            if (genre == 1) {
                if (type != ALIPAY && type != WECHAT && type != UNION) throw new ApiError(5002, "该支付方式不能扫码支付");
                order.addProperty("status", PAYING);
                order.addProperty("qrpay_url", "https://" + StandInServer.HOST + "/qrpay/" + str(order, "ids") + "?type=" + type + "&amount=" + payable);
                order.addProperty("update_time", now());
                return printData(order);
            }
            String authCode = req.param("authCode");
            if (authCode != null && !(type == WECHAT ? authCode.matches("1[0-5]\\d{16}") : type == ALIPAY && authCode.matches("(2[5-9]|30)\\d{14,22}")))
                throw new ApiError(5002, "付款码无效");
            if (type == FREE) {
                approve(req.param("username"), req.param("pwd"));
                order.addProperty("free_amount", payable);
                order.addProperty("free_reason", req.param("freeReason"));
                order.addProperty("amount_payable", 0.0);
            } else if (type == DELAY) {
                JsonObject delay = new JsonObject();
                delay.addProperty("order_ids", str(order, "ids"));
                delay.addProperty("payerIds", payer(req.param("payerIds"), req.param("guaranteeIds")));
                delay.addProperty("payerName", req.param("payerName"));
                delay.addProperty("guaranteeIds", req.param("guaranteeIds"));
                delay.addProperty("guaranteeName", req.param("guaranteeName"));
                delay.addProperty("amount", payable);
                delay.addProperty("time", now());
                pay().getAsJsonArray("delays").add(delay);
            } else if (type == VIP) {
                if (str(order, "customerIds").isEmpty()) throw new ApiError(5003, "订单未设置会员");
                VipArea.payFromStoredValue(server, str(order, "customerTelNumber"), str(order, "order_num"), str(order, "serial_number"),
                        str(user, "realName"), BigDecimal.valueOf(payable), BigDecimal.valueOf(num(order, "total_price")),
                        BigDecimal.valueOf(num(order, "discount")), BigDecimal.valueOf(num(order, "tail_cut")));
                refreshMember(server, order);
            }
            order.addProperty("status", PAID);
            QueueArea.publish(server, "3", DishArea.message(order, "订单已结账 " + payable + "元"));
            order.addProperty("checkout_type", type);
            order.addProperty("cashier_ids", str(user, "userId"));
            order.addProperty("cashier_name", str(user, "realName"));
            order.addProperty("update_time", now());
            String[] column = {null, "alipay", "wxpay", "unionpay", "cash", "vippay", "delaypay", "free", "voucher"};
            add(duty, column[type], type == FREE ? num(order, "free_amount") : payable);
            add(duty, "consume_amount", num(order, "total_price"));
            if (type != FREE && type != DELAY) add(duty, "payment_amount", payable);
            add(duty, "discount", num(order, "discount"));
            add(duty, "tailcut", num(order, "tail_cut"));
            add(duty, "handsel", num(order, "handsel_amount"));
            duty.addProperty("order_count", duty.get("order_count").getAsInt() + 1);
            duty.addProperty("eater_count", duty.get("eater_count").getAsInt() + (order.has("numberofmeals") ? order.get("numberofmeals").getAsInt() : 0));
            String count = type == DELAY ? "delaypayorder_count" : "finishedorder_count";
            duty.addProperty(count, duty.get(count).getAsInt() + 1);
            return printData(order);
        }
    }

    /** The member (vip area's seed) of this phone or card number, or null. */
    private static JsonObject member(StandInServer server, String sign) {
        for (JsonElement e : server.seed("vip").getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (sign != null && !sign.isEmpty() && (sign.equals(str(m, "telNumber")) || sign.equals(str(m, "cardNumber")))) return m;
        }
        return null;
    }

    /** The order's member fields (Order's customer*, memberLevelName) from the member's account. */
    private static void setMember(StandInServer server, JsonObject order, JsonObject m) {
        order.add("customerIds", m.get("customerIds"));
        order.add("customerTelNumber", m.get("telNumber"));
        order.addProperty("customerAccountUsableAmount", round(num(m, "usableOfflineAmount") + num(m, "usableOnlineAmount")));
        for (JsonElement l : server.seed("vip").getAsJsonArray("levels")) {
            if (str(l.getAsJsonObject(), "memberLevelIds").equals(str(m, "memberLevelIds"))) order.add("memberLevelName", l.getAsJsonObject().get("name"));
        }
    }

    private JsonObject pay() {
        return server.seed("pay");
    }

    private JsonObject printData(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("printCopies", pay().get("printCopies").getAsInt());
        data.add("order", order.deepCopy());
        return data;
    }

    /** The order of these ids, still to be paid, or an error. */
    private JsonObject unpaidOrder(String ids) {
        for (JsonElement e : server.seed("orders").getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "ids").equals(ids)) {
                int status = o.get("status").getAsInt();
                if (status == PAID) throw new ApiError(5003, "订单已结账");
                if (status == CANCELLED) throw new ApiError(5003, "订单已取消");
                return o;
            }
        }
        throw new ApiError(5002, "订单不存在");
    }

    private JsonObject sale(String ids) {
        for (JsonElement e : pay().getAsJsonArray("sales")) {
            if (str(e.getAsJsonObject(), "ids").equals(ids)) return e.getAsJsonObject();
        }
        throw new ApiError(5002, "优惠不存在");
    }

    private List<String> saleIds(JsonObject order) {
        List<String> ids = new ArrayList<>();
        String s = order.has("sale_ids") && !order.get("sale_ids").isJsonNull() ? order.get("sale_ids").getAsString() : "";
        for (String id : s.split(",")) if (!id.isEmpty()) ids.add(id);
        return ids;
    }

    /** What the offers apply to: the dishes less the given-away ones. */
    private static double base(JsonObject order) {
        return num(order, "total_price") - num(order, "handsel_amount");
    }

    /**
     * discount = the chosen offers' amount (a rate offer on the base, then the minus offers; an offer whose
     * threshold the base no longer reaches drops out); amount_payable = base - discount - tail_cut, not below 0.
     */
    private void recompute(JsonObject order) {
        double base = base(order);
        double rate = 0, minus = 0;
        List<String> kept = new ArrayList<>();
        for (String id : saleIds(order)) {
            JsonObject sale = sale(id);
            if (base < num(sale, "buttom_price")) continue;
            kept.add(id);
            if (sale.get("type").getAsInt() == 1) rate = base * (1 - num(sale, "discount_rate") / 10);
            else minus += num(sale, "discount_sub");
        }
        double discount = round(Math.min(base, rate + minus));
        order.addProperty("sale_ids", String.join(",", kept));
        order.addProperty("discount", discount);
        order.addProperty("amount_payable", round(Math.max(0, base - discount - num(order, "tail_cut"))));
        refreshMember(server, order);
    }

    /** An order with a member answers the member's current balance and level (the order details too). */
    static void refreshMember(StandInServer server, JsonObject order) {
        JsonObject member = member(server, str(order, "customerTelNumber"));
        if (member != null) setMember(server, order, member);
    }

    /** The device's open duty; a payment needs its cash float set (50031). */
    private JsonObject checkFloat(String imei, JsonObject user) {
        JsonObject duty = duty(imei, user);
        if (duty.get("change_setted").getAsInt() == 0) throw new ApiError(50031, "请先设置零钱");
        return duty;
    }

    /** The open duty of this cashier on this device (key imei:userId), begun on first use. */
    private JsonObject duty(String imei, JsonObject user) {
        if (imei == null || imei.isEmpty()) throw new ApiError(5002, "参数错误: imei");
        JsonObject duties = pay().getAsJsonObject("duties");
        String key = imei + ":" + str(user, "userId");
        if (!duties.has(key)) duties.add(key, newDuty(imei, str(user, "userId"), str(user, "realName")));
        return duties.getAsJsonObject(key);
    }

    private JsonObject newDuty(String imei, String cashierIds, String cashierName) {
        JsonObject d = new JsonObject();
        d.addProperty("ids", "D" + (pay().getAsJsonArray("shifts").size() + 1) + "-" + imei);
        d.addProperty("imei", imei);
        d.addProperty("cashier_ids", cashierIds);
        d.addProperty("cashier_name", cashierName);
        d.addProperty("duty_personnel", cashierName);
        d.add("user_ids", server.seed("login").getAsJsonObject("store").get("ptuser_ids"));
        d.addProperty("start_time", now());
        d.addProperty("is_shifted", 0);
        d.addProperty("change_setted", 0);
        d.addProperty("small_change", 0);
        for (String k : new String[]{"order_count", "eater_count", "finishedorder_count", "delaypayorder_count"}) d.addProperty(k, 0);
        for (String k : new String[]{"consume_amount", "payment_amount", "refund_amount", "alipay", "wxpay", "unionpay", "cash", "vippay",
                "delaypay", "voucher", "free", "handsel", "tailcut", "discount"}) d.addProperty(k, 0);
        return d;
    }

    /** A name and sha1(name@password) of an account allowed to approve (7004 otherwise: the app asks for another account). */
    private void approve(String name, String pwd) {
        JsonObject account = name == null ? null : LoginArea.find(server.seed("login"), name);
        if (account == null || pwd == null || !pwd.equals(Sha1Util.sha1Hex(name + "@" + account.get("password").getAsString()))
                || !contains(pay().getAsJsonArray("approvers"), str(account, "userId")))
            throw new ApiError(7004, "该账号无授权权限");
    }

    /** The payer, if the guarantor stands for it. */
    private String payer(String payerIds, String guaranteeIds) {
        JsonObject payers = pay().getAsJsonObject("delayPayers");
        for (String kind : new String[]{"monad", "account"}) {
            for (JsonElement e : payers.getAsJsonArray(kind)) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "ids").equals(payerIds)) continue;
                for (JsonElement g : p.getAsJsonArray("guarantees")) {
                    if (str(g.getAsJsonObject(), "ids").equals(guaranteeIds)) return payerIds;
                }
            }
        }
        throw new ApiError(5002, "挂账人或担保人无效");
    }

    private static void add(JsonObject duty, String key, double amount) {
        duty.addProperty(key, round(duty.get(key).getAsDouble() + amount));
    }

    static boolean contains(JsonArray array, String s) {
        for (JsonElement e : array) if (e.getAsString().equals(s)) return true;
        return false;
    }

    static double num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && !o.get(k).getAsString().isEmpty() ? o.get(k).getAsDouble() : 0;
    }

    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
