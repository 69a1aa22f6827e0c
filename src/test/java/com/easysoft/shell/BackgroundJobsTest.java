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
}
