package com.easysoft.shell;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;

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

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubs.ServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The background jobs of a logged-in student (13800000000): IM pushes and kicks, the keep-alive jobs the app
 * schedules, the NTP time sync and the K-line chart of the order screens.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private static final long HOUR = 3600_000L;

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
}
