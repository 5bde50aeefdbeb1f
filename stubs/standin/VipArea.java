// Stand-in for the app's server: members (list, register with SMS codes, details, lock, edit), recharge cards,
// stored value (prepay, undo, records) and member consumption records (seed/vip.json).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zx.cy.util.Sha1Util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VipArea extends Area {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final int RECHARGE = 1, REVOKE = 2, OFFLINE = 1, PAY_AT_COUNTER = 2, STORED_VALUE = 5;

    private final Random random = new Random();
    private StandInServer server;

    @Override
    protected void register(StandInServer server) {
        this.server = server;
        server.route("GET", "api/common/sendTelCode", req -> {
            req.user();
            String tel = req.param("telNumber");
            if (tel == null || !tel.matches("1\\d{10}")) throw new ApiError(5002, "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            synchronized (server.lock()) {
                vip().getAsJsonObject("smsCodes").addProperty(tel, code);
            }
            // the SMS gateway's delivery: written to the stand-in's log
            System.err.println("standin sms to " + tel + ": 【" + storeName() + "】您的验证码是" + code + "，请勿泄露。");
            return null;
        });
        server.route("GET", "app/member/telStatus", req -> {
            store(req);
            String tel = req.param("telNumber"), code = req.param("telCode");
            synchronized (server.lock()) {
                JsonObject vip = vip();
                boolean lookup = vip.get("lookupCode").getAsString().equals(code);
                JsonElement sent = vip.getAsJsonObject("smsCodes").get(tel == null ? "" : tel);
                if (!lookup && (sent == null || !sent.getAsString().equals(code))) throw new ApiError(6004, "验证码错误");
                JsonObject member = lookup ? member(tel) : byTel(tel);
                JsonObject state = new JsonObject();
                if (member != null) {
                    state.addProperty("telStatus", 8002);
                    state.add("customer", customer(member));
                    state.add("account", account(member));
                } else if (lookup) {
                    throw new ApiError(5003, "未找到该会员");
                } else {
                    JsonObject known = platformCustomer(tel);
                    state.addProperty("telStatus", known != null ? 8001 : 8003);
                    JsonObject customer = known != null ? known.deepCopy() : new JsonObject();
                    customer.addProperty("telNumber", tel);
                    state.add("customer", customer);
                    vip.getAsJsonObject("verified").addProperty(tel, true);
                }
                return state;
            }
        });
        server.route("GET", "app/member/register", req -> {
            store(req);
            String tel = req.param("customer.telNumber");
            synchronized (server.lock()) {
                JsonObject vip = vip();
                if (tel == null || !vip.getAsJsonObject("verified").has(tel)) throw new ApiError(6004, "请先验证手机号");
                if (byTel(tel) != null) throw new ApiError(5003, "该手机号已是本店会员");
                JsonObject level = level(req.param("customerAccount.memberLevelIds"));
                String card = emptyToNull(req.param("customerAccount.cardNumber"));
                if (card != null && member(card) != null) throw new ApiError(5003, "卡号已被使用");
                JsonObject known = platformCustomer(tel);
                int n = vip.getAsJsonArray("members").size() + 1001;
                JsonObject m = new JsonObject();
                m.addProperty("customerIds", known != null ? known.get("ids").getAsString() : "C" + n);
                m.addProperty("accountIds", "CA" + n);
                m.addProperty("telNumber", tel);
                m.addProperty("nickName", req.param("customer.nickName"));
                m.addProperty("realName", req.param("customer.realName"));
                m.addProperty("sex", known != null ? known.get("sex").getAsInt() : 0);
                m.addProperty("birthday", req.param("customer.birthday"));
                m.addProperty("idNumber", known != null ? known.get("idNumber").getAsString() : "");
                m.addProperty("email", known != null ? known.get("email").getAsString() : "");
                m.addProperty("cardNumber", card != null ? card : "");
                m.add("memberLevelIds", level.get("memberLevelIds"));
                m.addProperty("usablePoint", 0);
                m.addProperty("usableOfflineAmount", 0.0);
                m.addProperty("usableOnlineAmount", 0.0);
                m.addProperty("createAt", now());
                m.addProperty("status", 1);
                vip.getAsJsonArray("members").add(m);
                vip.getAsJsonObject("verified").remove(tel);
                vip.getAsJsonObject("smsCodes").remove(tel);
            }
            return null;
        });
        server.route("GET", "app/member/memberList", req -> {
            store(req);
            JsonArray out = new JsonArray();
            synchronized (server.lock()) {
                for (JsonElement e : vip().getAsJsonArray("members")) {
                    JsonObject m = e.getAsJsonObject(), o = new JsonObject();
                    for (String k : new String[]{"customerIds", "cardNumber", "realName", "telNumber", "usablePoint",
                            "usableOfflineAmount", "usableOnlineAmount", "createAt"}) o.add(k, m.get(k));
                    levelInto(m, o);
                    o.addProperty("usableAmount", usable(m));
                    out.add(o);
                }
            }
            return out;
        });
        server.route("GET", "app/member/memberDetail", req -> {
            store(req);
            synchronized (server.lock()) {
                JsonObject m = byId(req.param("customerIds")), o = new JsonObject();
                for (String k : new String[]{"accountIds", "nickName", "cardNumber", "telNumber", "birthday", "usablePoint",
                        "usableOfflineAmount", "usableOnlineAmount", "createAt", "status"}) o.add(k, m.get(k));
                levelInto(m, o);
                o.addProperty("usableAmount", usable(m));
                BigDecimal used = BigDecimal.ZERO;
                int count = 0;
                String last = null;
                for (JsonObject c : consumptionsOf(m)) {
                    count++;
                    used = used.add(c.get("amountPayable").getAsBigDecimal());
                    String t = c.get("payTime").getAsString();
                    if (last == null || t.compareTo(last) > 0) last = t;
                }
                o.addProperty("consumerCount", count);
                o.addProperty("usedAmount", used.setScale(2, RoundingMode.HALF_UP).toPlainString());
                o.addProperty("lastPay", last);
                return o;
            }
        });
        server.route("GET", "app/member/memberLock", req -> {
            req.user();
            int status = req.intParam("status", -1);
            if (status != 0 && status != 1) throw new ApiError(5002, "参数错误: status");
            synchronized (server.lock()) {
                for (JsonElement e : vip().getAsJsonArray("members")) {
                    if (e.getAsJsonObject().get("accountIds").getAsString().equals(req.param("accountIds"))) {
                        e.getAsJsonObject().addProperty("status", status);
                        return null;
                    }
                }
            }
            throw new ApiError(5003, "会员不存在");
        });
        server.route("GET", "app/member/editMember", req -> {
            store(req);
            synchronized (server.lock()) {
                JsonObject m = byId(req.param("customerIds")), o = new JsonObject();
                for (String k : new String[]{"cardNumber", "telNumber", "nickName", "realName", "birthday", "idNumber", "email"}) o.add(k, m.get(k));
                o.add("ids", m.get("memberLevelIds"));
                o.add("name", level(m.get("memberLevelIds").getAsString()).get("name"));
                return o;
            }
        });
        server.route("GET", "app/member/updateMember", req -> {
            store(req);
            String tel = req.param("telNumber"), card = emptyToNull(req.param("cardNumber"));
            if (tel == null || !tel.matches("1\\d{10}")) throw new ApiError(5002, "手机号格式不正确");
            synchronized (server.lock()) {
                JsonObject m = byId(req.param("customerIds"));
                JsonObject other = byTel(tel);
                if (other != null && other != m) throw new ApiError(5003, "该手机号已是本店会员");
                other = card == null ? null : member(card);
                if (other != null && other != m) throw new ApiError(5003, "卡号已被使用");
                m.add("memberLevelIds", level(req.param("memberLevelIds")).get("memberLevelIds"));
                m.addProperty("telNumber", tel);
                m.addProperty("cardNumber", card != null ? card : "");
                for (String k : new String[]{"nickName", "realName", "idNumber", "email", "birthday"}) {
                    m.addProperty(k, req.param(k) != null ? req.param(k) : "");
                }
            }
            return null;
        });
        server.route("GET", "app/member/memberCard", req -> {
            store(req);
            synchronized (server.lock()) {
                return vip().getAsJsonArray("levels").deepCopy();
            }
        });
        server.route("GET", "app/member/memberPrepaidCard", req -> {
            store(req);
            synchronized (server.lock()) {
                return vip().getAsJsonArray("prepaidCards").deepCopy();
            }
        });
        server.route("GET", "app/member/prepay", req -> prepay(req));
        server.route("GET", "app/member/prepay/undo", req -> undo(req));
        server.route("GET", "app/member/prepay/info", req -> {
            req.user();
            synchronized (server.lock()) {
                return info(record(req.param("recordIds")));
            }
        });
        server.route("GET", "app/member/prepayList", req -> {
            store(req);
            synchronized (server.lock()) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : vip().getAsJsonArray("prepays")) {
                    JsonObject r = e.getAsJsonObject();
                    JsonObject m = byId(r.get("customerIds").getAsString());
                    if (!matches(req, m, r.get("createAt").getAsString())) continue;
                    JsonObject o = r.deepCopy();
                    o.add("memberLevelName", level(m.get("memberLevelIds").getAsString()).get("name"));
                    o.addProperty("nickname", operatorName(r.get("operatorIds").getAsString()));
                    o.add("telNumber", m.get("telNumber"));
                    o.add("cardNumber", m.get("cardNumber"));
                    found.add(o);
                }
                return newestFirst(found);
            }
        });
        server.route("GET", "app/member/consumerDetailsList", req -> {
            store(req);
            synchronized (server.lock()) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement e : vip().getAsJsonArray("consumptions")) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject m = byId(c.get("customerIds").getAsString());
                    if (!matches(req, m, c.get("payTime").getAsString())) continue;
                    JsonObject o = c.deepCopy();
                    o.add("cardNumber", m.get("cardNumber"));
                    o.add("telNumber", m.get("telNumber"));
                    o.add("memberLevelName", level(m.get("memberLevelIds").getAsString()).get("name"));
                    found.add(o);
                }
                return newestFirst(found);
            }
        });
        // test hook: adds a member as the platform's other channels would (body: the member's JSON)
        server.route("POST", "standin/vip/member", req -> {
            JsonObject m = com.google.gson.JsonParser.parseString(req.body()).getAsJsonObject();
            synchronized (server.lock()) {
                vip().getAsJsonArray("members").add(m);
            }
            return null;
        });
    }

    /** Recharge: a card (its amount and gift) or a typed amount and gift; payGenre 2 is paid at the counter and credited now,
     *  1 (WeChat/Alipay QR) waits unpaid until prepay is called again with its prepayRecordId. */
    private Object prepay(Req req) {
        store(req);
        synchronized (server.lock()) {
            String recordId = emptyToNull(req.param("prepayRecordId"));
            if (recordId != null) {
                JsonObject r = record(recordId);
                if (r.has("finishAt") && !r.get("finishAt").getAsString().isEmpty()) throw new ApiError(5003, "该储值单已支付");
                finish(r, byId(r.get("customerIds").getAsString()));
                return info(r);
            }
            JsonObject m = member(req.param("customerSign"));
            if (m == null) throw new ApiError(5003, "未找到该会员");
            if (m.get("status").getAsInt() == 0) throw new ApiError(5003, "会员已锁定");
            int type = req.intParam("paymentType", 0), genre = req.intParam("payGenre", PAY_AT_COUNTER);
            if (type < 1 || type > 4) throw new ApiError(5002, "参数错误: paymentType");
            BigDecimal amount = money(req.param("prepayAmount")), gift = money(req.param("giftAmount"));
            String cardName = "";
            BigDecimal cardAmount = BigDecimal.ZERO;
            String cardId = emptyToNull(req.param("prepayCardIds"));
            if (cardId != null) {
                JsonObject card = null;
                for (JsonElement e : vip().getAsJsonArray("prepaidCards")) {
                    if (e.getAsJsonObject().get("ids").getAsString().equals(cardId)) card = e.getAsJsonObject();
                }
                if (card == null) throw new ApiError(5003, "充值卡不存在");
                cardName = card.get("name").getAsString();
                cardAmount = card.get("rechargeAmount").getAsBigDecimal();
                amount = cardAmount;
                gift = card.get("giftAmount").getAsBigDecimal();
            }
            if (amount.signum() <= 0 || gift.signum() < 0) throw new ApiError(5002, "充值金额不正确");
            JsonArray prepays = vip().getAsJsonArray("prepays");
            JsonObject r = new JsonObject();
            r.addProperty("ids", "PR" + (prepays.size() + 1));
            r.addProperty("prepaidNo", "CZ" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%03d", prepays.size() + 1));
            r.add("customerIds", m.get("customerIds"));
            r.addProperty("operatorIds", req.param("operatorIds"));
            r.addProperty("paymentType", type);
            r.addProperty("type", RECHARGE);
            r.addProperty("channel", OFFLINE);
            r.addProperty("prepayCardName", cardName);
            r.addProperty("prepayAmount", amount);
            r.addProperty("prepayCardUseTarget", 0);
            r.addProperty("prepayCardRechargeAmount", cardAmount);
            r.addProperty("prepayCardGiftAmount", gift);
            r.addProperty("obtainedAmount", amount.add(gift));
            String no = r.get("prepaidNo").getAsString();
            r.addProperty("wxpayUrl", genre == PAY_AT_COUNTER ? "" : "https://" + StandInServer.HOST + "/pay/wx/" + no);
            r.addProperty("alipayUrl", genre == PAY_AT_COUNTER ? "" : "https://" + StandInServer.HOST + "/pay/ali/" + no);
            r.addProperty("createAt", now());
            r.addProperty("finishAt", "");
            prepays.add(r);
            if (genre == PAY_AT_COUNTER) finish(r, m);
            return info(r);
        }
    }

    /** Revoke a paid recharge: the given user must approve (sha1(name@password), a revoker), and the member still holds it. */
    private Object undo(Req req) {
        req.user();
        synchronized (server.lock()) {
            JsonObject account = LoginArea.find(login(), req.param("userName"));
            if (account == null || !Sha1Util.sha1Hex(req.param("userName") + "@" + account.get("password").getAsString()).equals(req.param("pwd")))
                throw new ApiError(7001, "用户名或密码错误");
            boolean allowed = false;
            for (JsonElement e : vip().getAsJsonArray("revokers")) allowed |= e.getAsString().equals(account.get("userId").getAsString());
            if (!allowed) throw new ApiError(7004, "无撤销储值权限，请授权");
            JsonObject r = record(req.param("prepayIds"));
            if (r.get("type").getAsInt() != RECHARGE || r.get("finishAt").getAsString().isEmpty() || r.has("revoked"))
                throw new ApiError(5003, "该储值单不可撤销");
            JsonObject m = byId(r.get("customerIds").getAsString());
            String balance = r.get("channel").getAsInt() == OFFLINE ? "usableOfflineAmount" : "usableOnlineAmount";
            BigDecimal obtained = r.get("obtainedAmount").getAsBigDecimal();
            if (m.get(balance).getAsBigDecimal().compareTo(obtained) < 0) throw new ApiError(5003, "余额不足，无法撤销");
            m.addProperty(balance, m.get(balance).getAsBigDecimal().subtract(obtained));
            r.addProperty("revoked", true);
            JsonArray prepays = vip().getAsJsonArray("prepays");
            JsonObject u = r.deepCopy();
            u.remove("revoked");
            u.addProperty("ids", "PR" + (prepays.size() + 1));
            u.addProperty("type", REVOKE);
            u.addProperty("operatorIds", req.param("operatorIds"));
            for (String k : new String[]{"prepayAmount", "prepayCardGiftAmount", "obtainedAmount"}) u.addProperty(k, u.get(k).getAsBigDecimal().negate());
            u.addProperty("createAt", now());
            u.addProperty("finishAt", now());
            prepays.add(u);
            return info(u);
        }
    }

    /** Member payment of a bill from stored value (offline balance first): for the pay area's VIP payment. */
    public static JsonObject payFromStoredValue(StandInServer server, String sign, String orderNum, String serialNumber, String waiterName,
                                                BigDecimal payable, BigDecimal totalPrice, BigDecimal discount, BigDecimal otherDiscount) {
        VipArea area = new VipArea();
        area.server = server;
        synchronized (server.lock()) {
            JsonObject m = area.member(sign);
            if (m == null) throw new ApiError(5003, "未找到该会员");
            if (m.get("status").getAsInt() == 0) throw new ApiError(5003, "会员已锁定");
            if (area.usable(m).compareTo(payable) < 0) throw new ApiError(5003, "会员余额不足");
            BigDecimal offline = m.get("usableOfflineAmount").getAsBigDecimal(), fromOffline = offline.min(payable);
            m.addProperty("usableOfflineAmount", offline.subtract(fromOffline));
            m.addProperty("usableOnlineAmount", m.get("usableOnlineAmount").getAsBigDecimal().subtract(payable.subtract(fromOffline)));
            JsonObject c = new JsonObject();
            c.addProperty("payTime", now());
            c.addProperty("orderNum", orderNum);
            c.addProperty("checkoutType", STORED_VALUE);
            c.addProperty("serialNumber", serialNumber);
            c.add("customerIds", m.get("customerIds"));
            c.addProperty("waiterName", waiterName);
            c.addProperty("amountPayable", payable);
            c.addProperty("totalPrice", totalPrice);
            c.addProperty("discount", discount);
            c.addProperty("otherDiscount", otherDiscount);
            c.addProperty("GiftAmount", 0);
            area.vip().getAsJsonArray("consumptions").add(c);
            return c;
        }
    }

    private void finish(JsonObject r, JsonObject m) {
        String balance = r.get("channel").getAsInt() == OFFLINE ? "usableOfflineAmount" : "usableOnlineAmount";
        m.addProperty(balance, m.get(balance).getAsBigDecimal().add(r.get("obtainedAmount").getAsBigDecimal()));
        r.addProperty("finishAt", now());
    }

    /** RechargeInfo: the record with the member's name, phone, card, level and balance. */
    private JsonObject info(JsonObject r) {
        JsonObject m = byId(r.get("customerIds").getAsString()), o = r.deepCopy();
        o.remove("revoked");
        o.add("userIds", login().getAsJsonObject("store").get("ptuser_ids"));
        o.add("customerName", m.get("realName"));
        o.add("customerTelNumber", m.get("telNumber"));
        o.add("customerCardNumber", m.get("cardNumber"));
        o.add("customerMemberLevelName", level(m.get("memberLevelIds").getAsString()).get("name"));
        o.addProperty("customerAccountUsableAmount", usable(m));
        return o;
    }

    /** By number (phone or card), else by the time range [startTime, endTime]. */
    private boolean matches(Req req, JsonObject member, String time) {
        String number = emptyToNull(req.param("number"));
        if (number != null) return number.equals(member.get("telNumber").getAsString()) || number.equals(member.get("cardNumber").getAsString());
        String start = req.param("startTime"), end = req.param("endTime");
        if (start == null || end == null) throw new ApiError(5002, "参数错误: startTime/endTime");
        return time.compareTo(start) >= 0 && time.compareTo(end) <= 0;
    }

    /** Records are kept in the order they were made: the newest first. */
    private JsonArray newestFirst(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) out.add(list.get(i));
        return out;
    }

    private void store(Req req) {
        req.user();
        if (!login().getAsJsonObject("store").get("ptuser_ids").getAsString().equals(req.param("userIds"))) throw new ApiError(5002, "参数错误: userIds");
    }

    private JsonObject vip() {
        return server.seed("vip");
    }

    private JsonObject login() {
        return server.seed("login");
    }

    private String storeName() {
        synchronized (server.lock()) {
            return login().getAsJsonObject("store").get("storename").getAsString();
        }
    }

    /** A member by phone or card number, or null. */
    private JsonObject member(String sign) {
        if (emptyToNull(sign) == null) return null;
        for (JsonElement e : vip().getAsJsonArray("members")) {
            JsonObject m = e.getAsJsonObject();
            if (sign.equals(m.get("telNumber").getAsString()) || sign.equals(m.get("cardNumber").getAsString())) return m;
        }
        return null;
    }

    private JsonObject byTel(String tel) {
        for (JsonElement e : vip().getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("telNumber").getAsString().equals(tel)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject byId(String customerIds) {
        for (JsonElement e : vip().getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("customerIds").getAsString().equals(customerIds)) return e.getAsJsonObject();
        }
        throw new ApiError(5003, "会员不存在");
    }

    private JsonObject platformCustomer(String tel) {
        for (JsonElement e : vip().getAsJsonArray("platformCustomers")) {
            if (e.getAsJsonObject().get("telNumber").getAsString().equals(tel)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject level(String ids) {
        for (JsonElement e : vip().getAsJsonArray("levels")) {
            if (e.getAsJsonObject().get("memberLevelIds").getAsString().equals(ids)) return e.getAsJsonObject();
        }
        throw new ApiError(5003, "会员等级不存在");
    }

    private void levelInto(JsonObject m, JsonObject o) {
        JsonObject level = level(m.get("memberLevelIds").getAsString());
        o.add("memberLevelName", level.get("name"));
        o.add("discountSub", level.get("discountSub"));
        o.add("discountRate", level.get("discountRate"));
    }

    private JsonObject record(String ids) {
        for (JsonElement e : vip().getAsJsonArray("prepays")) {
            if (e.getAsJsonObject().get("ids").getAsString().equals(ids)) return e.getAsJsonObject();
        }
        throw new ApiError(5003, "储值记录不存在");
    }

    private List<JsonObject> consumptionsOf(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : vip().getAsJsonArray("consumptions")) {
            if (e.getAsJsonObject().get("customerIds").getAsString().equals(m.get("customerIds").getAsString())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private BigDecimal usable(JsonObject m) {
        return m.get("usableOfflineAmount").getAsBigDecimal().add(m.get("usableOnlineAmount").getAsBigDecimal());
    }

    /** CustomerState.customer of a member. */
    private static JsonObject customer(JsonObject m) {
        JsonObject c = new JsonObject();
        c.add("ids", m.get("customerIds"));
        for (String k : new String[]{"nickName", "realName", "sex", "birthday", "idNumber", "telNumber", "email", "createAt"}) c.add(k, m.get(k));
        return c;
    }

    /** CustomerState.account of a member. */
    private JsonObject account(JsonObject m) {
        JsonObject a = new JsonObject();
        a.add("ids", m.get("accountIds"));
        a.add("customerIds", m.get("customerIds"));
        a.add("userIds", login().getAsJsonObject("store").get("ptuser_ids"));
        for (String k : new String[]{"cardNumber", "usablePoint", "memberLevelIds", "createAt", "status"}) a.add(k, m.get(k));
        a.add("memberLevelName", level(m.get("memberLevelIds").getAsString()).get("name"));
        a.addProperty("usableAmount", usable(m));
        a.add("singleUsableOfflineAmount", m.get("usableOfflineAmount"));
        a.add("singleUsableOnlineAmount", m.get("usableOnlineAmount"));
        return a;
    }

    private String operatorName(String userId) {
        for (JsonElement e : login().getAsJsonArray("accounts")) {
            JsonObject main = e.getAsJsonObject();
            if (main.get("userId").getAsString().equals(userId)) return main.get("realName").getAsString();
            for (JsonElement s : main.getAsJsonArray("subAccounts")) {
                if (s.getAsJsonObject().get("userId").getAsString().equals(userId)) return s.getAsJsonObject().get("realName").getAsString();
            }
        }
        return "";
    }

    private static BigDecimal money(String s) {
        try {
            return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(5002, "金额格式不正确");
        }
    }

    private static String emptyToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }
}
