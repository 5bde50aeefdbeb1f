// Stand-in for the app's server: Meituan/Eleme take-out orders (list, accept, cancel, delivery, crowdsourcing, refund and
// cancel requests, reminders, print) and the take-out settings (shop open/close, Eleme shop id, bindings) (seed/takeout.json).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TakeOutArea extends Area {
    static final int CANCEL_REQUESTED = 0, NEW = 1, ACCEPTED = 2, CANCELLED = 4, DONE = 5, REFUNDED = 6, DELIVERING = 7,
            REFUND_REQUESTED = 9, WAITING_RIDER = 10, WAITING_PICKUP = 11;
    static final int MEITUAN = 1, ELEME = 2;
    static final int SELF = 0, PLATFORM = 1, CROWD = 2;   // shippingType
    static final int OPEN = 1, CLOSED = 2, UNBOUND = 4;   // store meituanStatus / elemeStatus

    private StandInServer server;

    @Override
    protected void register(StandInServer server) {
        this.server = server;
        synchronized (server.lock()) {
            // the seed gives times as minutes before the start: make them dates
            long now = System.currentTimeMillis();
            for (JsonElement e : orders()) {
                JsonObject o = e.getAsJsonObject();
                for (String k : new String[]{"createdAt", "orderConfirmTime", "retreatTime"}) {
                    if (o.has(k + "MinutesAgo")) o.addProperty(k, time(now - o.remove(k + "MinutesAgo").getAsLong() * 60000));
                }
                if (o.has("zbInitiateMinutesAgo")) o.addProperty("zbInitiateTime", now - o.remove("zbInitiateMinutesAgo").getAsLong() * 60000);
            }
        }
        server.route("GET", "jf/app/order/byDateSeeAboutOrder", req -> {
            shop(req);
            String begin = req.param("beginTime"), end = req.param("endTime");
            if (!validTime(begin) || !validTime(end)) throw new ApiError(5002, "时间格式错误");
            int kind = req.intParam("isHistory", 2);
            List<JsonObject> found = new ArrayList<>();
            synchronized (server.lock()) {
                for (JsonElement e : orders()) {
                    JsonObject o = e.getAsJsonObject();
                    String at = o.get("createdAt").getAsString();
                    if (at.compareTo(begin) >= 0 && at.compareTo(end) <= 0 && inTab(o.get("status").getAsInt(), kind)) found.add(o);
                }
                found.sort((a, b) -> b.get("createdAt").getAsString().compareTo(a.get("createdAt").getAsString()));
                return list(found);
            }
        });
        server.route("GET", "jf/app/order/takeOutDetail", req -> {
            req.user();
            synchronized (server.lock()) {
                JsonObject o = order(req.param("orderId"));
                // means 2: the printer on the till is not connected, the server's cloud printer prints it
                if (req.intParam("means", 3) == 2) print(o, 2);
                List<JsonObject> one = new ArrayList<>();
                one.add(o);
                return list(one);
            }
        });
        server.route("GET", "jf/app/order/takeOutPrint", req -> {
            req.user();
            synchronized (server.lock()) {
                print(order(req.param("orderId")), req.intParam("means", 2));
            }
            return null;
        });
        server.route("GET", "jf/app/order/confirmOrder", req -> change(req, o -> {
            need(o, NEW);
            o.addProperty("status", ACCEPTED);
            o.addProperty("orderConfirmTime", time(System.currentTimeMillis()));
        }));
        server.route("GET", "jf/app/order/cancelOrder", req -> change(req, o -> {
            int status = o.get("status").getAsInt();
            if (status == CANCELLED || status == DONE || status == REFUNDED) throw new ApiError(5004, "订单已结束，不能取消");
            int code = req.intParam("reasonCode", -1);
            // Meituan's cancel reasons are its own codes from 2001 on; Eleme's are the list positions
            if (o.get("takeOutFlag").getAsInt() == MEITUAN ? code < 2001 : code < 0) throw new ApiError(5002, "取消原因无效");
            o.addProperty("status", CANCELLED);
            o.addProperty("cancelReasonCode", code);
            o.addProperty("cancelReason", req.param("reason"));
        }));
        server.route("GET", "jf/app/order/getDeliverymanList", req -> {
            shop(req);
            JsonObject d = new JsonObject();
            synchronized (server.lock()) {
                d.add("deliverymanList", state().get("deliverymen").deepCopy());
            }
            return d;
        });
        server.route("GET", "jf/app/order/oneselfDispatching", req -> change(req, o -> {
            need(o, ACCEPTED);
            o.addProperty("status", DELIVERING);
            o.addProperty("shippingType", SELF);
            o.addProperty("courierName", req.param("courierName"));
            o.addProperty("courierPhone", req.param("courierPhone"));
        }));
        server.route("GET", "jf/app/order/oneselfDispatched", req -> change(req, o -> {
            if (o.get("status").getAsInt() != DELIVERING || o.get("shippingType").getAsInt() != SELF) throw new ApiError(5004, "订单不在自配送中");
            // Eleme lets a self-delivered order be completed 15 minutes after it was accepted, not before
            if (o.get("takeOutFlag").getAsInt() == ELEME && System.currentTimeMillis() - parse(o.get("orderConfirmTime").getAsString()) < 15 * 60000)
                throw new ApiError(5004, "确认订单15分钟后才能完成配送");
            o.addProperty("status", DONE);
        }));
        server.route("GET", "jf/app/order/specializedSend", req -> change(req, o -> {
            need(o, ACCEPTED);
            if (o.get("takeOutFlag").getAsInt() != MEITUAN) throw new ApiError(5004, "仅美团订单可用美团专送");
            o.addProperty("status", WAITING_PICKUP);
            o.addProperty("shippingType", PLATFORM);
        }));
        server.route("GET", "jf/app/order/getEffectServicePackContract", req -> {
            Integer[] pack = new Integer[1];
            change(req, o -> {
                need(o, ACCEPTED);
                pack[0] = state().get("elemeServicePack").getAsInt();
                // 1: the shop has Eleme's delivery contract, Eleme sends its rider
                if (pack[0] == 1) {
                    o.addProperty("status", WAITING_PICKUP);
                    o.addProperty("shippingType", PLATFORM);
                }
            });
            return pack[0];
        });
        server.route("GET", "jf/app/order/cancelSpecializedSend", req -> change(req, o -> {
            int status = o.get("status").getAsInt(), type = o.get("shippingType").getAsInt();
            if (!(status == WAITING_PICKUP || status == WAITING_RIDER || status == DELIVERING && type != SELF))
                throw new ApiError(5004, "订单没有待取消的配送");
            o.addProperty("status", ACCEPTED);
            o.addProperty("shippingType", SELF);
            o.addProperty("tip", "");
            o.addProperty("zbInitiateTime", 0);
        }));
        server.route("GET", "jf/app/order/queryZbShippingFee", req -> {
            shop(req);
            JsonObject d = new JsonObject();
            synchronized (server.lock()) {
                d.addProperty("shippingFee", money(order(req.param("orderIds")).get("zbShippingFee").getAsDouble()));
            }
            return d;
        });
        server.route("GET", "jf/app/order/prepareZbDispatch", req -> {
            JsonObject[] reply = new JsonObject[1];
            change(req, o -> {
                need(o, ACCEPTED);
                String tip = tip(o, req.param("tipAmount"));
                double fee = o.get("zbShippingFee").getAsDouble();
                if (!money(fee).equals(feeText(req.param("shippingFee")))) {
                    // the fee shown to the user is not the current one: tell the new fee, publish nothing yet
                    reply[0] = new JsonObject();
                    reply[0].addProperty("new_shipping_fee", fee);
                    reply[0].addProperty("msg", "配送费已变为" + money(fee) + "元，请确认后发布");
                } else {
                    crowd(o, tip);
                }
            });
            return reply[0];
        });
        server.route("GET", "jf/app/order/confirmZbDispatch", req -> change(req, o -> {
            need(o, ACCEPTED);
            crowd(o, tip(o, req.param("tipAmount")));
        }));
        server.route("GET", "jf/app/order/updateZbDispatchTip", req -> change(req, o -> {
            int status = o.get("status").getAsInt();
            if (!(status == WAITING_RIDER || status == DELIVERING && o.get("shippingType").getAsInt() == CROWD))
                throw new ApiError(5004, "订单不在众包配送中");
            String tip = tip(o, req.param("tipAmount"));
            if (parseMoney(tip) <= parseMoney(o.get("tip").getAsString())) throw new ApiError(5002, "新小费须高于订单当前小费");
            o.addProperty("tip", tip);
        }));
        server.route("GET", "jf/app/order/agreeRefund", req -> change(req, o -> {
            int status = o.get("status").getAsInt();
            if (status == REFUND_REQUESTED) {
                o.addProperty("status", REFUNDED);
                o.addProperty("retreatOperator", req.param("operator"));
                o.addProperty("retreatReason", req.param("reason"));
                o.addProperty("retreatTime", time(System.currentTimeMillis()));
            } else if (status == CANCEL_REQUESTED) {
                o.addProperty("status", CANCELLED);
                o.addProperty("cancelReason", o.get("userCancelOrderDescription").getAsString());
            } else throw new ApiError(5004, "订单没有退款或取消申请");
        }));
        server.route("GET", "jf/app/order/disagreeRefund", req -> change(req, o -> {
            int status = o.get("status").getAsInt();
            if (status != REFUND_REQUESTED && status != CANCEL_REQUESTED) throw new ApiError(5004, "订单没有退款或取消申请");
            String reason = req.param("reason");
            if (reason == null || reason.trim().isEmpty()) throw new ApiError(5002, "拒绝原因不能为空");
            o.addProperty("status", o.get("statusBeforeRequest").getAsInt());
            o.addProperty("refusedReason", reason);
        }));
        server.route("GET", "jf/app/order/replyReminder", req -> {
            shop(req);
            String content = req.param("content");
            if (content == null || content.isEmpty()) throw new ApiError(5002, "回复内容不能为空");
            synchronized (server.lock()) {
                for (JsonElement e : orders()) {
                    JsonObject o = e.getAsJsonObject();
                    if (req.param("remindld") != null && req.param("remindld").equals(strOrNull(o, "remindId"))) {
                        JsonObject reply = new JsonObject();
                        reply.addProperty("remindId", strOrNull(o, "remindId"));
                        reply.addProperty("reminderType", req.intParam("reminderType", 0));
                        reply.addProperty("content", content);
                        o.add("reminderReply", reply);
                        o.addProperty("remindId", "");
                        return null;
                    }
                }
            }
            throw new ApiError(5003, "催单不存在");
        });

        // take-out settings: the platforms' status lives in the login area's store (seed login.json)
        server.route("GET", "jf/app/order/openShop", req -> shopStatus(req, OPEN));
        server.route("GET", "jf/app/order/closeShop", req -> shopStatus(req, CLOSED));
        server.route("GET", "jf/app/order/manualInputShopId", req -> {
            shop(req);
            String shopId = req.param("shopId");
            if (shopId == null || !shopId.matches("\\d{4,}")) throw new ApiError(5002, "饿了么店铺编号有误");
            synchronized (server.lock()) {
                state().addProperty("elemeShopId", shopId);
                JsonObject store = store();
                if (store.get("elemeStatus").getAsInt() == UNBOUND) store.addProperty("elemeStatus", CLOSED);
                notifyStatus(store);
            }
            return null;
        });
        server.route("GET", "jf/app/order/takeOutUntie", req -> {
            shop(req);
            synchronized (server.lock()) {
                int flag = req.intParam("takeOutFlag", MEITUAN);
                if (store().get(flag == MEITUAN ? "meituanStatus" : "elemeStatus").getAsInt() == UNBOUND) throw new ApiError(5004, "门店未绑定该平台");
                return state().getAsJsonObject(flag == MEITUAN ? "meituanBinding" : "elemeBinding").deepCopy();
            }
        });
        server.route("GET", "jf/waimai/eleme/authorizeURL", req -> {
            String shop = shop(req);
            synchronized (server.lock()) {
                JsonObject eleme = state().getAsJsonObject("elemeOAuth");
                return eleme.get("url").getAsString() + "?response_type=code&client_id=" + eleme.get("appKey").getAsString()
                        + "&redirect_uri=" + eleme.get("redirectUri").getAsString() + "&scope=all&state=" + shop;
            }
        });

        // the platforms' side (outside hosts): a customer places an order; the test hooks read what was printed
        server.route("POST", "standin/takeout/newOrder", req -> {
            synchronized (server.lock()) {
                JsonObject o = state().getAsJsonObject("template").deepCopy();
                int n = state().get("nextId").getAsInt();
                state().addProperty("nextId", n + 1);
                int flag = req.intParam("takeOutFlag", MEITUAN);
                o.addProperty("ids", "TO" + n);
                o.addProperty("orderIdView", 80000000000L + n);
                o.addProperty("takeOutFlag", flag);
                o.addProperty("createdAt", time(System.currentTimeMillis()));
                int seq = 1;
                for (JsonElement e : orders()) if (e.getAsJsonObject().get("takeOutFlag").getAsInt() == flag) seq++;
                o.addProperty("daySeq", seq);
                orders().add(o);
                JsonObject msg = new JsonObject();
                msg.addProperty("type", "8");
                msg.addProperty("title", "外卖新订单");
                msg.addProperty("content", (flag == MEITUAN ? "美团" : "饿了么") + "外卖新订单 #" + seq);
                msg.addProperty("oid", o.get("ids").getAsString());
                msg.addProperty("nextBoorKing", 1);
                msg.addProperty("time", System.currentTimeMillis());
                server.publish(topic(), msg.toString());
                return o.get("ids").getAsString();
            }
        });
        server.route("GET", "standin/takeout/prints", req -> {
            synchronized (server.lock()) {
                return state().get("prints").deepCopy();
            }
        });
    }

    interface Change {
        void apply(JsonObject order) throws ApiError;
    }

    /** The order named by orderId, changed under the lock after the shop check. */
    private Object change(Req req, Change c) {
        shop(req);
        synchronized (server.lock()) {
            c.apply(order(req.param("orderId")));
        }
        return null;
    }

    /** The logged-in shop's ptuser_ids; userIds, when sent, must name it. */
    private String shop(Req req) {
        req.user();
        String shop;
        synchronized (server.lock()) {
            shop = store().get("ptuser_ids").getAsString();
        }
        if (req.param("userIds") != null && !shop.equals(req.param("userIds"))) throw new ApiError(5003, "门店不存在");
        return shop;
    }

    private Object shopStatus(Req req, int to) {
        shop(req);
        int flag = req.intParam("takeOutFlag", 0);
        if (flag != MEITUAN && flag != ELEME) throw new ApiError(5002, "平台参数错误");
        String key = flag == MEITUAN ? "meituanStatus" : "elemeStatus";
        synchronized (server.lock()) {
            JsonObject store = store();
            if (store.get(key).getAsInt() == UNBOUND) throw new ApiError(5004, "门店未绑定该平台");
            store.addProperty(key, to);
            notifyStatus(store);
        }
        return null;
    }

    /** MQTT type 7: the platforms' shop status (MessageInfo field names). */
    private void notifyStatus(JsonObject store) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", "7");
        msg.addProperty("title", "外卖平台状态");
        msg.addProperty("content", "美团:" + store.get("meituanStatus").getAsInt() + " 饿了么:" + store.get("elemeStatus").getAsInt());
        msg.addProperty("mettuanStatus", store.get("meituanStatus").getAsInt());
        msg.addProperty("elemeStatus", store.get("elemeStatus").getAsInt());
        msg.addProperty("time", System.currentTimeMillis());
        server.publish(topic(), msg.toString());
    }

    /** The topic every device of the shop subscribes (BaseLoginActivity.saveUserTags). */
    private String topic() {
        return store().get("ptuser_ids").getAsString() + "_ALL";
    }

    private void need(JsonObject o, int status) {
        if (o.get("status").getAsInt() != status) throw new ApiError(5004, "订单状态已变化，请刷新");
    }

    /** The tip checked against the platform's limits: Meituan 0-20 yuan, Eleme whole yuan 1-8. */
    static String tip(JsonObject o, String tip) {
        double t = parseMoney(tip == null || tip.isEmpty() ? "0" : tip);
        boolean eleme = o.get("takeOutFlag").getAsInt() == ELEME;
        if (eleme ? t < 1 || t > 8 || t != Math.floor(t) : t < 0 || t > 20)
            throw new ApiError(5002, eleme ? "小费须在1到8元之间" : "小费须在0到20元之间");
        return money(t);
    }

    private static void crowd(JsonObject o, String tip) {
        o.addProperty("status", WAITING_RIDER);
        o.addProperty("shippingType", CROWD);
        o.addProperty("tip", tip);
        o.addProperty("zbInitiateTime", System.currentTimeMillis());
    }

    private void print(JsonObject o, int means) {
        JsonObject p = new JsonObject();
        p.addProperty("orderId", o.get("ids").getAsString());
        p.addProperty("means", means);
        p.addProperty("time", time(System.currentTimeMillis()));
        state().getAsJsonArray("prints").add(p);
    }

    /** isHistory: 2 valid (open) orders, 1 history (ended), 3 refund (requested or refunded). */
    static boolean inTab(int status, int kind) {
        boolean ended = status == CANCELLED || status == DONE || status == REFUNDED;
        if (kind == 1) return ended;
        if (kind == 3) return status == REFUND_REQUESTED || status == REFUNDED;
        return !ended;
    }

    /** TakeOutOrderBeam: the orders, their count and the total paid online. */
    private JsonObject list(List<JsonObject> found) {
        JsonArray data = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : found) {
            data.add(o.deepCopy());
            total = total.add(new BigDecimal(o.get("onlinePayment").getAsString()));
        }
        JsonObject beam = new JsonObject();
        beam.addProperty("orderSize", found.size());
        beam.addProperty("total", total.doubleValue());
        beam.add("data", data);
        return beam;
    }

    private JsonObject order(String ids) {
        for (JsonElement e : orders()) {
            if (e.getAsJsonObject().get("ids").getAsString().equals(ids)) return e.getAsJsonObject();
        }
        throw new ApiError(5003, "外卖订单不存在");
    }

    private JsonObject state() {
        return server.seed("takeout");
    }

    private JsonArray orders() {
        return state().getAsJsonArray("orders");
    }

    private JsonObject store() {
        return server.seed("login").getAsJsonObject("store");
    }

    private static String strOrNull(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static double parseMoney(String s) {
        try {
            return new BigDecimal(s.trim()).doubleValue();
        } catch (RuntimeException e) {
            throw new ApiError(5002, "金额格式错误");
        }
    }

    /** The fee as the app sent it, in money() form, or null when it is no amount. */
    private static String feeText(String s) {
        try {
            return money(new BigDecimal(s.trim()).doubleValue());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static boolean validTime(String s) {
        return s != null && s.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");
    }

    private static long parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
