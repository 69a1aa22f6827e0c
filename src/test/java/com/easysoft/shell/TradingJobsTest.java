package com.easysoft.shell;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmedex.activity.main.FollowTradeActivity;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.activity.rhaccount.FxOrderInfoActivity;
import com.selmedex.activity.rhaccount.ShortOrderInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ServiceStub;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The trading jobs of a student (13800000000, booked on the seeded courses through broker AG001): chat, reward,
 * auto-follow settings, and following a teacher's short-term and forex order signals through the trade socket.
 */
@RunWith(RobolectricTestRunner.class)
public class TradingJobsTest {
    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    private static AppDriver loggedIn() throws Exception {
        return AppDriver.loggedIn("13800000000", "123456");
    }

    /** The first shown view under v whose text is text. */
    private static View find(View v, String text) {
        List<View> hits = new ArrayList<>();
        collect(v, text, hits);
        if (hits.isEmpty()) throw new AssertionError("nothing shows " + text);
        return hits.get(0);
    }

    private static void collect(View v, String text, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), text, out);
        }
    }

    /** Taps the bottom tab "我的" and the state button of the given course in "my courses". */
    private static AppDriver myCourses(AppDriver app) throws Exception {
        View tab = find(app.current().getWindow().getDecorView(), "我的");
        ((View) tab.getParent()).performClick();
        app.settle(2000);
        return app;
    }
    private static AppDriver enterCourse(AppDriver app, String title) throws Exception {
        myCourses(app);
        app.myCourseRow(title).findViewById(R.id.txt_class_state).performClick();
        return app.settle(3000);
    }

    private static final String SHORT_RUNNING = "黄金短线信号课", SHORT_BOOKED = "黄金短线晚课";

    /** In a running classroom a chat message goes out over the IM socket and shows in the list once acknowledged. */
    @Test
    public void chatMessageIsSentAndShown() throws Exception {
        AppDriver app = enterCourse(loggedIn(), SHORT_RUNNING);
        app.click(R.id.bottom_message_btn);
        app.type(R.id.message_edit_view, "老师好，今天看多吗").click(R.id.btn_message_send).settle(1500);
        assertTrue(app.texts().contains("老师好，今天看多吗"));
    }

    /** A reward of the first tier goes to the course's teacher and lowers the student's pearls. */
    @Test
    public void rewardTeacherLowersPearls() throws Exception {
        AppDriver app = enterCourse(loggedIn(), SHORT_RUNNING);
        app.click(R.id.bottom_bounty_btn).settle(1000);
        android.widget.LinearLayout tiers = app.view(R.id.pearl_layout);
        tiers.getChildAt(0).performClick();
        app.click(R.id.btn_pay).settle(1500);
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(490, ServiceStub.start().store().pearls("13800000000"));
    }

    /** Auto-follow of a booked course not yet started is switched on with a fixed ratio and kept by the server. */
    @Test
    public void autoFollowSettingsAreSaved() throws Exception {
        AppDriver app = myCourses(loggedIn());
        assertTrue(texts(app.myCourseRow(SHORT_BOOKED)).contains("跟随已停止"));
        app.myCourseRow(SHORT_BOOKED).findViewById(R.id.ll_isfollowme).performClick();
        app.settle(1500);
        assertEquals(FollowTradeActivity.class, app.current().getClass());
        app.click(R.id.btn_profit_switch);
        app.type(R.id.followme_ratio_view, "3").click(R.id.btn_save).settle(1500);
        assertEquals(MainActivity.class, app.current().getClass());
        app.settle(1000);
        assertTrue(texts(app.myCourseRow(SHORT_BOOKED)).contains("跟随已开启"));
    }

    private static final String SHORT_RUNNING_ID = "00000000000000000000000000005004";

    /**
     * A teacher's short-term signal (odds 80 %) shows in class; the student opens it, orders $50 over the trade socket
     * and the trade is reported; when its period has passed on the server's clock, the server's result shows on the
     * order screen and in class: $40.00 won, $-50.00 lost (or $0.00 at an unchanged price).
     */
    @Test
    public void followShortTermSignalToItsResult() throws Exception {
        AppDriver app = enterCourse(loggedIn(), SHORT_RUNNING);
        AppDriver.teacherSignals(SHORT_RUNNING_ID, 0, "{\"id\":\"30001\",\"order_id\":\"30001\",\"course_id\":\"" + SHORT_RUNNING_ID
                + "\",\"currencyPairEnglish\":\"XAUUSD\",\"order_type\":\"1\",\"period\":300,\"play_method\":\"1\",\"status\":\"1\",\"order_odds\":80,"
                + "\"order_price\":\"5000\",\"order_time\":\"$NOW\",\"confirm_time\":\"$NOW\",\"userid\":\"10002\"}");
        app.settle(2000);
        find(classCard(app, 3), "XAUUSD").performClick();
        app.settle(2000);
        assertEquals(ShortOrderInfoActivity.class, app.current().getClass());
        app.click(R.id.btn_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        app.settle(3000);
        assertEquals("下单成功，等待交易结算", ShadowToast.getTextOfLatestToast());
        TextView profit = app.view(R.id.profit_textview);
        assertEquals("结算中", profit.getText().toString());
        ServiceStub.start().trade().advance(300);
        app.until(5000, () -> !"结算中".equals(profit.getText().toString()));
        String result = profit.getText().toString();
        assertTrue(result, result.matches("\\$(40|-50|0)\\.00"));
        app.current().onBackPressed();
        app.settle(500);
        String tip = texts(classCard(app, 5)).get(0);
        assertTrue(tip, tip.contains("XAUUSD,5MIN,$50,涨,") && tip.endsWith(result.replace("-", "") + "，查看交易记录"));
    }

    private static final String FX_RUNNING = "黄金免费体验课", FX_RUNNING_ID = "00000000000000000000000000005002";

    /** A teacher's forex signal is followed: the student opens a position over the trade socket and closes it again. */
    @Test
    public void openAndCloseForexPosition() throws Exception {
        AppDriver app = enterCourse(loggedIn(), FX_RUNNING);
        AppDriver.teacherSignals(FX_RUNNING_ID, 1, "{\"id\":\"40001\",\"course_id\":\"" + FX_RUNNING_ID + "\",\"symbolbo\":\"EURUSD\",\"order_type\":\"1\","
                + "\"trade_volume\":\"0.1\",\"order_price\":\"1.08500\",\"payoff_price\":\"1.09000\",\"payon_price\":\"1.08000\",\"sett_status\":\"0\",\"trans_time\":\"$NOW\",\"send_time\":\"$NOW\","
                + "\"order_time\":\"$NOW\",\"confirm_time\":\"$NOW\",\"userid\":\"10002\"}");
        app.settle(2000);
        find(classCard(app, 3), "EURUSD").performClick();
        app.settle(2000);
        assertEquals(FxOrderInfoActivity.class, app.current().getClass());
        app.click(R.id.close_order_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        app.settle(3000);
        assertEquals("建仓成功", ShadowToast.getTextOfLatestToast());
        app.current().onBackPressed();
        app.settle(1000);
        find(classCard(app, 3), "EURUSD").performClick();
        app.settle(2000);
        app.click(R.id.close_order_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        app.settle(3000);
        assertEquals("平仓成功", ShadowToast.getTextOfLatestToast());
        android.app.Activity info = app.current();
        ServiceStub.start().im().push("10001", 3, "课程结束", FX_RUNNING + " 结束", "{\"course_id\":\"" + FX_RUNNING_ID + "\"}", null);
        app.until(3000, info::isFinishing);
        assertTrue("the order screen closes when its course ends", info.isFinishing());
    }

    /** The last class message card of the given content type, as the classroom's list adapter builds it. */
    private static View classCard(AppDriver app, int type) {
        View card = app.classCard(type);
        if (card == null) throw new AssertionError("no class message of type " + type);
        return card;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
