package com.easysoft.shell;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cynovia.sound.SoundPlayer;
import com.google.gson.JsonObject;
import com.selmedex.activity.classes.ShortInClassesActivity;
import com.selmedex.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.ServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The classroom pushes of a student (13800000000, booked on the running short-term course): a failed auto-follow
 * (16), a changed message status (24), the teacher's profit (25), a hand-order distribution (26), a class message
 * (22) and the MT4 timeout (19).
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomPushJobsTest {
    private static final String STUDENT_ID = "10001", SHORT_RUNNING = "黄金短线信号课", SHORT_RUNNING_ID = "00000000000000000000000000005004";

    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    /** The student, following the course automatically, enters its running classroom from "my courses". */
    private static AppDriver inClassroom() throws Exception {
        AppDriver app = AppDriver.loggedIn("13800000000", "123456");
        ((View) AppDriver.withText(app.current().getWindow().getDecorView(), "我的").getParent()).performClick();
        app.until(3000, () -> app.view(R.id.my_curriculum_list) != null && ((ListView) app.view(R.id.my_curriculum_list)).getCount() > 0);
        app.myCourseRow(SHORT_RUNNING).findViewById(R.id.txt_class_state).performClick();
        return app.until(5000, () -> app.current() instanceof ShortInClassesActivity && app.view(R.id.bg_order_imageview).isShown());
    }

    private static void push(int type, String content) {
        assertEquals(1, ServiceStub.start().im().push(STUDENT_ID, type, "", "", content, null));
    }

    private static String json(String... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("course_id", SHORT_RUNNING_ID);
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o.toString();
    }

    /**
     * In the classroom: a failed follow order (16) toasts and stops the follow button; the server's silencing of the
     * students (24) closes the student messages; the teacher's profit (25) shows; a hand-order distribution (26)
     * toasts and reloads the course, following again; a class message (22) is listed; an MT4 timeout of 18000 s or
     * more (19) moves the order deadline, a smaller one is ignored.
     */
    @Test
    public void classroomPushes() throws Exception {
        JsonObject order = ServiceStub.start().store().order(SHORT_RUNNING_ID, STUDENT_ID);
        order.addProperty("flowme", "1");
        AppDriver app = inClassroom();
        View follow = app.view(R.id.bg_order_imageview);
        assertEquals(View.VISIBLE, follow.getVisibility());

        order.addProperty("flowme", "0");
        push(16, json("order_id", "30001", "content", "跟单失败：可用保证金不足", "type", "1"));
        app.until(3000, () -> follow.getVisibility() == View.GONE);
        assertEquals("跟单失败：可用保证金不足", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, follow.getVisibility());
        assertEquals("自动跟随交易关闭", ((TextView) app.view(R.id.auto_tip_view)).getText().toString());
        shadowOf(SoundPlayer.soundPool).notifyResourceLoaded(R.raw.trade, true);
        assertTrue(shadowOf(SoundPlayer.soundPool).wasResourcePlayed(R.raw.trade));

        ServiceStub.start().store().course(SHORT_RUNNING_ID).addProperty("interact_type", 1);
        push(24, json("oper_type", "1"));
        View silenced = app.view(R.id.disable_message_layout);
        app.until(3000, () -> silenced.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, silenced.getVisibility());

        push(25, json("payoff_money", "12050", "major_type", "0"));
        View profit = app.view(R.id.profit_view);
        app.until(3000, () -> profit.getVisibility() == View.VISIBLE);
        assertEquals("讲师盈利 +120.50", ((TextView) profit.findViewById(R.id.money_view)).getText().toString());

        order.addProperty("flowme", "1");
        push(26, json("text", "讲师已为您分配手动订单"));
        app.until(3000, () -> follow.getVisibility() == View.VISIBLE);
        assertEquals("讲师已为您分配手动订单", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, follow.getVisibility());

        push(22, json("id", "m22", "content", "测试学员 已开通信号提醒"));
        app.until(3000, () -> app.classCard(-86) != null);
        assertEquals("测试学员 已开通信号提醒", ((TextView) app.classCard(-86).findViewById(R.id.content_tip_view)).getText().toString());

        push(19, "18060");
        app.until(3000, () -> timeout() == 18060);
        push(19, "600");
        push(26, json("text", "分配完成"));
        app.until(3000, () -> "分配完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(18060, timeout());
    }

    /** How many seconds back from the server time the order deadline lies, as the order screens compute it. */
    private static long timeout() {
        return Math.round((UserSession.getInstance().getServerTime().getTime() - UserSession.getInstance().getExpiryTime().getTime()) / 1000.0);
    }
}
