package com.easysoft.shell;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;

import android.app.Notification;
import android.app.NotificationManager;

import com.cynovia.login.ui.LoginActivity;
import com.selmedex.activity.SplashActivity;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.time.NtpClient;
import com.selmedex.time.TimeSchedulerService;
import com.selmedex.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.ServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background jobs of a logged-in student (13800000000): IM pushes and kicks, the keep-alive jobs the app
 * schedules, the NTP time sync and the K-line chart of the order screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private static final long HOUR = 3600_000L;
    private static final String STUDENT_ID = "10001";

    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    @After
    public void systemClock() {
        RxJavaHooks.reset();
    }

    private static AppDriver loggedIn() throws Exception {
        return AppDriver.loggedIn("13800000000", "123456");
    }

    /** The job the app scheduled under this id, as the system's JobScheduler holds it. */
    private static JobInfo pendingJob(int id) {
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        return scheduler.getPendingJob(id);
    }

    /** The system runs the scheduled job: its service is created and started; the timers it sets run on clock. */
    private static JobService runJob(JobInfo job, TestScheduler clock) throws Exception {
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        @SuppressWarnings("unchecked")
        Class<? extends JobService> cls = (Class<? extends JobService>) Class.forName(job.getService().getClassName());
        JobService service = Robolectric.buildService(cls).create().get();
        service.onStartJob(null);
        return service;
    }

    /** The NTP job the login schedules asks the NTP hosts, here the stand-in an hour ahead, and the server time follows. */
    @Test
    public void timeJobFollowsNtpServer() throws Exception {
        loggedIn();
        JobInfo job = pendingJob(2);
        assertNotNull(job);
        assertEquals(TimeSchedulerService.class.getName(), job.getService().getClassName());
        ServiceStub.start().ntp().setOffset(HOUR);
        TestScheduler clock = new TestScheduler();
        runJob(job, clock);
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        long ahead = UserSession.getInstance().getServerTime().getTime() - System.currentTimeMillis();
        assertTrue("server time ahead by " + ahead, Math.abs(ahead - HOUR) < 1000);
        // the order deadlines count from the server time
        long expiry = UserSession.getInstance().getExpiryTime().getTime() - System.currentTimeMillis();
        assertTrue(Math.abs(expiry - HOUR + com.selmedex.util.AppUtils.getMt4Timeout() * 1000L) < 1000);
    }

    /** The client's arithmetic on the answer: the stand-in's clock, set off by a known amount, comes out to the millisecond's order. */
    @Test
    public void ntpAnswerGivesServerClock() {
        ServiceStub.start().ntp().setOffset(-90_000L);
        NtpClient client = new NtpClient();
        assertTrue(client.requestTime("127.0.0.1", 3000));
        long off = client.getNetworkTime() - System.currentTimeMillis();
        assertTrue("offset " + off, Math.abs(off + 90_000L) < 200);
    }

    /** The notifications the app has posted, as the system keeps them. */
    private static java.util.List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    private static String title(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    /** A notice pushed over IM shows as a notification and the profile tab's red dot; a tap on it reaches the app. */
    @Test
    public void noticePushShowsNotification() throws Exception {
        AppDriver app = loggedIn();
        assertEquals(1, ServiceStub.start().im().push(STUDENT_ID, 9, "系统公告", "周五休市一天", "", null));
        app.until(3000, () -> !notifications().isEmpty());
        Notification n = notifications().get(0);
        assertEquals("系统公告", title(n));
        assertEquals(android.view.View.VISIBLE, app.view(R.id.fl_profile_tips).getVisibility());
        n.contentIntent.send();
        app.settle(1000);
        assertTrue(app.screens.toString(), app.screens.lastIndexOf(SplashActivity.class.getName()) > 0);
    }

    /** The first IM server in the list takes no connection: the screens go on while the app waits on it, and the next server is used. */
    @Test
    public void unansweringImServerDoesNotHoldTheScreens() throws Exception {
        stubs.Store store = ServiceStub.start().store();
        java.util.List<java.net.Socket> queued = new java.util.ArrayList<>();
        AppDriver app;
        try (java.net.ServerSocket full = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            // nothing accepts, so once its queue is full a new connection gets no answer
            for (boolean answered = true; answered; ) {
                java.net.Socket s = new java.net.Socket();
                queued.add(s);
                try {
                    s.connect(full.getLocalSocketAddress(), 500);
                } catch (java.net.SocketTimeoutException e) {
                    answered = false;
                }
            }
            store.imServers = "127.0.0.1:" + full.getLocalPort() + "," + store.imServers;
            long start = System.currentTimeMillis();
            app = loggedIn();
            long took = System.currentTimeMillis() - start;
            assertTrue("the login took " + took + " ms", took < 60_000);
            for (java.net.Socket s : queued) s.close();
        }
        // the closed server refuses the app's next try, and the app goes on to the next entry
        app.until(60_000, () -> ServiceStub.start().im().push(STUDENT_ID, 9, "系统公告", "周五休市一天", "", null) == 1);
        app.until(3000, () -> !notifications().isEmpty());
        assertEquals("系统公告", title(notifications().get(0)));
    }

    /** The IM server says the session is invalid (a login elsewhere): the kick dialog, then the login screen. */
    @Test
    public void kickReturnsToLogin() throws Exception {
        AppDriver app = loggedIn();
        assertEquals(1, ServiceStub.start().im().kick(STUDENT_ID));
        app.until(3000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.withText(dialog.getWindow().getDecorView(), "您的账号已在其他设备登录，请重新登录。"));
        app.tap(dialog, "确定");
        app.until(3000, () -> app.current() instanceof LoginActivity);
        assertEquals(LoginActivity.class, app.current().getClass());
        assertEquals(null, UserSession.getInstance().getUserInfo());
    }

    /** Push 23 (forced logout): its text shows and the app returns to the login screen. */
    @Test
    public void forcedLogoutPushReturnsToLogin() throws Exception {
        AppDriver app = loggedIn();
        ServiceStub.start().im().push(STUDENT_ID, 23, "下线通知", "您已被管理员强制下线", "", null);
        app.until(3000, () -> app.current() instanceof LoginActivity);
        assertEquals(LoginActivity.class, app.current().getClass());
        assertEquals("您已被管理员强制下线", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The login schedules the IM watchdog, the NTP job and the periodic check; the check re-arms jobs the system
     * dropped, the IM offline broadcast re-arms the watchdog, and the watchdog's 30 s check reconnects a dead IM link.
     */
    @Test
    public void keepAliveJobsRun() throws Exception {
        AppDriver app = loggedIn();
        assertEquals(com.selmedex.service.IMStartSchedulerService.class.getName(), pendingJob(1).getService().getClassName());
        assertEquals(TimeSchedulerService.class.getName(), pendingJob(2).getService().getClassName());
        assertTrue(pendingJob(3).isPeriodic());
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancel(1);
        scheduler.cancel(2);
        TestScheduler clock = new TestScheduler();
        runJob(pendingJob(3), clock);
        assertNotNull(pendingJob(1));
        assertNotNull(pendingJob(2));
        scheduler.cancel(1);
        RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent("com.selmedex.im.offline"));
        app.settle(200);
        assertNotNull(pendingJob(1));

        com.selmedex.trade.MessageManager.getInstance().getClient().close();
        runJob(pendingJob(1), clock);
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        app.until(5000, () -> com.selmedex.trade.MessageManager.getInstance().getClient().isConnected());
        assertEquals(1, ServiceStub.start().im().push(STUDENT_ID, 100, "发现", "有新的动态", "", null));
        app.until(3000, () -> app.view(R.id.txt_find_tips).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, app.view(R.id.txt_find_tips).getVisibility());
    }

    private static final String SHORT_RUNNING = "黄金短线信号课", SHORT_RUNNING_ID = "00000000000000000000000000005004";

    /** The teacher's short-term signal in the running course, opened as the student taps it: the order screen. */
    private static AppDriver shortOrderScreen() throws Exception {
        AppDriver app = loggedIn();
        ((android.view.View) AppDriver.withText(app.current().getWindow().getDecorView(), "我的").getParent()).performClick();
        app.settle(2000);
        android.widget.ListView list = app.view(R.id.my_curriculum_list);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.withText(list.getChildAt(i), SHORT_RUNNING) != null) list.getChildAt(i).findViewById(R.id.txt_class_state).performClick();
        }
        app.settle(3000);
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("msg_id", "k" + System.nanoTime());
        body.addProperty("content_type", 3);
        body.addProperty("content", "{\"id\":\"30001\",\"order_id\":\"30001\",\"course_id\":\"" + SHORT_RUNNING_ID + "\",\"currencyPairEnglish\":\"XAUUSD\","
                + "\"order_type\":\"1\",\"period\":300,\"play_method\":\"1\",\"status\":\"1\",\"order_price\":\"5000\",\"order_time\":\"" + now
                + "\",\"confirm_time\":\"" + now + "\",\"userid\":\"10002\"}");
        body.addProperty("sid", "10002");
        body.addProperty("username", "王老师");
        body.addProperty("send_time", now);
        body.addProperty("cid", SHORT_RUNNING_ID);
        try (stubs.TeacherDesk desk = new stubs.TeacherDesk("13900000000", "abc12345")) {
            assertTrue(desk.join(SHORT_RUNNING_ID, 0).send(SHORT_RUNNING_ID, body.get("msg_id").getAsString(), body.toString()));
        }
        app.settle(2000);
        AppDriver.withText(app.classCard(3), "XAUUSD").performClick();
        return app.settle(1000);
    }

    /** Picks the entry at position in the chart's popup list (period or template) shown last. */
    private static void pickFromPopup(AppDriver app, int position) throws Exception {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.support.v7.widget.RecyclerView list = popup.getContentView().findViewById(R.id.recylcerview);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        list.getChildAt(position).performClick();
        app.settle(1000);
    }

    /** The order screen's chart shows the trade stand-in's bars; a template adds the indicators computed from them; a new period asks again. */
    @Test
    public void orderScreenChartsStandInBars() throws Exception {
        AppDriver app = shortOrderScreen();
        assertEquals(com.selmedex.activity.rhaccount.ShortOrderInfoActivity.class, app.current().getClass());
        com.selmedex.chart.HBCombinedChart main = app.view(R.id.main_chart);
        app.until(5000, () -> main.getCandleData() != null);
        int candles = main.getCandleData().getDataSetByIndex(0).getEntryCount();
        assertTrue("candles " + candles, candles > 10);
        app.click(R.id.img_template);
        pickFromPopup(app, 0);
        com.selmedex.chart.HBCombinedChart rsi = app.view(R.id.sub_chart1);
        app.until(2000, () -> rsi.getLineData() != null);
        assertEquals(android.view.View.VISIBLE, rsi.getVisibility());
        com.github.mikephil.charting.interfaces.datasets.ILineDataSet rsi6 = rsi.getLineData().getDataSetByIndex(0);
        assertEquals(candles, rsi6.getEntryCount());
        float last = rsi6.getEntryForIndex(candles - 2).getY();
        assertTrue("RSI6 " + last, last >= 0 && last <= 100);
        app.click(R.id.ll_tradeTimeCycle);
        pickFromPopup(app, 1);
        app.until(5000, () -> main.getSymbolPeriod() == com.selmedex.entity.KLine.SymbolPeriod.M5);
        assertEquals(com.selmedex.entity.KLine.SymbolPeriod.M5, main.getSymbolPeriod());
        assertTrue(main.getCandleData().getDataSetByIndex(0).getEntryCount() > 10);
    }

    /** Bars with the given closes (4 decimals, as the chart scales them), one a minute. */
    private static java.util.List<com.selmedex.entity.RateInfo> bars(double... closes) {
        java.util.List<com.selmedex.entity.RateInfo> out = new java.util.ArrayList<>();
        for (double c : closes) {
            com.selmedex.entity.RateInfo r = new com.selmedex.entity.RateInfo();
            r.setOpen(Math.round(c * 10000));
            r.setDecimal(4);
            out.add(r);
        }
        return out;
    }

    /** The indicators the chart draws, from known closes: a 3-bar moving average and a 3-bar RSI. */
    @Test
    public void indicatorsFromKnownBars() {
        java.util.List<Float> ma = new com.selmedex.chart.MovingAverage(bars(1, 2, 3, 4, 5), 3, Float.NaN).getValues();
        assertEquals(3f, ma.get(3), 1e-4);
        assertEquals(4f, ma.get(4), 1e-4);
        java.util.List<Float> rsi = new com.selmedex.chart.RsiIndicator(bars(10, 12, 11), 3).getRsiValues();
        assertEquals(66.67f, rsi.get(2), 0.01);
    }

    private static final String TEACHER_ID = "10002", BOOKABLE = "欧美日内交易", BOOKABLE_ID = "00000000000000000000000000005001";

    private static boolean notified(String title) {
        for (Notification n : notifications()) if (title.equals(title(n))) return true;
        return false;
    }

    /**
     * On tab one: a course starts (push 1; the server has started it), pauses (2) and ends (3): each shows a
     * notification and the booking strip reloads without the started course; a purchase (20) toasts its message;
     * a laba (27) runs its text in the marquee.
     */
    @Test
    public void courseStatusPurchaseAndLabaOnTabOne() throws Exception {
        AppDriver app = loggedIn();
        assertTrue(app.texts().contains(BOOKABLE));
        stubs.ImStub im = ServiceStub.start().im();
        ServiceStub.start().store().course(BOOKABLE_ID).addProperty("status", "1");
        im.push(STUDENT_ID, 1, "课程开始", BOOKABLE + " 开始上课", "{\"course_id\":\"" + BOOKABLE_ID + "\",\"course_title\":\"" + BOOKABLE + "\"}", null);
        im.push(STUDENT_ID, 2, "课程暂停", SHORT_RUNNING + " 暂停", "{\"course_id\":\"" + SHORT_RUNNING_ID + "\"}", null);
        im.push(STUDENT_ID, 3, "课程结束", SHORT_RUNNING + " 结束", "{\"course_id\":\"" + SHORT_RUNNING_ID + "\"}", null);
        app.until(3000, () -> !app.texts().contains(BOOKABLE) && notifications().size() == 3);
        assertTrue(notified("课程开始") && notified("课程暂停") && notified("课程结束"));
        assertTrue(app.texts().toString(), !app.texts().contains(BOOKABLE));
        im.push(STUDENT_ID, 20, "购买成功", "", "{\"code\":0,\"msg\":\"课程购买成功\"}", null);
        app.until(2000, () -> "课程购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("课程购买成功", ShadowToast.getTextOfLatestToast());
        im.push(STUDENT_ID, 27, "小喇叭", "", "{\"id\":\"l1\",\"content\":\"今晚八点非农直播\",\"play_count\":1}", null);
        android.view.View strip = app.view(R.id.recylcer_view);
        com.selmedex.widget.MarquessLayout marquee = ((android.view.View) strip.getParent()).findViewById(R.id.marquess_layout);
        app.until(2000, () -> marquee.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, marquee.getVisibility());
        assertEquals("今晚八点非农直播", marquee.getMarquessTextView().getText().toString().trim());
    }

    /**
     * On the profile tab: an SMS order (8) and a money change (11) show notifications, the change reloads the
     * pearls from the server, and a balance push (21) is written to the profile's RCI number field (hidden for
     * this student, who has no RCI membership).
     */
    @Test
    public void moneyPushesNotifyAndUpdateProfile() throws Exception {
        AppDriver app = loggedIn();
        ((android.view.View) AppDriver.withText(app.current().getWindow().getDecorView(), "我的").getParent()).performClick();
        app.until(2000, () -> app.texts().contains("500"));
        stubs.ImStub im = ServiceStub.start().im();
        im.push(STUDENT_ID, 8, "短信订单", "短信包月已开通", "{\"type\":1,\"msg\":\"ok\"}", null);
        ServiceStub.start().store().userByMobile("13800000000").addProperty("pearls", 620);
        im.push(STUDENT_ID, 11, "账户变动", "充值到账 120 珍珠", "{\"status\":\"0\"}", null);
        im.push(STUDENT_ID, 21, "", "", "8888.00", null);
        app.until(3000, () -> app.texts().contains("620") && notifications().size() == 2);
        assertTrue(notified("短信订单") && notified("账户变动"));
        assertTrue(app.texts().toString(), app.texts().contains("620"));
        assertEquals("8888.00", ((android.widget.TextView) app.view(R.id.tv_rhnum)).getText().toString());
    }

    /**
     * Lecturer pushes (6, 7): a refused application only notifies; an approved one (the student's) and a revoked
     * one (the teacher's) each show their dialog and return to the login screen.
     */
    @Test
    public void lecturerPushesReturnToLogin() throws Exception {
        AppDriver app = loggedIn();
        stubs.ImStub im = ServiceStub.start().im();
        im.push(STUDENT_ID, 6, "讲师申请", "资料不全，未通过", "{\"status\":\"2\"}", null);
        app.until(2000, () -> notified("讲师申请"));
        assertTrue(notified("讲师申请"));
        im.push(STUDENT_ID, 6, "讲师申请", "已通过", "{\"status\":\"1\"}", null);
        app.until(3000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.withText(dialog.getWindow().getDecorView(), "您的讲师申请已通过，请重新登录更新使用权限。"));
        app.tap(dialog, "取消");
        app.until(3000, () -> app.current() instanceof LoginActivity);
        assertEquals(LoginActivity.class, app.current().getClass());

        app.type(R.id.login_phone_edit, "13900000000").type(R.id.login_password_edit, "abc12345").click(R.id.handle);
        app.until(8000, () -> app.current() instanceof MainActivity && com.selmedex.trade.MessageManager.getInstance().isSocketOnline());
        assertEquals(1, im.push(TEACHER_ID, 7, "讲师资格", "已注销", "", null));
        app.until(3000, () -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog revoked = ShadowDialog.getLatestDialog();
        assertNotNull(AppDriver.withText(revoked.getWindow().getDecorView(), "您的讲师资格已被注销，请重新登录更新使用权限，若有异议请联系客服！"));
        app.tap(revoked, "取消");
        app.until(3000, () -> app.current() instanceof LoginActivity);
        assertEquals(LoginActivity.class, app.current().getClass());
        assertEquals(null, UserSession.getInstance().getUserInfo());
    }

    private static final String BOOKED = "黄金短线晚课", BOOKED_ID = "00000000000000000000000000005005";

    /** Whether the app asked for the alarm sound since the last call and plays it once the system has loaded it. */
    private static boolean alarmPlayed() {
        android.media.SoundPool pool = com.cynovia.sound.SoundPlayer.soundPool;
        com.cynovia.sound.SoundPlayer.soundPool = null;
        if (pool == null) return false;
        org.robolectric.shadows.ShadowSoundPool sounds = shadowOf(pool);
        sounds.notifyResourceLoaded(R.raw.alarm, true);
        return sounds.wasResourcePlayed(R.raw.alarm);
    }

    /**
     * Booking reminders for the student's booked course, ten minutes before its start as the store now has it:
     * 4 sounds the alarm, notifies and rebuilds tab one's booking strip from a new answer; 5 (clock type 1) also
     * toasts its text, and the profile's course list reloads with the new start.
     */
    @Test
    public void bookingRemindersSoundNotifyAndReload() throws Exception {
        AppDriver app = loggedIn();
        com.cynovia.sound.SoundPlayer.soundPool = null; // no sound an earlier test loaded
        android.view.ViewGroup strip = app.view(R.id.book_data_layout);
        android.view.View stripRow = strip.getChildAt(0);
        ((android.view.View) AppDriver.withText(app.current().getWindow().getDecorView(), "我的").getParent()).performClick();
        app.until(2000, () -> app.texts().contains(BOOKED));
        assertTrue(AppDriver.texts(app.myCourseRow(BOOKED)).contains("开课:2027-01-12 20:00"));
        String start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 600_000L));
        ServiceStub.start().store().course(BOOKED_ID).addProperty("start_time", start);
        String text = "您预约的《" + BOOKED + "》10分钟后开课";
        String content = "{\"course_id\":\"" + BOOKED_ID + "\",\"course_title\":\"" + BOOKED + "\",\"content\":\"" + text + "\",\"colok_type\":1}";
        stubs.ImStub im = ServiceStub.start().im();
        im.push(STUDENT_ID, 4, "课程预约提醒", text, content, null);
        app.until(3000, () -> notified("课程预约提醒") && strip.getChildAt(0) != stripRow);
        assertTrue(alarmPlayed());
        assertTrue(strip.getChildAt(0) != stripRow && AppDriver.texts(strip).contains(BOOKABLE));
        im.push(STUDENT_ID, 5, "课程预约通知", text, content, null);
        String shown = "开课:" + com.cynovia.base.util.DateUtil.formatRelativeDay(start);
        app.until(3000, () -> notified("课程预约通知") && AppDriver.texts(app.myCourseRow(BOOKED)).contains(shown));
        assertTrue(alarmPlayed());
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(app.myCourseRow(BOOKED)).toString(), AppDriver.texts(app.myCourseRow(BOOKED)).contains(shown));
    }

    private static final String BROKER_ROOM = "00000000000000000000000000009002";

    /** Push 101 (live room changed) for the broker AG001's room, with its status. */
    private static void pushLiveRoom(int status) {
        ServiceStub.start().store().liveRoom(BROKER_ROOM).addProperty("status", status);
        ServiceStub.start().im().push(STUDENT_ID, 101, "直播", "", "{\"id\":\"" + BROKER_ROOM + "\",\"agent_num\":\"AG001\",\"status\":" + status + "}", null);
    }

    /**
     * Push 101 as the broker's room goes on air and ends: the broker's home page (discover tab, broker list)
     * reloads its live room and shows it; in that room the end shows the end prompt, whose 确定 returns to the
     * home page, reloaded without the room.
     */
    @Test
    public void liveRoomPushReloadsBrokerPageAndRoom() throws Exception {
        AppDriver app = loggedIn();
        app.click(R.id.layout_find_ll).settle(1500);
        AppDriver.withId(app.current().getWindow().getDecorView(), R.id.btn_head_right).performClick();
        app.settle(1000).tap(null, "示例经纪商");
        app.until(2000, () -> app.current() instanceof com.selmedex.activity.find.FindBrokerHomePageActivity);
        android.view.View header = app.view(R.id.include_live_room);
        assertEquals(android.view.View.GONE, header.getVisibility());
        pushLiveRoom(1);
        app.until(3000, () -> header.getVisibility() == android.view.View.VISIBLE);
        assertTrue(app.texts().toString(), app.texts().contains("示例经纪商早盘直播"));
        app.click(R.id.include_live_room);
        app.until(3000, () -> app.current() instanceof com.selmedex.activity.classes.LiveRoomActivity);
        pushLiveRoom(2);
        String end = "当前直播节目已结束，谢谢您的收看！";
        app.until(3000, () -> ShadowDialog.getLatestDialog() != null && AppDriver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), end) != null);
        app.tap(ShadowDialog.getLatestDialog(), "确定");
        app.until(2000, () -> app.current() instanceof com.selmedex.activity.find.FindBrokerHomePageActivity);
        assertEquals(com.selmedex.activity.find.FindBrokerHomePageActivity.class, app.current().getClass());
        assertEquals(android.view.View.GONE, header.getVisibility());
    }

    /** Push 103 in the live room opened from tab one: another viewer's reward shows among the room's messages. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h900dp")
    public void bountyPushShowsInLiveRoom() throws Exception {
        AppDriver app = loggedIn();
        app.tap(null, "平台直播间");
        app.until(3000, () -> app.current() instanceof com.selmedex.activity.classes.LiveRoomActivity);
        String room = "00000000000000000000000000009001";
        ServiceStub.start().im().push(STUDENT_ID, 103, "打赏", "李先生打赏了50珍珠", "{\"success\":true,\"code\":0,\"msg\":\"打赏成功\",\"broadcast_id\":\""
                + room + "\",\"userid\":\"10003\",\"nickname\":\"李先生\",\"pearl\":50,\"reward_key\":\"r10003\"}", room);
        String line = "李先生    慷慨解囊，打赏50珍珠";
        app.until(3000, () -> app.texts().contains(line));
        assertTrue(app.texts().toString(), app.texts().contains(line));
    }
}
