// Stand-in for the app's HTTP services: the endpoints ServiceStub serves, each answer computed from the request and the Store.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static stubs.ServiceStub.fail;
import static stubs.ServiceStub.now;
import static stubs.ServiceStub.ok;
import static stubs.Store.empty;
import static stubs.Store.num;
import static stubs.Store.str;

/**
 * Maps the app's HTTP paths to handlers that build each answer from the request fields and the
 * shared Store, which the handlers read and change directly (users, courses, orders, trades,
 * ledger, follows). register creates one Routes instance and binds every path, some prefixed by a
 * port number, to a lambda or a method reference with a boolean per route. It also adds a PNG
 * route for each image URL found in the feed records. Handlers answer through ServiceStub.ok and
 * fail, and the list endpoints cut their results into pages with pageOf. SMS-gated actions rely on
 * an earlier getSmsVerify and verifySms, and logins or registrations with an MT4 account rely on
 * an earlier tradePwd, which records the proven account in the session.
 */
final class Routes {

    private static final String MOBILE = "^1\\d{10}$";

    private final Store store;

    private Routes(Store store) {
        this.store = store;
    }

    static void register(ServiceStub s, Store store) {
        final Routes r = new Routes(store);

        // ---- session, addresses, static files (other ports) ----
        s.route("/getsession", false, req -> ServiceStub.Reply.text(200, store.newSession().sid));
        s.route("3201 /v1.2/tcp.addr", false, req -> ServiceStub.Reply.text(200, store.imServers));
        s.route("3201 /v1.2/udp.addr", false, req -> ServiceStub.Reply.text(200, store.imServers));
        s.route("3202 /appt/ws.addr", false, req -> ServiceStub.Reply.text(200, store.tradeServers));
        s.route("3202 /appt/symbols", false, req -> {
            JsonObject o = new JsonObject();
            o.add("list", array(store.symbols));
            return ServiceStub.Reply.json(o);
        });
        s.route("3302 /down/share_icon.png", false, req -> new ServiceStub.Reply(200, "image/png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")));
        s.route("3401 /static/agreements.html", false, req -> page("用户协议", "使用本应用即表示您同意本平台的用户服务协议。"));
        s.route("3401 /static/authorization.html", false, req -> page("交易授权协议", "授权后，平台可按您的设置代为跟随老师下单。"));
        s.route("3401 /static/rule.html", false, req -> page("积分商城规则", "积分可兑换商城商品，兑换后不可撤销。"));
        s.route("3401 /index.html", false, req -> page("个人中心", "请在应用内继续操作。"));

        // ---- A. session, login, registration, account ----
        s.route("/app/login.action", false, r::login);
        s.route("/app/getSmsVerify.action", false, r::getSmsVerify);
        s.route("/app/verifySms.action", false, r::verifySms);
        s.route("/app/register.action", false, r::register);
        s.route("/app/forgetPassword.action", false, r::forgetPassword);
        s.route("/app/tradePwd.action", false, r::tradePwd);
        s.route("/app/bindingRci.action", false, r::bindingRci);
        s.route("/app/registerRci.action", false, r::registerRci);
        s.route("/app/tradeAuth.action", true, r::tradeAuth);
        s.route("/app/delTradeAuth.action", true, r::delTradeAuth);
        s.route("/app/editAgentAccount.action", true, r::editAgentAccount);
        s.route("/app/getAgentList.action", false, req -> ok(array(store.brokers)));
        s.route("/app/delFlowAgentDocent.action", true, req -> {
            store.followsOf(req.session.userId).clear();
            return ok("已清空");
        });
        s.route("/app/modifyNickname.action", true, r::modifyNickname);
        s.route("/app/modifyPassword.action", true, r::modifyPassword);
        s.route("/app/modifyMoblie.action", true, r::modifyMobile);
        s.route("/app/logout.action", true, req -> {
            req.session.userId = null;
            return ok("退出成功");
        });
        s.route("/app/userCard.action", true, req -> ok(r.userCard(r.user(req))));
        s.route("/app/getVesion.action", false, req -> ok(store.version));
        s.route("/app/followRead.action", true, r::followRead);
        s.route("/app/getFollowDocent.action", true, r::followedTeachers);
        s.route("/app/majorList.action", false, req -> ok(array(store.majors)));
        s.route("/app/getAuthCode.action", true, req -> ok(store.newBindKey(req.session.userId)));

        // ---- B. wallet ----
        s.route("/app/queryAccount.action", true, req -> ok(r.userAccount(r.user(req))));
        s.route("/app/queryRechargeSet.action", true, req -> ok(array(store.rechargeSets)));
        s.route("/app/recharge.action", true, r::recharge);
        s.route("/app/smsOrder.action", true, r::smsOrder);
        s.route("/app/queryExchangeRate.action", true, req -> ok(store.exchangeRate));
        s.route("/app/exchangePearl.action", true, r::exchangePearl);
        s.route("/app/editIncomeAccount.action", true, r::editIncomeAccount);
        s.route("/app/qyeryExchange.action", true, r::queryExchange);
        s.route("/app/queryAccountIncomeOrConsume.action", true, req -> r.ledger(req, 0));
        s.route("/app/queryIncome.action", true, req -> r.ledger(req, 1));
        s.route("/app/queryConsume.action", true, req -> r.ledger(req, 2));
        s.route("/app/rechargeRecord.action", true, r::rechargeRecords);
        s.route("/app/getRcmAccountBalance.action", true, r::accountBalance);

        // ---- C. courses ----
        s.route("/app/haveCource.action", true, r::myCourses);
        s.route("/app/onTraditCourseList.action", false, req -> r.courseList(req, 1));
        s.route("/app/onCourseList.action", false, req -> r.courseList(req, 0));
        s.route("/app/onEndTraditCourseList.action", false, r::endedCourses);
        s.route("/app/queryCourseForId.action", false, r::courseById);
        s.route("/app/queryTraditCourseForId.action", false, r::courseById);
        s.route("/app_offlinemsg/queryCourseMsg.action", false, req -> ok(new JsonArray()));
        s.route("/app/courseOrder.action", true, r::orderCourse);
        s.route("/app/traditCourseOrder.action", true, r::orderCourse);
        s.route("/app/flowmeSet.action", true, r::flowmeSet);
        s.route("/app/traditFlowmeSet.action", true, r::flowmeSet);
        s.route("/app/exitAutoTrans.action", true, r::exitAutoTrans);
        s.route("/app/exitTraditAutoTrans.action", true, r::exitAutoTrans);
        s.route("/app/addCourceClock.action", true, r::courseClock);
        s.route("/app/queryRewardSet.action", true, req -> ok(array(store.rewardSets)));
        s.route("/app/reward.action", true, r::reward);
        s.route("/app/getDocentMajorList.action", true, r::docentMajors);
        s.route("/app/getTraditBaseSet.action", true, req -> {
            JsonObject o = new JsonObject();
            o.addProperty("overcourse_scale", 0.2);
            o.addProperty("pay_on_scale", 0.2);
            o.addProperty("pay_off_scale", 1.0);
            o.addProperty("free_course_benchmark", 0.0);
            return ok(o);
        });
        s.route("/applive/pullflow", true, r::pullFlow);
        s.route("/app/trade.action", true, req -> r.reportTrade(req, 0));
        s.route("/app/traditTrade.action", true, req -> r.reportTrade(req, 1));
        s.route("/app/getTransRecord.action", true, req -> r.transRecord(req, 0));
        s.route("/app/getTraditTransRecord.action", true, req -> r.transRecord(req, 1));
        s.route("/app/getUserOrderByDocentOrderId.action", true, req -> r.tradeByOrder(req, 0));
        s.route("/app/getTraditUserOrderByDocentOrderId.action", true, req -> r.tradeByOrder(req, 1));
        s.route("/app/joinCourseRecord.action", true, req -> r.joinedCourses(req, 0));
        s.route("/app/joinTraditCourseRecord.action", true, req -> r.joinedCourses(req, 1));
        s.route("/app/pushCourse.action", true, req -> r.pushCourse(req, 0));
        s.route("/app/traditPushCourse.action", true, req -> r.pushCourse(req, 1));

        // ---- D. teachers, share ----
        s.route("/app/docentLibrary.action", false, r::teacherLibrary);
        s.route("/app/getDocentById.action", false, r::teacherCard);
        s.route("/app/followOrCancelDocent.action", true, r::follow);
        s.route("/app/shareSuccess.action", true, r::shareSuccess);
        s.route("/app/share.action", false, req -> ok("https://share.example/?type=" + req.get("share_type") + "&id=" + req.get("data_id")));

        // ---- E. discover ----
        s.route("/app_find/findList.action", false, r::findList);
        s.route("/app_find/getOnlineBroadcast.action", false, r::liveRoom);
        s.route("/app_find/rewardBroadcast.action", true, r::rewardBroadcast);
        s.route("/app_find/findDsAgentList.action", false, req -> ok(array(store.dsAgents)));
        s.route("/app_find/findDsAgentDetails.action", false, req -> {
            JsonObject a = find(store.dsAgents, "agent_num", req.get("agent_num"));
            return a == null ? fail("经纪商不存在") : ok(a);
        });
        s.route("/app_find/integralQuery.action", true, r::integralQuery);
        s.route("/app_find/getGoodsInfoList.action", false, r::goodsList);
        s.route("/app_find/goodsInfoDetails.action", false, req -> {
            JsonObject g = find(store.goods, "id", req.get("goods_id"));
            return g == null ? fail("商品不存在") : ok(g);
        });
        s.route("/app_find/getReceiveAddressList.action", true, req -> ok(store.addresses.get(req.session.userId)));
        s.route("/app_find/addReceiveAddress.action", true, r::addAddress);
        s.route("/app_find/shoppExchange.action", true, r::exchangeGoods);
        s.route("/app_find/goodsConsumedList.action", true, r::consumedList);
        s.route("/app_find/goodsConsumedDetails.action", true, req -> {
            JsonObject c = find(store.consumed, "id", req.get("goods_consumed_id"));
            return c == null || !req.session.userId.equals(str(c, "userid")) ? fail("订单不存在") : ok(c);
        });
        s.route("/app/getNoticeList.action", true, req -> ok(pageOf(store.notices, req)));

        // feed images (imgList url / thumbnail_url): a PNG drawn from its path, on the port the url names
        for (JsonObject f : store.finds) {
            JsonObject m = f.getAsJsonObject("findMsgModeEntity");
            if (m == null || !m.has("imgList")) continue;
            for (JsonElement i : m.getAsJsonArray("imgList")) {
                for (String k : new String[]{"url", "thumbnail_url"}) {
                    java.net.URI u = java.net.URI.create(str(i.getAsJsonObject(), k));
                    s.route(u.getPort() + " " + u.getPath(), false, req -> png(u.getPath()));
                }
            }
        }
    }

    /** A 320x240 PNG in a colour taken from the path. */
    private static ServiceStub.Reply png(String path) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(320, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 320; x++) img.setRGB(x, y, path.hashCode() & 0xffffff);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new ServiceStub.Reply(200, "image/png", out.toByteArray());
    }

    // =====================================================================================
    // helpers

    private static ServiceStub.Reply page(String title, String text) {
        return ServiceStub.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>");
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** Page<T>: {nums, page, pageSize, totalPages, pageList} sliced from the list by the request's page/pageSize. */
    static JsonObject pageOf(List<JsonObject> list, ServiceStub.Req req) {
        int size = Math.max(1, req.getInt("pageSize", 10));
        int page = Math.max(1, req.getInt("page", 1));
        int total = list.size();
        int pages = (total + size - 1) / size;
        JsonObject o = new JsonObject();
        o.addProperty("nums", total);
        o.addProperty("page", page);
        o.addProperty("pageSize", size);
        o.addProperty("totalPages", pages);
        int from = Math.min(total, (page - 1) * size);
        o.add("pageList", array(list.subList(from, Math.min(total, from + size))));
        return o;
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : list) {
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    private JsonObject user(ServiceStub.Req req) {
        return req.session == null ? null : store.userById(req.session.userId);
    }

    private static boolean isMobile(String m) {
        return m != null && m.trim().matches(MOBILE);
    }

    private JsonObject broker(String agentNum) {
        for (JsonObject b : store.brokers) {
            if (b.get("agent_num").getAsString().equals(agentNum)) return b;
        }
        return null;
    }

    private JsonObject rhAccount(JsonObject a) {
        JsonObject o = a.deepCopy();
        JsonObject b = broker(str(a, "agent_num"));
        o.addProperty("agentName", b == null ? null : str(b, "agent_name"));
        int count = 0;
        int money = 0;
        for (JsonObject ord : store.orders) {
            if (str(a, "userid").equals(str(ord, "userid")) && str(a, "agent_num").equals(str(ord, "agent_num"))) {
                count++;
                money += num(ord, "order_pearl");
            }
        }
        o.addProperty("user_order_count", count);
        o.addProperty("total_order_money", money);
        return o;
    }

    private JsonArray accountList(JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonElement e : user.getAsJsonArray("accounts")) list.add(rhAccount(e.getAsJsonObject()));
        return list;
    }

    /** UserInfo as the app parses it (com.selmedex.entity.UserInfo). */
    private JsonObject userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(u, "id"));
        o.addProperty("account", str(u, "mobile"));
        o.addProperty("userPhone", str(u, "mobile"));
        o.addProperty("nickname", str(u, "nickname"));
        o.addProperty("user_num", str(u, "id"));
        o.addProperty("user_type", num(u, "user_type") == 0 ? 1 : num(u, "user_type"));
        o.addProperty("user_apply", "0");
        o.addProperty("status", 1);
        o.addProperty("create_time", str(u, "create_time"));
        o.addProperty("android_auto_key", str(u, "autoKey"));
        o.addProperty("ios_auto_key", "");
        o.addProperty("android_login_time", str(u, "login_time"));
        o.addProperty("is_course_manager", num(u, "is_course_manager"));
        o.addProperty("sms_type", num(u, "sms_type"));
        o.addProperty("sms_date", str(u, "sms_date"));
        o.addProperty("total_pearl", num(u, "pearls"));
        o.addProperty("square_head", str(u, "square_head") == null ? "" : str(u, "square_head"));
        o.addProperty("major_id", str(u, "major_id"));
        o.addProperty("majorname", str(u, "majorname"));
        o.addProperty("docent_type", str(u, "docent_type") == null ? "000" : str(u, "docent_type"));
        o.addProperty("tradit_docent_type", str(u, "tradit_docent_type") == null ? "000" : str(u, "tradit_docent_type"));
        o.addProperty("mt4second", 18000);
        JsonArray accounts = accountList(u);
        o.add("accountList", accounts);
        JsonArray settings = new JsonArray();
        int count = 0;
        int money = 0;
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            JsonObject t = new JsonObject();
            t.addProperty("agent_num", str(a, "agent_num"));
            t.addProperty("auto_trade", "1");
            t.addProperty("hand_trade", "1");
            t.addProperty("tradit_auto_trade", "1");
            t.addProperty("tradit_hand_trade", "1");
            settings.add(t);
            count += num(a, "user_order_count");
            money += num(a, "total_order_money");
        }
        o.add("tradeset_list", settings);
        o.addProperty("user_order_count", count);
        o.addProperty("total_order_money", money);
        return o;
    }

    /** userCard: the profile (MineModel / LecturerCenterBean read the fields they know). */
    private JsonObject userCard(JsonObject u) {
        JsonObject o = userInfo(u);
        o.addProperty("icon", str(u, "square_head"));
        o.addProperty("name", str(u, "nickname"));
        o.addProperty("docent_desc", str(u, "docent_desc"));
        o.addProperty("attention_rate", store.followers(str(u, "id")));
        o.addProperty("pay_rate", 0);
        o.addProperty("pearl", num(u, "pearls"));
        o.addProperty("total_pearl", num(u, "pearls"));
        o.addProperty("unpearl", 0);
        o.addProperty("total_exchange_money", num(u, "exchanged_money"));
        o.add("majorList", new JsonArray());
        // lecturer centre (LecturerCenterBean): the teacher's broker, forex courses paid / free, paid bookings, rewards
        JsonObject broker = find(store.brokers, "agent_num", str(u, "agent_num"));
        if (broker != null) o.addProperty("agent_name", str(broker, "agent_name"));
        int paid = 0, free = 0, bookings = 0, rewards = 0;
        for (JsonObject c : store.courses) {
            if (!str(u, "id").equals(str(c, "userid")) || num(c, "major_type") != 1) continue;
            if (num(c, "course_pearl") > 0) paid++; else free++;
            for (JsonObject order : store.ordersOf(str(c, "id"))) if (num(order, "order_pearl") > 0) bookings++;
        }
        for (JsonObject r : store.ledger) {
            if (str(u, "id").equals(str(r, "userid")) && num(r, "pearl") > 0 && str(r, "trans_desc").endsWith("的打赏")) rewards += num(r, "pearl");
        }
        o.addProperty("tradit_pay_course_count", paid);
        o.addProperty("tradit_free_course_count", free);
        o.addProperty("tradit_pay_rate", bookings);
        o.addProperty("tradit_total_reward_income", rewards);
        return o;
    }

    private JsonObject userAccount(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("incomeAccount", str(u, "incomeAccount"));
        o.addProperty("pearl", num(u, "pearls"));
        o.addProperty("total_pearl", num(u, "pearls"));
        o.addProperty("unpearl", 0);
        o.addProperty("total_exchange_money", num(u, "exchanged_money"));
        return o;
    }

    private ServiceStub.Reply loggedIn(ServiceStub.Req req, JsonObject u) {
        // the auto-login key stays the same until the password changes
        if (empty(str(u, "autoKey"))) u.addProperty("autoKey", java.util.UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("login_time", now());
        store.loggedIn(req.session, str(u, "id"));
        return ok(userInfo(u));
    }

    // =====================================================================================
    // A. login, SMS, registration, broker accounts

    private ServiceStub.Reply login(ServiceStub.Req req) {
        if (req.session == null) {
            return ServiceStub.Reply.text(401, "unauthorized");
        }
        String type = req.get("loginType");
        String mobile = req.get("mobile");
        if ("1".equals(type)) {
            JsonObject u = store.userByMobile(mobile);
            if (u == null) return fail("1000", "该手机号未注册");
            if (empty(req.get("password")) || !req.get("password").equalsIgnoreCase(str(u, "password"))) {
                return fail("1000", "密码错误");
            }
            return loggedIn(req, u);
        } else if ("2".equals(type)) {
            JsonObject u = store.userByMobile(mobile);
            if (u == null || empty(req.get("autoKey")) || !req.get("autoKey").equals(str(u, "autoKey"))) {
                return fail("1000", "自动登录失败，请重新登录");
            }
            return loggedIn(req, u);
        } else if ("4".equals(type)) {
            String userId = store.useBindKey(req.get("bindkey"));
            JsonObject u = store.userById(userId);
            if (u == null || (!empty(mobile) && !mobile.trim().equals(str(u, "mobile")))) {
                return fail("1000", "登录凭证无效，请重新登录");
            }
            return loggedIn(req, u);
        } else if ("6".equals(type)) {
            String agent = req.get("agent_num");
            String mt4 = req.get("mt4_account");
            JsonObject m = store.mt4(agent, mt4);
            if (m == null || empty(req.get("mail")) || !req.get("mail").trim().equalsIgnoreCase(str(m, "mail"))) {
                return fail("1000", "交易账户或邮箱不正确");
            }
            if (!req.session.provenMt4.contains(agent + "/" + mt4.trim())) {
                return fail("1000", "请先验证交易账户密码");
            }
            JsonObject u = store.ownerOf(agent, mt4.trim());
            if (u == null) return fail("1000", "该交易账户未绑定社区账户");
            return loggedIn(req, u);
        }
        return fail("1000", "不支持的登录方式");
    }

    private ServiceStub.Reply getSmsVerify(ServiceStub.Req req) {
        String mobile = req.get("mobile");
        String type = req.get("verifyType");
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        mobile = mobile.trim();
        boolean registered = store.userByMobile(mobile) != null;
        int codeType;
        if ("1".equals(type) || "3".equals(type)) {
            if (registered) return fail("该手机号已注册");
            codeType = Integer.parseInt(type);
        } else if ("5".equals(type)) {
            // a registered phone binds directly (5); an unknown one registers first (1)
            codeType = registered ? 5 : 1;
        } else if ("2".equals(type) || "4".equals(type) || "6".equals(type) || "7".equals(type)) {
            if (!registered) return fail("该手机号未注册");
            if ("4".equals(type) && empty(req.get("id_card"))) return fail("请输入身份证号");
            codeType = Integer.parseInt(type);
        } else {
            return fail("验证码类型错误");
        }
        String code = store.issueSms(mobile, String.valueOf(codeType));
        System.out.println("[sms] to " + mobile + ": 【交易课堂】您的验证码是 " + code + "，10分钟内有效，请勿泄露。 (code " + code + ")");
        return ok(codeType);
    }

    private ServiceStub.Reply verifySms(ServiceStub.Req req) {
        String mobile = req.get("mobile");
        String type = req.get("verifyType");
        if (!isMobile(mobile) || empty(type)) return fail("参数错误");
        if (!store.checkSms(mobile.trim(), type, req.get("smsVerify"))) return fail("验证码错误或已过期");
        store.markVerified(mobile.trim(), type);
        return ok("验证成功");
    }

    private ServiceStub.Reply register(ServiceStub.Req req) {
        String mobile = req.get("mobile");
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        mobile = mobile.trim();
        if (store.userByMobile(mobile) != null) return fail("该手机号已注册");
        if (!store.isVerified(mobile, "1")) return fail("请先验证手机号");
        if (empty(req.get("password"))) return fail("请输入密码");
        String agent = req.get("agent_num");
        String mt4 = req.get("mt4_account");
        boolean binding = "1".equals(req.get("m_binding"));
        if (binding) {
            JsonObject m = store.mt4(agent, mt4);
            if (m == null || req.session == null || !req.session.provenMt4.contains(agent + "/" + mt4.trim())) {
                return fail("交易账户未验证");
            }
            if (store.ownerOf(agent, mt4.trim()) != null) return fail("该交易账户已被绑定");
        }
        store.useVerified(mobile, "1");
        JsonObject u = store.createUser(mobile, req.get("password"), req.get("nickname"));
        if (binding) store.bind(u, agent, mt4.trim(), "0");
        return ok(store.newBindKey(str(u, "id")));
    }

    private ServiceStub.Reply forgetPassword(ServiceStub.Req req) {
        String mobile = req.get("mobile");
        JsonObject u = store.userByMobile(mobile);
        if (u == null) return fail("该手机号未注册");
        if (empty(req.get("password"))) return fail("请输入密码");
        if (!store.useVerified(mobile.trim(), "2")) return fail("请先验证短信验证码");
        u.addProperty("password", req.get("password"));
        u.remove("autoKey");
        return ok("修改成功");
    }

    /** tradePwd: 1 = the MT4 account is bound to a community user (log in), 2 = it must be bound first. */
    private ServiceStub.Reply tradePwd(ServiceStub.Req req) {
        if (req.session == null) return ServiceStub.Reply.text(401, "unauthorized");
        String agent = req.get("agent_num");
        String mt4 = req.get("mt4_account");
        JsonObject m = store.mt4(agent, mt4);
        if (m == null) return fail("交易账户不存在");
        if (empty(req.get("mail")) || !req.get("mail").trim().equalsIgnoreCase(str(m, "mail"))) return fail("邮箱与交易账户不匹配");
        if (!str(m, "trade_pwd").equals(req.get("trade_pwd"))) return fail("交易密码错误");
        req.session.provenMt4.add(agent + "/" + mt4.trim());
        return ok(store.ownerOf(agent, mt4.trim()) != null ? 1 : 2);
    }

    private ServiceStub.Reply bindingRci(ServiceStub.Req req) {
        if (req.session == null) return ServiceStub.Reply.text(401, "unauthorized");
        String agent = req.get("agent_num");
        String mt4 = req.get("mt4_account") == null ? null : req.get("mt4_account").trim();
        String mobile = req.get("mobile");
        JsonObject m = store.mt4(agent, mt4);
        if (m == null) return fail("交易账户不存在");
        JsonObject u;
        if ("2".equals(req.get("bind_method"))) {
            if (!store.checkSms(mobile == null ? "" : mobile.trim(), "5", req.get("smsVerify"))) return fail("验证码错误或已过期");
            if (!req.session.provenMt4.contains(agent + "/" + mt4)) return fail("请先验证交易账户密码");
            u = store.userByMobile(mobile);
        } else {
            if (!str(m, "trade_pwd").equals(req.get("trade_pwd"))) return fail("交易密码错误");
            u = store.userByMobile(mobile);
            if (u == null) u = user(req);
        }
        if (u == null) return fail("社区账户不存在");
        JsonObject owner = store.ownerOf(agent, mt4);
        if (owner != null) return fail(owner == u ? "该交易账户已绑定" : "该交易账户已被其他用户绑定");
        if (Store.accountOf(u, agent, null) != null) return fail("您已绑定该经纪商的交易账户");
        JsonObject a = store.bind(u, agent, mt4, req.get("is_auth"));
        JsonObject bundle = new JsonObject();
        bundle.add("account", rhAccount(a));
        bundle.addProperty("loginKey", store.newBindKey(str(u, "id")));
        return ok(bundle);
    }

    private ServiceStub.Reply registerRci(ServiceStub.Req req) {
        if (!isMobile(req.get("mobile"))) return fail("请输入正确的手机号");
        if (empty(req.get("name_china")) || empty(req.get("mail")) || empty(req.get("idcard"))) return fail("请填写完整信息");
        return ok("开户申请已提交");
    }

    private ServiceStub.Reply tradeAuth(ServiceStub.Req req) {
        JsonObject u = user(req);
        String agent = req.get("agent_num");
        JsonObject a = Store.accountOf(u, agent, null);
        if (a == null) return fail("未绑定该经纪商的交易账户");
        JsonObject m = store.mt4(agent, str(a, "mt4_account"));
        if (m == null || !str(m, "trade_pwd").equals(req.get("trade_pwd"))) return fail("交易密码错误");
        a.addProperty("auth_status", "1");
        JsonObject o = new JsonObject();
        o.addProperty("agent_num", agent);
        o.add("course_id", JsonNull.INSTANCE);
        o.addProperty("remeber", "1");
        o.add("trade_pwd", JsonNull.INSTANCE);
        return ok(o);
    }

    private ServiceStub.Reply delTradeAuth(ServiceStub.Req req) {
        JsonObject u = user(req);
        JsonObject a = Store.accountOf(u, req.get("agent_num"), null);
        if (a == null) return fail("未绑定该经纪商的交易账户");
        if (!store.checkSms(str(u, "mobile"), "7", req.get("smsVerify"))) return fail("验证码错误或已过期");
        a.addProperty("auth_status", "0");
        return ok("已取消授权");
    }

    private ServiceStub.Reply editAgentAccount(ServiceStub.Req req) {
        JsonObject u = user(req);
        String agent = req.get("agent_num");
        String mt4 = req.get("mt4_account") == null ? null : req.get("mt4_account").trim();
        JsonObject m = store.mt4(agent, mt4);
        if (m == null) return fail("交易账户不存在");
        if (!str(m, "trade_pwd").equals(req.get("trade_pwd"))) return fail("交易密码错误");
        JsonObject owner = store.ownerOf(agent, mt4);
        if (owner != null) return fail(owner == u ? "该交易账户已绑定" : "该交易账户已被其他用户绑定");
        if (!store.useVerified(str(u, "mobile"), "6")) return fail("请先验证短信验证码");
        for (Iterator<JsonElement> it = u.getAsJsonArray("accounts").iterator(); it.hasNext(); ) {
            if (agent.equals(str(it.next().getAsJsonObject(), "agent_num"))) it.remove();
        }
        store.bind(u, agent, mt4, req.get("is_auth"));
        return ok("换绑成功");
    }

    private ServiceStub.Reply modifyNickname(ServiceStub.Req req) {
        String name = req.get("nickname");
        if (empty(name)) return fail("昵称不能为空");
        user(req).addProperty("nickname", name.trim());
        return ok("修改成功");
    }

    private ServiceStub.Reply modifyPassword(ServiceStub.Req req) {
        JsonObject u = user(req);
        if (empty(req.get("password")) || !req.get("password").equalsIgnoreCase(str(u, "password"))) return fail("原密码错误");
        if (empty(req.get("newPassword"))) return fail("请输入新密码");
        u.addProperty("password", req.get("newPassword"));
        u.remove("autoKey");
        return ok("修改成功");
    }

    private ServiceStub.Reply modifyMobile(ServiceStub.Req req) {
        JsonObject u = user(req);
        String mobile = req.get("mobile");
        if (!isMobile(mobile)) return fail("请输入正确的手机号");
        if (store.userByMobile(mobile) != null) return fail("该手机号已注册");
        if (empty(req.get("password")) || !req.get("password").equalsIgnoreCase(str(u, "password"))) return fail("密码错误");
        if (!store.checkSms(mobile.trim(), "3", req.get("smsVerify"))) return fail("验证码错误或已过期");
        u.addProperty("mobile", mobile.trim());
        return ok("修改成功");
    }

    private ServiceStub.Reply followRead(ServiceStub.Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("followCount", store.followsOf(req.session.userId).size());
        o.addProperty("courseCount", myCourseList(req.session.userId).size());
        return ok(o);
    }

    // =====================================================================================
    // B. wallet

    private ServiceStub.Reply recharge(ServiceStub.Req req) {
        JsonObject set = null;
        for (JsonObject r : store.rechargeSets) {
            if (str(r, "id").equals(req.get("recharge_id"))) set = r;
        }
        if (set == null) return fail("充值套餐不存在");
        String method = req.get("payMethod");
        if (!"1".equals(method) && !"2".equals(method)) return fail("支付方式错误");
        String orderNum = "R" + System.currentTimeMillis() + store.newId();
        String amount = String.format("%.2f", num(set, "money") / 100.0);
        JsonObject order = new JsonObject();
        order.addProperty("id", store.newId());
        order.addProperty("order_num", orderNum);
        order.addProperty("userid", req.session.userId);
        order.addProperty("recharge_id", str(set, "id"));
        order.addProperty("pay_method", method);
        order.addProperty("money", num(set, "money"));
        order.addProperty("pearl_count", num(set, "recharge_pearl_count"));
        order.addProperty("unpearl_count", num(set, "give_pearl_count"));
        order.addProperty("status", 0);
        store.recharges.add(order);
        JsonObject o = new JsonObject();
        o.addProperty("resultType", method);
        if ("1".equals(method)) {
            // The order string holds only out_trade_no, total_amount and subject. An Alipay
            // app-payment order string instead carries app_id, method, biz_content (with these
            // fields inside it) and a sign.
            o.addProperty("orderStr", "out_trade_no=" + orderNum + "&total_amount=" + amount + "&subject=" + num(set, "recharge_pearl_count") + "珍珠");
        } else {
            o.addProperty("appid", "YOUR_WECHAT_APP_ID");
            o.addProperty("partnerid", "1900000000");
            o.addProperty("prepayid", "wx" + orderNum);
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("noncestr", java.util.UUID.randomUUID().toString().replace("-", ""));
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the hex Java hash of the order number and the amount. WeChat Pay's APP
            // payment signature is an MD5 or HMAC-SHA256 over the sorted parameters and the
            // merchant key.
            o.addProperty("sign", Integer.toHexString((orderNum + amount).hashCode()));
            o.addProperty("trade_type", "APP");
        }
        // the order stays unpaid until the payment provider reports it paid, which this stand-in never does
        return ok(o);
    }

    private ServiceStub.Reply smsOrder(ServiceStub.Req req) {
        JsonObject u = user(req);
        int month = req.getInt("month", 0);
        if (month != 1 && month != 3 && month != 6 && month != 12) return fail("订阅时长错误");
        // the longer plans are sold at the discounts that the app's SMS screen shows (3: -4, 6: -10, 12: -25)
        int cost = month * store.smsMonthPearls - (month == 3 ? 4 : month == 6 ? 10 : month == 12 ? 25 : 0);
        if (num(u, "pearls") < cost) return fail("珍珠余额不足");
        store.addPearls(u, -cost, "短信订阅" + month + "个月", 2);
        java.util.Calendar cal = java.util.Calendar.getInstance();
        String until = str(u, "sms_date");
        try {
            if (until != null && new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(until).after(cal.getTime())) {
                cal.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(until));
            }
        } catch (java.text.ParseException ignored) {
        }
        cal.add(java.util.Calendar.MONTH, month);
        u.addProperty("sms_type", 1);
        u.addProperty("sms_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(cal.getTime()));
        return ok("订阅成功");
    }

    private final List<JsonObject> exchanges = new ArrayList<>();

    private ServiceStub.Reply exchangePearl(ServiceStub.Req req) {
        JsonObject u = user(req);
        int count = req.getInt("pearlCount", 0);
        if (count <= 0) return fail("请输入兑换数量");
        if (empty(str(u, "incomeAccount"))) return fail("请先绑定收款账户");
        if (num(u, "pearls") < count) return fail("珍珠余额不足");
        store.addPearls(u, -count, "珍珠兑换", 7);
        JsonObject e = new JsonObject();
        e.addProperty("id", store.newId());
        e.addProperty("userid", str(u, "id"));
        e.addProperty("count", count);
        // in fen, as the app computes the payout (ExchangeViewDelegate): count * 100 * (1 - rate), shown as money - fee
        e.addProperty("counter_fee", Math.round(count * 100 * store.exchangeRate));
        e.addProperty("exchange_money", count * 100);
        e.addProperty("inaccount", str(u, "incomeAccount"));
        e.addProperty("app_time", now());
        e.addProperty("status", "0");
        exchanges.add(0, e);
        return ok("申请已提交");
    }

    private ServiceStub.Reply editIncomeAccount(ServiceStub.Req req) {
        JsonObject u = user(req);
        if (empty(req.get("newAccount"))) return fail("请输入收款账户");
        if (!store.useVerified(str(u, "mobile"), "4")) return fail("请先验证短信验证码");
        u.addProperty("incomeAccount", req.get("newAccount").trim());
        return ok("修改成功");
    }

    private ServiceStub.Reply queryExchange(ServiceStub.Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : exchanges) {
            if (req.session.userId.equals(str(e, "userid")) && (empty(req.get("status")) || req.get("status").equals(str(e, "status")))) {
                list.add(e);
            }
        }
        return ok(pageOf(list, req));
    }

    /** kind 0: queryAccountIncomeOrConsume (type as the app's filter: 0 all, 1 spending, 2 income); 1 income only; 2 consume only. */
    private ServiceStub.Reply ledger(ServiceStub.Req req, int kind) {
        int type = kind == 0 ? req.getInt("type", 0) : 3 - kind;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject rec : store.ledger) {
            if (!req.session.userId.equals(str(rec, "userid"))) continue;
            int pearl = num(rec, "pearl");
            if (type == 2 && pearl < 0 || type == 1 && pearl > 0) continue;
            JsonObject o = rec.deepCopy();
            if (kind == 2) {
                o.addProperty("order_pearl", -pearl);
                o.addProperty("order_time", str(rec, "trans_time"));
            }
            list.add(o);
        }
        return ok(pageOf(list, req));
    }

    private ServiceStub.Reply accountBalance(ServiceStub.Req req) {
        JsonArray list = new JsonArray();
        JsonObject u = user(req);
        for (JsonElement e : u.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!empty(req.get("agent_num")) && !req.get("agent_num").equals(str(a, "agent_num"))) continue;
            JsonObject m = store.mt4(str(a, "agent_num"), str(a, "mt4_account"));
            JsonObject o = new JsonObject();
            o.addProperty("agent_num", str(a, "agent_num"));
            o.addProperty("balance", m == null ? "0.00" : str(m, "balance"));
            list.add(o);
        }
        return ok(list);
    }

    // =====================================================================================
    // C. courses

    /** A course as the viewer sees it: the record plus teacher, counts and the viewer's own state. */
    private JsonObject courseView(JsonObject c, String userId) {
        JsonObject o = c.deepCopy();
        String id = str(c, "id");
        JsonObject teacher = store.userById(str(c, "userid"));
        if (teacher != null) {
            o.addProperty("nickname", str(teacher, "nickname"));
            o.addProperty("square_head", str(teacher, "square_head") == null ? "" : str(teacher, "square_head"));
            o.addProperty("long_square_head", str(teacher, "square_head") == null ? "" : str(teacher, "square_head"));
        }
        o.addProperty("attention_rate", store.followers(str(c, "userid")));
        o.addProperty("pay_count", store.ordersOf(id).size());
        o.addProperty("course_price", num(c, "course_pearl"));
        o.addProperty("is_create_user", userId != null && userId.equals(str(c, "userid")) ? 1 : 0);
        JsonObject order = userId == null ? null : store.order(id, userId);
        o.addProperty("is_pay_course", order != null ? 1 : 0);
        o.addProperty("is_into_course", order != null ? 1 : 0);
        o.addProperty("is_user_clock", userId != null && store.clocksOf(userId).contains(id) ? 1 : 0);
        o.addProperty("is_follow_docent", userId != null && store.followsOf(userId).contains(str(c, "userid")) ? 1 : 0);
        if (order != null) {
            for (String k : new String[]{"flowme", "flowme_method", "flowme_count", "contrary", "mt4_account", "agent_account"}) {
                if (order.has(k)) o.add(k, order.get(k));
            }
            o.addProperty("trade_agent_num", str(order, "agent_num"));
            o.addProperty("user_agent_num", str(order, "agent_num"));
            JsonObject user = store.userById(userId);
            JsonObject a = user == null ? null : Store.accountOf(user, str(order, "agent_num"), null);
            o.addProperty("is_auth", a != null && "1".equals(str(a, "auth_status")) ? 1 : 0);
            // the authorised MT4 password, XorCodec-encoded as the app keeps it: the classroom logs the account in
            // on the trade socket with it
            JsonObject m = a == null || !"1".equals(str(a, "auth_status")) ? null : store.mt4(str(a, "agent_num"), str(a, "mt4_account"));
            if (m != null) o.addProperty("auth_pwd", ServiceStub.encodeXor(str(m, "trade_pwd")));
            o.addProperty("auto_trade", 1);
            o.addProperty("hand_trade", 1);
        }
        return o;
    }

    private static String uid(ServiceStub.Req req) {
        return req.session == null ? null : req.session.userId;
    }

    private List<JsonObject> sortedCourses() {
        List<JsonObject> list = new ArrayList<>(store.courses);
        Collections.sort(list, (a, b) -> String.valueOf(str(a, "start_time")).compareTo(String.valueOf(str(b, "start_time"))));
        return list;
    }

    /** majorType 1: forex ("tradit") list, 0: short-term list; queryType 0 = bookable (not started), else all not ended. */
    private ServiceStub.Reply courseList(ServiceStub.Req req, int majorType) {
        String majorId = req.get("major_id");
        boolean bookable = "0".equals(req.get("queryType"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : sortedCourses()) {
            if (num(c, "major_type") != majorType || "2".equals(str(c, "status"))) continue;
            if (!empty(majorId) && !majorId.equals(str(c, "major_id"))) continue;
            if (bookable && !"0".equals(str(c, "status"))) continue;
            list.add(courseView(c, uid(req)));
        }
        return ok(pageOf(list, req));
    }

    private ServiceStub.Reply endedCourses(ServiceStub.Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : sortedCourses()) {
            if (num(c, "major_type") == 1 && "2".equals(str(c, "status"))) {
                JsonObject o = courseView(c, uid(req));
                o.addProperty("itemType", 1);
                list.add(o);
            }
        }
        return ok(list);
    }

    private ServiceStub.Reply courseById(ServiceStub.Req req) {
        JsonObject c = store.course(req.get("course_id"));
        if (c == null) return fail("课程不存在");
        return ok(courseView(c, uid(req)));
    }

    private List<JsonObject> myCourseList(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : sortedCourses()) {
            boolean mine = userId.equals(str(c, "userid"));
            if (!mine && store.order(str(c, "id"), userId) == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("create", mine ? 1 : 0);
            o.addProperty("major_type", str(c, "major_type"));
            o.addProperty("start_time", str(c, "start_time"));
            o.add("course", courseView(c, userId));
            list.add(o);
        }
        return list;
    }

    private ServiceStub.Reply myCourses(ServiceStub.Req req) {
        return ok(array(myCourseList(req.session.userId)));
    }

    /** courseOrder / traditCourseOrder: books the course and pays its pearls. */
    private ServiceStub.Reply orderCourse(ServiceStub.Req req) {
        JsonObject u = user(req);
        JsonObject c = store.course(req.get("course_id"));
        if (c == null) return fail("课程不存在");
        String id = str(c, "id");
        if ("2".equals(str(c, "status"))) return fail("4002", "课程已结束");
        if (num(u, "is_course_manager") == 1) return fail("巡视员不能购买课程");
        if (str(u, "id").equals(str(c, "userid"))) return fail("不能购买自己的课程");
        if (store.order(id, str(u, "id")) != null) return fail("您已购买该课程");
        if (store.ordersOf(id).size() >= num(c, "up_pay_count")) return fail("4001", "课程已满员");
        String agent = req.get("agent_num");
        if (!empty(agent) && !"AG000".equals(agent) && Store.accountOf(u, agent, null) == null) return fail("未绑定该经纪商的交易账户");
        int price = num(c, "course_pearl");
        if (num(u, "pearls") < price) return fail("珍珠余额不足，请充值");
        JsonObject order = new JsonObject();
        order.addProperty("id", store.newId());
        order.addProperty("course_id", id);
        order.addProperty("userid", str(u, "id"));
        for (String k : new String[]{"agent_num", "agent_account", "mt4_account", "flowme", "flowme_method", "flowme_count", "contrary"}) {
            if (req.get(k) != null) order.addProperty(k, req.get(k));
        }
        order.addProperty("order_pearl", price);
        order.addProperty("order_time", now());
        store.orders.add(order);
        if (price > 0) store.addPearls(u, -price, "购买课程《" + str(c, "title") + "》", 1);
        return ok(str(order, "id"));
    }

    private ServiceStub.Reply flowmeSet(ServiceStub.Req req) {
        JsonObject order = store.order(String.valueOf(req.get("course_id")), req.session.userId);
        if (order == null) return fail("您未购买该课程");
        for (String k : new String[]{"flowme", "flowme_method", "flowme_count", "contrary"}) {
            if (req.get(k) != null) order.addProperty(k, req.get(k));
        }
        return ok("设置成功");
    }

    private ServiceStub.Reply exitAutoTrans(ServiceStub.Req req) {
        JsonObject order = store.order(String.valueOf(req.get("course_id")), req.session.userId);
        if (order == null) return fail("您未购买该课程");
        order.addProperty("flowme", "0");
        return ok("自动跟随交易已关闭");
    }

    private ServiceStub.Reply courseClock(ServiceStub.Req req) {
        JsonObject c = store.course(req.get("course_id"));
        if (c == null) return fail("课程不存在");
        if ("1".equals(req.get("operType"))) {
            store.clocksOf(req.session.userId).add(str(c, "id"));
            return ok("设置提醒成功");
        } else if ("2".equals(req.get("operType"))) {
            store.clocksOf(req.session.userId).remove(str(c, "id"));
            return ok("已取消提醒");
        }
        return fail("参数错误");
    }

    private ServiceStub.Reply reward(ServiceStub.Req req) {
        JsonObject u = user(req);
        JsonObject set = null;
        for (JsonObject r : store.rewardSets) {
            if (str(r, "id").equals(req.get("rewardset_id"))) set = r;
        }
        if (set == null) return fail("打赏金额不存在");
        JsonObject teacher = store.userById(req.get("receiveUserId"));
        if (teacher == null) return fail("老师不存在");
        int pearls = num(set, "reward_pearl");
        if (num(u, "pearls") < pearls) return fail("珍珠余额不足，请充值");
        store.addPearls(u, -pearls, "打赏" + str(teacher, "nickname"), 3);
        store.addPearls(teacher, pearls, str(u, "nickname"), 4);
        JsonObject msg = new JsonObject();
        msg.addProperty("id", store.newId());
        msg.addProperty("content", str(u, "nickname") + " 打赏了 " + pearls + " 珍珠");
        return ok(msg);
    }

    private ServiceStub.Reply docentMajors(ServiceStub.Req req) {
        JsonObject t = store.userById(req.get("docent_id"));
        JsonArray list = new JsonArray();
        if (t == null || num(t, "user_type") != 2) return ok(list);
        for (JsonObject m : store.majors) {
            JsonObject o = new JsonObject();
            o.addProperty("major_id", str(m, "id"));
            o.addProperty("major_name", str(m, "name"));
            o.addProperty("major_type", str(m, "major_type"));
            list.add(o);
        }
        return ok(list);
    }

    private ServiceStub.Reply pullFlow(ServiceStub.Req req) {
        String cid = req.get("cid");
        boolean known = store.course(cid) != null;
        for (JsonObject room : store.liveRooms) {
            if (str(room, "id").equals(cid)) known = true;
        }
        if (!known) return fail("直播不存在");
        JsonObject url = new JsonObject();
        url.addProperty("protocol", "rtmp");
        for (String k : new String[]{"hd", "ld", "or", "sd", "ud"}) {
            url.addProperty(k, "rtmp://127.0.0.1/live/" + cid + "_" + k);
        }
        JsonArray urls = new JsonArray();
        urls.add(url);
        JsonObject o = new JsonObject();
        o.add("pullurl", urls);
        o.addProperty("onlyAudio", false);
        o.addProperty("pushing", false);
        return ok(o);
    }

    // =====================================================================================
    // D. teachers

    private JsonObject teacherView(JsonObject t, String viewer) {
        JsonObject o = new JsonObject();
        String id = str(t, "id");
        o.addProperty("id", id);
        o.addProperty("nickname", str(t, "nickname"));
        o.addProperty("name", str(t, "nickname"));
        o.addProperty("square_head", str(t, "square_head") == null ? "" : str(t, "square_head"));
        o.addProperty("long_square_head", str(t, "square_head") == null ? "" : str(t, "square_head"));
        o.addProperty("docent_desc", str(t, "docent_desc"));
        o.addProperty("major_id", str(t, "major_id"));
        o.addProperty("majorname", str(t, "majorname"));
        o.addProperty("agent_num", str(t, "agent_num"));
        o.addProperty("attention_rate", store.followers(id));
        o.addProperty("is_follow_docent", viewer != null && store.followsOf(viewer).contains(id) ? 1 : 0);
        int paid = 0;
        for (JsonObject c : store.courses) {
            if (id.equals(str(c, "userid"))) paid += store.ordersOf(str(c, "id")).size();
        }
        o.addProperty("pay_rate", paid);
        o.addProperty("class_state", 0);
        return o;
    }

    private List<JsonObject> teachers() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : store.users) {
            if (num(u, "user_type") == 2) list.add(u);
        }
        return list;
    }

    private ServiceStub.Reply teacherLibrary(ServiceStub.Req req) {
        final String viewer = uid(req);
        String nickname = req.get("nickname");
        String majorId = req.get("major_id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : teachers()) {
            if (!empty(nickname) && !String.valueOf(str(t, "nickname")).contains(nickname.trim())) continue;
            if (!empty(majorId) && !majorId.equals(str(t, "major_id"))) continue;
            list.add(teacherView(t, viewer));
        }
        final String key = "2".equals(req.get("queryType")) ? "pay_rate" : "attention_rate";
        Collections.sort(list, (a, b) -> num(b, key) - num(a, key));
        return ok(pageOf(list, req));
    }

    private ServiceStub.Reply teacherCard(ServiceStub.Req req) {
        JsonObject t = store.userById(req.get("docentid"));
        if (t == null || num(t, "user_type") != 2) return fail("老师不存在");
        JsonObject o = teacherView(t, uid(req));
        o.addProperty("account", str(t, "mobile") == null ? null : str(t, "mobile").substring(0, 3) + "****" + str(t, "mobile").substring(7));
        o.addProperty("user_type", "2");
        for (JsonObject c : sortedCourses()) {
            if (str(t, "id").equals(str(c, "userid")) && !"2".equals(str(c, "status"))) {
                o.add("course", courseView(c, uid(req)));
                break;
            }
        }
        return ok(o);
    }

    private ServiceStub.Reply followedTeachers(ServiceStub.Req req) {
        JsonArray list = new JsonArray();
        for (String id : store.followsOf(req.session.userId)) {
            JsonObject t = store.userById(id);
            if (t != null) list.add(teacherView(t, req.session.userId));
        }
        return ok(list);
    }

    private ServiceStub.Reply follow(ServiceStub.Req req) {
        JsonObject t = store.userById(req.get("followUserid"));
        if (t == null || num(t, "user_type") != 2) return fail("老师不存在");
        if ("1".equals(req.get("operType"))) {
            store.followsOf(req.session.userId).add(str(t, "id"));
            return ok("关注成功");
        } else if ("2".equals(req.get("operType"))) {
            store.followsOf(req.session.userId).remove(str(t, "id"));
            return ok("已取消关注");
        }
        return fail("参数错误");
    }

    // =====================================================================================
    // E. discover

    private ServiceStub.Reply findList(ServiceStub.Req req) {
        String agent = req.get("agent_num");
        List<JsonObject> list = new ArrayList<>();
        List<JsonObject> sorted = new ArrayList<>(store.finds);
        Collections.sort(sorted, (a, b) -> String.valueOf(str(b, "sort_time")).compareTo(String.valueOf(str(a, "sort_time"))));
        for (JsonObject f : sorted) {
            if (!empty(agent) && !agent.equals(str(f, "agent_num"))) continue;
            JsonObject o = f.deepCopy();
            if (num(f, "type") == 1) {
                // a live-room entry shows the room as it is now
                JsonObject room = find(store.liveRooms, "id", str(f, "data_id"));
                if (room == null) continue;
                o.add("liveRoomEntity", room);
                o.addProperty("broadcast_count", num(room, "broadcast_count"));
                o.addProperty("rewardperal", num(room, "rewardpearl"));
            }
            list.add(o);
        }
        return ok(pageOf(list, req));
    }

    private ServiceStub.Reply liveRoom(ServiceStub.Req req) {
        String key = req.get("key");
        for (JsonObject room : store.liveRooms) {
            if (String.valueOf(key).equals(str(room, "agent_num")) && num(room, "status") == 1) {
                return ok(room);
            }
        }
        // no room on air: success without a room (the app then shows none)
        return ok(JsonNull.INSTANCE);
    }

    // =====================================================================================
    // later additions: recharge records, trade reports and records, publishing, share, live-room reward, mall

    private ServiceStub.Reply rechargeRecords(ServiceStub.Req req) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = store.recharges.size() - 1; i >= 0; i--) {
            JsonObject r = store.recharges.get(i);
            if (req.session.userId.equals(str(r, "userid")) && num(r, "status") == 1) list.add(r);
        }
        return ok(pageOf(list, req));
    }

    private static int parseInt(String v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** trade.action (major 0) / traditTrade.action (major 1): records or updates (same id) the user's trade on a course. */
    private ServiceStub.Reply reportTrade(ServiceStub.Req req, int major) {
        JsonObject c = store.course(req.get("course_id"));
        if (c == null) return fail("课程不存在");
        if (store.order(str(c, "id"), req.session.userId) == null) return fail("您未购买该课程");
        if (empty(req.get("id"))) return fail("参数错误");
        JsonObject t = null;
        for (JsonObject x : store.trades) {
            if (req.get("id").equals(str(x, "id")) && req.session.userId.equals(str(x, "userid"))) t = x;
        }
        if (t == null) {
            t = new JsonObject();
            t.addProperty("create_time", now());
            store.trades.add(t);
        }
        for (Map.Entry<String, String> e : req.fields.entrySet()) {
            t.addProperty(e.getKey(), e.getValue());
        }
        t.addProperty("userid", req.session.userId);
        t.addProperty("major_type", major);
        t.addProperty("title", str(c, "title"));
        t.addProperty("majorname", str(c, "majorname"));
        return ok("提交成功");
    }

    /** RHCourseInfo (short-term trade) or TradCourseInfo (forex trade) of a stored trade. */
    private static JsonObject tradeView(JsonObject t, int major) {
        JsonObject o = new JsonObject();
        if (major == 1) {
            for (Map.Entry<String, JsonElement> e : t.entrySet()) {
                if (!"major_type".equals(e.getKey())) o.add(e.getKey(), e.getValue());
            }
            o.addProperty("symbolbo", str(t, "symbol"));
            return o;
        }
        for (String k : new String[]{"id", "course_id", "order_id", "ticket", "order_type", "trans_status", "commit_time", "create_time", "title", "majorname", "order_in_spot", "order_out_spot"}) {
            o.addProperty(k, str(t, k));
        }
        o.addProperty("trans_time", str(t, "commit_time"));
        o.addProperty("order_price", parseInt(str(t, "amount")));
        o.addProperty("period", parseInt(str(t, "interval")));
        o.addProperty("isauto", "0");
        // settled by the trade server when the order's period ended (TradeStub), payoff in cents
        o.addProperty("sett_status", "1".equals(str(t, "sett_status")) ? "1" : "0");
        o.addProperty("payoff_money", num(t, "payoff_money"));
        return o;
    }

    private ServiceStub.Reply transRecord(ServiceStub.Req req, int major) {
        String courseId = req.get("course_id");
        JsonArray list = new JsonArray();
        for (JsonObject t : store.tradesOf(req.session.userId, major, "course_id", courseId)) list.add(tradeView(t, major));
        JsonObject o = new JsonObject();
        if (major == 0) {
            double balance = 0;
            JsonObject order = courseId == null ? null : store.order(courseId, req.session.userId);
            JsonObject u = user(req);
            JsonObject a = order == null ? null : Store.accountOf(u, str(order, "agent_num"), null);
            JsonObject m = a == null ? null : store.mt4(str(a, "agent_num"), str(a, "mt4_account"));
            if (m != null) balance = Double.parseDouble(str(m, "balance"));
            o.addProperty("balance", balance);
        }
        o.add("tradeList", list);
        return ok(o);
    }

    private ServiceStub.Reply tradeByOrder(ServiceStub.Req req, int major) {
        List<JsonObject> list = store.tradesOf(req.session.userId, major, "order_id", req.get("order_id"));
        return ok(list.isEmpty() ? JsonNull.INSTANCE : tradeView(list.get(list.size() - 1), major));
    }

    /** joinCourseRecord (major 0) / joinTraditCourseRecord (major 1): the user's courses through one broker, as RHCourse. */
    private ServiceStub.Reply joinedCourses(ServiceStub.Req req, int major) {
        String agent = req.get("agent_num");
        List<JsonObject> list = new ArrayList<>();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            JsonObject order = store.orders.get(i);
            if (!req.session.userId.equals(str(order, "userid"))) continue;
            if (!empty(agent) && !agent.equals(str(order, "agent_num"))) continue;
            JsonObject c = store.course(str(order, "course_id"));
            if (c == null || num(c, "major_type") != major) continue;
            JsonObject teacher = store.userById(str(c, "userid"));
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("course_num", str(c, "id"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("majorname", str(c, "majorname"));
            o.addProperty("majortype", str(c, "major_type"));
            o.addProperty("nickname", teacher == null ? null : str(teacher, "nickname"));
            o.addProperty("square_head", teacher == null || str(teacher, "square_head") == null ? "" : str(teacher, "square_head"));
            o.addProperty("start_time", str(c, "start_time"));
            o.addProperty("end_time", str(c, "end_time"));
            o.addProperty("status", str(c, "status"));
            o.addProperty("course_pearl", num(c, "course_pearl"));
            o.addProperty("total_pearl", num(order, "order_pearl"));
            List<JsonObject> trades = store.tradesOf(req.session.userId, major, "course_id", str(c, "id"));
            int settled = 0;
            long payoff = 0;
            for (JsonObject t : trades) {
                if (major == 0 && "1".equals(str(t, "sett_status"))) {
                    settled++;
                    payoff += num(t, "payoff_money");
                }
            }
            o.addProperty("order_count", trades.size());
            o.addProperty("sett_order", settled);
            // the settled short trades' total in cents, as the broker screen formats it; the stand-in settles no forex trades
            o.addProperty("payoff_money", String.valueOf(payoff));
            o.addProperty("get_reward_pearl", 0);
            o.addProperty("commission_pearl", 0);
            o.addProperty("course_rate", 0);
            list.add(o);
        }
        return ok(pageOf(list, req));
    }

    private static java.util.Date parseTime(String v) {
        if (empty(v)) return null;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(f);
                fmt.setLenient(false);
                return fmt.parse(v.trim());
            } catch (java.text.ParseException ignored) {
            }
        }
        try {
            return new java.util.Date(Long.parseLong(v.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** pushCourse (major 0, short-term) / traditPushCourse (major 1, forex): a teacher publishes a course. */
    private ServiceStub.Reply pushCourse(ServiceStub.Req req, int major) {
        JsonObject u = user(req);
        if (num(u, "user_type") != 2) return fail("只有老师可以发布课程");
        if (empty(req.get("title"))) return fail("请输入课程标题");
        java.util.Date start = parseTime(req.get("start_time"));
        if (start == null) return fail("开课时间格式错误");
        if (start.getTime() < System.currentTimeMillis() + 20 * 60 * 1000L) return fail("开课时间须晚于当前时间20分钟");
        int price = req.getInt("course_pearl", -1);
        if (price < 0) return fail("课程价格错误");
        JsonObject c = new JsonObject();
        // a room id on the IM socket: exactly 32 characters
        c.addProperty("id", java.util.UUID.randomUUID().toString().replace("-", ""));
        c.addProperty("userid", str(u, "id"));
        c.addProperty("title", req.get("title").trim());
        c.addProperty("major_type", major);
        c.addProperty("major_id", str(u, "major_id"));
        c.addProperty("majorname", str(u, "majorname"));
        c.addProperty("course_type", req.getInt("course_type", 1));
        c.addProperty("course_pearl", price);
        c.addProperty("up_pay_count", 50);
        c.addProperty("status", "0");
        c.addProperty("start_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(start));
        c.addProperty("create_time", now());
        c.addProperty("agent_num", "AG000");
        c.addProperty("space_num", req.get("space_num"));
        c.addProperty("payoff", req.get("pay_off"));
        c.addProperty("payon", req.get("pay_on"));
        if (major == 0) c.addProperty("order_num", req.getInt("order_num", 0));
        if (req.get("overcourse_money") != null) c.addProperty("overcourse_money", req.get("overcourse_money"));
        store.courses.add(c);
        return ok(str(c, "id"));
    }

    private ServiceStub.Reply shareSuccess(ServiceStub.Req req) {
        JsonObject u = user(req);
        String type = req.get("share_type");
        String dataId = "1".equals(type) ? req.get("docent_id") : req.get("course_id");
        if (empty(type) || empty(dataId)) return fail("参数错误");
        if (!store.shares.add(str(u, "id") + "/" + type + "/" + dataId) || store.sharePearl <= 0) return ok(0);
        store.addPearls(u, store.sharePearl, "分享奖励", 10);
        return ok(store.sharePearl);
    }

    private ServiceStub.Reply rewardBroadcast(ServiceStub.Req req) {
        JsonObject u = user(req);
        JsonObject room = find(store.liveRooms, "id", req.get("broadcast_id"));
        if (room == null) return fail("直播不存在");
        JsonObject set = find(store.rewardSets, "id", req.get("rewardset_id"));
        if (set == null) return fail("打赏金额不存在");
        int pearls = num(set, "reward_pearl");
        if (num(u, "pearls") < pearls) return fail("珍珠余额不足，请充值");
        store.addPearls(u, -pearls, "打赏直播间" + str(room, "name"), 3);
        room.addProperty("rewardpearl", num(room, "rewardpearl") + pearls);
        return ok("打赏成功");
    }

    private ServiceStub.Reply integralQuery(ServiceStub.Req req) {
        JsonObject u = user(req);
        String agent = req.get("agent_num");
        JsonObject a = Store.accountOf(u, agent, null);
        JsonObject mu = new JsonObject();
        mu.addProperty("id", str(u, "id"));
        mu.addProperty("agent_num", agent);
        mu.addProperty("agent_account", a == null ? null : str(a, "agent_account"));
        mu.addProperty("mt4_account", a == null ? null : str(a, "mt4_account"));
        mu.addProperty("integral", String.valueOf(a == null ? 0 : num(a, "integral")));
        mu.addProperty("level", "1");
        mu.addProperty("nickname", str(u, "nickname"));
        mu.addProperty("query_status", a != null);
        mu.addProperty("square_head", str(u, "square_head") == null ? "" : str(u, "square_head"));
        JsonObject o = new JsonObject();
        o.add("userIntegral", mu);
        o.add("dsAgentInfo", find(store.dsAgents, "agent_num", agent));
        o.add("listAp", new JsonArray());
        return ok(o);
    }

    private ServiceStub.Reply goodsList(ServiceStub.Req req) {
        String agent = req.get("agent_num");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : store.goods) {
            if ("1".equals(str(g, "status")) && (empty(agent) || agent.equals(str(g, "agent_num")))) list.add(g);
        }
        return ok(pageOf(list, req));
    }

    private ServiceStub.Reply addAddress(ServiceStub.Req req) {
        if (empty(req.get("name")) || empty(req.get("phone")) || empty(req.get("address"))) return fail("请填写完整的收货信息");
        JsonObject a = new JsonObject();
        a.addProperty("id", empty(req.get("id")) ? store.newId() : req.get("id"));
        a.addProperty("name", req.get("name").trim());
        a.addProperty("phone", req.get("phone").trim());
        a.addProperty("address", req.get("address").trim());
        store.addresses.put(req.session.userId, a);
        return ok(str(a, "id"));
    }

    private ServiceStub.Reply exchangeGoods(ServiceStub.Req req) {
        JsonObject u = user(req);
        JsonObject g = find(store.goods, "id", req.get("goods_id"));
        if (g == null || !"1".equals(str(g, "status"))) return fail("商品不存在或已下架");
        JsonObject a = Store.accountOf(u, str(g, "agent_num"), null);
        if (a == null) return fail("请先绑定该经纪商的交易账户");
        JsonObject address = null;
        if ("0".equals(str(g, "type"))) {
            address = store.addresses.get(req.session.userId);
            if (address == null || !str(address, "id").equals(req.get("address_id"))) return fail("请选择收货地址");
        }
        int cost = num(g, "integral");
        if (num(a, "integral") < cost) return fail("积分不足");
        a.addProperty("integral", num(a, "integral") - cost);
        g.addProperty("sale_count", num(g, "sale_count") + 1);
        JsonObject c = new JsonObject();
        c.addProperty("id", store.newId());
        c.addProperty("order_num", "M" + System.currentTimeMillis() + str(c, "id"));
        for (String k : new String[]{"goods_num", "img_url", "img_url_detail_app", "img_url_detail_pc", "agent_num", "agent_id", "type"}) {
            c.addProperty(k, str(g, k));
        }
        c.addProperty("goods_id", str(g, "id"));
        c.addProperty("goods_name", str(g, "name"));
        c.addProperty("integral", cost);
        c.addProperty("agent_account", str(a, "agent_account"));
        c.addProperty("mt4_account", str(a, "mt4_account"));
        c.addProperty("userid", str(u, "id"));
        c.addProperty("nickname", str(u, "nickname"));
        c.addProperty("user_account", str(u, "mobile"));
        c.addProperty("audit_status", "0");
        c.addProperty("create_time", now());
        c.addProperty("memo", "");
        if (address != null) {
            c.addProperty("receiving_name", str(address, "name"));
            c.addProperty("receiving_phone", str(address, "phone"));
            c.addProperty("receiving_address", str(address, "address"));
        }
        store.consumed.add(0, c);
        return ok(str(c, "order_num"));
    }

    private ServiceStub.Reply consumedList(ServiceStub.Req req) {
        String agent = req.get("agent_num");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.consumed) {
            if (req.session.userId.equals(str(c, "userid")) && (empty(agent) || agent.equals(str(c, "agent_num")))) list.add(c);
        }
        return ok(pageOf(list, req));
    }
}
