// Stand-in for the app's HTTP services: the in-memory store behind ServiceStub, seeded from stubs/server/data.json.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Store {

    /** A session handed out by /getsession; userId is set by a login. */
    public static class Session {
        public final String sid;
        public String userId;
        /** Set when the same user logs in on another session (another device): this one is then refused. */
        public boolean kicked;
        /** MT4 accounts ("agent_num/mt4_account") whose password this session proved through tradePwd. */
        public final Set<String> provenMt4 = new HashSet<>();

        Session(String sid) {
            this.sid = sid;
        }
    }

    private static class Sms {
        final String code;
        final long expires;

        Sms(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static final long SMS_VALID_MS = 10 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();

    final JsonObject version;
    final double exchangeRate;
    /** Public for tests: an entry may be put in front of the data file's list. */
    public String imServers;
    final String tradeServers;
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> brokers = new ArrayList<>();
    final List<JsonObject> mt4Accounts = new ArrayList<>();
    final List<JsonObject> majors = new ArrayList<>();
    final List<JsonObject> courses = new ArrayList<>();
    final List<JsonObject> rechargeSets = new ArrayList<>();
    final List<JsonObject> rewardSets = new ArrayList<>();
    final List<JsonObject> liveRooms = new ArrayList<>();
    final List<JsonObject> finds = new ArrayList<>();
    final List<JsonObject> symbols = new ArrayList<>();
    final List<JsonObject> dsAgents = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    final int sharePearl;
    /** Pearls per month of the SMS signal subscription (/app/smsOrder.action). */
    final int smsMonthPearls;

    /** Course orders: {id, course_id, userid, agent_num, agent_account, mt4_account, flowme, ..., order_time, order_pearl}. */
    final List<JsonObject> orders = new ArrayList<>();
    /** Pearl movements per user: {id, userid, pearl (+/-), trans_desc (JSON text), trans_time, type}; the type codes are
     *  the app's (ConsumeItemView): 1 course, 2 SMS, 3 reward given, 4 reward received, 6 recharge, 7 cash-out, 10 share. */
    final List<JsonObject> ledger = new ArrayList<>();
    /** Recharge orders: {order_num, userid, recharge_id, money, pearl_count, unpearl_count, status 0 unpaid / 1 paid, success_time}. */
    final List<JsonObject> recharges = new ArrayList<>();
    /** Trades reported by /app/trade.action and /app/traditTrade.action (with userid, major_type). */
    final List<JsonObject> trades = new ArrayList<>();
    /** Teachers' order signals (content of their order messages in class) by order id, as the IM server relayed them. */
    final Map<String, JsonObject> docentOrders = new HashMap<>();
    /** Mall exchanges: MallConsumeInfo records. */
    final List<JsonObject> consumed = new ArrayList<>();
    /** userId -> delivery address {id, name, phone, address}. */
    final Map<String, JsonObject> addresses = new HashMap<>();
    /** "userid/share_type/data id" already rewarded by /app/shareSuccess.action. */
    final Set<String> shares = new HashSet<>();
    /** userId -> ids of the teachers followed. */
    final Map<String, Set<String>> follows = new HashMap<>();
    /** userId -> ids of the courses with a reminder set. */
    final Map<String, Set<String>> clocks = new HashMap<>();

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Set<String> verifiedSms = new HashSet<>();
    private final Map<String, String> bindKeys = new HashMap<>();
    private int nextId = 20000;

    private Store(JsonObject data) {
        version = data.getAsJsonObject("version");
        exchangeRate = data.has("exchangeRate") ? data.get("exchangeRate").getAsDouble() : 0.1;
        imServers = str(data, "imServers");
        tradeServers = str(data, "tradeServers");
        fill(users, data, "users");
        fill(brokers, data, "brokers");
        fill(mt4Accounts, data, "mt4Accounts");
        fill(majors, data, "majors");
        fill(courses, data, "courses");
        fill(rechargeSets, data, "rechargeSets");
        fill(rewardSets, data, "rewardSets");
        fill(liveRooms, data, "liveRooms");
        fill(finds, data, "finds");
        fill(symbols, data, "symbols");
        fill(dsAgents, data, "dsAgents");
        fill(goods, data, "goods");
        fill(notices, data, "notices");
        fill(orders, data, "orders");
        sharePearl = data.has("sharePearl") ? data.get("sharePearl").getAsInt() : 0;
        smsMonthPearls = data.has("smsMonthPearls") ? data.get("smsMonthPearls").getAsInt() : 0;
        for (JsonObject u : users) {
            if (!u.has("accounts")) u.add("accounts", new JsonArray());
            for (JsonElement a : u.getAsJsonArray("accounts")) {
                fillAccount(u, a.getAsJsonObject());
            }
        }
    }

    /** Reads the data file (a path relative to the working directory, the project root). */
    public static Store load(String path) {
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            return new Store(new JsonParser().parse(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("service stub: cannot read " + Paths.get(path).toAbsolutePath(), e);
        }
    }

    private static void fill(List<JsonObject> into, JsonObject data, String key) {
        if (data.has(key)) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                into.add(e.getAsJsonObject());
            }
        }
    }

    // ---- small JSON helpers ----

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        String v = str(o, key);
        if (v == null || v.isEmpty()) return 0;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    // ---- sessions ----

    public synchronized Session newSession() {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""));
        sessions.put(s.sid, s);
        return s;
    }

    public synchronized Session session(String sid) {
        return sessions.get(sid);
    }

    /** For tests: the version record that /app/getVesion.action answers. */
    public JsonObject version() {
        return version;
    }

    public synchronized void dropSessions() {
        sessions.clear();
    }

    /** A login on one session signs the same user out of every other session. */
    public synchronized void loggedIn(Session session, String userId) {
        for (Session other : sessions.values()) {
            if (other != session && userId.equals(other.userId)) {
                other.userId = null;
                other.kicked = true;
            }
        }
        session.userId = userId;
        session.kicked = false;
    }

    // ---- users ----

    public synchronized JsonObject userByMobile(String mobile) {
        if (empty(mobile)) return null;
        for (JsonObject u : users) {
            if (mobile.trim().equals(str(u, "mobile"))) return u;
        }
        return null;
    }

    public synchronized JsonObject userById(String id) {
        if (empty(id)) return null;
        for (JsonObject u : users) {
            if (id.equals(str(u, "id"))) return u;
        }
        return null;
    }

    public synchronized int pearls(String mobile) {
        return num(userByMobile(mobile), "pearls");
    }

    synchronized void addPearls(JsonObject user, int delta, String desc, int type) {
        user.addProperty("pearls", num(user, "pearls") + delta);
        JsonObject rec = new JsonObject();
        rec.addProperty("id", newId());
        rec.addProperty("userid", str(user, "id"));
        rec.addProperty("pearl", delta);
        JsonObject text = new JsonObject();
        text.addProperty(type == 4 ? "reward_nickname" : "send_desc", desc);
        rec.addProperty("trans_desc", text.toString());
        rec.addProperty("trans_time", ServiceStub.now());
        rec.addProperty("type", type);
        ledger.add(0, rec);
    }

    synchronized JsonObject createUser(String mobile, String md5Password, String nickname) {
        JsonObject u = new JsonObject();
        u.addProperty("id", newId());
        u.addProperty("mobile", mobile);
        u.addProperty("password", md5Password);
        u.addProperty("nickname", empty(nickname) ? mobile : nickname);
        u.addProperty("user_type", 1);
        u.addProperty("pearls", 0);
        u.addProperty("create_time", ServiceStub.now());
        u.add("accounts", new JsonArray());
        users.add(u);
        return u;
    }

    // ---- MT4 (broker) accounts ----

    public synchronized JsonObject mt4(String agentNum, String mt4Account) {
        if (empty(agentNum) || empty(mt4Account)) return null;
        for (JsonObject a : mt4Accounts) {
            if (agentNum.equals(str(a, "agent_num")) && mt4Account.trim().equals(str(a, "mt4_account"))) return a;
        }
        return null;
    }

    /** The user an MT4 account is bound to, or null. */
    synchronized JsonObject ownerOf(String agentNum, String mt4Account) {
        for (JsonObject u : users) {
            if (accountOf(u, agentNum, mt4Account) != null) return u;
        }
        return null;
    }

    static JsonObject accountOf(JsonObject user, String agentNum, String mt4Account) {
        for (JsonElement e : user.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (agentNum != null && agentNum.equals(str(a, "agent_num"))
                    && (mt4Account == null || mt4Account.equals(str(a, "mt4_account")))) return a;
        }
        return null;
    }

    synchronized JsonObject bind(JsonObject user, String agentNum, String mt4Account, String isAuth) {
        JsonObject a = new JsonObject();
        a.addProperty("agent_num", agentNum);
        a.addProperty("mt4_account", mt4Account);
        a.addProperty("auth_status", "1".equals(isAuth) ? "1" : "0");
        a.addProperty("create_time", ServiceStub.now());
        fillAccount(user, a);
        user.getAsJsonArray("accounts").add(a);
        return a;
    }

    private void fillAccount(JsonObject user, JsonObject a) {
        if (!a.has("id")) a.addProperty("id", newId());
        a.addProperty("userid", str(user, "id"));
        JsonObject m = mt4(str(a, "agent_num"), str(a, "mt4_account"));
        if (m != null && !a.has("agent_account")) a.addProperty("agent_account", str(m, "mail"));
        if (!a.has("create_time")) a.addProperty("create_time", str(user, "create_time"));
        if (!a.has("user_sourse")) a.addProperty("user_sourse", "1");
    }

    // ---- SMS codes ----

    synchronized String issueSms(String mobile, String type) {
        // 4 digits: the app's code inputs (VerificationCodeView, ChangeAccountViewDelegate) take exactly 4
        int bound = 10000;
        String code = String.valueOf(bound / 10 + random.nextInt(bound - bound / 10));
        sms.put(mobile + "/" + type, new Sms(code, System.currentTimeMillis() + SMS_VALID_MS));
        lastSms.put(mobile, code);
        verifiedSms.remove(mobile + "/" + type);
        return code;
    }

    /** Checks a code; a matching code is used up. */
    synchronized boolean checkSms(String mobile, String type, String code) {
        Sms s = sms.get(mobile + "/" + type);
        if (s == null || code == null || System.currentTimeMillis() > s.expires || !s.code.equals(code.trim())) return false;
        sms.remove(mobile + "/" + type);
        return true;
    }

    synchronized void markVerified(String mobile, String type) {
        verifiedSms.add(mobile + "/" + type);
    }

    /** True once per verifySms: the verified state is used up by the step it allows. */
    synchronized boolean useVerified(String mobile, String type) {
        return verifiedSms.remove(mobile + "/" + type);
    }

    synchronized boolean isVerified(String mobile, String type) {
        return verifiedSms.contains(mobile + "/" + type);
    }

    public synchronized String lastSms(String mobile) {
        return lastSms.get(mobile);
    }

    // ---- one-time login keys (register oid, bindingRci loginKey) ----

    synchronized String newBindKey(String userId) {
        String key = UUID.randomUUID().toString().replace("-", "");
        bindKeys.put(key, userId);
        return key;
    }

    synchronized String useBindKey(String key) {
        return key == null ? null : bindKeys.remove(key);
    }

    // ---- recharge (payment provider side: orders stay unpaid unless a test pays them) ----

    /** The number of the last recharge order of this user (tests only), or null. */
    public synchronized String lastRechargeOrder(String mobile) {
        JsonObject u = userByMobile(mobile);
        for (int i = recharges.size() - 1; u != null && i >= 0; i--) {
            if (str(u, "id").equals(str(recharges.get(i), "userid"))) return str(recharges.get(i), "order_num");
        }
        return null;
    }

    /** Marks a recharge order paid, as the payment provider's notice would (tests only): credits its pearls once. */
    public synchronized boolean payRecharge(String orderNum) {
        for (JsonObject r : recharges) {
            if (str(r, "order_num").equals(orderNum) && num(r, "status") == 0) {
                JsonObject u = userById(str(r, "userid"));
                r.addProperty("status", 1);
                r.addProperty("success_time", ServiceStub.now());
                addPearls(u, num(r, "pearl_count") + num(r, "unpearl_count"), "充值" + num(r, "pearl_count") + "珍珠", 6);
                r.addProperty("total_pearl", num(u, "pearls"));
                return true;
            }
        }
        return false;
    }

    // ---- courses ----

    /** For tests: the titles of the courses that the user with this mobile teaches. */
    public synchronized List<String> coursesOf(String mobile) {
        List<String> titles = new ArrayList<>();
        for (JsonObject c : courses) {
            if (str(userByMobile(mobile), "id").equals(str(c, "userid"))) titles.add(str(c, "title"));
        }
        return titles;
    }

    public synchronized JsonObject course(String id) {
        if (empty(id)) return null;
        for (JsonObject c : courses) {
            if (id.equals(str(c, "id"))) return c;
        }
        return null;
    }

    /** The live room with this id (status 1 on air), or null. */
    public synchronized JsonObject liveRoom(String id) {
        for (JsonObject r : liveRooms) {
            if (String.valueOf(id).equals(str(r, "id"))) return r;
        }
        return null;
    }

    /** The user's reported trades of this major type (0 short-term, 1 forex) whose field key is value. */
    synchronized List<JsonObject> tradesOf(String userId, int major, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : trades) {
            if (userId.equals(str(t, "userid")) && num(t, "major_type") == major && String.valueOf(value).equals(str(t, key))) list.add(t);
        }
        return list;
    }

    synchronized List<JsonObject> ordersOf(String courseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders) {
            if (courseId.equals(str(o, "course_id"))) list.add(o);
        }
        return list;
    }

    /** The user's booking of the course, or null (public for tests: the follow flag the server changes). */
    public synchronized JsonObject order(String courseId, String userId) {
        for (JsonObject o : orders) {
            if (courseId.equals(str(o, "course_id")) && userId.equals(str(o, "userid"))) return o;
        }
        return null;
    }

    synchronized Set<String> followsOf(String userId) {
        Set<String> set = follows.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            follows.put(userId, set);
        }
        return set;
    }

    synchronized Set<String> clocksOf(String userId) {
        Set<String> set = clocks.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            clocks.put(userId, set);
        }
        return set;
    }

    synchronized int followers(String teacherId) {
        int n = 0;
        for (Set<String> set : follows.values()) {
            if (set.contains(teacherId)) n++;
        }
        return n;
    }
}
