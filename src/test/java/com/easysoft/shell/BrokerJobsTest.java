package com.easysoft.shell;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selmedex.activity.myaccount.BrokerListActivity;
import com.cynovia.base.model.Course;
import com.selmedex.activity.main.FollowTradeActivity;
import com.selmedex.activity.main.FollowTradeDelegate;
import com.selmedex.activity.main.MainActivity;
import com.selmedex.activity.rhaccount.BrokerAccountCheckActivity;
import com.selmedex.activity.rhaccount.CancelAuthActivity;
import com.selmedex.activity.rhaccount.ChangeBrokerAccountActivity;
import com.selmedex.activity.rhaccount.ExchangeAuthActivity;
import com.selmedex.activity.rhaccount.FxOrderInfoActivity;
import com.selmedex.activity.rhaccount.RHExchangeActivity;
import com.selmedex.activity.rhaccount.RHExchangeRecordActivity;
import com.selmedex.activity.rhaccount.ShortOrderInfoActivity;
import com.selmedex.util.BrokerManager;
import stubs.ServiceStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The broker jobs of the student (13800000000, MT4 800001 at AG001): broker list and records, MT4 change, trading authorisation. */
@RunWith(RobolectricTestRunner.class)
public class BrokerJobsTest {
    @Before
    public void freshInstall() {
        AppDriver.freshInstall();
    }

    /** From the launcher: login, tab "我的", "我的经纪商". */
    private static AppDriver brokers() throws Exception {
        AppDriver app = AppDriver.loggedIn("13800000000", "123456").click(R.id.layout_profile_ll).settle(1000);
        return app.click(R.id.my_broker_layout).settle(500);
    }

    /** The broker's screen, from the broker list's one row. */
    private static AppDriver broker() throws Exception {
        AppDriver app = brokers();
        ((RecyclerView) app.view(R.id.recylcerview)).getChildAt(0).performClick();
        return app.settle(800);
    }

    /** The rows of a list as laid out at full length, as the user scrolls it. */
    private static List<View> rows(AppDriver app, int id) {
        RecyclerView list = ((com.selmedex.widget.RefreshRecyclerView) app.view(id)).getRecyclerView();
        int width = app.current().getWindow().getDecorView().getWidth();
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }

    private static View find(View v, String text) {
        View f = AppDriver.withText(v, text);
        if (f == null) throw new AssertionError("nothing shows " + text);
        return f;
    }
    /** Tab "我的" is tapped and the course's state button in "my courses" opens its classroom. */
    private static AppDriver enterCourse(AppDriver app, String title) throws Exception {
        app.click(R.id.layout_profile_ll).settle(1500);
        app.myCourseRow(title).findViewById(R.id.txt_class_state).performClick();
        return app.settle(3000);
    }

    private static final String FX = "00000000000000000000000000005002", SHORT = "00000000000000000000000000005004";

    /**
     * In class the student follows a short-term signal, which the server settles at the end of its period, and opens
     * a forex position; on the next start the broker list shows the bound broker, its course records list both
     * courses (the short one with the settled profit), and their trade records the two orders, the open position
     * with its floating profit from the trade socket's quotes, the short order with its result.
     */
    @Test
    public void brokerRecordsListTheOrdersPlacedInClass() throws Exception {
        AppDriver app = AppDriver.loggedIn("13800000000", "123456");
        enterCourse(app, "黄金短线信号课");
        AppDriver.teacherSignals(SHORT, 0, "{\"id\":\"30001\",\"order_id\":\"30001\",\"course_id\":\"" + SHORT
                + "\",\"currencyPairEnglish\":\"XAUUSD\",\"order_type\":\"1\",\"period\":300,\"play_method\":\"1\",\"status\":\"1\","
                + "\"order_price\":\"5000\",\"order_time\":\"$NOW\",\"confirm_time\":\"$NOW\",\"userid\":\"10002\"}");
        AppDriver a1 = app;
        app.until(3000, () -> a1.classCard(3) != null);
        find(app.classCard(3), "XAUUSD").performClick();
        app.until(3000, () -> a1.current() instanceof ShortOrderInfoActivity);
        app.click(R.id.btn_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        app.until(4000, () -> "下单成功，等待交易结算".equals(ShadowToast.getTextOfLatestToast()));
        // the order's period passes on the server's clock: the server settles it
        ServiceStub.start().trade().advance(300);
        TextView shortProfit = app.view(R.id.profit_textview);
        app.until(5000, () -> shortProfit.getText().toString().startsWith("$"));
        String result = shortProfit.getText().toString();
        app.current().onBackPressed();
        app.settle(300).click(R.id.img_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.txt_more_exit).performClick();
        app.settle(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        app.until(3000, () -> a1.current() instanceof MainActivity);

        enterCourse(app, "黄金免费体验课");
        AppDriver.teacherSignals(FX, 1, "{\"id\":\"40001\",\"course_id\":\"" + FX + "\",\"symbolbo\":\"EURUSD\",\"order_type\":\"1\","
                + "\"trade_volume\":\"0.1\",\"order_price\":\"1.08500\",\"payoff_price\":\"1.09000\",\"payon_price\":\"1.08000\",\"sett_status\":\"0\",\"trans_time\":\"$NOW\",\"send_time\":\"$NOW\","
                + "\"order_time\":\"$NOW\",\"confirm_time\":\"$NOW\",\"userid\":\"10002\"}");
        app.until(3000, () -> a1.classCard(3) != null && texts(a1.classCard(3)).contains("EURUSD"));
        find(app.classCard(3), "EURUSD").performClick();
        app.until(3000, () -> a1.current() instanceof FxOrderInfoActivity);
        app.click(R.id.close_order_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        app.until(4000, () -> "建仓成功".equals(ShadowToast.getTextOfLatestToast()));

        // With a position open the classroom can't be left; the next start of the app goes to the main screen.
        app = new AppDriver().launch();
        AppDriver a2 = app;
        app.until(4000, () -> a2.current() instanceof MainActivity).click(R.id.layout_profile_ll).click(R.id.my_broker_layout);
        assertEquals(BrokerListActivity.class, app.current().getClass());
        RecyclerView list = app.view(R.id.recylcerview);
        assertEquals(1, list.getChildCount());
        assertTrue(texts(list.getChildAt(0)).containsAll(java.util.Arrays.asList("示例经纪商", "MT4 ID:800001")));
        list.getChildAt(0).performClick();
        app.until(3000, () -> a2.current() instanceof RHExchangeActivity && rows(a2, R.id.recylcer_view).size() > 0);
        // the forex ("传统") tab shows first
        List<View> courses = rows(app, R.id.recylcer_view);
        assertEquals(1, courses.size());
        assertTrue(texts(courses.get(0)).contains("黄金免费体验课"));
        courses.get(0).performClick();
        app.until(3000, () -> a2.current() instanceof RHExchangeRecordActivity && rows(a2, R.id.recylcer_view).size() > 0);
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("持仓", "平仓")));
        List<String> position = texts(rows(app, R.id.recylcer_view).get(0));
        assertTrue(position.toString(), position.contains("EURUSD,买进,0.1手"));
        // the open position's floating profit follows the quotes
        String profit = "\\$-?\\d+\\.\\d\\d";
        app.until(4000, () -> texts(rows(a2, R.id.recylcer_view).get(0)).get(0).matches(profit));
        assertTrue(texts(rows(app, R.id.recylcer_view).get(0)).get(0).matches(profit));
        app.current().finish();
        app.settle(300).resumeCurrent().settle(1000).click(R.id.rl_dx);
        app.until(3000, () -> rows(a2, R.id.recylcer_view).size() == 2);
        assertEquals(2, rows(app, R.id.recylcer_view).size());
        View signalCourse = null;
        for (View r : rows(app, R.id.recylcer_view)) if (texts(r).contains("黄金短线信号课")) signalCourse = r;
        signalCourse.performClick();
        app.until(3000, () -> a2.current() instanceof RHExchangeRecordActivity && rows(a2, R.id.recylcer_view).size() > 0);
        List<String> order = texts(rows(app, R.id.recylcer_view).get(0));
        assertTrue(texts(signalCourse).toString(), texts(signalCourse).contains("$ " + result.substring(1)));
        assertTrue(order.toString(), order.containsAll(java.util.Arrays.asList("黄金短线信号课,5MIN,涨,$50.00", "[手动]", result)));
    }

    /** A pull down on the broker's course list loads its first page again and the refresh ends. */
    @Test
    public void pullToRefreshReloadsTheCourseRecords() throws Exception {
        AppDriver app = broker();
        com.selmedex.widget.RefreshRecyclerView list = app.view(R.id.recylcer_view);
        assertEquals(1, rows(app, R.id.recylcer_view).size());
        list.setRefreshing(true);
        app.settle(1000);
        assertFalse(list.isRefreshing());
        assertEquals(1, rows(app, R.id.recylcer_view).size());
        assertTrue(texts(rows(app, R.id.recylcer_view).get(0)).contains("黄金免费体验课"));
    }

    /** The student's account at AG001 in the stand-in's store. */
    private static com.google.gson.JsonObject account() {
        return stubs.ServiceStub.start().store().userByMobile("13800000000").getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    /** Types the code into the screen's code boxes. */
    private static AppDriver enterCode(AppDriver app, String code) {
        ((android.widget.EditText) ((ViewGroup) app.view(R.id.icv)).getChildAt(4)).setText(code);
        return app;
    }

    /** The user leaves the code screen (to read the SMS) and comes back: the code countdown is still running. */
    private static void assertCountdownGoesOnAfterAPause(AppDriver app) throws Exception {
        TextView timer = app.view(R.id.tv_code_time);
        String shown = timer.getText().toString();
        app.resumeCurrent().settle(1100);
        assertNotEquals("the countdown stood still at " + shown, shown, timer.getText().toString());
    }

    /** Taps an entry of the broker setting popup (BrokerBundleSetting) on the broker's screen. */
    private static AppDriver setting(AppDriver app, int entry) throws Exception {
        app.click(R.id.setting);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return app.settle(500);
    }

    /**
     * An unauthorised account's MT4 account is changed from the setting popup: a wrong SMS code is refused, the right
     * one leads to the change form, and the new MT4 account shows on the broker's screen and in the server's store.
     */
    @Test
    public void mt4AccountIsChangedAfterTheSmsCheck() throws Exception {
        account().addProperty("auth_status", "0");
        AppDriver app = broker();
        setting(app, R.id.changeAccount);
        assertEquals(BrokerAccountCheckActivity.class, app.current().getClass());
        app.click(R.id.tv_getcode).settle(800);
        assertEquals("验证码已发送至您手机", ShadowToast.getTextOfLatestToast());
        assertCountdownGoesOnAfterAPause(app);
        String code = stubs.ServiceStub.start().lastSms("13800000000");
        enterCode(app, code.equals("0000") ? "1111" : "0000").click(R.id.ib_ok).settle(1100);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertEquals(BrokerAccountCheckActivity.class, app.current().getClass());
        enterCode(app, code).click(R.id.ib_ok).settle(800);
        assertEquals(ChangeBrokerAccountActivity.class, app.current().getClass());
        app.type(R.id.login_email_edit, "spare@broker.net").type(R.id.login_mt4_edit, "800003").type(R.id.login_mt4_pwd, "mt4pass3");
        app.click(R.id.tv_ok).settle(1000);
        assertEquals("换绑经纪商账户成功", ShadowToast.getTextOfLatestToast());
        assertEquals(RHExchangeActivity.class, app.current().getClass());
        assertEquals("MT4 ID：800003", ((TextView) app.view(R.id.tv_mt4)).getText().toString());
        assertEquals("800003", account().get("mt4_account").getAsString());
        app.current().finish();
        app.settle(300);
        assertTrue(texts(((RecyclerView) app.view(R.id.recylcerview)).getChildAt(0)).contains("MT4 ID:800003"));
    }

    /**
     * Cancelling the trading authorisation (SMS code type 7) makes the follow setting of a booked course ask for it
     * again; authorising with the MT4 password lets the setting through, and the course keeps the password.
     */
    @Test
    public void cancelledAuthorisationIsAskedForAgainByTheFollowSetting() throws Exception {
        AppDriver app = broker();
        app.click(R.id.setting);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(texts(popup).contains("取消授权"));
        popup.findViewById(R.id.tradingAuthorization).performClick();
        app.settle(500);
        assertEquals(CancelAuthActivity.class, app.current().getClass());
        app.click(R.id.tv_getcode).settle(800);
        assertCountdownGoesOnAfterAPause(app);
        enterCode(app, stubs.ServiceStub.start().lastSms("13800000000")).click(R.id.tv_ok).settle(1000);
        assertEquals("取消交易授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", account().get("auth_status").getAsString());
        assertFalse(BrokerManager.getInstance().isAuthorized("AG001"));
        app.current().finish();
        app.settle(300).current().finish();
        app.settle(300).resumeCurrent().settle(1000);

        app.myCourseRow("黄金短线晚课").findViewById(R.id.ll_isfollowme).performClick();
        app.settle(1500);
        assertEquals(FollowTradeActivity.class, app.current().getClass());
        app.click(R.id.btn_profit_switch).settle(500);
        assertEquals(ExchangeAuthActivity.class, app.current().getClass());
        app.type(R.id.et_mt4pwd, "mt4pass1").click(R.id.handle).settle(1000);
        assertEquals("交易授权成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", account().get("auth_status").getAsString());
        assertEquals(FollowTradeActivity.class, app.current().getClass());
        java.lang.reflect.Field course = FollowTradeDelegate.class.getDeclaredField("course");
        course.setAccessible(true);
        assertEquals("mt4pass1", ((Course) course.get(((FollowTradeActivity) app.current()).getDelegate())).getAuthPwd());
        app.type(R.id.followme_ratio_view, "3").click(R.id.btn_save).settle(1500);
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(texts(app.myCourseRow("黄金短线晚课")).contains("跟随已开启"));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
